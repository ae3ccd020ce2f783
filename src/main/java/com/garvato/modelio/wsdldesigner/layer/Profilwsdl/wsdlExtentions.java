/*
 * Wraps the class stereotyped wsdlExtentions, owned by a wsdl class, which holds extension
 * instances in its internal structure and extension namespace classes among its owned elements.
 * Each lookup filters one of those collections by stereotype. getExtentionByName searches each
 * top-level extension depth-first through its parts for one whose slot named "name" holds the
 * requested value.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;

import java.util.Vector;

public class wsdlExtentions extends com.garvato.modelio.wsdldesigner.layer.uml.Class {
	protected wsdlExtentions() {
		super();
		setStereotype("wsdlExtentions");
	}
	public wsdlExtentions(String realtype) {
		super();
	}
	public wsdlExtentions(IClass p_element) {
		super(p_element);
	}

	public void setwsdl(wsdl element) {
		getElement().setOwner(element.getElement());
	}

	public wsdl getwsdl() {
		// Returns null when the owning class lacks the wsdl stereotype.
		IClass res = (IClass) getElement().getOwner();
		if (res.isStereotyped("wsdl"))
			return new wsdl(res);
		return null;
	}
	/**
	 * Top-level extensions are tried in internal-structure order, and the first match in any tree
	 * ends the search; null when nothing matches.
	 */
	public IBindableInstance getExtentionByName(String type){
		for (IInstance sub : getElement().getInternalStructure()){
			if (sub.isStereotyped("wsdlExtention")){
				IBindableInstance res = getExtentionByName((IBindableInstance) sub, type); 
				if (res !=null)
					return res;
			}
		}
		return null;
	}

	public Vector<wsdlExtention> getExtention() {
		Vector<wsdlExtention> res = new Vector<wsdlExtention>();
		for (IInstance sub : getElement().getInternalStructure()){
			if (sub.isStereotyped("wsdlExtention"))
				res.add(new wsdlExtention((IBindableInstance) sub));
		}
		return res;
	}
	/**
	 * Names are compared exactly, and every extension with that name is returned, duplicates
	 * included.
	 */
	public Vector<wsdlExtention> getExtention(String name) {
		Vector<wsdlExtention> res = new Vector<wsdlExtention>();
		for (IInstance sub : getElement().getInternalStructure()){
			if (sub.isStereotyped("wsdlExtention") && (sub.getName().equals(name)))
				res.add(new wsdlExtention((IBindableInstance) sub));
		}
		return res;
	}
	/**
	 * The extension's own slots are checked before its parts, so if a parent and its child both
	 * have a name slot of "soap", the parent is returned.
	 */
	private IBindableInstance getExtentionByName(IBindableInstance extention,
			String type) {
		for (IAttributeLink slot : extention.getSlot()){
			if (slot.getName().equals("name") && slot.getValue().equals(type))
				return extention;
		}
		for (IBindableInstance sub : extention.getPart()){
			IBindableInstance res = getExtentionByName(sub,type);
			if (res != null)
				return res;
		}
		return null;
		
	}
	public void accept(IWsdlVisitor p_visitor) {
		p_visitor.visitwsdlExtentions(this);
	}
	
	public  Vector<wsdlExtentionNamespace> getwsdlExtentionNamespace(){
		Vector<wsdlExtentionNamespace> res = new Vector<wsdlExtentionNamespace>();
		for (IModelTree tree : getElement().getOwnedElement()){
			if(tree.isStereotyped("wsdlExtentionNamespace"))
				res.add(new wsdlExtentionNamespace((IClass)tree));
		}
		return res;
		
	}
}
