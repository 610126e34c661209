package com.braberix.launcher;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Runs a child JVM on this test run's classpath, its standard error merged into its standard output. */
final class ChildJvm
{
    /** The exit status and the whole output of a child JVM. */
    record Result(int status, String output) { }

    private ChildJvm() { }

    /** Starts java with the given arguments and extra environment variables. */
    static Process start(Map<String, String> env, String... args) throws Exception
    {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        builder.environment().putAll(env);
        return builder.start();
    }

    /** Runs java to its end. */
    static Result run(Map<String, String> env, String... args) throws Exception
    {
        Process process = start(env, args);
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Result(process.waitFor(), output);
    }
}
