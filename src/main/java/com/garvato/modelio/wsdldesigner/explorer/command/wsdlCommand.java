/*
 * Adds a "WSDL" entry to the creation popup of packages and creates a new wsdl model element
 * inside the selected package. actionPerformed creates the element through ProfilwsdlFactory,
 * attaches it to the package and names it with NameFormater from the "WSDLModel" base. All of this
 * happens in one modeling transaction that is rolled back on any exception.
 */
package com.garvato.modelio.wsdldesigner.explorer.command;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.NameFormater;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlCommand implements IMdacContextualCommand{

	/**
	 * Registers the popup action for the IPackage metaclass only, with no stereotype restriction,
	 * so it needs no StereotypeNotFoundException handling.
	 */
	public wsdlCommand(IMdac mdac, String slot, String slotbitmap) {
		IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(),
				getBitmap(), slot, slotbitmap, true, true, this);
		element.addAllowedMetaclass(IPackage.class);
		mdac.registerAction(ActionLocation.elementcreationpopup, element);
	}

	/**
	 * Creation, ownership and naming share one transaction, so a failure at any step removes the
	 * partly built wsdl element.
	 */
	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession()
                                               .createTransaction("T1");	
		try {
			IModelElement owner_elem=(IModelElement)owner;
			// The cast above throws ClassCastException for a non-IModelElement owner, which leads
			// to the rollback. A model element that is not a package simply commits an empty
			// transaction.
			if(owner_elem instanceof IPackage){
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdl element = factory.createwsdl();
                // The owner is set before naming, so the element is already inside the package
                // when it is handed to NameFormater.formatName.
                element.getElement().setOwner((IModelTree)owner); 
                element.setName(NameFormater.formatName("WSDLModel", element.getElement()));
			}

			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rollback discards the created element; the stack trace is the only report of the
			// failure.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

	
	

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#getName()
	 */
	public String getName() {
		return "WSDL";
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#getBitmap()
	 */
	public String getBitmap() {
		return ResourcesManager.instance().getImage("Wsdl16.png");
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#getTooltip()
	 */
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdl");
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#accept(com.garvato.modelio.api.utils.ObList, com.garvato.modelio.api.mdac.IMdac)
	 */
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Always true, leaving the package metaclass filter from the constructor as the only
		// restriction.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#actionPerformed(com.garvato.modelio.api.utils.ObList, com.garvato.modelio.api.mdac.IMdac)
	 */
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Acts on the first selected element only and ignores an empty selection.
		if (elements.size()>0) this.actionPerformed(mdac, elements.get(0));
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#isActiveFor(com.garvato.modelio.api.utils.ObList, com.garvato.modelio.api.mdac.IMdac)
	 */
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
}
