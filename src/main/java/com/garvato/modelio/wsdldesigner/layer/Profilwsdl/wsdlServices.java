/*
 * Wraps the wsdlServices folder class, which is owned by a wsdl class, owns wsdlService classes
 * and records import dependencies through its depends-on list.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

import java.util.List;
import java.util.Vector;

/**
 * Enrichi la balise Class stereotypee wsdlServices.
 */
public class wsdlServices extends com.garvato.modelio.wsdldesigner.layer.uml.Class {

	protected wsdlServices() {
		this.setStereotype("wsdlServices");
	}

	public wsdlServices(String realtype) {
	}

	public wsdlServices(final IClass p_element) {
		super(p_element);
	}

	public void setwsdl(final wsdl element) {
		this.getElement().setOwner(element.getElement());
	}

	/**
	 * Returns null when the owning class is not stereotyped wsdl.
	 */
	public wsdl getwsdl() {
		IClass res = (IClass) this.getElement().getOwner();
		if (res.isStereotyped("wsdl"))
			return new wsdl(res);
		else
			return null;
	}

	public void addwsdlService(final wsdlService element) {
		this.getElement().addOwnedElement(element.getElement());
	}

	/**
	 * Each owned element is cast to IClass, and only those stereotyped wsdlService are wrapped, in
	 * owned order.
	 */
	public List<wsdlService> getwsdlService() {
		List<wsdlService> res = new Vector<wsdlService>();
		for (Object obj : this.getElement().getOwnedElement()) {
			if (((IClass) obj).isStereotyped("wsdlService"))
				res.add(new wsdlService((IClass) obj));
		}
		return res;
	}

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlServices(this);
	}

	/**
	 * The import dependency is appended to the depends-on list.
	 */
	public void setImportDependency(wsdlImportDependency att) {
		this.getElement().addDependsOnDependency(att.getElement());
	}

	/**
	 * Returns every depends-on dependency as is, without filtering by stereotype.
	 */
	public ObList<IDependency> getImportDependency() {
		return this.getElement().getDependsOnDependency();

	}
}
