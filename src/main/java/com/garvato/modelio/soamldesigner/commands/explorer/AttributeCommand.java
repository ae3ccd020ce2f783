/*
 * Contextual popup command that adds an attribute to a class. The action is registered without
 * metaclass or stereotype limits, and accept requires the first selected element to be a class.
 * actionPerformed creates, names and attaches the attribute inside one transaction, rolling back
 * on any exception.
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
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class AttributeCommand implements IMdacContextualCommand {

	public AttributeCommand(IMdac mdac) {
		super();
		// No allowed metaclass or stereotype is added to this action; class selections are checked
		// in accept.
		IMdacAction element = new DefaultMdacAction(mdac, getName(),
				getName(), getTooltip(), getBitmap(), "", "", true, true, this);
		mdac.registerAction(ActionLocation.contextualpopup, element);
	}

	public AttributeCommand() {
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		if (elements.size() > 0 && elements.get(0) instanceof IClass) {
			return true;
		}
		return false;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Checks only for a model element; the class test happens again in the single-element
		// action.
		if (elements.size() > 0 && elements.get(0) instanceof IModelElement) {
			actionPerformed(mdac, elements.get(0));
		}

	}

	public String getName() {
		return "Attribute";
	}

	public String getBitmap() {
		return ResourcesManager.instance().getImage("attribute.png");
	}

	public String getTooltip() {
		return "Create Attribute";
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
			if (owner_elem instanceof IClass) {
				IAttribute element2 = Modelio.getInstance().getModelingSession()
						.getModel().createAttribute();
				// The name is chosen before the attribute gets its owner and is made unique
				// against the list from getPart, with "Attribute" as the base.
				element2.setName(ModelUtils.getName(((IClass) owner_elem)
						.getPart(), element2, "Attribute"));
				element2.setOwner(((IClass) owner_elem));
			}
			// A non-class element reaches commit with nothing changed.
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

}
