/*
 * Wraps a model parameter as the output of a WSDL operation, held as that operation's return
 * parameter and typed by a wsdlMessage. The link is set from the operation's side and read back
 * through the returned reference, giving null unless that operation is stereotyped wsdlOperation.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.wsdldesigner.layer.uml.Parameter;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

public class wsdlOutputOperation extends Parameter{

	protected wsdlOutputOperation(){
		setStereotype("wsdlOutputOperation");
	}
	
	public wsdlOutputOperation(String realtype){}
	
	public wsdlOutputOperation(IParameter element){
		super(element);

	}
	public void setwsdlOperation(wsdlOperation element){
		element.getElement().setReturn(getElement());
	}
	public wsdlOperation getwsdlOperation(){
		IOperation res = getElement().getReturned();
		if (res.isStereotyped("wsdlOperation")){
			return new wsdlOperation(res);
		}
		return null;
	}

	
	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlOutputOperation(this);
	}
	
	
	 public void setMessage(wsdlMessage message) {
		 getElement().setType(message.getElement());
	}
	 
	 /**
	  * A null type gives null; any other type is cast to IClass before it is wrapped.
	  */
	 public wsdlMessage getMessage(){
		 IClass type = (IClass) getElement().getType();
		 if (type == null){
			 return null;
		 }
		 return new wsdlMessage(type);
	 }
}
