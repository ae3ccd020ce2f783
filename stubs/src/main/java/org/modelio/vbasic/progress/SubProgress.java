/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.progress;

import java.util.function.Supplier;

/**
 * Stand-in for the host platform's sub progress (org.modelio.vbasic.progress.SubProgress), not in this repo.
 * <p>
 * A SubProgress owns a share of its root monitor's work and splits it in ticks: {@link #worked(int)} and
 * {@link #newChild(int)} hand the root the matching share of what remains; {@link #setWorkRemaining(int)}
 * spreads what remains over a new number of ticks.
 */
public final class SubProgress implements IModelioProgress {
    /** Work units given to a plain root monitor by {@link #convert}. */
    private static final int ROOT_TOTAL = 1000;

    private final IModelioProgress root;

    /** True when done() must also end the root monitor (top level conversion). */
    private final boolean ownsRoot;

    /** Root work units this monitor still has to report. */
    private double remainingRoot;

    /** Ticks still to be worked (fractions come from {@link #internalWorked(double)}). */
    private double remainingTicks;

    private SubProgress lastChild;

    private SubProgress(IModelioProgress root, boolean ownsRoot, double rootShare, int ticks) {
        this.root = root;
        this.ownsRoot = ownsRoot;
        this.remainingRoot = rootShare;
        this.remainingTicks = Math.max(ticks, 0);
    }

    /**
     * Converts a monitor to a SubProgress with no set amount of work.
     * @param monitor a monitor, may be null
     * @return a SubProgress
     */
    public static SubProgress convert(IModelioProgress monitor) {
        return convert(monitor, "", 0);
    }

    /**
     * Converts a monitor to a SubProgress of the given amount of ticks.
     * @param monitor a monitor, may be null
     * @param work ticks
     * @return a SubProgress
     */
    public static SubProgress convert(IModelioProgress monitor, int work) {
        return convert(monitor, "", work);
    }

    /**
     * Converts a monitor to a SubProgress of the given amount of ticks and sets the task name.
     * @param monitor a monitor, may be null
     * @param taskName the task name
     * @param work ticks
     * @return a SubProgress
     */
    public static SubProgress convert(IModelioProgress monitor, String taskName, int work) {
        if (monitor instanceof SubProgress) {
            SubProgress s = (SubProgress) monitor;
            s.beginTask(taskName, work);
            return s;
        }
        IModelioProgress r = monitor == null ? new NullProgress() : monitor;
        r.beginTask(taskName, ROOT_TOTAL);
        return new SubProgress(r, true, ROOT_TOTAL, work);
    }

    /**
     * Takes the given ticks from what remains and gives them to a new child monitor. The previous child
     * is ended first.
     * @param work ticks given to the child
     * @return the child
     */
    public SubProgress newChild(int work) {
        endLastChild();
        double share = consume(work);
        this.lastChild = new SubProgress(this.root, false, share, 0);
        return this.lastChild;
    }

    /**
     * Like {@link #newChild(int)}, but the child is only made when the supplier is called.
     * @param work ticks given to the child
     * @return a supplier of the child
     */
    public Supplier<SubProgress> newChildSupplier(int work) {
        return () -> newChild(work);
    }

    /**
     * Spreads the work that remains over the given number of ticks.
     * @param work ticks that remain
     * @return this
     */
    public SubProgress setWorkRemaining(int work) {
        endLastChild();
        this.remainingTicks = Math.max(work, 0);
        return this;
    }

    @Override
    public void beginTask(String name, int totalWork) {
        if (name != null && !name.isEmpty()) {
            this.root.setTaskName(name);
        }
        setWorkRemaining(totalWork);
    }

    @Override
    public void done() {
        endLastChild();
        if (this.remainingRoot > 0) {
            this.root.internalWorked(this.remainingRoot);
        }
        this.remainingRoot = 0;
        this.remainingTicks = 0;
        if (this.ownsRoot) {
            this.root.done();
        }
    }

    @Override
    public void internalWorked(double work) {
        double delta = consume(work);
        if (delta > 0) {
            this.root.internalWorked(delta);
        }
    }

    @Override
    public boolean isCanceled() {
        return this.root.isCanceled();
    }

    @Override
    public void setCanceled(boolean value) {
        this.root.setCanceled(value);
    }

    @Override
    public void setTaskName(String name) {
        this.root.setTaskName(name);
    }

    @Override
    public void subTask(String name) {
        this.root.subTask(name);
    }

    @Override
    public void worked(int work) {
        endLastChild();
        double delta = consume(work);
        if (delta > 0) {
            this.root.internalWorked(delta);
        }
    }

    /**
     * Removes ticks from what remains.
     * @return the root work units they stand for
     */
    private double consume(double work) {
        if (this.remainingTicks <= 0 || work <= 0) {
            return 0;
        }
        double n = Math.min(work, this.remainingTicks);
        double delta = this.remainingRoot * n / this.remainingTicks;
        this.remainingTicks -= n;
        this.remainingRoot -= delta;
        return delta;
    }

    private void endLastChild() {
        if (this.lastChild != null) {
            SubProgress c = this.lastChild;
            this.lastChild = null;
            c.done();
        }
    }
}
