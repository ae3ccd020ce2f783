package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import java.io.IOException;

import org.modelio.vbasic.files.FileUtils;

/**
 * This class reports multiple IOExceptions from a single task.
 * <p>
 * It is roughly equivalent to {@link IOException#addSuppressed(Throwable)}, but far easier to display all suppressed exceptions nicely.
 *
 */
public class MultipleIOException extends IOException {
    private static final long serialVersionUID = 1L;

    /** Default global message value. */
    public static final String DEFAULT_GLOBAL_MESSAGE = "Multiple IO errors occurred:";

    /**
     * Constructs a new exception with the specified global error message.
     *
     * @param globalMessage
     *            The global message if {@code null} {@link #DEFAULT_GLOBAL_MESSAGE} is used.
     */
    public MultipleIOException(String globalMessage) {
        // A null message falls back to DEFAULT_GLOBAL_MESSAGE.
        super(globalMessage == null ? DEFAULT_GLOBAL_MESSAGE : globalMessage);
    }

    /**
     * Accumulates a new exception in a previous one in order to avoid an explosion of try-catch cases.
     * <p>
     * Example of use:
     *
     * <pre>
     * public void close() throws IOException {
     * 	IOException x = null;
     * 	try {
     * 		xx.close();
     * 	} catch (IOException e) {
     * 		x = MultipleIOException.accumulate(x, e, null);
     * 	}
     * 	try {
     * 		yy.close();
     * 	} catch (IOException e) {
     * 		x = MultipleIOException.accumulate(x, e, null);
     * 	}
     * 	if (x != null) {
     * 		throw x;
     * 	}
     * }
     * </pre>
     *
     * @param previous
     *            The destination exception. Can be null.
     * @param toAppend
     *            The source exception.
     * @param globalMessage
     *            The global message if {@code null} {@link #DEFAULT_GLOBAL_MESSAGE} is used.
     * @return The accumulated IOException.
     */
    public static IOException accumulate(IOException previous, IOException toAppend, String globalMessage) {
        // Nothing to accumulate
        if (previous == null) {
            // toAppend is returned unwrapped when there is no previous exception; if both are
            // null, the result is null.
            return toAppend;
        }

        // An existing MultipleIOException is grown in place and returned; globalMessage is then
        // ignored.
        if (previous instanceof MultipleIOException) {
            ((MultipleIOException) previous).append(toAppend);
            return previous;
        }

        // Otherwise a new wrapper holds previous and then toAppend as suppressed exceptions, in
        // that order.
        MultipleIOException multiple = new MultipleIOException(globalMessage);
        multiple.append(previous);
        multiple.append(toAppend);
        return multiple;
    }

    /**
     * Appends a new IOException.
     * 
     * @param toAppend
     *            the exception to append.
     */
    public void append(IOException toAppend) {
        // Kept as a suppressed exception, so getSuppressed lists them in append order.
        this.addSuppressed(toAppend);
    }

    @Override
    public String getMessage() {
        StringBuilder s = new StringBuilder();
        s.append(super.getMessage());

        // Each suppressed exception goes on its own line after the global message. The cast relies
        // on every suppressed exception being an IOException, which append ensures.
        for (Throwable e : this.getSuppressed()) {
            s.append("\n - ");
            s.append(FileUtils.getLocalizedMessage((IOException) e));
        }
        return s.toString();
    }

    /**
     * @param e
     *            A IOException
     * @return the localized message, including the messages of suppressed exceptions.
     */
    public static final String getLocalizedMessage(IOException e) {
        // A MultipleIOException already lists its parts. Any other exception with suppressed ones
        // is rendered recursively, e.g. e with suppressed a gives "msg of e\n  + msg of a".
        if (e instanceof MultipleIOException) {
            return e.getLocalizedMessage();
        } else if (e.getSuppressed().length > 0) {
            StringBuilder s = new StringBuilder();

            s.append(FileUtils.getLocalizedMessage(e));
            for (Throwable inner : e.getSuppressed()) {
                s.append("\n  + ");
                s.append(getLocalizedMessage((IOException) inner));
            }
            return s.toString();
        } else {
            return FileUtils.getLocalizedMessage(e);
        }
    }
}
