package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

/**
 * Definition de la classe WsdlPortTypelGost. NE PAS MODIFIER
 *
 */
public class WsdlPortTypelGost extends com.garvato.modelio.wsdldesigner.layer.uml.Class {

	/**
	 * Only subclasses or this package may create it; sets the stereotype.
	 */
	protected WsdlPortTypelGost() {
		setStereotype("wsdlPortTypeGost");
	}

}
