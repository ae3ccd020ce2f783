/*
 * Builds a wsdlGost placeholder from stored strings rather than from a file. The namespace serves
 * as both its name and its target namespace, and the reference and location are set as given at
 * construction.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlGost;

public class GostWSDLReversEngine implements IWSDLReversEngine {

	private String namespace;
	private String localisation;
	private String reference;
	private wsdlGost wsdl;

	public GostWSDLReversEngine(final String namespace,
			final String localisation, final String reference) {
		this.namespace = namespace;
		this.localisation = localisation;
		this.reference = reference;
	}

	public IWSDL reversWsdl(final IModelTree owner) {
		// Each call creates a new gost owned by the given tree and overwrites the field. The
		// constructor values are reused unchanged.
		this.wsdl = new wsdlGost();
		this.wsdl.setName(this.namespace);
		this.wsdl.getElement().setOwner(owner);
		this.wsdl.setReference(this.reference);
		this.wsdl.setschemaLocation(this.localisation);
		this.wsdl.setTargetNameSpace(this.namespace);
		return this.wsdl;
	}

}
