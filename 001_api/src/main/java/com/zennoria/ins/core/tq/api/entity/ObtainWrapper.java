/*
 * Holds an id and an operator string, set only in the constructor and read back through two
 * getters.
 */
package com.zennoria.ins.core.tq.api.entity;

public class ObtainWrapper{
    private String id;
    private String operator;

    public ObtainWrapper(String id, String operator) {
        this.id = id;
        this.operator = operator;
    }
    public String getOperator() {
        return operator;
    }

    public String getId() {
        return id;
    }

}
