/*
 * Switches the module's viewpoint. It compares the mode stored in the module's "Mode" parameter
 * with the one returned by initialising the TOGAF configuration. When they differ, it replaces
 * whichever of the TogafRoot, SOARoot and BPMRoot stereotypes the root carries with the one
 * matching the new mode. The edit happens in a transaction, and only after the commit is the
 * configuration told of the model change, provided the root is not CMS-locked.
 */
package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;
import com.garvato.modelio.togafarchitect.impl.MODE;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class ChangeViewpoint extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
		ITransaction tr = null;
		try {
			tr = Modelio.getInstance().getModelingSession().createTransaction("ArchitectureToJavaTransformation");
			IMdacConfiguration conf = module.getConfiguration();
			MODE oldmode = MODE.getValue(conf.getParameterValue("Mode"));
			MODE newmode = TogafConfiguration.instance().initialiseConfiguration();
			IPackage root = Modelio.getInstance().getModelingSession().getModel().getRoot();
			// MODE values are compared by identity; an unchanged mode leaves the root's
			// stereotypes as they are and still commits the empty transaction.
			if(oldmode!=newmode){
				// All three root stereotypes are removed first so the root ends with at most one;
				// a mode other than TOGAF, SOA or BPM leaves it with none.
				if (root.isStereotyped("TogafRoot")) {
					Modelio.getInstance().getModelingSession().getModel().getRoot().removeStereotype("TogafRoot");
				}
				if (root.isStereotyped("SOARoot")) {
					Modelio.getInstance().getModelingSession().getModel().getRoot().removeStereotype("SOARoot");
				}
				if (root.isStereotyped("BPMRoot")) {
					Modelio.getInstance().getModelingSession().getModel().getRoot().removeStereotype("BPMRoot");
				}
				if(newmode.equals(MODE.TOGAF)){
					Modelio.getInstance().getModelingSession().getModel().getRoot().addStereotype("TogafRoot");
				}
				else if(newmode.equals(MODE.SOA)){
					Modelio.getInstance().getModelingSession().getModel().getRoot().addStereotype("SOARoot");
				}
				else if(newmode.equals(MODE.BPM)){
					Modelio.getInstance().getModelingSession().getModel().getRoot().addStereotype("BPMRoot");
				}
		}
			Modelio.getInstance().getModelingSession().commit(tr);
			// modelChange runs after the commit so it sees the committed stereotypes, and is
			// skipped for a CMS-locked root.
			if(oldmode!=newmode)
				if(root.getElementStatus().isCmsLocked()==false)
					TogafConfiguration.instance().modelChange();
				// This assignment sits outside both ifs, so every successful path clears tr and
				// the finally block does not roll back the committed transaction.
				tr = null;
	}
		catch (InvalidTransactionException e) {
					MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
					tr =null;
				} catch (Exception e) {
					MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
				} finally {
					if (tr != null) {
						Modelio.getInstance().getModelingSession().rollback(tr);
					}
				}
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {
		return true;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
		// Hides the command whenever the root is CMS-locked, since the action edits the root's
		// stereotypes.
		return !Modelio.getInstance().getModelingSession().getModel().getRoot().getElementStatus().isCmsLocked();
	}

}
