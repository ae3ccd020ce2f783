/*
 * Repairs a project database under a workbench progress dialog and reports failures as
 * IOException. repair hands this object to the progress service, which calls run in the UI thread.
 * run repairs a fresh OfpFile on the same file and wraps an IOException in
 * InvocationTargetException. repair then unwraps it.
 */
package com.garvato.modelio.internal.app.impl.model;

import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

class ProjectRepairer implements IRunnableWithProgress {
    private OfpFile ofpFile = null;

    public ProjectRepairer(OfpFile ofpFile) {
        this.ofpFile = ofpFile;
    }

    public void repair() throws IOException {
        IProgressService service = PlatformUI.getWorkbench().getProgressService();
        try {
            // Runs without forking and without cancellation, so repair returns only after run
            // finishes.
            service.run(false, false, this);

        } catch (InvocationTargetException e) {

            try {
                System.err.println(e.getCause().getLocalizedMessage());
                // Unwraps the cause: IOException and RuntimeException are rethrown as they are,
                // and any other throwable is wrapped in a new IOException.
                throw e.getCause();
            } catch (IOException e1) {
                throw e1;
            } catch (RuntimeException e1) {
                throw e1;
            } catch (Throwable e1) {
                throw new IOException(e1.getLocalizedMessage(), e1);

            }
        } catch (InterruptedException e) {
            // An interruption is only printed, and repair returns normally as if it succeeded.
            System.err.println("Repair interrupted.");
        }
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

        String taskName = Messages.getMessage("RepairingProject");
        // -1 is IProgressMonitor.UNKNOWN, so the dialog shows indeterminate progress.
        int totalWork = -1;
        System.err.println("Trying to repair base...");
        monitor.beginTask(taskName, totalWork);
        // The repair uses a new OfpFile built from the same file rather than the stored instance.
        OfpFile ofp = new OfpFile(this.ofpFile.getFile());
        try {
            ofp.repair();
            monitor.subTask(Messages.getMessage("RepairingProjectDone"));
        } catch (IOException e1) {
            monitor.done();
            // Wrapped so the progress service passes it to repair, which unwraps it back to the
            // IOException.
            throw new InvocationTargetException(e1);
        }
        monitor.done();

    }

}
