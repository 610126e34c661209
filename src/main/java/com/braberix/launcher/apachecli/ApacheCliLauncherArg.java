/*
 * Couples a launcher argument's command line, system property and environment keys with an Apache
 * Commons CLI Option, which the subclass builds once during construction and getOption then
 * returns.
 */
package com.braberix.launcher.apachecli;

import com.braberix.launcher.CliLauncherArg;

import org.apache.commons.cli.Option;

/**
 * The type of CLI (command line) arguments the API server may be launched with.
 */
public abstract class ApacheCliLauncherArg extends CliLauncherArg
{
    // Fields
    //------------------------------------------------------------------------------------------------------------------
    private Option mOption = null;

    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    public ApacheCliLauncherArg(String cliArgKey, String argKey)
    {
        // Uses the one key as both the system property name and the environment variable name.
        this(cliArgKey, argKey, argKey);
    }

    public ApacheCliLauncherArg(String cliArgKey, String jvmArgKey, String envArgKey)
    {
        super(cliArgKey, jvmArgKey, envArgKey);
        // Called from the constructor, so a subclass's own fields are not yet initialized when
        // initOption runs.
        mOption = initOption();
    }
    
    public Option getOption() { return mOption; }

    protected abstract Option initOption();
}
