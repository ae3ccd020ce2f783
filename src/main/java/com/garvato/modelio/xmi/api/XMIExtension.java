/*
 * Declares two constants, XMI and UML, with no fields or behaviour.
 */
package com.garvato.modelio.xmi.api;

public enum XMIExtension {

	XMI, UML

}
