/*
 * Names the two ways the client can reach the task queue, remote or direct local, each with a
 * readable description.
 */
package com.zennoria.ins.core.tq.client.enums;

public enum HandlerType {
	HANDLE_BY_RMI("通过RMI连接"),
	HANDLE_BY_DB("通过本地直连");
	
	private String description;
	
	/**
	 * 构造函数
	 * 
	 * @param description
	 */
	HandlerType(String description){
		this.description = description;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	/**
	 * Prints one constant and its description, for example "HandlerType:HANDLE_BY_RMI:desc="
	 * followed by its text.
	 */
	public static void main(String[] args) {
		HandlerType status = HandlerType.HANDLE_BY_RMI;
		System.out.println(new StringBuilder("HandlerType:").append(status).append(":desc=").append(status.getDescription()).toString());
		
	}
}
