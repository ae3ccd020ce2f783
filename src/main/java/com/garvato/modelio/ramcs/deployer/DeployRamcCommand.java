/*
 * Deploys a model component archive chosen by the user. execute opens the dialog, and only an OK
 * close leads deployRamc to open a model transaction, run the deployment in a background thread
 * under the workbench progress service, and commit. The inner runnable carries the session,
 * archive path and name into that thread and hands them to RamcDeployer, with the project space
 * path as the destination. Any failure inside the runnable leaves the transaction uncommitted, so
 * the finally block rolls it back.
 */
package com.garvato.modelio.ramcs.deployer;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.ramcs.deployer.gui.DeployRamcDataModel;
import com.garvato.modelio.ramcs.deployer.gui.DeployRamcDialog;
import com.garvato.modelio.ramcs.plugin.Ramcs;
import com.garvato.modelio.ramcs.ui.Messages;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class DeployRamcCommand {

    private class DeployRamcWithProgress implements IRunnableWithProgress {

        private String modelComponentPath = null;
        private String ramcName = null;
        private IModelingSession modelingSession = null;

        public DeployRamcWithProgress(IModelingSession modelingSession, String modelComponentPath, String ramcName) {
            this.modelingSession = modelingSession;
            this.modelComponentPath = modelComponentPath;
            this.ramcName = ramcName;
        }

        @Override
        public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
            // RamcDeployer's SubMonitor rescales these 1000 units to its own 30-unit scale.
            monitor.beginTask(Messages.getMessage("DeployRamcDialog.DeployRamcTask", this.ramcName), 1000);
            RamcDeployer deployer = new RamcDeployer();
            deployer.deployRamc(this.modelingSession, new File(this.modelComponentPath), this.modelingSession
                    .getProjectSpacePath(), monitor);
            monitor.done();

        }

    }

    public Object execute(ExecutionEvent event) throws ExecutionException {
        DeployRamcDataModel dataModel = promptUser();
        // A cancelled dialog yields null, so nothing is deployed.
        if (dataModel != null)
            deployRamc(dataModel);
        return null;
    }

    private void deployRamc(DeployRamcDataModel dataModel) {
        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();
        String modelComponentPath = dataModel.getModelComponentPath();
        String ramcName = dataModel.getRamcName();
        DeployRamcWithProgress deployLauncher = new DeployRamcWithProgress(modelingSession, modelComponentPath, ramcName);
        IProgressService ips = PlatformUI.getWorkbench().getProgressService();
        String taskName = Messages.getMessage("DeployRamcDialog.DeployRamcTask", ramcName);

        ITransactionManager transactionMgr = modelingSession.getTransactionManager();
        // The transaction is opened on the calling thread before the work is forked, so the
        // deployer's model changes fall inside it.
        ITransaction transaction = transactionMgr.createTransaction(taskName);

        try {
            // fork is true and cancelable is false, so the deployment runs off the UI thread and
            // cannot be cancelled. An unchecked exception from the runnable, such as
            // RamcDeployer's UncheckedIOException, arrives here wrapped in
            // InvocationTargetException.
            ips.run(true, false, deployLauncher);
            transactionMgr.commit(transaction);
            transaction = null;
        } catch (InvocationTargetException e) {
            LOG.error("org.modelio.ramcs", e);
            // The dialog shows the wrapped cause rather than the wrapper. Returning with the
            // transaction still set lets finally roll it back.
            MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), taskName,
                    String.valueOf(e.getTargetException()));
            return;
        } catch (InterruptedException e) {
            LOG.warning("org.modelio.ramcs", e);
            return;
        } catch (InvalidTransactionException e) {
            // An invalid transaction is cleared so that finally does not try to roll it back.
            transaction = null;
            LOG.error("org.modelio.ramcs", e);
            return;
        } finally {
            if (transaction != null) {
                transactionMgr.rollback(transaction);
            }
        }

    }

    // Prompt for the ramc deployment data
    private DeployRamcDataModel promptUser() {
        Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        DeployRamcDataModel dataModel = new DeployRamcDataModel();
        DeployRamcDialog dialog = new DeployRamcDialog(parentShell, dataModel);
        // The dialog fills dataModel in place, and only the OK code makes it the result.
        int code = dialog.open();
        if (code == Dialog.OK) {
            return dataModel;
        }

        return null;
    }

}
