/*
 * Opens the C++ project edition dialog for one selected project, code generation, doc generation
 * or compilation artifact, and saves the edited model when the user confirms. accept admits a
 * single artifact with one of those four stereotypes. actionPerformed finds the owning project,
 * loads it through PtmManager into a PTMModel, opens the dialog on the tab that matches the
 * selection and, on OK, saves the model inside a modeling transaction. The dialog field is set
 * only while actionPerformed runs, which lets isActiveFor disable the command while the dialog is
 * open.
 */
package com.garvato.modelio.cxxdesigner.impl.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.gui.PtmEditionDialog;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.PTMModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import java.util.Iterator;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class EditProjects extends DefaultMdacContextualCommand {

	/**
	 * Non-null only between dialog creation and the end of actionPerformed. isActiveFor reads it
	 * to refuse a second invocation while the dialog is showing.
	 */
	private PtmEditionDialog dialog = null;

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		// Display.getCurrent is null off the UI thread, so the default display is used then. Its
		// active shell becomes the dialog's parent.
		Display display = Display.getCurrent();
		if (display == null) {
			display = Display.getDefault();
		}

		String cxxPath = mdac.getConfiguration().getModuleResourcesPath().getAbsolutePath();
		ImageManager.setCxxPath(cxxPath);

		try {
			final PtmManager ptmm = new PtmManager(mdac);

			final IArtifact selectedElement = (IArtifact) selectedElements.get(0);
			IArtifact project = null;
			// A CxxProject selection keeps the project tab, with no makefile or doc artifact
			// preselected. Each other stereotype picks its own tab and then looks up the project.
			int tabIndex = PtmEditionDialog.PROJECT_TAB;
			IArtifact selectedMakefile = null ;
			IArtifact selectedDoc = null ;
			
			if (selectedElement.isStereotyped("CxxProject")) {
				project = selectedElement;
			}
			else if (selectedElement.isStereotyped("CxxCodeGeneration")) {
				tabIndex = PtmEditionDialog.CREATION_TAB;
				// The project is the utilized element of the first of this artifact's
				// manifestations whose target carries the CxxProject stereotype. The same lookup
				// is repeated for doc and compilation artifacts.
				for (Iterator iterator = selectedElement.getUtilized().iterator(); iterator.hasNext();) {
					IManifestation manif = (IManifestation) iterator.next();
					IModelElement manifestingElement = manif.getUtilizedElement();
					
					if (manifestingElement.isStereotyped("CxxProject")) {
						project = (IArtifact) manifestingElement;
						break;
					}
				}
			}
			else if (selectedElement.isStereotyped("CxxDocGeneration")) {
				tabIndex = PtmEditionDialog.DOC_TAB;
				selectedDoc = selectedElement;
				for (Iterator iterator = selectedElement.getUtilized().iterator(); iterator.hasNext();) {
					IManifestation manif = (IManifestation) iterator.next();
					IModelElement manifestingElement = manif.getUtilizedElement();
					
					if (manifestingElement.isStereotyped("CxxProject")) {
						project = (IArtifact) manifestingElement;
						break;
					}
				}
			}
			else if (selectedElement.isStereotyped("CxxCompilation")) {
				tabIndex = PtmEditionDialog.BUILD_TAB;
				selectedMakefile = selectedElement;
				for (Iterator iterator = selectedElement.getUtilized().iterator(); iterator.hasNext();) {
					IManifestation manif = (IManifestation) iterator.next();
					IModelElement manifestingElement = manif.getUtilizedElement();
					
					if (manifestingElement.isStereotyped("CxxProject")) {
						project = (IArtifact) manifestingElement;
						break;
					}
				}
			}
			
			
			// Reached when a generation, doc or compilation artifact has no manifestation toward a
			// CxxProject. The user sees an error and nothing is loaded.
			if (project == null) {
				CxxMessageDialogManager.openError(CxxMessages.getString("Error.PTM.NoProjectFound.Title"), CxxMessages.getString("Error.PTM.NoProjectFound.Message"));
				return;
			}
			
			
			final PTMModel model = ptmm.loadFromTarget(project);
			model.setProjectSpace(mdac.getConfiguration().getProjectSpacePath().getAbsolutePath());

			dialog = new PtmEditionDialog(display.getActiveShell(), model);
			// Only the doc and build tabs get the selected artifact so the dialog can focus that
			// entry; the other argument stays null.
			dialog.setTabFocus(tabIndex, selectedMakefile, selectedDoc);
			int ret = dialog.open();
			// Only OK saves the model. Any other return value discards the edits.
			if (ret == Window.OK) {
				final IModelingSession session = mdac.getModelingSession();
				ITransaction t = session.createTransaction("Create Project");

				// After a commit, t is nulled so the finally block does not roll back. An
				// InvalidTransactionException also nulls it, while any other failure leaves t set
				// so the transaction is rolled back.
				try {
					ptmm.saveInProject(model);
					session.commit(t);
					t = null;
				}
				catch (InvalidTransactionException e) {
					t = null;
					e.printStackTrace(Modelio.err);
				}
				catch (Exception e) {
					e.printStackTrace(Modelio.err);
				}
				finally {
					if (t != null) {
						session.rollback(t);
						t = null;
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace(Modelio.err);
		}
		finally {
			// Clearing the field re-enables the command even when loading or saving threw.
			dialog = null;
		}
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		if (selectedElements.size() == 1) {
			IArtifact target = (IArtifact) selectedElements.get(0);
			return target.isStereotyped("CxxProject") || target.isStereotyped("CxxCodeGeneration") || target.isStereotyped("CxxDocGeneration")
					|| target.isStereotyped("CxxCompilation");
		}

		return false;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		if (dialog != null) {
			return false;
		}

		if (selectedElements.size() == 1) {
			IArtifact target = (IArtifact) selectedElements.get(0);
			// An artifact named "All Projects" never enables the command. Any selection size other
			// than one leaves it enabled, though accept still requires exactly one element.
			return !target.getName().equals("All Projects");
		}
		return true;
	}

}
