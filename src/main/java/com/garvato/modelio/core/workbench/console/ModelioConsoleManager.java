package com.garvato.modelio.core.workbench.console;

import java.util.ArrayList;
import java.util.List;

/**
 * A class which is in charge of redirecting the content of Standard and
 * Error output to all listeners.
 * 
 */
public class ModelioConsoleManager {

    /**
     * All the listeners attached to manager.
     */
    private List<IModelioConsoleListener> listeners = new ArrayList<IModelioConsoleListener>();

    /**
     * Forwards data written to the standard output to all listeners.
     * 
     * @param msg
     *            the data.
     */
    public void fireOutput(String msg) {
        // Listeners are called in the order they were added. Adding or removing a listener from
        // inside a callback makes this loop throw ConcurrentModificationException.
        for (IModelioConsoleListener listener : this.listeners) {
            listener.output(msg);
        }
    }

    /**
     * Forwards data written to the error output to all listeners.
     * 
     * @param msg
     *            the data.
     */
    public void fireOutputError(String msg) {
        for (IModelioConsoleListener listener : this.listeners) {
            listener.outputError(msg);
        }
    }

    /**
     * Add a {@link IModelioConsoleListener} to this manager. Such a listener
     * will be provided all data sent to the standard and error outputs.
     * 
     * @param listener
     *            the listener.
     */
    public void addObjecteeringConsoleListener(IModelioConsoleListener listener) {
        // Duplicates are not checked, so a listener added twice receives every message twice.
        this.listeners.add(listener);
    }

    /**
     * Remove a {@link IModelioConsoleListener} from this manager.
     * 
     * @param listener
     *            the listener.
     */
    public void removeObjecteeringConsoleListener(IModelioConsoleListener listener) {
        // Only the first occurrence is removed.
        this.listeners.remove(listener);
    }
    
}
