/*
 * Hands out LoggerWrappers, each a new Log4jWrapper chosen by name or class.
 */
package com.cytenia.utils;

public class LoggerWrapperFactory {

	public static LoggerWrapper getLogger(String name) {
		return Log4jWrapper.getLogger(name);
	}
	
	public static LoggerWrapper getLogger(Class<?> forClass) {
		return Log4jWrapper.getLogger(forClass);
	}
}
