package com.braberix.launcher;

/**
 * Starts and stops a program, and stops it through a JVM shutdown hook
 * when the process is ended, such as when someone hits <CTRL> + C.
 */
public class Launcher
{
    // Fields
    //------------------------------------------------------------------------------------------------------------------
    /** The program to start and stop. */
    private final Launchable mProgram;

    /** Stops the program when the JVM shuts down. */
    private final ShutdownHook mShutdownHook;

    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    public Launcher(Launchable program)
    {
        mProgram = program;
        mShutdownHook = new ShutdownHook(program);
    }

    /** Executes the given command on the program. */
    public void execute(Launchable.Command command) throws Exception
    {
        switch (command)
        {
            case START:
                mShutdownHook.register();
                mProgram.start();
                break;
            case STOP:
                // Unregistered first, so that a program stopped here is not stopped again at JVM exit.
                mShutdownHook.unregister();
                mProgram.stop();
                break;
        }
    }
}
