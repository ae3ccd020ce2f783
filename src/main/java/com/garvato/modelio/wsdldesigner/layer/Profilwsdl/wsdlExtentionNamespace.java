package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

public class wsdlExtentionNamespace extends com.garvato.modelio.wsdldesigner.layer.uml.Class {
	protected wsdlExtentionNamespace() {
		super();
		setStereotype("wsdlExtentionNamespace");
	}
	/**
	 * Wraps an existing class without applying the stereotype. getwsdlExtentionNamespace uses
	 * this.
	 */
	protected wsdlExtentionNamespace(IClass namespace){
		super(namespace);
	}
	public wsdlExtentionNamespace(String realtype) {
		super();
	}

	public void setExtentions(wsdlExtentions element) {
		getElement().setOwner(element.getElement());
	}

	/**
	 * Dispatches to visitwsdlNamespace, not to a visit method named after this class.
	 */
	public void accept(IWsdlVisitor p_visitor) {
		p_visitor.visitwsdlNamespace(this);
	}

}
