/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.progress;

/**
 * Stand-in for the host platform's progress that reports nowhere: it only keeps the cancel flag.
 */
public class NullProgress implements IModelioProgress {
    private volatile boolean canceled;

    @Override
    public void beginTask(String name, int totalWork) {
        // nothing to report
    }

    @Override
    public void done() {
        // nothing to report
    }

    @Override
    public void internalWorked(double work) {
        // nothing to report
    }

    @Override
    public boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public void setCanceled(boolean value) {
        this.canceled = value;
    }

    @Override
    public void setTaskName(String name) {
        // nothing to report
    }

    @Override
    public void subTask(String name) {
        // nothing to report
    }

    @Override
    public void worked(int work) {
        // nothing to report
    }
}
