package com.braberix.launcher;

/** An object that has the <b>start</b> method. */
public interface Startable
{
    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    /** Starts this object.  */
    void start() throws Exception;

}
