/*
 * Converts MStereotype proxies to and from the three-string XML form by delegating to
 * MObjectXmlAdapter for the underlying model element.
 */
package com.garvato.modelio.module.modeliostudio.api.linkrules;

import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MStereotype;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.Objects;

import org.modelio.vcore.smkernel.mapi.MObject;

class MStereotypeXmlAdapter extends XmlAdapter<String[], MStereotype> {

	private final MObjectXmlAdapter mobjAdapter;

	/**
	 * @param mobjAdapter the adapter used to resolve the underlying model elements
	 */
	public MStereotypeXmlAdapter(MObjectXmlAdapter mobjAdapter) {
		// A null adapter fails here at construction instead of at the first read or write.
		this.mobjAdapter = Objects.requireNonNull(mobjAdapter);
	}

	@Override
	public MStereotype unmarshal(String[] v) {
		// A null array, or a reference the session cannot find, gives null here.
		MObject obj = this.mobjAdapter.unmarshal(v);
		if (obj == null) {
			return null;
		}
	return	MStereotype.instantiate((org.modelio.metamodel.uml.statik.Class) obj);
	}

	@Override
	public String[] marshal(MStereotype v) {
		if (v == null) {
			return null;
		}
		return this.mobjAdapter.marshal(v.getElement());
	}
	
}
