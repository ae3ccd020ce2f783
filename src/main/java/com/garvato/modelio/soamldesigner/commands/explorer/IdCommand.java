/*
 * Adds a contextual popup command that asks SoaMLFactory to create an Id on a selected class. The
 * constructor registers the action for classes, interfaces and data types and for several
 * stereotypes. accept narrows it to a class that carries one of nine SoaML stereotypes. The list
 * form of actionPerformed forwards the first element, and the single-element form calls the
 * factory inside a transaction only when that element is a class.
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

public class IdCommand implements IMdacContextualCommand {

	@Override
	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");	
		try{
			IModelElement owner_elem = (IModelElement)owner;
			// Only an IClass owner reaches the factory; for any other type the transaction commits
			// with no change.
			if (owner_elem instanceof IClass) {
				SoaMLFactory factory = new SoaMLFactory();
				// The owner is passed as an IClassifier together with the string Id.
				factory.createId((IClassifier)owner_elem, "Id");
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
	    // Rollback discards any partial creation; the exception is printed but not rethrown.
	    Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace(); 
	    }
	}

	@Override
	public String getName() {
		return "Id";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("id.png");
	}

	@Override
	public String getTooltip() {
		return "Create Id";
	}
	
	
	public IdCommand(IMdac mdac) {
		try {
			// Extension lookup is inside the try here, but only StereotypeNotFoundException is
			// caught, so any other exception leaves the constructor.
			IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), "", "", true, true, this);
			// Each getStereotype call below can throw StereotypeNotFoundException, and the first
			// failure skips every later addition and the registration, so the action is not
			// registered at all.
			element.addAllowedStereotype(extensions.getStereotype(IClass.class,"Specification"));
			
			
			element.addAllowedStereotype(extensions.getStereotype(IClass.class, "MessageType_Class"));
			element.addAllowedStereotype(extensions.getStereotype(IDataType.class, "MessageType_DataType"));
			element.addAllowedStereotype(extensions.getStereotype(ISignal.class, "MessageType_Signal"));
			
			
			// Metaclasses are added after the stereotypes, so a missing stereotype also leaves
			// these unset.
			element.addAllowedMetaclass(IClass.class);
			element.addAllowedMetaclass(IInterface.class);
			element.addAllowedMetaclass(IDataType.class);
			mdac.registerAction(ActionLocation.contextualpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace(Modelio.err);
		}
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		if(elements.size()>0 && elements.get(0) instanceof IClass){
			IClass owner = (IClass)elements.get(0);
			// Stereotypes are checked by name on a class: a class stereotyped Participant returns
			// true, while an unstereotyped class, or any element that is not an IClass, falls
			// through to false.
			if(owner.isStereotyped("Agent") || owner.isStereotyped("Capability_Class") || owner.isStereotyped("MessageType_Class") || owner.isStereotyped("MessageType_DataType") || owner.isStereotyped("MessageType_Signal") || owner.isStereotyped("Participant") || owner.isStereotyped("ServiceInterface_Class") || owner.isStereotyped("ServiceInterface_Interface") || owner.isStereotyped("Specification"))
			return true;
		}
		
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Forwards only the first selected element; an empty selection does nothing.
		if(elements.size()>0 && elements.get(0) instanceof IModelElement)
			actionPerformed(mdac, elements.get(0));
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	/**
	 * Builds the command without registering any action.
	 */
	public IdCommand() {
	}

}
