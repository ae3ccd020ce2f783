/*
 * Asks the user in a modal dialog for a model component file path and a RAMC name, then deploys
 * that file into the session's workspace. deployRamc runs a RamcDeployer inside the workbench
 * progress service and encloses the run in one model transaction. The transaction is committed
 * when the run completes, and rolled back when the run throws or is interrupted. The inner
 * runnable only carries the session, path and name taken from the dialog's data model.
 */
package com.garvato.modelio.ramcs.deployer;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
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
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class DeployRamcCommand {
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// A null data model means the dialog was not closed with OK, and then nothing is deployed.
		DeployRamcDataModel dm = promptUser();
		
		if(dm!=null){
			deployRamc(dm);
		}		
		return null;	
	}
	
	private void deployRamc(DeployRamcDataModel dm){
		
		IModelingSession s = Ramcs.getInstance().getModelingSession();
		String modelComponentPath = dm.getModelComponentPath();
		String ramcName = dm.getRamcName();
						
		// Preparing the UI

		DeployRamcWithProgress deployLauncher = new DeployRamcWithProgress(s, modelComponentPath, ramcName);
		IProgressService service = PlatformUI.getWorkbench().getProgressService();
		
		ITransactionManager transactionManager = s.getTransactionManager();
		// The transaction is opened before the job starts, and it ends in commit or rollback
		// depending on how service.run returns.
		ITransaction transaction = transactionManager.createTransaction("");
		
		try {
			// With fork true the runnable executes outside the UI thread. With cancelable false
			// the progress dialog offers no cancel button. The call returns only after the run has
			// finished.
			service.run (true, false, deployLauncher);
			transactionManager.commit(transaction);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			transactionManager.rollback(transaction);
			// The error dialog shows the exception thrown by the deployer, unwrapped from the
			// InvocationTargetException, as text.
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"Deployment failed", String.valueOf(e.getTargetException()));
		} catch (InterruptedException e) {
			//canceled
			transactionManager.rollback(transaction);
		} catch (InvalidTransactionException e) {
			// A commit failure is only printed, and the user sees no dialog.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Carries the values the deployment needs into the progress service, because run receives only
	 * a monitor.
	 */
	private class DeployRamcWithProgress implements IRunnableWithProgress {
		
		private String modelComponentPath = null;
		private String ramcName = null;
		private IModelingSession s = null;
		
		public DeployRamcWithProgress(IModelingSession s, String modelComponentPath, String ramcName){
			this.s = s;
			this.modelComponentPath = modelComponentPath;
			this.ramcName = ramcName;
		}
		
		@Override
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			// The task has a single unit of work, reported only after deployRamc returns, so the
			// bar goes straight from empty to full.
			monitor.beginTask(Messages.getMessage("DeployRamcDialog.DeployRamcTask", this.ramcName), 1); //$NON-NLS-N$
			
			RamcDeployer deployer = new RamcDeployer();
			// The target folder is the session's workspace path. The monitor is passed on to the
			// deployer.
			deployer.deployRamc(this.s, new File(this.modelComponentPath), this.s.getWorkspacePath(), monitor);
			
			monitor.worked(1);
			monitor.done();
		}
	
	}
		
	

	private DeployRamcDataModel  promptUser(){
		Shell activeShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		DeployRamcDataModel dm = new DeployRamcDataModel();
		DeployRamcDialog dialog = new DeployRamcDialog(activeShell, dm);
		int returnCode = dialog.open();
		
		// Only OK hands back the data model that the dialog filled in, and any other return code
		// gives null.
		if(returnCode == org.eclipse.jface.window.Window.OK)
			return dm;
		else
			return null;		
	}
}
