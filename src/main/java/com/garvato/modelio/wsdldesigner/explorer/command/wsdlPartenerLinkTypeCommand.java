/*
 * Lets the user add a BPEL partnerLinkType extension under a class stereotyped wsdlExtentions.
 * When the action runs, the command creates an extension element stereotyped bpelPartnerLinkType
 * and gives it a name property. It then links the element through setBase to a bpelNamespace class
 * under the same owner, reusing a matching one or creating it first. All of this happens in one
 * transaction that is rolled back on any exception.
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
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentions;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlProperty;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlPartenerLinkTypeCommand implements IMdacContextualCommand {

	public wsdlPartenerLinkTypeCommand(IMdac mdac,String slot, String slotbitmap) {
		try {
			// Unlike the slot the caller passes in, the slot given to the action has "|BPEL"
			// appended.
			IMdacAction action = new DefaultMdacAction( mdac, this.getName(), this.getName(),
			        this.getTooltip(), this.getBitmap(), slot+"|BPEL", slotbitmap, true, true, this);
	
			/* get the metamodel extension */
			IMetamodelExtensions me = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			/* the action is allowed only for the classes with the stereotype wsdlExtentions */
			action.addAllowedStereotype(me.getStereotype(IClass.class, "wsdlExtentions"));		
	
			action.addAllowedMetaclass(IClass.class);
			
			mdac.registerAction(ActionLocation.elementcreationpopup, action);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
    }
	
	public void actionPerformed(IMdac mdac,IElement owner) {
		
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try{
		IModelElement owner_elem = (IModelElement)owner;
			
		if(owner_elem.isStereotyped("wsdlExtentions"))
		{														
				ProfilwsdlFactory factory = new ProfilwsdlFactory();
				wsdlExtention element = factory.createWSDLExtention();
				element.setExtentions(new wsdlExtentions((IClass)owner_elem));
				element.setName("partnerLinkType");
				element.setExtentions(new wsdlExtentions((IClass)owner_elem));
				// The stereotype is looked up for the IBindableInstance metaclass, because the
				// extension's element is used as a bindable instance whose base is set at the end.
				ModelUtils.setStereotype(IBindableInstance.class, "bpelPartnerLinkType", element.getElement());
				// A separate wsdlProperty holds the name, attached to the new extension with the
				// value partnerLinkType, independent of the element's own model name.
				wsdlProperty name = new wsdlProperty();
				name.setExtention(element);
				name.setName("name");
				name.getElement().setValue("partnerLinkType");
				IClass namespace = null;
				// Scans the classes owned by the extensions class for a bpelNamespace whose
				// namespace tagged value equals the partner-link-type namespace. The loop does not
				// break, so when there are duplicates the last match wins.
				for(IModelTree tree : ((IClass)owner_elem).getOwnedElement())
				{
					if(tree.isStereotyped("bpelNamespace"))
					{
					String uri =  ModelUtils.getTaggedValue("wsdl.extention.namespace", tree);
					if(uri.equals("http://docs.oasis-open.org/wsbpel/2.0/plnktype"))
					{
						namespace = (IClass)tree;
					}
							
					}
				}
						
				
				// When no match exists, a namespace class named plnktype with the prefix plnk is
				// created under the owner. Later runs under the same owner then find it in the
				// scan and reuse it instead of adding another.
				if(namespace == null)
				{
					wsdlExtentionNamespace ns = factory.createWSDLExtentionNamespace();
					namespace = ns.getElement();
					namespace.setOwner((IClass)owner_elem);
					namespace.setName("plnktype");
					ModelUtils.setStereotype(IClass.class, "bpelNamespace", namespace);
					ModelUtils.addValue("wsdl.extention.namespace", "http://docs.oasis-open.org/wsbpel/2.0/plnktype", namespace);
					ModelUtils.addValue("wsdl.extention.prefix", "plnk", namespace);
				}
				// The base is set last, once namespace is certain to be non-null, whether it was
				// found or newly created.
				element.getElement().setBase(namespace);
			
		}
		Modelio.getInstance().getModelingSession().commit(tr);
		}
		catch(Exception e)
		{
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the name of this command
     */
	public String getName() {
		return "PartnerLinkType BPEL";
	}
	public String getBitmap() {
	    return ResourcesManager.instance().getImage("BPELPartenerLinkType16.png");
	}
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_PartnerLinkType");		
	}
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		if(elements.size() > 0)
			this.actionPerformed(mdac, elements.get(0)) ;
	}
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}
	
}
