/*
 * Wraps a port stereotyped wsdlImport, owned by a wsdlImports class, that points at an imported
 * model element and keeps a namespace prefix in the wsdl.import.prefix tagged value. getImport
 * reads the represented feature first and falls back to the base.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.wsdldesigner.layer.uml.Port;

public class wsdlImport extends Port {
	protected wsdlImport() {
		super();
		setStereotype("wsdlImport");
	}
	public wsdlImport(String realtype) {
		super();
	}
	public wsdlImport(IPort p_element) {
		super(p_element);
	}

	public void setwsdlImports(wsdlImports element) {
		getElement().setInternalOwner(element.getElement());
	}

	public wsdlImports getwsdlImports() {
		// Checks for the wsdImports stereotype, the one wsdlImports assigns, and returns null
		// otherwise.
		IClass res = (IClass) getElement().getInternalOwner();
		if (res.isStereotyped("wsdImports"))
			return new wsdlImports(res);
		return null;
	}
	
	/**
	 * Only the slot for the new value's kind is written and the other keeps its old content;
	 * because getImport prefers the represented feature, an earlier non-namespace value still wins
	 * over a newly set base.
	 */
	public void setimport(IModelElement value){
		if (value instanceof INameSpace )
			getElement().setBase((INameSpace) value);
		else
			getElement().setRepresentedFeature(value);
	}
	
	public IModelElement getImport(){
		IModelElement elem = getElement().getRepresentedFeature();
		if (elem == null )
				elem = ( getElement()).getBase();
		return elem;
	
		
	}
	public String getPrefix(){
    	return getTaggedValue("wsdl.import.prefix");
    }
	public void setPrefix(String prefix){
    	setTaggedValue("wsdl.import.prefix",prefix);
    }
}
