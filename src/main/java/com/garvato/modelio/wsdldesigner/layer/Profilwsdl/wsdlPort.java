/*
 * Wraps a model attribute as a WSDL port owned by a service, storing its binding address as a
 * tagged value and its port type as the attribute's type. setType lets the user pick that port
 * type in a selection dialog filled with the port types of the root WSDL and of each WSDL it
 * imports, then applies the choice through setPortType.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.wsdldesigner.gui.view.ElementSelectionDialog;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.layer.uml.Attribute;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

public class wsdlPort extends Attribute {

	protected wsdlPort(){
		setStereotype("wsdlPort");

	}
	public wsdlPort(String realtype){

	}
	public wsdlPort(IAttribute element){
		super(element);

	}
	public void setwsdlService(wsdlService element){
		getElement().setOwner(element.getElement());
	}
	public wsdlService getwsdlService(){
		IClass res = (IClass) getElement().getOwner();
		if (res.isStereotyped("wsdlService")){
			return new wsdlService(res);
		}
		return null;
	}

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlPort(this);
	}
	public void setBindingAdress(String value){
		setTaggedValue("binding_adress", value);
	}
	public String getBindingAdress(){
		return getTaggedValue("binding_adress");
	}

	public void setPortType(wsdlPortType type){
		getElement().setType(type.getElement());
	}

	public void setType() {
		// The root of the model holding this port is taken as the current WSDL and cast to IClass.
		IClass wsdl = (IClass) ModelUtils.getRoot(getElement());

		String titre = Messages.getString("DIALOG_PORTTYPE_TITRE");
		String sstitre = Messages.getString("DIALOG_PORTTYPE_SSTITRE");
		ElementSelectionDialog view = new ElementSelectionDialog(titre, sstitre);


		WSDLImportManager manager = new WSDLImportManager(wsdl);
		//On ajoute le WSDL et les WSDL importés
		view.addClass(wsdl, manager.getPortTypes());
		// Each imported WSDL is added with the port types that its own import manager reports.
		for(IClass imported_wsdl : manager.getImportedWSDL()){
			WSDLImportManager import_manager = new WSDLImportManager(imported_wsdl);
			view.addClass(imported_wsdl, import_manager.getPortTypes());	
		}

		IModelElement selected = view.open();
		// A null result from the dialog leaves the current type unchanged.
		if(selected != null){
			setPortType(new wsdlPortType((IClass) selected));
		}

	} 
	public wsdlPortType getPortType(){
		// The instanceof test also yields null for a missing type or one that is not a class.
		if (getElement().getType() instanceof IClass){
			return new wsdlPortType((IClass) getElement().getType());
		}
		return null;

	}
}
