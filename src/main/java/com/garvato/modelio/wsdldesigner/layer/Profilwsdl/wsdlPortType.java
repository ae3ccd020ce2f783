/*
 * Wraps a model class as a WSDL port type owned by a wsdlPortTypes container, with its operations
 * stored as parts of the class. Binding details are kept as separate string tagged values named
 * binding, protocol, binding_subtype and binding_operation, each read and written through the
 * inherited tagged-value accessors. The owner lookup returns null when the owner carries another
 * stereotype.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

import java.util.List;
import java.util.Vector;

public class wsdlPortType extends com.garvato.modelio.wsdldesigner.layer.uml.Class {

	protected wsdlPortType(){
		setStereotype("wsdlPortType");

	}
	public wsdlPortType(String realtype){

	}
	public wsdlPortType(IClass element){
		super(element);

	}

	public void setbinding(String value){
		setTaggedValue("binding", value);
	}
	public String getbinding(){
		return getTaggedValue("binding");
	}
	public void setprotocol(String value){
		setTaggedValue("protocol", value);
	}
	public String getprotocol(){
		return getTaggedValue("protocol");
	}
	public void setwsdlPortTypes(wsdlPortTypes element){
		getElement().setOwner(element.getElement());
	}
	public wsdlPortTypes getwsdlPortTypes(){
		IClass res = (IClass) getElement().getOwner();
		if (res.isStereotyped("wsdlPortTypes")){
			return new wsdlPortTypes(res);
		}
		return null;
	}

	/**
	 * Operations go in as parts, which getwsdlOperation reads back.
	 */
	public void addwsdlOperation(wsdlOperation element){
		getElement().addPart(element.getElement());
	}
	/**
	 * A new list is built on each call; every part is cast to IOperation and only those
	 * stereotyped wsdlOperation are wrapped, so an empty part list gives an empty result.
	 */
	public List<wsdlOperation> getwsdlOperation(){
		List<wsdlOperation> res=new Vector<wsdlOperation>();
		for (Object obj : getElement().getPart()) {
			IOperation myobj = (IOperation) obj;
			if (myobj.isStereotyped("wsdlOperation")){
				res.add(new wsdlOperation(myobj));
			}
		}
		return res;
	}

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlPortType(this);
	}
	public void setbinding_subtype(String value){
		setTaggedValue("binding_subtype", value);
	}
	public String getbinding_subtype(){
		return getTaggedValue("binding_subtype");
	}
	public void setbinding_operation(String value){
		setTaggedValue("binding_operation", value);
	}
	public String getbinding_operation(){
		return getTaggedValue("binding_operation");
	}

}
