/*
 * Class wrapper stereotyped wsdlDefaultGost, which wsdlGost.getElementGost creates when no owned
 * element has the requested name.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

public class wsdlDefaultGost extends com.garvato.modelio.wsdldesigner.layer.uml.Class {
    protected wsdlDefaultGost() {
		super();
		setStereotype("wsdlDefaultGost");
	}
}
