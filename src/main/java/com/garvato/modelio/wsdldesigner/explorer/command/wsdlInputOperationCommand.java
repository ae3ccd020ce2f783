/*
 * Registers an "Input" creation-popup action for operations stereotyped wsdlOperation and, when
 * run, adds a wsdlInputOperation to that operation in one transaction. hasMessage chooses the
 * path. If the root WSDL or any WSDL it imports has messages, the input takes the factory's
 * getOperationType result as its message, and a null result creates nothing. If no messages exist
 * anywhere, the input has no message. The two paths name the element differently, and any
 * exception rolls back the transaction.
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
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlInputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOperation;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlInputOperationCommand implements IMdacContextualCommand {

	public wsdlInputOperationCommand(IMdac mdac, String slot, String slotbitmap) {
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

				// The result depends only on whether messages exist in the root or its direct
				// imports, not on whether the operation already has an input.
				if (hasMessage(owner_elem)) {

					ProfilwsdlFactory factory = new ProfilwsdlFactory();
					wsdlMessage message = factory
							.getOperationType(owner_elem);

					// A null message creates no input, but the transaction is still committed with
					// no change.
					if (message != null) {
						wsdlInputOperation element = factory
								.createwsdlInputOperation();
						// On this path the name is the fixed text "Input", unlike the other
						// branch, which prefixes the operation name.
						element.setName("Input");
						element.setwsdlOperation(new wsdlOperation(
								(IOperation) owner));
						element.setMessage(message);

					}
				} else {

					ProfilwsdlFactory factory = new ProfilwsdlFactory();
					wsdlInputOperation element = factory
							.createwsdlInputOperation();
					// Example: an operation named getQuote gives an input named getQuoteInput.
					element.setName(owner_elem.getName() + "Input");
					element.setwsdlOperation(new wsdlOperation(
							(IOperation) owner));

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
		return "Input";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("Input16.png");
	}

	@Override
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlInputOperation");
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {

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

		// Returns true for every selection, so availability is not narrowed here.
		return true;
	}

	// True if the root WSDL or one of its imported WSDLs defines a message.
	public boolean hasMessage(IModelElement context) {
		// The cast assumes getRoot returns an IClass. When called from actionPerformed, a failing
		// cast is caught there and rolled back.
		IClass wsdl = (IClass) ModelUtils.getRoot(context);
		WSDLImportManager manager = new WSDLImportManager(wsdl);
		// The root's own messages are checked before any import manager is built, so a root with
		// messages returns at once.
		if (manager.getMessages().size() > 0) {
			return true;
		} else {
			// Only direct imports are visited, in the order getImportedWSDL returns them, and the
			// loop stops at the first one with at least one message.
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
