/*
 * Adds a contextual popup command that creates a UML class with the Participant stereotype in a
 * selected package. The constructor registers the action for packages with the SoaMLPackage
 * stereotype, and accept requires the first selected element to be a package. The list form of
 * actionPerformed forwards that element to the single-element form. That method builds the class
 * through the model rather than a factory and applies the stereotype, name and owner inside one
 * transaction.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class ParticipantCommand implements IMdacContextualCommand {

	@Override
	public void actionPerformed(IMdac mdac, IElement owner) {
		// The element stays null when the owner is not a package, and then only the empty
		// transaction is committed.
		IClass element = null;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try{
			IModelElement owner_elem = (IModelElement)owner;
			if (owner_elem instanceof IPackage) {
				 element = Modelio.getInstance().getModelingSession().getModel().createClass();
				
				 // The lookup can throw if Participant is not defined for IClass, and the catch
				 // then rolls back the class already created.
				 IStereotype ster = Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(IClass.class, "Participant");
				 // The stereotype is applied first, then the name, and setOwner attaches the class
				 // last.
				 element.addExtension(ster);
				// The name comes from the package's owned elements with Participant as the base.
				element.setName(ModelUtils.getName(((IPackage)owner_elem).getOwnedElement(), element,  "Participant"));
				element.setOwner((IPackage)owner_elem);
			}			
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			
			// Only the exception message is printed after rollback.
			Modelio.err.println(e.getMessage());
	    }
		
	}

	@Override
	public String getName() {
		return "Participant";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("participant.png");
	}

	@Override
	public String getTooltip() {
		return "Create Participant";
	}
	
	public ParticipantCommand(IMdac mdac) {
		// Extension lookup is outside the try, so its failure leaves the constructor uncaught.
		IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(),"", "", true, true, this);
			element.addAllowedMetaclass(IPackage.class);
			// A failed SoaMLPackage lookup skips registration, so the command never appears.
			element.addAllowedStereotype(extensions.getStereotype(IPackage.class, "SoaMLPackage"));
			mdac.registerAction(ActionLocation.contextualpopup, element);
		}catch (Exception e) {
			Modelio.err.println(e.getMessage());
		}
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Any package passes; the stereotype limit exists only on the registered action.
		if(elements.size()>0 && elements.get(0) instanceof IPackage)
			return true;
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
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
	public ParticipantCommand() {
	}

}
