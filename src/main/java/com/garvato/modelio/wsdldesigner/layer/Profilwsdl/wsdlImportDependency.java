/*
 * Wraps a dependency whose impacted element is a wsdlPortTypes class and whose target is known
 * only by a name, such as a file name, stored as the dependsOn name. getwsdlPortTypes casts the
 * impacted element back to a class.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.wsdldesigner.layer.uml.Dependency;

public class wsdlImportDependency extends Dependency {
	public wsdlImportDependency() {
		super();
	}
	public wsdlImportDependency(String realtype) {
		super();
	}
	public wsdlImportDependency(IDependency p_element) {
		super(p_element);
	}

	public void setwsdlPortTypes(wsdlPortTypes element) {
		getElement().setImpacted(element.getElement());
	}

	public void setNameDependOn(String filename){
		getElement().setDependsOnName(filename );
	}
	public IClass getwsdlPortTypes() {
		return  (IClass) getElement().getImpacted();
	}

	public String getNameDependOn(){
		return getElement().getDependsOnName();
	}
}
