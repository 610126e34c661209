package com.braberix.launcher;

import com.apimastery.logging.Logger;
import com.apimastery.logging.LoggerFactory;

/**
 * The abstract command line launcher args parsing implementation.
 * @see CliLauncherArg
 */
public abstract class CliLauncherArgs
{
    // Constants
    //------------------------------------------------------------------------------------------------------------------
    private static final Class<?> CLASS = CliLauncherArgs.class;
    private static final String CLASS_NAME = CLASS.getName();
    private static final Logger LOGGER = LoggerFactory.getLogger(CLASS_NAME);

    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    protected CliLauncherArgs() { }

    /** Starts parsing of the command line arguments. */
    public abstract boolean parseCommandLine(String[] args);
    
    /** Prints usage and exits. */
    public abstract void printUsageAndExit();

    /** Returns <b>true</b> if the parsed command line contained the given command line argument key. */
    protected abstract boolean hasCommandLineArg(String cliArgKey);
    
    /** Returns <b>true</b> if the args has the given argument. */
    public boolean hasArg(CliLauncherArg arg)
    {
        // Check command line
        boolean hasArg = hasCommandLineArg(arg.getCliArgKey());
        // Sources are tried in the order command line, system property, environment variable. The
        // first source that reports the argument wins, and the later ones are not read.
        if (!hasArg)
        {
            // Check system properties
            String jvmArgKey = arg.getJvmArgKey();
            hasArg = System.getProperties().containsKey(jvmArgKey);
            if (!hasArg)
            {
                // Check environment variables
                String envValue = System.getenv(arg.getEnvArgKey());
                // Only an environment value equal to "true", ignoring case, counts as present
                // here. getValue, by contrast, accepts any non-null environment value.
                hasArg = envValue != null && "true".equalsIgnoreCase(envValue);
            }
        }

        return hasArg;
    }
    
    /** Returns command line argument value associated with the given command line argument key. */
    protected abstract String getCommandLineArgValue(String cliArgKey);

    /**
     * Returns the value from either the command line args, system properties object, or environment variables.
     * 
     * After the command line has been parsed the argument value is returned in the following order of priority:
     * <ol>
     *   <li>Command line argument</li>
     *   <li>System property</li>
     *   <li>Environment variable</li>
     * </ol>
     */
    @SuppressWarnings("unchecked")
    public<T> T getValue(CliLauncherArg arg)
    {
        String context = CLASS_NAME + ".getValue(CliLauncherArg)";
        
        T value = null;
        String stringValue = null;
        String cliArgKey = arg.getCliArgKey();

        // A key present on the command line always takes priority, even if its value comes back
        // null. The system property and environment are then not consulted.
        if (hasCommandLineArg(cliArgKey))
        {
            stringValue = getCommandLineArgValue(cliArgKey);
        }
        else
        {
            // Check system properties
            stringValue = System.getProperty(arg.getJvmArgKey());
            if (stringValue == null)
            {
                // Check environment variables
                stringValue = System.getenv(arg.getEnvArgKey());	
            }
        }

        if (stringValue == null)
        {
            value = null;
        }
        else
        {
            Class<?> typeClass = getTypeClass(arg);
            // The declared type picks the conversion, tested in the order Boolean, Integer, Long.
            // A supertype such as Object matches the Boolean branch. Boolean.valueOf turns
            // anything other than "true", ignoring case, into false.
            if (typeClass.isAssignableFrom(Boolean.class))
            {
                value = (T) Boolean.valueOf(stringValue);
            }
            else if (typeClass.isAssignableFrom(Integer.class))
            {
                try
                {
                    // Integer.valueOf rejects text outside the int range, such as "3000000000",
                    // which lands in the catch below.
                    value = (T) Integer.valueOf(stringValue);
                }
                catch (NumberFormatException nfe)
                {
                    String message = "The value for the -" + cliArgKey + " argument must be an integer number";
                    System.err.println(message);
                    LOGGER.error(context + ": " + message);
                    // A malformed number ends in printUsageAndExit rather than in a thrown
                    // exception.
                    printUsageAndExit();
                    value = (T) stringValue;	// just in case exit isn't called or if we get this far
                }
            }
            else if (typeClass.isAssignableFrom(Long.class))
            {
                try
                {
                    value = (T) Long.valueOf(stringValue);
                }
                catch (NumberFormatException nfe)
                {
                    String message = "The value for the -" + cliArgKey + " argument must be a long number";
                    System.err.println(message);
                    LOGGER.error(context + ": " + message);
                    printUsageAndExit();
                    value = (T) stringValue;	// just in case exit isn't called or if we get this far
                }
            }
            else
            {
                // Any other declared type receives the raw string. Because the cast is unchecked,
                // a mismatch only fails where the caller uses the result.
                value = (T) stringValue;
            }
        }
        return value;
    }
    
    /** Just like <code>getValue(CliLauncherArg arg)</code>, except it returns the default value if no value is available. */
    public<T> T getValue(CliLauncherArg arg, T defaultValue)
    {
        T value = getValue(arg);
        // The default replaces only a null result; it is not used in place of a malformed number.
        return value != null ? value : defaultValue;
    }

    /* Returns the type class to use for the key defined in CliLauncherArgs. */
    protected abstract Class<?> getTypeClass(CliLauncherArg arg);

}
