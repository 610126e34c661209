/*
 * Fills in the base class's command line hooks using Apache Commons CLI. The Options set given at
 * construction drives both parsing and the usage text. parseCommandLine must succeed before
 * hasCommandLineArg, getCommandLineArgValue or getTypeClass is called, because they read the
 * stored CommandLine. That field is null before any parse and after a failed one.
 */
package com.braberix.launcher.apachecli;

import com.apimastery.logging.Logger;
import com.apimastery.logging.LoggerFactory;
import com.braberix.launcher.CliLauncherArg;
import com.braberix.launcher.CliLauncherArgs;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Uses Apache Commons CLI to parse command line arguments.
 * @see CommandLineParser
 */
public class ApacheCliLauncherArgs extends CliLauncherArgs
{
    // Constants
    //------------------------------------------------------------------------------------------------------------------
    private static final Class<?> CLASS = ApacheCliLauncherArgs.class;
    private static final String CLASS_NAME = CLASS.getName();
    private static final Logger LOGGER = LoggerFactory.getLogger(CLASS);

    // Fields
    //------------------------------------------------------------------------------------------------------------------
    private String mProgramName = "";
    private Options mOptions = null;
    private CommandLine mCommandLine = null;


    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    public ApacheCliLauncherArgs(String programName, Options options)
    {
        String context = CLASS_NAME + ".ApacheCliLauncherArgs(String programName, Options)";
        if (options == null)
        {
            throw new IllegalArgumentException(context + ": " + "null for options argument");
        }
        mOptions = options;
        mProgramName = programName;
    }

    @Override
    public boolean parseCommandLine(String[] args)
    {
        String context = CLASS_NAME + ".parseCommandLine(String[] args)";

        // Clears the earlier result so that a failed parse leaves no stale CommandLine behind.
        mCommandLine = null;
        try
        {
            CommandLineParser parser = new DefaultParser();
            mCommandLine = parser.parse(mOptions, args);
            return true;
        }
        catch (ParseException parseEx)
        {
            // Reports the failure to stderr and the log and returns false, leaving it to the
            // caller to decide whether to print usage.
            String message = "Parsing input line options. failed. Reason: " + parseEx.getMessage();
            System.err.println(context + ": " + message);
            LOGGER.error(context + ": " + message);
            return false;
        }
    }
    
    @Override
    public void printUsageAndExit()
    {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp(mProgramName, mOptions);

        // Does not return normally, and the non-zero status marks a bad invocation.
        System.exit(-1);
    }

    @Override
    public boolean hasCommandLineArg(String cliArgKey)
    {
        return mCommandLine.hasOption(cliArgKey);
    }

    @Override
    public String getCommandLineArgValue(String cliArgKey)
    {
        String value = null;
        if (hasCommandLineArg(cliArgKey))
        {
            // Looks up the definition by the same key that was used to query the command line.
            Option option = mOptions.getOption(cliArgKey);
            if (option.hasArg())
            {
                value = mCommandLine.getOptionValue(cliArgKey);
            }
            else
            {
                // A flag that takes no argument is reported as "true", so the base class's Boolean
                // conversion reads it as set.
                value = "true";
            }
        }

        return value;
    }
    
    @Override
    protected Class<?> getTypeClass(CliLauncherArg arg)
    {
        String cliArgKey = arg.getCliArgKey();
        // The type comes from each Option's definition, so the base class's Boolean, Integer and
        // Long conversion follows how the options were built. A key not registered in mOptions
        // yields a null Option here.
        return (Class<?>) mOptions.getOption(cliArgKey).getType(); 
    }
    
}
