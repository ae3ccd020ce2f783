/*
 * Wraps a model class as the container of a WSDL's messages, itself owned by a wsdl element.
 * Messages are stored as owned elements and listed back by keeping only those stereotyped
 * wsdlMessage; getwsdl returns null when the owner carries a different stereotype.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

import java.util.List;
import java.util.Vector;

public class wsdlMessages extends com.garvato.modelio.wsdldesigner.layer.uml.Class {

	protected wsdlMessages(){
		setStereotype("wsdlMessages");

	}
	public wsdlMessages(String realtype){

	}
	public wsdlMessages(IClass element){
		super(element);

	}
	public void setwsdl(wsdl element){
		getElement().setOwner(element.getElement());
	}
	public wsdl getwsdl(){
		IClass res = (IClass) getElement().getOwner();
		if (res.isStereotyped("wsdl")){
			return new wsdl(res);
		}
		return null;
	}

	public void addwsdlMessage(wsdlMessage element){
		getElement().addOwnedElement(element.getElement());
	}
	/**
	 * Every owned element is cast to IClass before the stereotype test, and a new Vector is
	 * returned on each call.
	 */
	public List<wsdlMessage> getwsdlMessage(){
		List<wsdlMessage> res=new Vector<wsdlMessage>();
		for (Object obj : getElement().getOwnedElement()) {
			IClass myobj = (IClass) obj;
			if (myobj.isStereotyped("wsdlMessage")){
				res.add(new wsdlMessage(myobj));
			}
		}
		return res;
	}

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlMessages(this);
	}

}
