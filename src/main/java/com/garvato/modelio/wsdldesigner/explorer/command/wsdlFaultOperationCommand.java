/*
 * Registers a "Fault" creation-popup action for operations stereotyped wsdlOperation and, when
 * run, adds a wsdlFaultOperation to that operation in one transaction. hasMessage chooses the
 * path. If the root WSDL or any WSDL it imports has messages, the factory's getOperationType
 * result becomes the fault's message, and a null result creates nothing. If no messages exist
 * anywhere, the fault is created without one. The fault is named from the "Fault" prefix, and any
 * exception rolls back the whole transaction.
 */
package com.garvato.modelio.wsdldesigner.explorer.command;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlFaultOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOperation;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlFaultOperationCommand implements IMdacContextualCommand {

	public wsdlFaultOperationCommand(IMdac mdac, String slot, String slotbitmap) {
		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(),
					getName(), getTooltip(), getBitmap(), slot, slotbitmap,
					true, true, this);
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			element.addAllowedStereotype(extensions.getStereotype(
					IOperation.class, "wsdlOperation"));
			element.addAllowedMetaclass(IOperation.class);
			mdac.registerAction(ActionLocation.elementcreationpopup, element);

		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("T1");

		try {
			IModelElement owner_elem = (IModelElement) owner;
			if (owner_elem.isStereotyped("wsdlOperation")) {

				ProfilwsdlFactory factory = new ProfilwsdlFactory();

				// Example: the root WSDL has 0 messages and one import has 2, so hasMessage is
				// true and the fault needs a message from getOperationType. If that returns null,
				// no fault is created and the transaction still commits.
				if (hasMessage(owner_elem)) {

					wsdlMessage message = factory
							.getOperationType(owner_elem);

					if (message != null) {
						wsdlFaultOperation element = factory
								.createwsdlFaultOperation();
						// The cast assumes the stereotyped owner really is an IOperation.
						// Otherwise a ClassCastException leads to a rollback.
						element.setwsdlOperation(new wsdlOperation(
								(IOperation) owner));
						element.setName(NameFormater.formatName("Fault",
								element.getElement()));
						// The message is linked only after the fault exists and is named, all
						// inside the same transaction.
						element.setMessage(message);

					}
				} else {

					// This branch is reached only when neither the root nor any of its direct
					// imports has a message, so the fault is left without one.
					wsdlFaultOperation element = factory
							.createwsdlFaultOperation();
					element.setwsdlOperation(new wsdlOperation(
							(IOperation) owner));
					element.setName(NameFormater.formatName("Fault",
							element.getElement()));

				}

			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}

	}

	@Override
	public String getName() {
		return "Fault";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("Fault16.png");
	}

	@Override
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlFaultOperation");
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {

		// Accepts every selection, empty ones included; the list overload of actionPerformed
		// guards the empty case.
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		if (elements.size() > 0) {
			this.actionPerformed(mdac, elements.get(0));

		}

	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	// True if the root WSDL or one of its imported WSDLs defines a message.
	public boolean hasMessage(IModelElement context) {
		// The cast assumes getRoot returns an IClass. When called from actionPerformed, a failing
		// cast is caught there and rolled back.
		IClass wsdl = (IClass) ModelUtils.getRoot(context);
		WSDLImportManager manager = new WSDLImportManager(wsdl);

		// The root is checked first and the search stops at the first WSDL with messages. Example:
		// root has 0, import A has 0, B has 3, so the method returns true at B and later imports
		// are not built.
		if (manager.getMessages().size() > 0) {
			return true;
		} else {
			// The method does not recurse, so the imports of an imported WSDL are not opened here.
			for (IClass imported_wsdl : manager.getImportedWSDL()) {

				WSDLImportManager import_manager = new WSDLImportManager(
						imported_wsdl);
				if (import_manager.getMessages().size() > 0) {
					return true;
				}
			}
		}
		return false;

	}
}
