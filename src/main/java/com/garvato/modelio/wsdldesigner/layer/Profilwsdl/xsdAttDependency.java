/*
 * Wraps a dependency stereotyped xsdAttDependency whose impacted side is a wsdlAttMessage.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.wsdldesigner.layer.uml.Dependency;

public class xsdAttDependency extends Dependency {
	protected xsdAttDependency() {
		this.setStereotype("xsdAttDependency");
	}

	public xsdAttDependency(String realtype) {
	}

	public xsdAttDependency(final IDependency p_element) {
		super(p_element);
	}

	public void setwsdlAttMessage(final wsdlAttMessage element) {
		this.getElement().setImpacted(element.getElement());
	}
	
	/**
	 * Reads the depends-on end of the dependency, not the message set by setwsdlAttMessage.
	 */
	public IModelElement getwsdlAttMessageDestination() {
		return this.getElement().getDependsOn();
	}

}
