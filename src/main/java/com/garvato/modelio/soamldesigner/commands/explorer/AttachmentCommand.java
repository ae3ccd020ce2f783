/*
 * Contextual popup command that adds an attachment to a SoaML classifier. The registering
 * constructor limits the action to certain stereotypes and metaclasses. accept further requires
 * the first selected element to carry one of nine SoaML stereotypes. actionPerformed checks a
 * wider list again before asking SoaMLFactory to create the attachment inside a transaction. Only
 * the first selected element is ever used.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class AttachmentCommand implements IMdacContextualCommand {

	/**
	 * Builds the popup action and registers it with the module. If any stereotype lookup fails,
	 * the exception is printed and nothing is registered, because registration is the last step.
	 */
	public AttachmentCommand(IMdac mdac) {
		super();
		try {
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			IMdacAction element = new DefaultMdacAction(mdac, getName(),
					getName(), getTooltip(), getBitmap(), "", "", true, true,
					this);
			element.addAllowedStereotype(extensions.getStereotype(IClass.class,
					"Specification"));
			element.addAllowedStereotype(extensions.getStereotype(IClass.class,
					"MessageType_Class"));
			element.addAllowedStereotype(extensions.getStereotype(
					IDataType.class, "MessageType_DataType"));
			element.addAllowedStereotype(extensions.getStereotype(ISignal.class,
					"MessageType_Signal"));
			element.addAllowedMetaclass((IClass.class));
			element.addAllowedMetaclass((IInterface.class));
			element.addAllowedMetaclass((IDataType.class));
			mdac.registerAction(ActionLocation.contextualpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace(Modelio.err);
		}
	}

	/**
	 * Creates the command without registering any action.
	 */
	public AttachmentCommand() {
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Only the first element of the selection is tested; an empty selection or a non-model
		// element is rejected before any cast.
		if (elements.size() > 0
				&& elements.get(0) instanceof IModelElement
				&& (((IModelElement) elements.get(0))
						.isStereotyped("MessageType_Class")
						|| ((IModelElement) elements.get(0))
								.isStereotyped("MessageType_DataType")
						|| ((IModelElement) elements.get(0))
								.isStereotyped("MessageType_Signal")
						|| ((IModelElement) elements.get(0))
								.isStereotyped("Participant")
						|| ((IModelElement) elements.get(0))
								.isStereotyped("ServiceInterface_Class")
						|| ((IModelElement) elements.get(0))
								.isStereotyped("ServiceInterface_Interface")
						|| ((IModelElement) elements.get(0))
								.isStereotyped("Capability_Class")
						|| ((IModelElement) elements.get(0))
								.isStereotyped("Specification") || ((IModelElement) elements
						.get(0)).isStereotyped("Agent"))) {
			return true;
		}
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Passes the first selected element to the single-element action; other selected elements
		// are ignored.
		if (elements.size() > 0 && elements.get(0) instanceof IModelElement) {
			actionPerformed(mdac, elements.get(0));
		}

	}

	public String getName() {
		return "Attachment";
	}

	public String getBitmap() {
		return ResourcesManager.instance().getImage("attachment.png");
	}

	public String getTooltip() {
		return "Create Attachment";
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	@Override
	public void actionPerformed(IMdac mdac, IElement element) {
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("T1");
		try {
			IModelElement owner_elem = (IModelElement) element;
			// This list also includes Consumer_Class and Provider_Class, which accept does not
			// list. An element with none of these stereotypes leaves the model unchanged, but the
			// transaction is still committed.
			if (owner_elem.isStereotyped("Agent")
					|| owner_elem.isStereotyped("Capability_Class")
					|| owner_elem.isStereotyped("MessageType_Class")
					|| owner_elem.isStereotyped("MessageType_DataType")
					|| owner_elem.isStereotyped("MessageType_Signal")
					|| owner_elem.isStereotyped("Participant")
					|| owner_elem.isStereotyped("Consumer_Class")
					|| owner_elem.isStereotyped("Provider_Class")
					|| owner_elem.isStereotyped("ServiceInterface_Class")
					|| owner_elem.isStereotyped("ServiceInterface_Interface")
					|| owner_elem.isStereotyped("Specification")) {
				SoaMLFactory factory = new SoaMLFactory();
				// The cast to IClassifier throws for other element kinds, and the catch turns that
				// into a rollback.
				factory.createAttachment((IClassifier) element, "Attachment");					
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rollback undoes whatever the factory already created, then the error goes to the
			// Modelio error stream.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace(Modelio.err);
		}
	}

}
