package com.garvato.modelio.cxxdesigner.engine.progress;

/**
 * Reports one step of work per call; a false return tells the caller to stop.
 */
public interface IJavaProgressMonitor {

    /**
     * Update the progress bar.
     * @param message in case the message should be displayed somewhere.
     * @return True if the user did not cancel the progress. False otherwise.
     */
    public boolean updateProgressBar(final String message);
}
