/*
 * Runnable handed to the progress service. It opens an indeterminate task on the monitor, since
 * the save reports no steps, then asks the application singleton to save the opened project.
 */
package com.garvato.modelio.internal.app.impl.handlers;

import com.garvato.modelio.internal.app.services.App;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SaveWithProgress implements IRunnableWithProgress {

    public SaveWithProgress() {
        super();
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        monitor.beginTask("Saving...", IProgressMonitor.UNKNOWN);
        App app = App.getInstance();
        app.saveProject();
    }

};
