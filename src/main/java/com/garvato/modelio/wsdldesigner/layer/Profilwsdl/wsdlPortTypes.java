/*
 * Wraps a model class as the container of a WSDL's port types, owned by a wsdl element. Port types
 * are stored as owned elements and read back filtered by the wsdlPortType stereotype, while import
 * dependencies are attached as depends-on dependencies of the class.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

import java.util.List;
import java.util.Vector;

public class wsdlPortTypes extends com.garvato.modelio.wsdldesigner.layer.uml.Class {

	protected wsdlPortTypes(){
		setStereotype("wsdlPortTypes");

	}
	public wsdlPortTypes(String realtype){

	}
	public wsdlPortTypes(IClass element){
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

	public void addwsdlPortType(wsdlPortType element){
		getElement().addOwnedElement(element.getElement());
	}
	/**
	 * Each owned element is cast to IClass and wrapped only if stereotyped wsdlPortType; each call
	 * returns a new list.
	 */
	public List<wsdlPortType> getwsdlPortType(){
		List<wsdlPortType> res=new Vector<wsdlPortType>();
		for (Object obj : getElement().getOwnedElement()) {
			IClass myobj = (IClass) obj;
			if (myobj.isStereotyped("wsdlPortType")){
				res.add(new wsdlPortType(myobj));
			}
		}
		return res;
	}

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlPortTypes(this);
	}
	public void setImportDependency(wsdlImportDependency att){
		getElement().addDependsOnDependency(att.getElement());
	}

	/**
	 * No stereotype filter is applied here, unlike the other getters in this class.
	 */
	public ObList<IDependency> getImportDependency(){
		return getElement().getDependsOnDependency();
	}

}
