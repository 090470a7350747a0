package com.cytenia.faces.jsx;

/**
 * Indicates the level of logging to execute while generating
 * debug messages.
 */
public enum LogLevel {
    /**
     * Trace level message.
     */
    TRACE,
    /**
     * Debug level message.
     */
    DEBUG,
    /**
     * Informational level message.
     */
    INFO,
    /**
     * No logging messages.
     */
    OFF
}
