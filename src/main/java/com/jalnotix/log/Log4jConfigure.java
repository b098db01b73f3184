/*
 * Builds, once when the class loads, a fixed log4j Properties set that sends INFO and higher from
 * every logger to one console appender.
 */
package com.jalnotix.log;

import java.util.Properties;

/**
 * Ready-made log4j settings, for PropertyConfigurator.configure.
 */
public class Log4jConfigure {
	/**
	 * Console output of INFO and above.
	 */
	public static final Properties configProp = new Properties();

	static {
		configProp.setProperty("log4j.rootLogger", "INFO, console");
		configProp.setProperty("log4j.appender.console", "org.apache.log4j.ConsoleAppender");
		configProp.setProperty("log4j.appender.console.layout", "org.apache.log4j.PatternLayout");
		// Each line shows the date and time, the level padded to five chars, the thread, the
		// logger name and then the message.
		configProp.setProperty("log4j.appender.console.layout.ConversionPattern", "%d{dd/MM/yyyy HH:mm:ss} %-5p [%t] %c - %m%n");
	}
}
