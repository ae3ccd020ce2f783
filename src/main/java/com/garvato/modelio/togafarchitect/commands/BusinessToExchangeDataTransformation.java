/*
 * Turns business-entity packages into service data under an application layer. Inside one
 * transaction it lists the names of all ApplicationLayer packages and lets the user pick one or
 * type a new name. On OK a ServiceDataGenerator receives either the selected BusinessEntities
 * package or every package with that stereotype. It then generates into the chosen layer, which is
 * created under the model root when its name is new. The transaction commits whether or not the
 * dialog was confirmed; only exceptions other than InvalidTransactionException lead to a rollback.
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
import com.garvato.modelio.togafarchitect.generator.datamodel.ServiceDataGenerator;
import com.garvato.modelio.togafarchitect.generator.ui.BusinessToArchitectureDialog;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;
import com.garvato.modelio.togafarchitect.profile.structure.model.ApplicationLayer;

import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class BusinessToExchangeDataTransformation extends DefaultMdacContextualCommand {
	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {

		IModelingSession session = Modelio.getInstance().getModelingSession();
		// accept has checked that the first selected element is a model element.
		IModelElement selected = (IModelElement) selectedElements.get(0);
		ITransaction tr = null;
		try {
			tr = session.createTransaction("BusinessToPersistantTransformation");
			IStereotype applicationLayer = session.getMetamodelExtensions().getStereotype(IPackage.class, "ApplicationLayer");
			// The same stereotype's extended elements are walked again later to turn the chosen
			// name back into a package.
			Vector<String> layers = new Vector<String>();
			for (IModelElement element : applicationLayer.getExtendedElement()) {
				layers.add(element.getName());
			}
			 BusinessToArchitectureDialog dialog = new BusinessToArchitectureDialog(Display.getDefault().getActiveShell(), layers, "com.garvato." + session.getModel().getRoot().getName());
			if (dialog.open() == Window.OK) {
			ServiceDataGenerator generator  = new ServiceDataGenerator();
			// Selecting anything other than a BusinessEntities package, e.g. the root, processes
			// every BusinessEntities package in the model.
			if (! selected.isStereotyped("BusinessEntities")) {
						IStereotype businessEntities = session.getMetamodelExtensions().getStereotype(IPackage.class,"BusinessEntities");
						for (IModelElement element : businessEntities.getExtendedElement()) {
							generator.addBusinessEntity((IPackage) element);
								}
						}
				else
					generator.addBusinessEntity((IPackage) selected);
				IPackage owner = null;
				// Vector.contains compares with equals, so only an exact, case-sensitive name
				// reuses a layer; with two layers of that name, the last one iterated becomes the
				// owner.
				if (layers.contains(dialog.getResult())) {
						for (IModelElement element : applicationLayer.getExtendedElement())
							if (element.getName().equals(dialog.getResult())) {
								owner = (IPackage) element;
								}
					} else {
						// An unknown name, e.g. "Services", makes a new ApplicationLayer package
						// directly under the root and names it before generation.
						ApplicationLayer layer = new ApplicationLayer();
						layer.setParent(session.getModel().getRoot());
						layer.getElement().setName(dialog.getResult());
						owner = layer.getElement();
					
					}		
			generator.generate(owner);
			}
			// Reached also when the dialog is cancelled, committing a transaction that made no
			// changes.
			session.commit(tr);
			tr = null;
}
		catch (InvalidTransactionException e) {
					MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
					// tr is cleared so that the finally block attempts no rollback of the
					// transaction that raised this exception.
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
		// Required because actionPerformed casts the first selected element to IModelElement
		// without checking.
		return selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
		
		return true;
	}

}
