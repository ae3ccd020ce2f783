package com.garvato.modelio.gproject.svn.cmsdriver.resilient;

import com.garvato.modelio.cms.driver.CmsDriverException;

import java.io.EOFException;
import java.net.SocketException;

import org.modelio.vbasic.log.Log;

/**
 * Retry policy for retryable CMS operations.
 */
public class RetryPolicy {
    /**
     * Supplier with a CMS exception.
     *
     * @param <T> the result type
     */
    @FunctionalInterface
    public interface CmsSupplier<T> {

        /**
         * Gets a result.
         *
         * @return the result
         * @throws CmsDriverException in case of failure
         */
        T get() throws CmsDriverException;
    }

    /**
     * The counter persists across calls on the same instance. For this reason callers create a new
     * policy for each operation.
     */
    private int count;

    /**
     * This is the total number of attempts including the first one, not the number of retries.
     */
    private final static int MAX = 3;

    /**
     * Call the given action wrapped by the retry policy.
     * <p>
     * Uses a counter to limit the retry iteration.
     *
     * @param action
     *            the action to call
     * @throws CmsDriverException if the action fails
     */
    public final <T> T call(CmsSupplier<T> action)
            throws CmsDriverException {
        CmsDriverException lastError = null;
        while (count < MAX) {
            try {
                return action.get();
            } catch (CmsDriverException e) {
                // Failures that are not retryable propagate at once, with no further attempt.
                if (isRetryable(e)) {
                    Log.warning("%s: %s operation failed %d time(s) with %s", getClass().getSimpleName(), action,
                            count + 1,
                            e);
                    if (lastError != null) {
                        // Earlier failures ride along as suppressed exceptions, so the exception
                        // finally thrown records every attempt.
                        e.addSuppressed(lastError);
                    }
                    lastError = e;
                    count++;
                } else {
                    throw e;
                }
            }
        }
        if (lastError == null) {
            // This is reached only when the counter was already at MAX on entry, which happens
            // when an instance is reused after being exhausted.
            throw new IllegalStateException();
        } else {
            throw lastError;
        }
    }

    /**
     * The whole cause chain is searched. A SocketException or EOFException at any depth counts as
     * transient.
     */
    protected boolean isRetryable(Throwable e) {
        Throwable t = e;
        while (t != null) {
            if (t instanceof SocketException) {
                return true;
            }
            if (t instanceof EOFException) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }

}
