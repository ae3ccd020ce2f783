/*
 * Contextual command that opens a project creation dialog when the model root is the only selected
 * element. The dialog's data model points at the module's res resource directory. On OK,
 * ProjectCreator runs under a busy cursor inside a modeling transaction, which is then committed.
 * isActiveFor always returns true, so accept alone decides whether the action is enabled.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.ramc.ProjectCreationDataModel;
import com.garvato.modelio.csdesigner.ramc.ProjectCreationDialog;
import com.garvato.modelio.csdesigner.ramc.ProjectCreator;

import java.io.File;

import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Runs an individual command over a selection of elements.
 * 
 */
public class DeployRAMC extends DefaultMdacContextualCommand {
    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        // For example, a resources path of /mod gives /mod/res.
        File f = new File(mdac.getConfiguration().getModuleResourcesPath().getAbsolutePath() + "/res");
        ProjectCreationDataModel pcdm = new ProjectCreationDataModel(f);

        // Open GUI
        ProjectCreationDialog pcd = new ProjectCreationDialog(null, pcdm);
        // Blocks until the dialog closes; any result other than Window.OK ends the command with no
        // transaction.
        int res = pcd.open();

        if (res == Window.OK) {
            // Open session
            IModelingSession session = Modelio.getInstance().getModelingSession();
            // Opened before the creator runs, so the work done in busyCursorWhile happens while
            // this transaction is open.
            ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.ModelComponent"));
            IProgressService service = PlatformUI.getWorkbench().getProgressService();

            try {
                // busyCursorWhile can throw InvocationTargetException or InterruptedException;
                // commit is then skipped and the generic catch below logs the exception.
                service.busyCursorWhile(new ProjectCreator(pcdm));
                session.commit(transaction);
            } catch (InvalidTransactionException e) {
                e.printStackTrace(Modelio.err);
                // Nulling it stops the finally block from rolling back a transaction whose commit
                // failed.
                transaction = null;
            } catch (Exception e) {
                // InterruptedException et InvocationTargetException
                e.printStackTrace(Modelio.err);
            } finally {
                // Reached on every path; transaction is null here only after a failed commit.
                if (transaction != null) {
                    session.rollback(transaction);
                    transaction = null;
                }
            }
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        // Enabled only when the model root alone is selected.
        IPackage modelRoot = Modelio.getInstance().getModelingSession().getModel().getRoot();

        // With zero or several elements selected, the command is disabled even if the root is
        // among them.
        if (selectedElements.size() == 1) {
            IElement selectedElement = selectedElements.get(0);
            return selectedElement.equals(modelRoot);
        }
        return false;
        
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        // Returns always true so that the update of the action is always done.
        return true;
    }
}
