/*
 * Runs its own main in a child JVM to check how Launcher stops a program: once through an explicit
 * STOP command, or through the shutdown hook when the JVM exits. The exit status stays 0 even when
 * the hook's stop throws, and the failure appears in the output with the ShutdownHookThread
 * prefix.
 */
package com.braberix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class LauncherTest
{
    /** A program that prints its calls: with an argument it is stopped by execute(STOP), else by the hook at exit, where its stop throws. */
    public static void main(String[] args) throws Exception
    {
        Launcher launcher = new Launcher(new Launchable()
        {
            @Override
            public void start() { System.out.println("start"); }

            @Override
            public void stop()
            {
                System.out.println("stop");
                // Only the hook path fails, so the test can check that a throwing stop is logged
                // and leaves the exit status unchanged.
                if (args.length == 0) throw new IllegalStateException("stop failed");
            }
        });
        launcher.execute(Launchable.Command.START);
        if (args.length > 0) launcher.execute(Launchable.Command.STOP);
    }

    @Test(timeout = 60000)
    public void stopCommandStopsOnceAndNotAgainAtExit() throws Exception
    {
        ChildJvm.Result result = ChildJvm.run(Map.of(), LauncherTest.class.getName(), "stop");
        assertEquals(0, result.status());
        // A single stop line shows that unregistering in STOP kept the hook from calling stop
        // again at exit.
        assertEquals("start\nstop\n", result.output());
    }

    @Test(timeout = 60000)
    public void shutdownHookStopsAtExitAndLogsAFailedStop() throws Exception
    {
        ChildJvm.Result result = ChildJvm.run(Map.of(), LauncherTest.class.getName());
        assertEquals(0, result.status());
        assertTrue(result.output(), result.output().startsWith("start\nstop\n"));
        assertTrue(result.output(), result.output().contains("ShutdownHookThread.run(): java.lang.IllegalStateException: stop failed"));
    }
}
