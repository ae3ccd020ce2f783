/*
 * Wraps a model parameter as the input of a WSDL operation, linking it to its operation through
 * the composed reference and to its message through the parameter's type. Getters build new
 * wrappers around the linked elements and return null when the link is absent or, for the
 * operation, not stereotyped wsdlOperation.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.wsdldesigner.layer.uml.Parameter;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

public class wsdlInputOperation extends Parameter{

	/**
	 * Of the three constructors, only this one sets the wsdlInputOperation stereotype.
	 */
	protected wsdlInputOperation(){
		setStereotype("wsdlInputOperation");
	}
	
	public wsdlInputOperation(String realtype){}
	
	public wsdlInputOperation(IParameter element){
		super(element);

	}
	public void setwsdlOperation(wsdlOperation element){
		getElement().setComposed(element.getElement());
	}
	public wsdlOperation getwsdlOperation(){
		IOperation res = getElement().getComposed();
		if (res.isStereotyped("wsdlOperation")){
			return new wsdlOperation(res);
		}
		return null;
	}
	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlInputOperation(this);
	}
	
	
	 public void setMessage(wsdlMessage message) {
		 getElement().setType(message.getElement());
	}
	 
	 public wsdlMessage getMessage(){
		 IClass type = (IClass) getElement().getType();
		 if(type != null){
			 return new wsdlMessage(type);
		 }
		 return null;
	 }



public void Operation() {
}

}
