/*
 * Holds one queued work item: its work item id, its activity ids (own, parent, root and
 * definition), an organizational unit, a role, an operator and a data map, with getters, setters
 * and a toString for logging. It serializes itself by hand through readExternal and writeExternal,
 * which call read and write helpers inherited from ObjectExternalizable one field at a time. The
 * two methods must visit the fields in the same order, eight strings and then the map, or a read
 * would put values into the wrong fields.
 */
package com.zennoria.ins.core.tq.api.entity;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public class QItem extends ObjectExternalizable {
    /**
     * Changing this value makes QItem streams written earlier unreadable by this class.
     */
    private static final long serialVersionUID = 2975054110641009246L;
    private String workItemID;
    private String actID;
    private String parentActID;
    private String rootActID;
    private String actDefID;
    private String orgnizationalunit;
    private String role;
    private Map<String,Object> datas;
    private String operator;
    public String getActID() {
        return actID;
    }
    public void setActID(String actID) {
        this.actID = actID;
    }
    
    public String getWorkItemID() {
        return workItemID;
    }
    public void setWorkItemID(String workItemID) {
        this.workItemID = workItemID;
    }
    
    /**
     * Prints actID, workItemID, actDefID, datas, role and operator; parentActID, rootActID and
     * orgnizationalunit are left out of the text.
     */
    public String toString() {
        StringBuilder builder= new StringBuilder();
        builder.append("QItem(").append("actID=").append(actID).append(",").append("workitemId=").append(workItemID)
        .append(",").append("actDefID=").append(this.actDefID)
        .append(",").append("datas=").append(datas)
        .append(",").append("role=").append(role)
        .append(",").append("operator=").append(operator)
        .append(")");
        return builder.toString();
    }
    public String getActDefID() {
        return actDefID;
    }
    public void setActDefID(String actDefID) {
        this.actDefID = actDefID;
    }
    public Map<String, Object> getDatas() {
        return datas;
    }
    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }
    public String getRole() {
        return role;
    }
    public void setRole(String role) {
        this.role = role;
    }
    public String getOperator() {
        return operator;
    }
    public void setOperator(String operator) {
        this.operator = operator;
    }
    public String getParentActID() {
        return parentActID;
    }
    public void setParentActID(String parentActID) {
        this.parentActID = parentActID;
    }
    public String getRootActID() {
        return rootActID;
    }
    public void setRootActID(String rootActID) {
        this.rootActID = rootActID;
    }
    public String getOrgnizationalunit() {
        return orgnizationalunit;
    }
    public void setOrgnizationalunit(String orgnizationalunit) {
        this.orgnizationalunit = orgnizationalunit;
    }
    /**
     * Reads in exactly the order writeExternal writes: workItemID, actID, parentActID, rootActID,
     * actDefID, orgnizationalunit, role, operator, then datas. A new field must be added at the
     * same position in both methods.
     */
    public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
        this.workItemID = readUTF(in);
        this.actID=readUTF(in);
        this.parentActID= readUTF(in);
        this.rootActID=readUTF(in);
        this.actDefID=readUTF(in);
        this.orgnizationalunit= readUTF(in);
        this.role=readUTF(in);
        this.operator= readUTF(in);
        this.datas= readMap(in);
    }
    /**
     * Writes eight strings and then the map; this order is the stream layout that readExternal
     * expects.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        writeUTF(out, this.workItemID);
        writeUTF(out, this.actID);
        writeUTF(out, this.parentActID);
        writeUTF(out, this.rootActID);
        writeUTF(out, this.actDefID);
        writeUTF(out, this.orgnizationalunit);
        writeUTF(out, this.role);
        writeUTF(out, this.operator);
        writeMap(out, this.datas);
    }
}
