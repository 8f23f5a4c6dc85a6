/*
 * Interface of String constants giving user-facing error texts for database failures, user and
 * password checks, permissions and a missing log path.
 */
package com.zennoria.ins.core.tq.api.exception;

/**
 * 异常信息
 * 
 */
public interface Message
{
	String DB_SAVE_FAILED="有异常，不能添加数据。";
	String DB_DELETE_FAILED="删除数据错误。";
	String SYS_ERR_CODE="系统错误。";
	String DB_OPER_FAIL="数据库操作失败。";
	
	String USER_NOT_FOUND="用户不存在或用户已被删除。";
	String PASSWORD_ERROR="密码错误。";
	String USER_EXISTED="该用户已经存在。";
	String ADMINUSER_CANNOT_DELE="系统管理员用户不能删除。";
	String NO_PERMISSION="没有权限。";
	String SYSLOG_PATH_LOST="系统日志路径不存在。";
}
