/*
 * Wraps an Eclipse IProgressMonitor to count units of work and show the elapsed time and an
 * estimated remaining time as sub-task text. The constructor records the start time and begins a
 * task of max units. Each updateProgressBar call advances one unit, refreshes the text, and
 * returns whether the user has not canceled. The estimate is an average per unit measured from
 * startLastTask, which displayRemainingTime() resets along with the position. Calls on the wrapped
 * monitor are skipped when the field is null.
 */
package com.garvato.modelio.cxxdesigner.engine.progress;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;

public class TimedProgressMonitor implements IJavaProgressMonitor {
    /**
     * Both are wall-clock milliseconds; startLastTask is the base for the remaining-time estimate
     * and can be reset without touching startTime.
     */
    protected long startTime = 0;
    protected long startLastTask = 0;
    private int currentPosition = 0;
    private int max = 0;
    /**
     * Stays false until enough units are done for an average per unit to mean something.
     */
    private boolean displayRemainingTime;
    protected IProgressMonitor monitor;

    /**
     * @param monitor monitor
     * @param max max element.
     */
    public TimedProgressMonitor(IProgressMonitor monitor, final int max) {
        this.max = max;
        this.startTime = Calendar.getInstance().getTimeInMillis();
        this.startLastTask = this.startTime;
        this.currentPosition = 0;
        this.displayRemainingTime = false;
        this.monitor = monitor;
        monitor.beginTask("Generating", max);

    }

    protected void setMaximumValue(final int max) {
        this.max = max;
    }

    /**
     * Starts a new timing span: units already done are removed from max, so the estimate then
     * covers only what is left, e.g. max 100 at position 30 becomes max 70 at position 0.
     */
    protected void displayRemainingTime() {
        this.startLastTask = Calendar.getInstance().getTimeInMillis();
        this.max -= this.currentPosition;
        this.currentPosition = 0;
    }

    /**
     * Example: 3725 gives "1 h 2 m 5 s"; zero hours or minutes are left out, but seconds are
     * always written.
     */
    protected String formatTime(final long time_in_second) {
        String res = "";

        long time = time_in_second;
        long hours = time / 3600;
        time -= hours * 3600;
        if (hours != 0) {
            res += hours + " h ";
        }
        long minutes = time / 60;
        if (minutes != 0) {
            res += minutes + " m ";
        }
        time -= minutes * 60;
        long seconds = time;
        // A negative leftover, as from an input of -5, replaces the whole text with "0 s".
        if (seconds >= 0) {
            res += seconds + " s";
        } else {
            res = "0 s";
        }
        return res;
    }

    /**
     * Whole seconds, since the millisecond difference is divided with integer division.
     */
    protected long getElapsedTime() {
        return (Calendar.getInstance().getTimeInMillis() - this.startTime) / 1000;
    }

    protected long getElapsedTimeForTask() {
        return (Calendar.getInstance().getTimeInMillis() - this.startLastTask) / 1000;
    }

    /**
     * Example: 30 s over 10 units with max 40 gives 3.0 s per unit times 30 units left, so 90.
     */
    protected long getRemainingTime(final long elapsedTime) {
        double averageTime = elapsedTime / (double) this.currentPosition;
        long remainingTime = (long) (averageTime * (this.max - this.currentPosition));

        return remainingTime;
    }

    @Override
    public boolean updateProgressBar(final String message) {
        // Incremented first, so getRemainingTime never divides by zero when called from here.
        this.currentPosition++;
    	boolean ret = true;
        if (this.monitor != null) {
            String elapsed = CxxMessages.getString("Info.ProgressBar.ElapsedTime") + formatTime(getElapsedTime());
            this.monitor.subTask(elapsed);
            if (!this.displayRemainingTime) {
                this.monitor.subTask(elapsed);
                // With max 100 the estimate appears from the sixth update on; for max under 20 the
                // threshold is 0, so it appears from the second.
                if (this.currentPosition > this.max / 20) {
                    this.displayRemainingTime = true;
                }
            } else {
                String estimated = CxxMessages.getString("Info.ProgressBar.RemainingTime")
                        + formatTime(getRemainingTime(getElapsedTimeForTask()));
                this.monitor.subTask(elapsed + "\n" + estimated);
            }
            this.monitor.worked(1);

			// Cancellation is read after worked(1), so the unit is still counted when the caller
			// stops.
			ret = ! this.monitor.isCanceled();

			if (message != null) {
				this.monitor.setTaskName(message);
			}
			// Exact equality, so after max has been reduced this compares against the remaining
			// units only.
			if (this.currentPosition == this.max) {
				this.monitor.done();
			}
        }

        return ret;
    }

	/**
	 * Only taskName reaches the monitor; returns false once the user has canceled.
	 */
	public boolean setTaskName(IElement element, String taskName) {
		boolean ret = true;
		if (this.monitor != null) {
			this.monitor.setTaskName(taskName);
			ret = ! this.monitor.isCanceled();
		}

		return ret;
	}

}
