/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.repository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Reports the errors and warnings of a repository to its listeners; without listener they go to the log.
 */
public class RepositoryErrorSupport {
    private final List<BiConsumer<Boolean, Throwable>> listeners = new CopyOnWriteArrayList<>();

    /**
     * @param l called with (true for an error / false for a warning, the cause)
     */
    public void addListener(BiConsumer<Boolean, Throwable> l) {
        this.listeners.add(l);
    }

    public void removeListener(BiConsumer<Boolean, Throwable> l) {
        this.listeners.remove(l);
    }

    public void fireError(Throwable e) {
        fire(true, e);
    }

    public void fireWarning(Throwable e) {
        fire(false, e);
    }

    private void fire(boolean error, Throwable e) {
        if (this.listeners.isEmpty()) {
            if (error) {
                org.modelio.vbasic.log.Log.error(e);
            } else {
                org.modelio.vbasic.log.Log.warning(e);
            }
        }
        for (BiConsumer<Boolean, Throwable> l : this.listeners) {
            l.accept(error, e);
        }
    }
}
