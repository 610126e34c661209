// Stand-in for the outside com.apimastery.logging library, which no registry serves: it hands every call on to SLF4J.
package com.apimastery.logging;

/** A logger that hands every call on to an SLF4J logger. */
public final class Logger
{
    // Fields
    //------------------------------------------------------------------------------------------------------------------
    /** The SLF4J logger that does the work. */
    private final org.slf4j.Logger mLogger;

    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    Logger(org.slf4j.Logger logger)
    {
        mLogger = logger;
    }

    /** Returns <b>true</b> if debug messages are logged. */
    public boolean isDebugEnabled() { return mLogger.isDebugEnabled(); }

    /** Logs a debug message. */
    public void debug(String message) { mLogger.debug(message); }

    /** Logs a debug message with its cause. */
    public void debug(String message, Throwable cause) { mLogger.debug(message, cause); }

    /** Logs an info message. */
    public void info(String message) { mLogger.info(message); }

    /** Logs an info message with its cause. */
    public void info(String message, Throwable cause) { mLogger.info(message, cause); }

    /** Logs an error message. */
    public void error(String message) { mLogger.error(message); }

    /** Logs an error message with its cause. */
    public void error(String message, Throwable cause) { mLogger.error(message, cause); }
}
