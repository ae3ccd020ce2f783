/*
 * Lets the user add an Output element under a UML operation stereotyped wsdlOperation. The
 * constructor registers a popup action for such operations. actionPerformed creates the output
 * inside one transaction and links it to a message from the factory whenever hasMessage finds at
 * least one message in the owning WSDL root or in one of its direct imports. Any exception rolls
 * the whole transaction back.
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
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOutputOperation;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

public class wsdlOutputOperationCommand implements IMdacContextualCommand {

	public wsdlOutputOperationCommand(IMdac mdac, String slot, String slotbitmap) {
		try {
			IMdacAction action = new DefaultMdacAction( mdac, this.getName(), this.getName(),
			        this.getTooltip(), this.getBitmap(), slot, slotbitmap, true, true, this);
	
			/* get the metamodel extension */
			IMetamodelExtensions me = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			/* the action is allowed only for the operations with the stereotype wsdlOperation */
			action.addAllowedStereotype(me.getStereotype(IOperation.class, "wsdlOperation"));					
			action.addAllowedMetaclass(IOperation.class);
			mdac.registerAction(ActionLocation.elementcreationpopup, action);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}
    }
	
	public void actionPerformed(IMdac mdac,IElement owner) {
		
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try{
		IModelElement owner_elem = (IModelElement)owner;
			
		// For an owner without the stereotype, the transaction still commits, but nothing has been
		// created.
		if(owner_elem.isStereotyped("wsdlOperation"))
		{
			ProfilwsdlFactory factory = new ProfilwsdlFactory();
			// There are two cases. If messages exist, an Output is created only when
			// getOperationType returns a message; for example, a root with two messages and a null
			// result creates nothing. If no message exists anywhere, an Output is created with no
			// message link.
			if(hasMessage(owner_elem))
			{
			    // The message is looked up before createwsdlOutputOperation, so a null result
			    // leaves the model untouched.
			    wsdlMessage message = factory.getOperationType(owner_elem);
			 
			    if(message!=null)
			    {					
				wsdlOutputOperation element = factory.createwsdlOutputOperation();				
				// The name is the fixed text Output with no NameFormater call, so running the
				// command twice on one operation gives two outputs with the same name.
				element.setName("Output");
				element.setwsdlOperation(new wsdlOperation((IOperation)owner));
				element.setMessage(message);		
			     }
			}	
			else
			{
				wsdlOutputOperation element = factory.createwsdlOutputOperation();
                element.setName("Output");
			    element.setwsdlOperation(new wsdlOperation((IOperation)owner));
			}					
			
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
		return "Output";
	}
	public String getBitmap() {
	    return ResourcesManager.instance().getImage("Output16.png");
	}
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlOutputOperation");		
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
	/**
	 * Casts the root of the context to IClass and returns true as soon as the root or one of its
	 * imported WSDL classes has a message. For example, a root with 0 messages that imports A with
	 * 0 and B with 3 returns true at B. When called from actionPerformed, a failed cast is caught
	 * and rolled back.
	 */
	public boolean hasMessage(IModelElement context)
	{
		IClass wsdl = (IClass)ModelUtils.getRoot(context);
		WSDLImportManager manager = new WSDLImportManager(wsdl);
		
		if(manager.getMessages().size()>0)
		{
			return true;
		}
		else
		{
			// Only the root's direct imports are checked; the imports of those imported WSDL
			// classes are never asked for.
			for(IClass imported_wsdl : manager.getImportedWSDL())
			{
				WSDLImportManager import_manager = new WSDLImportManager(imported_wsdl);
				if(import_manager.getMessages().size()>0)
				{
					return true;
				}
			}	
		}
		return false;
	}
	
}
