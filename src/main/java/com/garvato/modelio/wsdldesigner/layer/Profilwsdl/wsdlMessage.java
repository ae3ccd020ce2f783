/*
 * Wraps a model class as a WSDL message, owned by a wsdlMessages container and holding its parts
 * as ports in the class's internal structure. Parts are added straight into that structure and
 * read back by filtering for the wsdlAttMessage stereotype, so instances with other stereotypes
 * are skipped.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

import java.util.List;
import java.util.Vector;

public class wsdlMessage extends com.garvato.modelio.wsdldesigner.layer.uml.Class {

	protected wsdlMessage(){
		setStereotype("wsdlMessage");

	}
	public wsdlMessage(String realtype){

	}
	public wsdlMessage(IClass element){
		super(element);

	}
	public void setwsdlMessages(wsdlMessages element){
		getElement().setOwner(element.getElement());
	}
	public wsdlMessages getwsdlMessages(){
		IClass res = (IClass) getElement().getOwner();
		if (res.isStereotyped("wsdlMessages")){
			return new wsdlMessages(res);
		}
		return null;
	}

	public void addwsdlAttMessage(wsdlAttMessage element){
		getElement().addInternalStructure(element.getElement());
	}
	/**
	 * Builds a new list on each call; each matching instance is cast to IPort before wrapping, and
	 * an empty internal structure gives an empty list.
	 */
	public List<wsdlAttMessage> getwsdlAttMessage(){
		List<wsdlAttMessage> res=new Vector<wsdlAttMessage>();
		for (IInstance element : getElement().getInternalStructure()) {
			if (element.isStereotyped("wsdlAttMessage")){
				res.add(new wsdlAttMessage((IPort)element));
			}
		}
		return res;
	}

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlMessage(this);
	}

}
