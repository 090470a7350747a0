/*
 * Logging facade with one pair of methods per level, from debug to fatal. Each method takes a
 * format template and parameters, and the second form also carries a Throwable to log with the
 * message.
 */
package com.cytenia.utils;

public interface LoggerWrapper {

	public void debug(String template, Object... params);

	public void debug(String template, Throwable t, Object... params);

	public void trace(String template, Object... params);

	public void trace(String template, Throwable t, Object... params);

	public void warn(String template, Object... params);

	public void warn(String template, Throwable t, Object... params);

	public void info(String template, Object... params);

	public void info(String template, Throwable t, Object... params);

	public void error(String template, Object... params);

	public void error(String template, Throwable t, Object... params);

	public void fatal(String template, Object... params);

	public void fatal(String template, Throwable t, Object... params);

}
