/*
 * Registers a "Message" creation-popup action for classes stereotyped wsdlMessages and, when run,
 * creates a wsdlMessage inside that class in one modeling transaction. The constructor builds the
 * action from getName, getTooltip and getBitmap, so those getters run before construction
 * finishes. The list overload forwards only the first selected element, and any exception rolls
 * back the transaction.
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
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessages;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlMessageCommand implements IMdacContextualCommand {

	public wsdlMessageCommand(IMdac mdac, String slot, String slotbitmap) {
		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(),
					getName(), getTooltip(), getBitmap(), slot, slotbitmap,
					true, true, this);
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			// A failed lookup skips the metaclass filter and registration, so this constructor
			// registers nothing and only prints the exception.
			element.addAllowedStereotype(extensions.getStereotype(IClass.class,
					"wsdlMessages"));
			element.addAllowedMetaclass(IClass.class);
			mdac.registerAction(ActionLocation.elementcreationpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("T1");

		try {
			// A non-IModelElement owner throws ClassCastException here, which leads to a rollback.
			IModelElement owner_elem = (IModelElement) owner;
			// An owner without the stereotype creates nothing, and the empty transaction is still
			// committed.
			if (owner_elem.isStereotyped("wsdlMessages")) {

				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlMessage element = factory.createwsdlMessage();
				// The owner is cast to IClass, which matches the IClass metaclass the action was
				// registered for.
				element.setwsdlMessages(new wsdlMessages((IClass) owner));
				// The name is derived from the "Message" prefix and the new element after the
				// element has been linked to its wsdlMessages owner.
				element.setName(NameFormater.formatName("Message",
						element.getElement()));

			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}

	}

	@Override
	public String getName() {
		return "Message";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("Message16.png");
	}

	@Override
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlMessage");
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {

		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// An empty selection returns without opening a transaction; only the first element is
		// used.
		if (elements.size() > 0) {
			this.actionPerformed(mdac, elements.get(0));

		}

	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
}
