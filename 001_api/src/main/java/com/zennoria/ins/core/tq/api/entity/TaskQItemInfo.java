/*
 * Serializable pair of strings, a root activity id and a queue item id, each held in a field and
 * read or written through its getter and setter.
 */
package com.zennoria.ins.core.tq.api.entity;

import java.io.Serializable;

public class TaskQItemInfo implements Serializable{
    /**
     * 任务流程实体
     * 
     */
    private static final long serialVersionUID = 196684292829277253L;
    private String  rootActId;
    private String  qItemId;
    public String getQItemId() {
        return qItemId;
    }
    public void setQItemId(String itemId) {
        qItemId = itemId;
    }
    public String getRootActId() {
        return rootActId;
    }
    public void setRootActId(String rootActId) {
        this.rootActId = rootActId;
    }
    
    
}
