package com.braberix.launcher;

/** An object that has the <b>stop</b> method. */
public interface Stoppable
{
    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    /** Stops this object. */
    void stop() throws Exception;
}
