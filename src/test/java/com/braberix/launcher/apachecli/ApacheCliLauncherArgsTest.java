/*
 * Checks ApacheCliLauncherArgs with four options, of string, flag, integer and long type, each
 * wrapped in an anonymous ApacheCliLauncherArg. The tests take launcher.test.unset to name no
 * environment variable and take PATH to be set in every run. Under those assumptions, setting and
 * clearing system properties reaches the property and variable fallbacks. Values are looked up on
 * the command line first, then as a property, then as a variable.
 */
package com.braberix.launcher.apachecli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.junit.After;
import org.junit.Test;

public class ApacheCliLauncherArgsTest
{
    /** -s takes a string and is read under the key PATH, as a property and as the variable every run has. */
    private final ApacheCliLauncherArg mString = arg(Option.builder("s").hasArg().build(), "PATH");
    private final ApacheCliLauncherArg mFlag = arg(Option.builder("b").type(Boolean.class).build(), "launcher.test.unset");
    private final ApacheCliLauncherArg mInteger = arg(Option.builder("i").hasArg().type(Integer.class).build(), "launcher.test.unset");
    private final ApacheCliLauncherArg mLong = arg(Option.builder("l").hasArg().type(Long.class).build(), "launcher.test.unset");

    private static ApacheCliLauncherArg arg(Option option, String argKey)
    {
        return new ApacheCliLauncherArg(option.getOpt(), argKey)
        {
            @Override
            protected Option initOption() { return option; }
        };
    }

    /**
     * Builds fresh Options from the four args on each call, and fails the test at once if the
     * command line does not parse.
     */
    private ApacheCliLauncherArgs parsed(String... commandLine)
    {
        Options options = new Options();
        for (ApacheCliLauncherArg arg : new ApacheCliLauncherArg[] { mString, mFlag, mInteger, mLong })
        {
            options.addOption(arg.getOption());
        }
        ApacheCliLauncherArgs args = new ApacheCliLauncherArgs("test", options);
        assertTrue(args.parseCommandLine(commandLine));
        return args;
    }

    /**
     * System properties are shared by the whole JVM, so a property left set would change the
     * lookups of later tests.
     */
    @After
    public void clearProperties()
    {
        System.clearProperty("PATH");
        System.clearProperty("launcher.test.unset");
    }

    @Test
    public void parseFailsOnUnknownOptionOrMissingValue()
    {
        ApacheCliLauncherArgs args = parsed("-s", "x", "-b");
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Parse errors are printed to standard error, so it is swapped for a buffer and restored
        // in finally, even if an assertion fails.
        System.setErr(new PrintStream(captured, true));
        try
        {
            // An already parsed object can parse again, and each failed parse returns false.
            assertFalse(args.parseCommandLine(new String[] { "-z" }));
            assertFalse(args.parseCommandLine(new String[] { "-s" }));
        }
        finally
        {
            System.setErr(err);
        }
        String printed = captured.toString();
        assertTrue(printed, printed.contains("Parsing input line options. failed. Reason: Unrecognized option: -z"));
        assertTrue(printed, printed.contains("Parsing input line options. failed. Reason: Missing argument for option: s"));
    }

    @Test
    public void hasArgReadsCommandLineThenAnyPropertyThenTrueVariable()
    {
        assertTrue(parsed("-s", "x").hasArg(mString));
        // PATH is set in the environment, but only the value "true" counts there.
        assertFalse(parsed().hasArg(mString));
        // An empty property value still counts as present.
        System.setProperty("PATH", "");
        assertTrue(parsed().hasArg(mString));
    }

    @Test
    public void getValuePrefersCommandLineThenPropertyThenVariable()
    {
        System.setProperty("PATH", "property");
        assertEquals("cli", parsed("-s", "cli").getValue(mString));
        assertEquals("property", parsed().getValue(mString));
        System.clearProperty("PATH");
        assertEquals(System.getenv("PATH"), parsed().getValue(mString));
    }

    @Test
    public void getValueConvertsToTheDeclaredType()
    {
        // Because -i takes a value, -42 is read as that value rather than as an option, and
        // 3000000000 exceeds the int range, so it needs the long option.
        ApacheCliLauncherArgs args = parsed("-b", "-i", "-42", "-l", "3000000000");
        assertEquals(Boolean.TRUE, args.getValue(mFlag));
        assertEquals(Integer.valueOf(-42), args.getValue(mInteger));
        assertEquals(Long.valueOf(3000000000L), args.getValue(mLong));
        System.setProperty("launcher.test.unset", "yes");
        // A property value other than true, such as yes, reads as FALSE for a boolean option.
        assertEquals(Boolean.FALSE, parsed().getValue(mFlag));
    }

    @Test
    public void defaultReplacesOnlyAMissingValue()
    {
        assertEquals(Integer.valueOf(8080), parsed().getValue(mInteger, 8080));
        assertEquals(Integer.valueOf(1), parsed("-i", "1").getValue(mInteger, 8080));
    }
}
