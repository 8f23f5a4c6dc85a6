package com.zennoria.ins.core.tq.api.enums;

/**
 * 作业批扫干预
 * 
 * 
 *
 */
public interface DailyClearingStatus {
	
	/**
	 *日结开始
	 * 
	 */
	int BEGIN = 1;
	
	/**
	 * 日结结束
	 * 
	 */
	int END = 0;
}
