/*
 * Runs example/HelloServer.java as a source file in a child JVM, from the project root, and checks
 * its output and exit status. The first test serves on a free port, fetches the body, then sends
 * SIGTERM and expects the stop line. The second checks that a bad port or the help variable ends
 * the run with the usage text.
 */
package com.braberix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/** Runs the README's example, example/HelloServer.java, in a child JVM. */
public class HelloServerExampleTest
{
    private static final String EXAMPLE = "example/HelloServer.java";

    @Test(timeout = 60000)
    public void servesHelloOnTheCommandLinePortUntilTerminated() throws Exception
    {
        int port;
        // Port 0 lets the system pick a free port, and closing the socket frees that port for the
        // child.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        // A malformed property and variable would end the run if they were read before the command line.
        Process process = ChildJvm.start(Map.of("HELLO_PORT", "abc"), "-Dhello.port=abc", EXAMPLE, "-p", "" + port);
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        // Blocks until the child prints its start line, so the request below runs only once the
        // server is listening.
        assertEquals("HelloServer listening on port " + port, output.readLine());
        try (var body = new URL("http://127.0.0.1:" + port + "/").openStream())
        {
            assertEquals("Hello", new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
        // SIGTERM, through the handle so that the output stays open for the last line.
        process.toHandle().destroy();
        assertEquals("HelloServer stopped", output.readLine());
        // null means the child closed its output, so nothing follows the stop line.
        assertEquals(null, output.readLine());
        // 143 is 128 plus signal 15, the status a JVM exits with on SIGTERM.
        assertEquals(143, process.waitFor());
    }

    @Test(timeout = 60000)
    public void malformedPortOrHelpVariablePrintsUsageAndExits() throws Exception
    {
        ChildJvm.Result malformed = ChildJvm.run(Map.of(), EXAMPLE, "-p", "abc");
        assertEquals(255, malformed.status());
        assertTrue(malformed.output(), malformed.output().startsWith("The value for the -p argument must be an integer number\n"));
        assertTrue(malformed.output(), malformed.output().contains("usage: HelloServer"));

        // No command line options are given, so help can come only from the HELLO_HELP variable,
        // set here to True.
        ChildJvm.Result help = ChildJvm.run(Map.of("HELLO_HELP", "True"), EXAMPLE);
        assertEquals(255, help.status());
        assertTrue(help.output(), help.output().startsWith("usage: HelloServer"));
    }
}
