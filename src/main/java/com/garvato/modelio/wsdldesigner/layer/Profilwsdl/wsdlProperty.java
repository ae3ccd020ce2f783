/*
 * Wraps a model attribute link as a WSDL property, which setExtention attaches to a wsdlExtention
 * through its attributed reference; unlike the sibling wrappers, its stereotype-setting
 * constructor is public.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.wsdldesigner.layer.uml.AttributLink;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

public class wsdlProperty extends AttributLink {

	public wsdlProperty(){
		setStereotype("wsdlProperty");

	}
	public wsdlProperty(String realtype){

	}
	public wsdlProperty(IAttributeLink element){
		super(element);

	}
	public void setExtention(wsdlExtention element){
		getElement().setAttributed(element.getElement());
	}

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlProperty(this);
	}

}
