/*
 * Wraps a model operation as a WSDL operation owned by a port type, mapping its input and faults
 * to the operation's IO parameters and its output to the return parameter. Input and faults share
 * one IO list and are told apart only by stereotype, while the single output is exposed as a list
 * of zero or one entries. Getters build new wrappers on each call.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.wsdldesigner.layer.uml.Operation;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

import java.util.List;
import java.util.Vector;

public class wsdlOperation extends Operation {

	protected wsdlOperation(){
		setStereotype("wsdlOperation");

	}
	public wsdlOperation(String realtype){

	}
	public wsdlOperation(IOperation element){
		super(element);

	}
	public void setwsdlPortType(wsdlPortType element){
		getElement().setOwner(element.getElement());
	}
	public wsdlPortType getwsdlPortType(){
		IClass res = (IClass) getElement().getOwner();
		if (res.isStereotyped("wsdlPortType")){
			return new wsdlPortType(res);
		}
		return null;
	}
	public void setwsdlInputOperation(wsdlInputOperation element){
		getElement().addIO(element.getElement());
	}
	/**
	 * Only the first IO parameter is checked, so the input has to be added before any fault; if a
	 * fault comes first, null is returned even when an input follows it.
	 */
	public wsdlInputOperation getwsdlInputOperation(){
		if (getElement().getIO().size()>0) {
			IParameter res = getElement().getIO().get(0);
			if (res.isStereotyped("wsdlInputOperation")){
				return new wsdlInputOperation(res);
			}
		}
		return null;
	}
	public void addwsdlOutputOperation(wsdlOutputOperation element){
		getElement().setReturn(element.getElement());
	}
	public List<wsdlOutputOperation> getwsdlOutputOperation(){
		List<wsdlOutputOperation> res=new Vector<wsdlOutputOperation>();
		if (getElement().getReturn()!=null) {

			wsdlOutputOperation op = new wsdlOutputOperation(getElement().getReturn());
			res.add(op);
		}
		return res;
	}

	public void addwsdlFaultOperation(wsdlFaultOperation element){
		getElement().addIO(element.getElement());
	}
	/**
	 * Scans every IO parameter and keeps those stereotyped wsdlFaultOperation, which leaves out
	 * the input parameter sharing the same list.
	 */
	public List<wsdlFaultOperation> getwsdlFaultOperation(){
		List<wsdlFaultOperation> res=new Vector<wsdlFaultOperation>();
		for (Object obj : getElement().getIO()) {
			IParameter myobj = (IParameter) obj;
			if (myobj.isStereotyped("wsdlFaultOperation")){
				res.add(new wsdlFaultOperation(myobj));
			}
		}
		return res;
	}

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlOperation(this);
	}

}
