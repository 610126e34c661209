// Stand-in for the outside com.apimastery.logging library, which no registry serves: it hands every call on to SLF4J.
package com.apimastery.logging;

/** Creates loggers backed by SLF4J. */
public final class LoggerFactory
{
    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    private LoggerFactory() { }

    /** Returns the logger of the given name. */
    public static Logger getLogger(String name)
    {
        return new Logger(org.slf4j.LoggerFactory.getLogger(name));
    }

    /** Returns the logger named after the given class. */
    public static Logger getLogger(Class<?> clazz)
    {
        return getLogger(clazz.getName());
    }
}
