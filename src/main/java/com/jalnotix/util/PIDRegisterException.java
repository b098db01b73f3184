/*
 * Reports a process id that is already registered, putting the id in the message.
 */
package com.jalnotix.util;

/**
 * 进程Id寄存异常类
 */
public class PIDRegisterException extends java.lang.Exception
{
	public PIDRegisterException(int pid)
	{
		super("Process ID already registered:" + pid);
	}
}
