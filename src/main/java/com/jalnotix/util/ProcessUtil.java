/*
 * Guards a process id through SocketUtil, with a main method that claims id 44444 and then sleeps
 * forever.
 */
package com.jalnotix.util;

import com.jalnotix.net.SocketUtil;

/**
 * 进程类助工具类
 */
public class ProcessUtil {

	/**
	 * 进行进程寄存
	 * @param serverId 进程ID
	 * @throws PIDRegisterException
	 */
	public static void registerProcessId(int serverId) throws PIDRegisterException {
		 // A false result from SocketUtil.bind on localhost with this id is turned into a
		 // PIDRegisterException.
		 if(!SocketUtil.bind("localhost", serverId))
	     {
	            throw new PIDRegisterException(serverId);
	     }
	}
	 public static void main(String[] args)
	 {
		 try {
			try {
				registerProcessId(44444);
				while(true)
					Thread.sleep(1000);
			} catch (PIDRegisterException e) {
				e.printStackTrace();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	 }

}
