/*
 * Adds a "Role BPEL" entry to the element-creation popup for bpelPartnerLinkType instances and
 * builds a bpelRole extension under the chosen instance. actionPerformed runs in one modeling
 * transaction. It creates the role with a "name" property and a "portType" property. It then finds
 * the enclosing element stereotyped wsdlExtentions through getExtention. It reuses or creates the
 * plnktype bpelNamespace class there and sets it as the role's base. Any exception rolls back
 * everything created in the transaction.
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
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtention;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentionNamespace;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlProperty;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPropertyType;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlBPELRoleCommand implements IMdacContextualCommand{

	/**
	 * Builds the popup action with this object as its command. It limits the action to
	 * IBindableInstance elements carrying the bpelPartnerLinkType stereotype and registers it on
	 * the MDAC. If the stereotype is not defined, the trace is printed and no action is
	 * registered.
	 */
	public wsdlBPELRoleCommand(IMdac mdac, String slot, String slotbitmap) {
		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), slot,
					slotbitmap, true, true, this);
			IMetamodelExtensions extensions = (Modelio.getInstance().getModelingSession().getMetamodelExtensions());
			element.addAllowedStereotype(extensions.getStereotype(IBindableInstance.class, "bpelPartnerLinkType"));
			element.addAllowedMetaclass(IBindableInstance.class);
			mdac.registerAction(ActionLocation.elementcreationpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Everything between createTransaction and commit is one undoable unit: either the role, its
	 * two properties and any new namespace are all kept, or none are.
	 */
	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession()
        .createTransaction("T1");	
		try {
			IModelElement owner_elem=(IModelElement)owner;
			// Other owners fall straight through to the commit, so an empty transaction is
			// committed and nothing is created.
			if(owner_elem.isStereotyped("bpelPartnerLinkType")){
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlExtention element = factory.createWSDLExtention();
				element.setExtention(new wsdlExtention((IBindableInstance)owner_elem));
				element.setName("role");
				element.setExtention(new wsdlExtention((IBindableInstance)owner_elem));
				// The role is told apart from a plain extension only by this bpelRole stereotype,
				// which the WSDL extension commands test for in their accept checks.
				ModelUtils.setStereotype(IBindableInstance.class, "bpelRole",element.getElement());
				//Name
				wsdlProperty name = new wsdlProperty();
				name.setExtention(element);
				name.setName("name");
				name.getElement().setValue(""); 
				//portType
				wsdlPropertyType portType = new wsdlPropertyType();
				portType.setExtention(element);
				portType.setName("portType"); 
				// Climbs from the partner link type to its wsdlExtentions ancestor. If there is
				// none, onwer is null and the loop below throws, so the catch rolls the whole
				// creation back.
				IClass onwer= (IClass)this.getExtention(owner_elem);
				// Reuse the plnktype namespace if the extensions already declare it
				IClass namespace=null;
				// The loop has no break, so if several bpelNamespace children carry the plnktype
				// URI, the last one in owned-element order is used.
				for(IModelTree e : onwer.getOwnedElement()){
					if(e.isStereotyped("bpelNamespace")){
						if(ModelUtils.getTaggedValue("wsdl.extention.namespace", e).equals("http://docs.oasis-open.org/wsbpel/2.0/plnktype")){
							namespace=(IClass)e;
						}
					}
				}
				// Only when no matching namespace exists is a new one made. It is owned by the
				// same wsdlExtentions element, named plnktype, and tagged with the URI and the
				// plnk prefix, so the next role created here finds and reuses it.
				if(namespace==null){
					wsdlExtentionNamespace ns=factory.createWSDLExtentionNamespace();
					namespace=ns.getElement();
					namespace.setOwner(onwer);
					namespace.setName("plnktype");

					ModelUtils.setStereotype(IClass.class, "bpelNamespace", namespace);
					ModelUtils.addValue("wsdl.extention.namespace","http://docs.oasis-open.org/wsbpel/2.0/plnktype",namespace);
					ModelUtils.addValue("wsdl.extention.prefix", "plnk", namespace);
				}
				// Links the role to the namespace through its base, whether the namespace was just
				// found or just created.
				element.getElement().setBase(namespace);
			}

			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			// Rollback discards every element created since createTransaction, including a
			// half-built namespace.
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

	
// Walks up the owners until the element stereotyped wsdlExtentions is found
private IModelElement getExtention(IModelElement element){
	// A null reached while walking up ends the search with null.
	if(element==null){
		return null;
	}
	if(element.isStereotyped("wsdlExtentions")){
		return element;
	}else if(element instanceof IBindableInstance){
		IBindableInstance inst = (IBindableInstance)element;

		// The internal owner is tried before the cluster. A non-IBindableInstance element without
		// the wsdlExtentions stereotype stops the walk and yields null.
		if(inst.getInternalOwner()!=null){
			return getExtention(inst.getInternalOwner());
		}else if(inst.getCluster()!=null){
			return getExtention(inst.getCluster());
		}
	}
	return null;
}


	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#getName()
	 */
	public String getName() {
		return "Role BPEL";
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#getBitmap()
	 */
	public String getBitmap() {
		return ResourcesManager.instance().getImage("BPELPartenerRole16.png");
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#getTooltip()
	 */
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_BPELRole");
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#accept(com.garvato.modelio.api.utils.ObList, com.garvato.modelio.api.mdac.IMdac)
	 */
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		// Offered for every selection. Filtering relies only on the metaclass and stereotype set
		// in the constructor.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#actionPerformed(com.garvato.modelio.api.utils.ObList, com.garvato.modelio.api.mdac.IMdac)
	 */
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// Only the first selected element is used; an empty selection does nothing.
		if (elements.size()>0) this.actionPerformed(mdac, elements.get(0));
	}

	/* (non-Javadoc)
	 * @see com.garvato.modelio.api.mdac.commands.IMdacContextualCommand#isActiveFor(com.garvato.modelio.api.utils.ObList, com.garvato.modelio.api.mdac.IMdac)
	 */
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
}
