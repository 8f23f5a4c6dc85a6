package com.zennoria.ins.core.pe.entity;

import com.zennoria.ins.core.pe.daoframe.POJO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Stand-in for the process engine's work item: one row of CORE_WF_WORKITEM.
 * STATE: 0 ready, 1 obtained, 2 delayed, 3 suspended, 4 completed, 5 terminated.
 */
public class CoreWfWorkitem extends POJO {
	private static final long serialVersionUID = 1L;
	public static final int STATE_READY = 0;
	public static final int STATE_OBTAINED = 1;
	public static final int STATE_DELAYED = 2;
	public static final int STATE_SUSPENDED = 3;
	public static final int STATE_COMPLETED = 4;
	public static final int STATE_TERMINATED = 5;
	private String id;
	private String actId;
	private String parentActId;
	private String rootActId;
	private String actDefVId;
	private String workqueue;
	private String organizationalunit;
	private String operator;
	private String refEntityId;
	private BigDecimal conditionData1;
	private BigDecimal conditionData2;
	private BigDecimal conditionData3;
	private BigDecimal conditionData4;
	private String shareData1;
	private String shareData2;
	private String shareData3;
	private String shareData4;
	private String shareData5;
	private Integer state;
	private Integer priority;
	private String description;
	private Date createdTime;
	private Date obtainedTime;
	private Date submitedTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getParentActId() {
		return parentActId;
	}

	public void setParentActId(String parentActId) {
		this.parentActId = parentActId;
	}

	public String getRootActId() {
		return rootActId;
	}

	public void setRootActId(String rootActId) {
		this.rootActId = rootActId;
	}

	public String getActDefVId() {
		return actDefVId;
	}

	public void setActDefVId(String actDefVId) {
		this.actDefVId = actDefVId;
	}

	public String getWorkqueue() {
		return workqueue;
	}

	public void setWorkqueue(String workqueue) {
		this.workqueue = workqueue;
	}

	public String getOrganizationalunit() {
		return organizationalunit;
	}

	public void setOrganizationalunit(String organizationalunit) {
		this.organizationalunit = organizationalunit;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getRefEntityId() {
		return refEntityId;
	}

	public void setRefEntityId(String refEntityId) {
		this.refEntityId = refEntityId;
	}

	public BigDecimal getConditionData1() {
		return conditionData1;
	}

	public void setConditionData1(BigDecimal conditionData1) {
		this.conditionData1 = conditionData1;
	}

	public BigDecimal getConditionData2() {
		return conditionData2;
	}

	public void setConditionData2(BigDecimal conditionData2) {
		this.conditionData2 = conditionData2;
	}

	public BigDecimal getConditionData3() {
		return conditionData3;
	}

	public void setConditionData3(BigDecimal conditionData3) {
		this.conditionData3 = conditionData3;
	}

	public BigDecimal getConditionData4() {
		return conditionData4;
	}

	public void setConditionData4(BigDecimal conditionData4) {
		this.conditionData4 = conditionData4;
	}

	public String getShareData1() {
		return shareData1;
	}

	public void setShareData1(String shareData1) {
		this.shareData1 = shareData1;
	}

	public String getShareData2() {
		return shareData2;
	}

	public void setShareData2(String shareData2) {
		this.shareData2 = shareData2;
	}

	public String getShareData3() {
		return shareData3;
	}

	public void setShareData3(String shareData3) {
		this.shareData3 = shareData3;
	}

	public String getShareData4() {
		return shareData4;
	}

	public void setShareData4(String shareData4) {
		this.shareData4 = shareData4;
	}

	public String getShareData5() {
		return shareData5;
	}

	public void setShareData5(String shareData5) {
		this.shareData5 = shareData5;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public Date getObtainedTime() {
		return obtainedTime;
	}

	public void setObtainedTime(Date obtainedTime) {
		this.obtainedTime = obtainedTime;
	}

	public Date getSubmitedTime() {
		return submitedTime;
	}

	public void setSubmitedTime(Date submitedTime) {
		this.submitedTime = submitedTime;
	}
}
