/*
 * Wraps a dependency stereotyped wsdlSchemaDependency that ties a wsdl class, stored as the
 * impacted element, to a schema known only by its depends-on name.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.wsdldesigner.layer.uml.Dependency;

public class wsdlSchemaDependency extends Dependency {
	
	protected wsdlSchemaDependency() {
		this.setStereotype("wsdlSchemaDependency");
	}
	
	public wsdlSchemaDependency(String realtype) {
	}
	
	public wsdlSchemaDependency(final IDependency p_element) {
		super(p_element);
	}

	public void setwsdl(final wsdl element) {
		this.getElement().setImpacted(element.getElement());
	}
	
	public void setNameDependOn(String filename) {
		this.getElement().setDependsOnName(filename);
	}
	
	/**
	 * Returns whatever setwsdl stored as the impacted element, cast to IClass.
	 */
	public IClass getwsdl() {
		return (IClass)this.getElement().getImpacted();
	}
	
	public String getNameDependOn() {
		return this.getElement().getDependsOnName();
	}
}
