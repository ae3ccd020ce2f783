package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;

/**
 * Definition de la classe wsdl. NE PAS MODIFIER
 *
 */
public interface IWSDL {

	/**
	 * In the shown implementation, lookups by name return the matching model class, or null when
	 * none matches.
	 */
	abstract public IClass getMessage(String name);
	
	abstract public IClass getPortType(String name);
	/**
	 * 
	 * @param name ne sert pas pour le moment
	 */
	abstract public IClass getXsdInerType(String name);
	
	abstract public String getSchemaLocation();

	abstract public String getTargetNameSpace();
	
	abstract public String getReference();

	abstract public IClass getElement();
}
