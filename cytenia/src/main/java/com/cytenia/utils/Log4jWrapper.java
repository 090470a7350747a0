/*
 * Adapts a log4j Logger to the LoggerWrapper interface and adds printf-style templates. Each level
 * method assembles the message with java.util.Formatter and passes it, with any Throwable, to the
 * wrapped logger. Debug, trace and info first check whether their level is enabled, so the
 * template is formatted only when the entry will be written. Warn, error and fatal always format
 * and leave the level check to log4j.
 */
package com.cytenia.utils;

import java.util.Formatter;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

public class Log4jWrapper implements LoggerWrapper {

	private final Logger logger;

	/**
	 * Private, so instances come only from the static getLogger methods, and each call returns a
	 * new wrapper.
	 */
	private Log4jWrapper(Logger logger) {
		this.logger = logger;
	}

	public static Log4jWrapper getLogger(String name) {

		return new Log4jWrapper(Logger.getLogger(name));
	}

	public static Log4jWrapper getLogger(Class<?> forClass) {

		return new Log4jWrapper(Logger.getLogger(forClass));
	}
	
	/**
	 * The caller supplies the log4j LoggerFactory used if the named logger has to be created.
	 */
	public static Log4jWrapper getLogger(
			final String name,
			final LoggerFactory factory) {
		return new Log4jWrapper(Logger.getLogger(name, factory));
	}

	@Override
	public void debug(String template, Object... params) {

		if (logger.isDebugEnabled()) {

			logger.debug(assemble(template, params));
		}
	}

	@Override
	public void debug(String template, Throwable t, Object... params) {

		if (logger.isDebugEnabled()) {

			logger.debug(assemble(template, params), t);
		}
	}

	@Override
	public void trace(String template, Object... params) {

		if (logger.isTraceEnabled()) {

			logger.trace(assemble(template, params));
		}
	}

	@Override
	public void trace(String template, Throwable t, Object... params) {

		if (logger.isTraceEnabled()) {

			logger.trace(assemble(template, params), t);
		}
	}

	@Override
	public void warn(String template, Object... params) {

		logger.warn(assemble(template, params));

	}

	@Override
	public void warn(String template, Throwable t, Object... params) {

		logger.warn(assemble(template, params), t);

	}

	@Override
	public void info(String template, Object... params) {

		if (logger.isInfoEnabled()) {

			logger.info(assemble(template, params));
		}
	}

	@Override
	public void info(String template, Throwable t, Object... params) {

		if (logger.isInfoEnabled()) {

			logger.info(assemble(template, params), t);
		}
	}

	@Override
	public void error(String template, Object... params) {

		logger.error(assemble(template, params));

	}

	@Override
	public void error(String template, Throwable t, Object... params) {

		logger.error(assemble(template, params), t);

	}

	@Override
	public void fatal(String template, Object... params) {

		logger.fatal(assemble(template, params));

	}

	@Override
	public void fatal(String template, Throwable t, Object... params) {

		logger.fatal(assemble(template, params), t);

	}

	/**
	 * With no params the template is returned untouched, so a literal % in it is never parsed.
	 * With params, ("%s of %d", "a", 3) yields "a of 3", and a template that does not fit its
	 * params throws from Formatter.
	 */
	private String assemble(String template, Object[] params) {

		if (params == null || params.length <= 0) {

			return template;
		}

		Formatter formatter = new Formatter();
		formatter.format(template, params);

		return formatter.toString();
	}
}
