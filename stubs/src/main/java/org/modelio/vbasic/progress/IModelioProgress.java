/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.progress;

/**
 * Stand-in for the host platform's progress monitor interface (org.modelio.vbasic.progress), not in this
 * repo: only what the parts call.
 */
public interface IModelioProgress {
    /** Unknown amount of work. */
    int UNKNOWN = -1;

    void beginTask(String name, int totalWork);

    void done();

    void internalWorked(double work);

    boolean isCanceled();

    void setCanceled(boolean value);

    void setTaskName(String name);

    void subTask(String name);

    void worked(int work);
}
