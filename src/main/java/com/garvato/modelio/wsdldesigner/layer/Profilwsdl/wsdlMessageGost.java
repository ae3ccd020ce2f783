/*
 * Class wrapper whose protected constructor sets the wsdlMessageGost stereotype.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

public class wsdlMessageGost extends com.garvato.modelio.wsdldesigner.layer.uml.Class {

	protected wsdlMessageGost(){
		setStereotype("wsdlMessageGost");

	}

}
