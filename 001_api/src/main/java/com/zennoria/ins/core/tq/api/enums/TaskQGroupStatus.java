/*
 * Lists four task queue group states, each holding a description string read through
 * getDescription.
 */
package com.zennoria.ins.core.tq.api.enums;

/**
 * 任务队列组状态类
 * 
 */
public enum TaskQGroupStatus {
	/**
	 * 正在初始化
	 */
	STATE_INITIALIZING("正在初始化"){
		
	}
	/**
	 * 正在运行
	 */
	,STATE_RUNNING("正在运行"){
		
	}
	/**
	 * 已经停止
	 */
	,STATE_STOPPED("已经停止"){
		
	}
	/**
	 * 异常
	 */
	,STATE_EXCEPTION("异常"){
		
	}
	/**
	 * Each constant has an empty body, which makes it an anonymous subclass; use getDeclaringClass
	 * rather than getClass to get the enum type.
	 */
	;
	
	private String description;

	private TaskQGroupStatus(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
	public static void main(String[] args) {
		TaskQGroupStatus status=STATE_INITIALIZING;
		System.out.println("TaskQGroupStatus:"+status+":desc="+status.getDescription());
	}
}
