/*
 * Adds a contextual popup command that creates a Milestone for a selected package. The new element
 * is linked to the package through setSubject rather than setOwner, after being named from the
 * package's owned elements. accept requires the first selected element to be a package. The list
 * form of actionPerformed forwards that element to the single-element form, which runs inside one
 * transaction.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.profile.SoaML.Milestone;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class MilestoneCommand implements IMdacContextualCommand {

	@Override
	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try{
			IModelElement owner_elem = (IModelElement)owner;
			if (owner_elem instanceof IPackage) {
				SoaMLFactory factory = new SoaMLFactory(); 
				// The factory creates the milestone with no arguments; getElement gives the
				// underlying model element used for naming and linking.
				Milestone element = factory.createMilestone();
				// The name is chosen from the package's owned elements with Milestone as the base.
				element.setName(ModelUtils.getName(((IPackage)owner_elem).getOwnedElement(), element.getElement(), "Milestone"));
				// setSubject ties the milestone's element to the package, and this is the only
				// link made to the owner.
				element.getElement().setSubject(owner_elem);
			}			
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rollback discards the created milestone if naming or linking failed, and the stack
			// trace is printed.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace(); 
	    }
		
	}

	@Override
	public String getName() {
		return "Milestone";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("milestone.png");
	}

	@Override
	public String getTooltip() {
		return "Create Milestone";
	}
	
	public MilestoneCommand(IMdac mdac) {
		// No allowed metaclass or stereotype is added before registration; the package check is
		// done only in accept.
		IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(),"", "", true, true, this);
		mdac.registerAction(ActionLocation.contextualpopup, element);
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Only the first selected element is tested; an empty selection returns false.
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
	public MilestoneCommand() {
	}

}
