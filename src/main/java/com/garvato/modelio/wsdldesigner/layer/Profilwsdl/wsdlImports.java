/*
 * Wraps the class stereotyped wsdImports, owned by a wsdl class, which holds wsdlImport ports in
 * its internal structure. getImported wraps every such port. getWSDLImported keeps those whose
 * target has the wsdl or wsdlGost stereotype, and getXSDImported keeps those whose target has the
 * XSDRoot stereotype. Each call builds a new list.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;

import java.util.List;
import java.util.Vector;

public class wsdlImports extends com.garvato.modelio.wsdldesigner.layer.uml.Class {
	protected wsdlImports() {
		super();
		setStereotype("wsdImports");
	}
	public wsdlImports(String realtype) {
		super();
	}
	public wsdlImports(IClass p_element) {
		super(p_element);
	}

	public void setwsdl(wsdl element) {
		getElement().setOwner(element.getElement());
	}

	public wsdl getwsdl() {
		// Returns null when the owning class lacks the wsdl stereotype.
		IClass res = (IClass) getElement().getOwner();
		if (res.isStereotyped("wsdl"))
			return new wsdl(res);
		return null;
	}

	


	public List<wsdlImport> getImported() {
		List<wsdlImport> res =  new Vector<wsdlImport>();
		for (IInstance element : getElement().getInternalStructure() ){
			if (element.isStereotyped("wsdlImport")){
				wsdlImport im = new wsdlImport((IPort) element);
				res.add(im);
			}
		}
		return res;
	}
	public List<wsdlImport> getWSDLImported() {
		List<wsdlImport> res =  new Vector<wsdlImport>();
		for (IInstance element : getElement().getInternalStructure() ){
			if (element.isStereotyped("wsdlImport")){
				wsdlImport im = new wsdlImport((IPort) element);
				// The target returned by getImport is used here without a null check, so every
				// import port must have a base or represented feature set.
				if (im.getImport().isStereotyped("wsdl") || im.getImport().isStereotyped("wsdlGost") )
					res.add(im);
			}
		}
		return res;
	}
	public List<wsdlImport> getXSDImported() {
		List<wsdlImport> res =  new Vector<wsdlImport>();
		for (IInstance element : getElement().getInternalStructure() ){
			if (element.isStereotyped("wsdlImport")){
				wsdlImport im = new wsdlImport((IPort) element);
				if (im.getImport().isStereotyped("XSDRoot"))
					res.add(im);
			}
		}
		return res;
	}
	
}
