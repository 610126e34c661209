/*
 * Serves the text Hello over HTTP on a loopback port taken from the command line, a JVM property
 * or an environment variable, or 8080 if none gives one. main parses the port and help options,
 * then hands a HelloServer to Launcher, whose START registers a shutdown hook before calling
 * start. stop uses the server that start creates, so start must run first.
 */
import com.braberix.launcher.Launchable;
import com.braberix.launcher.Launcher;
import com.braberix.launcher.apachecli.ApacheCliLauncherArg;
import com.braberix.launcher.apachecli.ApacheCliLauncherArgs;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/** An example program that serves "Hello" over HTTP until it is stopped. */
public class HelloServer implements Launchable
{
    // Fields
    //------------------------------------------------------------------------------------------------------------------
    /** The port to listen on. */
    private final int mPort;

    /** The HTTP server, while started. */
    private HttpServer mServer;

    // Instance Methods
    //------------------------------------------------------------------------------------------------------------------
    public HelloServer(int port)
    {
        mPort = port;
    }

    @Override
    public void start() throws Exception
    {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
        mServer.createContext("/", exchange ->
        {
            byte[] body = "Hello".getBytes(StandardCharsets.UTF_8);
            // The length must match the bytes written, here 5 for Hello, because a length of 0
            // would switch the response to chunked encoding.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
        // Printed only after the server has started, so whoever reads this line, such as the
        // example test, can connect at once.
        System.out.println("HelloServer listening on port " + mPort);
    }

    @Override
    public void stop() throws Exception
    {
        // A delay of 0 stops at once, without waiting for open exchanges to finish.
        mServer.stop(0);
        System.out.println("HelloServer stopped");
    }

    public static void main(String[] args) throws Exception
    {
        PortArg portArg = new PortArg();
        HelpArg helpArg = new HelpArg();
        Options options = new Options();
        options.addOption(portArg.getOption());
        options.addOption(helpArg.getOption());

        ApacheCliLauncherArgs launcherArgs = new ApacheCliLauncherArgs("HelloServer", options);
        // A parse failure, such as a non-integer -p value, or the help option from any source ends
        // the run with the usage text.
        if (!launcherArgs.parseCommandLine(args) || launcherArgs.hasArg(helpArg))
        {
            launcherArgs.printUsageAndExit();
        }
        // 8080 is used only when the command line, hello.port and HELLO_PORT all lack a value.
        int port = launcherArgs.getValue(portArg, 8080);

        new Launcher(new HelloServer(port)).execute(Launchable.Command.START);
    }

    // Inner Classes
    //------------------------------------------------------------------------------------------------------------------
    /** The port: -p/--port, the hello.port property or the HELLO_PORT variable. */
    private static class PortArg extends ApacheCliLauncherArg
    {
        private PortArg() { super("p", "hello.port", "HELLO_PORT"); }

        @Override
        protected Option initOption()
        {
            return Option.builder("p").longOpt("port").hasArg().argName("PORT").type(Integer.class)
                .desc("the port to listen on (default 8080)").build();
        }
    }

    /** The help flag: -h/--help, or the HELLO_HELP property or variable. */
    private static class HelpArg extends ApacheCliLauncherArg
    {
        private HelpArg() { super("h", "HELLO_HELP"); }

        @Override
        protected Option initOption()
        {
            return Option.builder("h").longOpt("help").desc("prints this usage").build();
        }
    }
}
