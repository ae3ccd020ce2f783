/*
 * Registers a "Qualified Property" entry in the element creation popup and, when it runs on an
 * element stereotyped wsdlExtention, creates a wsdlPropertyType attached to that element inside
 * one modeling transaction. The constructor builds the action from getName, getTooltip and
 * getBitmap and registers it with the mdac, so those getters run before the object is fully built
 * and must not rely on instance state. The list overload of actionPerformed passes only the first
 * selected element to the owner overload. That overload commits on success and rolls back on any
 * exception.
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
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtention;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPropertyType;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlExtentionPropertyTypedCommand implements
		IMdacContextualCommand {

	public wsdlExtentionPropertyTypedCommand(IMdac mdac, String slot,
			String slotbitmap) {

		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(),
					getName(), getTooltip(), getBitmap(), slot, slotbitmap,
					true, true, this);
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			// If the stereotype lookup throws, control jumps to the catch, so neither the
			// metaclass filter nor registerAction runs and this constructor registers nothing; the
			// exception is only printed.
			element.addAllowedStereotype(extensions.getStereotype(
					IBindableInstance.class, "wsdlExtention"));
			element.addAllowedMetaclass(IBindableInstance.class);
			mdac.registerAction(ActionLocation.elementcreationpopup, element);

		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}

	}

	public void actionPerformed(IMdac mdac, IElement owner) {
		// Every model change below happens inside this transaction, and each path ends in exactly
		// one commit or one rollback.
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("T1");

		try {
			// A non-IModelElement owner makes this cast throw ClassCastException, which the catch
			// turns into a rollback.
			IModelElement owner_elem = (IModelElement) owner;
			// An owner without the stereotype creates nothing, but the empty transaction is still
			// committed.
			if (owner_elem.isStereotyped("wsdlExtention")) {
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlPropertyType element = factory
						.createwsdlPropertyType();
				element.setExtention(new wsdlExtention(
						(IBindableInstance) owner_elem));
				// The name comes from the "P" prefix and the new element, so it is only set after
				// setExtention has linked the property to its owner.
				element.setName(NameFormater.formatName("P",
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
		return "Qualified Property";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage(
				"ExtentionTypedProperty16.png");
	}

	@Override
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_ExtentionProperyTyped");
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Only the first element is inspected. An empty selection, or a first element that is not
		// an IModelElement, falls through to true.
		if ((elements.size() > 0) && (elements.get(0) instanceof IModelElement)) {
			IModelElement element = (IModelElement) elements.get(0);
			if (element.isStereotyped("bpelPartnerLinkType")
					|| element.isStereotyped("bpelProperty")
					|| element.isStereotyped("bpelPropertyAlias")
					|| element.isStereotyped("bpelRole")) {
				return false;
			}

		}
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// An empty selection does nothing and opens no transaction; extra selected elements are
		// ignored.
		if (elements.size() > 0) {
			this.actionPerformed(mdac, elements.get(0));

		}

	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

}
