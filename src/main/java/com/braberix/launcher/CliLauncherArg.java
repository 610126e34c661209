package com.braberix.launcher;

/**
 * A command line argument and the keys it is read under.
 * @see CliLauncherArgs
 */
public abstract class CliLauncherArg
{
    // Fields
    //------------------------------------------------------------------------------------------------------------------
    /** The key of the argument on the command line. */
    private final String mCliArgKey;

    /** The key of the argument as a JVM system property. */
    private final String mJvmArgKey;

    /** The key of the argument as an environment variable. */
    private final String mEnvArgKey;

    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    protected CliLauncherArg(String cliArgKey, String jvmArgKey, String envArgKey)
    {
        mCliArgKey = cliArgKey;
        mJvmArgKey = jvmArgKey;
        mEnvArgKey = envArgKey;
    }

    /** Returns the command line argument key. */
    public String getCliArgKey() { return mCliArgKey; }

    /** Returns the JVM system property key. */
    public String getJvmArgKey() { return mJvmArgKey; }

    /** Returns the environment variable key. */
    public String getEnvArgKey() { return mEnvArgKey; }
}
