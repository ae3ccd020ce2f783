/*
 * Creates a wsdlGost placeholder instead of reading a file. The namespace is used both as its name
 * and as its target namespace, and the reference and location come from the constructor.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlGost;

public class WSDLGostReversEngine implements IWSDLReversEngine {

	private String namespace;
	private String localisation;
	private String reference;
	private wsdlGost wsdl;

	public WSDLGostReversEngine(final String namespace,
			final String localisation, final String reference) {
		this.namespace = namespace;
		this.localisation = localisation;
		this.reference = reference;
	}

	public IWSDL reversWsdl(final IModelTree owner) {
		// Every call builds a fresh gost under the given owner and replaces the stored one, so
		// only the latest result is kept.
		this.wsdl = new wsdlGost();
		this.wsdl.setName(this.namespace);
		this.wsdl.getElement().setOwner(owner);
		this.wsdl.setReference(this.reference);
		this.wsdl.setschemaLocation(this.localisation);
		this.wsdl.setTargetNameSpace(this.namespace);
		return this.wsdl;
	}

}
