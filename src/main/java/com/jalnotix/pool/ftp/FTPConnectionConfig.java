/*
 * Supplies the FTP server address, port and login credentials in addition to the pool's base
 * connection settings.
 */
package com.jalnotix.pool.ftp;

import com.jalnotix.pool.core.ConnectionConfig;

/**
 * <p>Description: FTP连接池配置对象, 通过实现ConnectionConfig接口,扩展相应配置参数而来</p>
 */
public interface FTPConnectionConfig extends ConnectionConfig {
	
	public String getServerIP();
	
	public int getServerPort();
	
	public String getUserName();
	
	public String getPassword();
	
}
