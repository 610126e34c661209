package com.braberix.launcher;

import com.apimastery.logging.Logger;
import com.apimastery.logging.LoggerFactory;

/**
 * Manages the shutdown hook thread that executes code once the JVM is 
 * canceled, such as when someone hits <CTRL> + C to stop the process.
 */
class ShutdownHook
{
    // Constants
    //------------------------------------------------------------------------------------------------------------------
    private static final Class<?> CLASS = ShutdownHook.class;
    private static final String CLASS_NAME = CLASS.getName();
    private static final Logger LOGGER = LoggerFactory.getLogger(CLASS_NAME);

    // Fields
    //------------------------------------------------------------------------------------------------------------------
    /** The flag for tracking if this object is registered with Runtime as a JVM shutdown hook. */
    private boolean mRegistered;

    /** The shutdown hook thread. */
    private ShutdownHookThread mShutdownHookThread;

    /** Stops the execution (of API Simulator). */
    private final Stoppable mServer;

    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    public ShutdownHook(Stoppable server)
    {
        String context = CLASS_NAME + ".ShutdownHook(Stoppable server)";
        if (server == null)
        {
            throw new IllegalArgumentException(context + ": " + "null for server argument");
        }

        mServer = server;
        mRegistered = false;
        // One thread instance is kept for the life of this object, because removeShutdownHook only
        // removes the same object that was added.
        mShutdownHookThread = new ShutdownHookThread();
    }

    /**
     * Add this hook to the JVM runtime as a shutdown hook.
     * This method will have no effect if this hook is already registered.
     */
    public synchronized void register()
    {
        String context = CLASS_NAME + ".register()";
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug(context + ": " + (mRegistered ? "JVM shutdown hook has been added already" : "adding JVM shutdown hook..."));
        }

        // Registration is idempotent: the flag, guarded by the object lock, prevents a second
        // addShutdownHook call, which would throw IllegalArgumentException.
        if (mRegistered) return;

        try
        {
            // The flag is set only after addShutdownHook returns, so any failure below leaves it
            // false and a later call may try again.
            Runtime.getRuntime().addShutdownHook(mShutdownHookThread);
            mRegistered = true;

            if (LOGGER.isDebugEnabled())
            {
                LOGGER.debug(context + ": " + "JVM shutdown hook added");
            }
        }
        catch (IllegalStateException e)
        {
            // Shutdown already in progress
            String message = context + ": " + "cannot add a hook - the JVM is in the process of shutting down";
            // Failures are logged at info and swallowed, so register never throws. The stack trace
            // is included only when debug logging is on.
            if (LOGGER.isDebugEnabled())
            {
                LOGGER.info(message, e);
            }
            else
            {
                LOGGER.info(message);
            }
        }
        catch (IllegalArgumentException e)
        {
            // Hook already registered, running, or already been run
            String message = context + ": " + "cannot add the hook - it may have been registered already, it may be running, or has already been run";
            if (LOGGER.isDebugEnabled())
            {
                LOGGER.info(message, e);
            }
            else
            {
                LOGGER.info(message);
            }
        }
        catch (SecurityException e)
        {
            String message = context + ": " + "security manager denied shutdownHooks runtime permission";
            if (LOGGER.isDebugEnabled())
            {
                LOGGER.info(message, e);
            }
            else
            {
                LOGGER.info(message);
            }
        }
    }

    /**
     * Remove this hook from the JVM runtime as a shutdown hook.
     * This method will have no effect if this hook isn't registered.
     */
    public synchronized void unregister()
    {
        String context = CLASS_NAME + ".unregister()";
        if (LOGGER.isDebugEnabled())
            LOGGER.debug(context + ": " + (mRegistered ? "removing JVM shutdown hook..." : "JVM shutdown hook hasn't been added - nothing to unregister"));

        // Nothing is removed unless this object itself added the hook.
        if (!mRegistered)
        {
            return;
        }
        
        try
        {
            // The boolean result of removeShutdownHook is not checked; the flag is cleared
            // whenever the call returns normally.
            Runtime.getRuntime().removeShutdownHook(mShutdownHookThread);
            mRegistered = false;
            
            if (LOGGER.isDebugEnabled())
                LOGGER.debug(context + ": " + "JVM shutdown hook removed");
        }
        catch (IllegalStateException ise)
        {
            // Shutdown already in progress
            String message = context + ": " + "cannot remove the hook - the JVM is in the process of shutting down";
            if (LOGGER.isDebugEnabled())
                LOGGER.debug(message, ise);
            else
                LOGGER.debug(message);
        }
        catch (SecurityException se)
        {
            String message = context + ": " + "security manager denied 'shutdownHooks' runtime permission";
            if (LOGGER.isDebugEnabled())
                LOGGER.debug(message, se);
            else
                LOGGER.debug(message);
        }
        catch (Exception e)
        {
            // Any other failure is logged with its message and does not escape unregister; the
            // flag then stays true.
            String message = context + ": " + e.getMessage();
            if (LOGGER.isDebugEnabled())
                LOGGER.info(message, e);
            else
                LOGGER.info(message);
        }
    }

    // Inner Class
    //------------------------------------------------------------------------------------------------------------------
    private class ShutdownHookThread extends Thread
    {
        // Constructors
        //--------------------------------------------------------------------------------------------------------------
        private ShutdownHookThread()
        {
            super();
            // A fixed name makes the hook identifiable in thread dumps and log lines during
            // shutdown.
            setName("ShutdownHook");
        }

        // Instance Methods
        //--------------------------------------------------------------------------------------------------------------
        @Override
        public void run()
        {
            String context = ShutdownHookThread.class.getName() + ".run()";
            if (LOGGER.isDebugEnabled())
                LOGGER.debug(context + ": " + "The shutdown hook thread is stopping the server...");

            try
            {
                // This runs on the JVM shutdown path with no caller to receive an exception, so a
                // failure from stop is only logged.
                mServer.stop();
            }
            catch (Exception e)
            {
                if (LOGGER.isDebugEnabled())
                    LOGGER.error(context + ": " + e, e);
                else
                    LOGGER.error(context + ": " + e);
            }
        }
    }

}
