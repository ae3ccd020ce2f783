package com.garvato.modelio.csdesigner.utils;

import com.garvato.modelio.csdesigner.dialog.JConsoleWithDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Runs an external tool (compiler, make, documentation generator, parser) in a folder and sends
 * what it prints to a console.
 */
public class ToolRunner {

    /**
     * Waits for the end of the tool and returns its exit code; the output is also returned
     * through the console (null: the output is kept in the result only).
     */
    public static Result run(List<String> command, File directory, JConsoleWithDialog console) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.redirectErrorStream(true);
        if (directory != null) {
            directory.mkdirs();
            builder.directory(directory);
        }
        Process process = builder.start();
        process.getOutputStream().close();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                output.write(buffer, 0, n);
                if (console != null) {
                    byte[] chunk = new byte[n];
                    System.arraycopy(buffer, 0, chunk, 0, n);
                    console.writeInfo(chunk);
                }
            }
        }
        try {
            return new Result(process.waitFor(), output.toString());
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    public static class Result {
        public final int exitCode;

        public final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }
}
