/*
 * Wraps a bindable instance stereotyped wsdlExtention, owned by a wsdlExtentions class, that can
 * also be placed in another extension as its cluster. Property values come from its slots
 * stereotyped wsdlProperty, and property types come from its parts stereotyped wsdlPropertyType.
 * Each getter builds a fresh vector on every call. Visitors reach it through accept.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.wsdldesigner.layer.uml.BindableInstance;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

import java.util.Vector;

public class wsdlExtention extends BindableInstance {
	protected wsdlExtention() {
		super();
		setStereotype("wsdlExtention");
	}
	public wsdlExtention(String realtype) {
		super();
	}
	public wsdlExtention(IBindableInstance p_element) {
		super(p_element);
	}

	public void setExtentions(wsdlExtentions element) {
		getElement().setInternalOwner(element.getElement());
	}

	public void setExtention(wsdlExtention element) {
		getElement().setCluster(element.getElement());
	}

	public void accept(IWsdlVisitor p_visitor) {
		p_visitor.visitwsdlExtention(this);
	}
	
	public Vector<wsdlProperty> getProperty() {
		Vector<wsdlProperty> res = new Vector<wsdlProperty>();
		// Slots without the wsdlProperty stereotype are skipped, so an extension with none yields
		// an empty vector.
		for (IAttributeLink lk : getElement().getSlot()) {
			if (lk.isStereotyped("wsdlProperty"))
				res.add(new wsdlProperty(lk));
		}
		return res;
	}
	public Vector<wsdlPropertyType> getPropertyType() {
		Vector<wsdlPropertyType> res = new Vector<wsdlPropertyType>();
		for (IBindableInstance lk : getElement().getPart()) {
			if (lk.isStereotyped("wsdlPropertyType"))
				res.add(new wsdlPropertyType(lk));
		}
		return res;
	}
}
