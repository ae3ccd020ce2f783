/*
 * Wraps a wsdlService class, which sits inside a wsdlServices folder and holds its ports as parts.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

import java.util.List;
import java.util.Vector;

/**
 * Enrichi la balise Class stereotypee wsdlService.
 */
public class wsdlService extends com.garvato.modelio.wsdldesigner.layer.uml.Class  {
	protected wsdlService() {
		this.setStereotype("wsdlService");
	}

	public wsdlService(String realtype) {
	}

	public wsdlService(final IClass p_element) {
		super(p_element);
	}

	public void setwsdlServices(final wsdlServices element) {
		this.getElement().setOwner(element.getElement());
	}

	/**
	 * Returns null when the owner is not stereotyped wsdlServices, and the owner is always cast to
	 * IClass first.
	 */
	public wsdlServices getwsdlServices() {
		IClass res=(IClass)this.getElement().getOwner();
		if (res.isStereotyped("wsdlServices"))	return new wsdlServices(res);
		else return null;
	}

	public void addwsdlPort(final wsdlPort element) {
		this.getElement().addPart(element.getElement());
	}

	/**
	 * Each part is cast to IAttribute, and only those stereotyped wsdlPort are wrapped, in part
	 * order.
	 */
	public List<wsdlPort> getwsdlPort() {
		List<wsdlPort> res=new Vector<wsdlPort>();
		for (Object obj : this.getElement().getPart()) {
			if (((IAttribute)obj).isStereotyped("wsdlPort")) res.add(new wsdlPort((IAttribute)obj));
		}
		return res;
	}

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlService(this) ;
	}
}
