/*
 * Derives a data model from business-entity packages into an application layer. It first requires
 * the persistent profile. Then, within one transaction, it offers the names of all
 * ApplicationLayer packages in a dialog with a default namespace. On OK a DataModelGenerator
 * receives either the selected BusinessEntities package or every package with that stereotype, and
 * generates into the chosen or newly created layer. The transaction commits even when the dialog
 * is cancelled, and is rolled back only after an exception other than InvalidTransactionException.
 */
package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.generator.datamodel.DataModelGenerator;
import com.garvato.modelio.togafarchitect.generator.ui.BusinessToPersistentDialog;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;
import com.garvato.modelio.togafarchitect.generator.utils.ModulUtils;
import com.garvato.modelio.togafarchitect.profile.structure.model.ApplicationLayer;

import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class BusinessToPersistantTransformation extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		IModelElement selected = (IModelElement) selectedElements.get(0);
		// Returning before the transaction is created leaves the model untouched when the profile
		// is missing.
		if(!ModulUtils.hasPersistentProfile()){
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), Messages.getString("Info.BusinessToPersistantTransformation"));
			return;
		}
		
		ITransaction tr = null;
		try {
			tr = session.createTransaction("BusinessToPersistantTransformation");
			IStereotype applicationLayer = session.getMetamodelExtensions().getStereotype(IPackage.class, "ApplicationLayer");
			Vector<String> layers = new Vector<String>();
			for (IModelElement element : applicationLayer.getExtendedElement()) {
				layers.add(element.getName());
			}
			 // The default namespace is "com.garvato." plus the root's name, e.g.
			 // "com.garvato.Shop"; the dialog's result is a layer name, either listed or typed.
			 BusinessToPersistentDialog dialog = new BusinessToPersistentDialog(Display.getDefault().getActiveShell(), layers, "com.garvato." + session.getModel().getRoot().getName());
			if (dialog.open() == Window.OK) {
			DataModelGenerator generator = new DataModelGenerator();
			if (! selected.isStereotyped("BusinessEntities")) {
						IStereotype businessEntities = session.getMetamodelExtensions().getStereotype(IPackage.class,"BusinessEntities");
						for (IModelElement element : businessEntities.getExtendedElement()) {
							generator.addBusinessEntity((IPackage) element);
								}
						}
				else
					generator.addBusinessEntity((IPackage) selected);
				IPackage owner = null;
				// Only an exact, case-sensitive match reuses an existing layer; if several layers
				// share the name, the last one iterated is used.
				if (layers.contains(dialog.getResult())) {
						for (IModelElement element : applicationLayer.getExtendedElement())
							if (element.getName().equals(dialog.getResult())) {
								owner = (IPackage) element;
								}
					} else {
						// A new name creates an ApplicationLayer package under the model root,
						// named before the generator writes into it.
						ApplicationLayer layer = new ApplicationLayer();
						layer.setParent(session.getModel().getRoot());
						layer.getElement().setName(dialog.getResult());
						owner = layer.getElement();
					
					}		
			generator.generate(owner);
			}
			// Runs after a cancelled dialog too, committing an empty transaction.
			session.commit(tr);
			tr = null;
		}catch (InvalidTransactionException e) {
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
			// tr is cleared so that the finally block attempts no rollback of the transaction that
			// raised this exception.
			tr =null;
		} catch (Exception e) {
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
		} finally {
			if (tr != null) {
				session.rollback(tr);
			}
		}
		
		
		
		
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {
		// Requires a model element as the first selection because actionPerformed casts it without
		// checking.
		if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement) 
			return true;
		return false;
		
	
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
		
		return true;
	}

}
