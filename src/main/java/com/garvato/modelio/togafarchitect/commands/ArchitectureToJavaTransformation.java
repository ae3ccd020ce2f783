/*
 * Generates Java from application-layer packages. After checking that the Java designer is
 * present, it opens a transaction and shows a dialog listing the root-level JavaComponent names
 * with a default namespace. On OK a JavaGenerator is fed either the selected ApplicationLayer
 * package or every package carrying that stereotype, and generates into the chosen or newly
 * created component. Cancelling, or any exception other than InvalidTransactionException, leaves
 * the transaction open, so the finally block rolls it back.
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
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.generator.java.JavaGenerator;
import com.garvato.modelio.togafarchitect.generator.java.TransformationUtils;
import com.garvato.modelio.togafarchitect.generator.ui.ArchitectureToJavaDialog;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;
import com.garvato.modelio.togafarchitect.generator.utils.ModulUtils;
import com.garvato.modelio.togafarchitect.profile.structure.model.ApplicationLayer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class ArchitectureToJavaTransformation extends DefaultMdacContextualCommand {
	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		// accept has checked that the first selected element is a model element.
		IModelElement selected = (IModelElement) selectedElements.get(0);
		// Without the Java designer only an error dialog appears; no transaction is created and
		// the model is untouched.
		if(!ModulUtils.hasJavaDesigner()){
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), Messages.getString("Info.ArchitectureToJavaTransformation"));
		}
		else{
			ITransaction tr = null;
			try {
				tr = session.createTransaction("ArchitectureToJavaTransformation");
				// Only names are collected, and only from direct children of the root, so
				// components nested deeper are not offered.
				List<String> components = new ArrayList<String>();
				IPackage root = session.getModel().getRoot();
			for (IModelTree sub : root.getOwnedElement(IComponent.class)) {
				if(sub.isStereotyped("JavaComponent"))
					components.add(sub.getName());
				}
				// The default namespace is built from the root name: a root named "Shop" gives
				// "com.garvato.Shop".
				ArchitectureToJavaDialog dialog = new ArchitectureToJavaDialog(Display.getDefault().getActiveShell(), components, "com.garvato." + session.getModel().getRoot().getName());
			if (dialog.open() == Window.OK) {
					JavaGenerator generator = new JavaGenerator();
					// A selection that is not itself an ApplicationLayer package, for example the
					// model root, widens the run to every package the ApplicationLayer stereotype
					// extends, each cast to IPackage.
					if (! selected.isStereotyped("ApplicationLayer")) {
						IStereotype businessEntities = session.getMetamodelExtensions().getStereotype(IPackage.class,"ApplicationLayer");
						for (IModelElement element : businessEntities.getExtendedElement()) {
							generator.addApplicationlayer(new ApplicationLayer((IPackage)element));
						}
								}
					else{
						generator.addApplicationlayer(new ApplicationLayer((IPackage)selected));					
								}
					IComponent component = null;
					// The root is scanned again because the dialog returns a name; if two
					// JavaComponents share that name, the last one iterated wins.
					for (IModelTree sub : root.getOwnedElement(IComponent.class)) {
						if(sub.isStereotyped("JavaComponent") && sub.getName().equals(dialog.getResult()))	{ 
							component = (IComponent) sub;	
							}
					}
					// A name that matches no existing JavaComponent, e.g. "Billing", yields a new
					// component created through TransformationUtils inside this transaction.
					if(component==null)
						component = TransformationUtils.createJavaComponent(dialog.getResult());
					generator.setNamespace(dialog.getNamespace());
					generator.generate(component);		
					Modelio.getInstance().getModelingSession().commit(tr);
					// Clearing tr marks the commit as done so the finally block skips the
					// rollback; a cancelled dialog never gets here, and its open transaction is
					// rolled back.
					tr =null;
			}
			}catch (InvalidTransactionException e) {
						MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
						// tr is cleared so no rollback is attempted on the transaction that raised
						// this exception.
						tr = null;
					} catch (Exception e) {
						MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
					} finally {
						if (tr != null) {
							Modelio.getInstance().getModelingSession().rollback(tr);
						}
					}
		}
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {
		// Guards the unchecked cast in actionPerformed: an empty selection or a non-model element
		// disables the command.
		return selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
		
		return true;
	}

}
