/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.files;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the host platform's CloseOnFail: a try-with-resources guard that closes the given
 * {@link Closeable} on close unless {@link #success()} was called before.
 */
public class CloseOnFail implements Closeable {
    private final Closeable onFail;

    private boolean succeeded;

    public CloseOnFail(Closeable onFail) {
        this.onFail = onFail;
    }

    /**
     * Tells the work succeeded: closing will do nothing.
     */
    public void success() {
        this.succeeded = true;
    }

    @Override
    public void close() throws IOException {
        if (!this.succeeded && this.onFail != null) {
            this.onFail.close();
        }
    }
}
