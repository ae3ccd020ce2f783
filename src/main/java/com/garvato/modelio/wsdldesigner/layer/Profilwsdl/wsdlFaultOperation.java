/*
 * Wraps a parameter stereotyped wsdlFaultOperation that belongs to a WSDL operation and is typed
 * by a message class. The link to the operation is the parameter's composed operation, which
 * setwsdlOperation writes and getwsdlOperation reads. The link to the message is the parameter's
 * type, which setMessage and getMessage use.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.wsdldesigner.layer.uml.Parameter;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

public class wsdlFaultOperation extends Parameter {
	protected wsdlFaultOperation() {
		super();
		setStereotype("wsdlFaultOperation");
	}
	public wsdlFaultOperation(String realtype) {
		super();
	}
	public wsdlFaultOperation(IParameter p_element) {
		super(p_element);
	}

	public void setwsdlOperation(wsdlOperation element) {
		getElement().setComposed(element.getElement());
	}

	public wsdlOperation getwsdlOperation() {
		// Returns null when the composing operation lacks the wsdlOperation stereotype.
		IOperation res =  getElement().getComposed();
		if (res.isStereotyped("wsdlOperation"))
			return new wsdlOperation(res);
		return null;
	}
	
	public void accept(IWsdlVisitor p_visitor) {
		p_visitor.visitwsdlFaultOperation(this);
	}
	public void setMessage(wsdlMessage message){
		( getElement()).setType(message.getElement());
	}
	/**
	 * Wraps the type as a message without checking its stereotype; null when there is no type.
	 */
	public wsdlMessage getMessage() {
		// The cast requires the parameter's type to be a class.
		IClass ob = (IClass) (getElement()).getType();
		if (ob == null)
			return null;
		return new wsdlMessage( ob );
	}
	
}
