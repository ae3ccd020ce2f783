/*
 * Wraps a class stereotyped wsdlGost that keeps a reference, a target namespace and a schema
 * location as tagged values and owns message, port type and default elements looked up by name.
 * Each name lookup returns the first matching owned element. If none matches, it creates, names
 * and attaches a new element of the matching stereotype, so looking up the same name again gives
 * the same element. getXsdInerType always returns null.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

public class wsdlGost extends com.garvato.modelio.wsdldesigner.layer.uml.Class implements IWSDL {
	public wsdlGost() {
		super();
		setStereotype("wsdlGost");
	}
	public wsdlGost(IClass element) {
		super(element);
	}
	public void addWsdlMessageGost(wsdlMessageGost message){
		getElement().addOwnedElement(message.getElement());
	}
	public void addWsdlPortTypeGost(WsdlPortTypelGost porttype){
		getElement().addOwnedElement(porttype.getElement());
	}
	
	public void setReference(String reference) {
		// Each setter shares its tag name with a getter; for example, wsdl.gost.reference is also
		// read by getReference.
		ModelUtils.addValue("wsdl.gost.reference", reference, _element);
	}

	public void setTargetNameSpace(String namespace) {
		ModelUtils.addValue("wsdl.gost.namespace", namespace, _element);
	}
	
	public void setschemaLocation(String location) {
		ModelUtils.addValue("wsdl.gost.schemaLocation", location, _element);
	}

	@Override
	public String getSchemaLocation() {
		return ModelUtils.getTaggedValue("wsdl.gost.schemaLocation", _element);
	}

	@Override
	public String getTargetNameSpace() {
		return ModelUtils.getTaggedValue("wsdl.gost.namespace", _element);
	}

	@Override
	public String getReference() {
		return ModelUtils.getTaggedValue("wsdl.gost.reference", _element);
	}

	@Override
	public IClass getMessage(String name) {
		// Names are compared exactly; the first owned element with the wsdlMessageGost stereotype
		// and that name is returned.
		for (IModelTree sub :getElement().getOwnedElement()){
			if (sub.isStereotyped("wsdlMessageGost") && sub.getName().equals(name))
				return (IClass) sub;
		}
		// The new message is owned by this class, so the next call with the same name finds it
		// instead of creating another.
		wsdlMessageGost gost = new wsdlMessageGost();
		gost.setName(name);
		gost.getElement().setOwner(getElement());
		return gost.getElement();
	}

	@Override
	public IClass getPortType(String name) {
		for (IModelTree sub :getElement().getOwnedElement()){
			if (sub.isStereotyped("wsdlPortTypeGost") && sub.getName().equals(name))
				return (IClass) sub;
		}
		WsdlPortTypelGost gost = new WsdlPortTypelGost();
		gost.setName(name);
		gost.getElement().setOwner(getElement());
		return gost.getElement();
	}

	@Override
	public IClass getXsdInerType(String name) {
		return null;
	}

	/**
	 * Unlike the other lookups, this matches an owned element by name alone, whatever its
	 * stereotype, and casts the match to a class.
	 */
	public IClass getElementGost(String name) {
		for (IModelTree sub :getElement().getOwnedElement()){
			if (sub.getName().equals(name))
				return (IClass) sub;
		}
		wsdlDefaultGost gost = new wsdlDefaultGost();
		gost.setName(name);
		gost.getElement().setOwner(getElement());
		return gost.getElement();
	}
	
}
