package com.braberix.launcher;

/** The program to execute.  */
public interface Launchable extends Startable, Stoppable
{
    // Constants
    //------------------------------------------------------------------------------------------------------------------
    /** Valid commands for controlling the API server lifecycle. */
    enum Command { START, STOP }
    
    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    /** Starts (i.e. launches) the program.  */
    @Override
    void start() throws Exception;
    
    /** Stops (i.e. shuts down) the program.  */
    @Override
    void stop() throws Exception;

}
