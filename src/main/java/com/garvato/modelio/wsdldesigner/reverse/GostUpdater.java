/*
 * Replaces a placeholder (gost) WSDL class with content reversed from a file. reversGostWsdl runs
 * a WSDLReversEngine on the gost and collects what still references the gost's children. It then
 * lets GostUpdateVisitor rebind those references onto the reversed elements. Finally it turns the
 * gost into a plain folder and deletes its placeholder children. The references must be gathered
 * before the deletion, because deleting the children would lose them.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class GostUpdater {

	private boolean revers_links;
	private File wsdl_file;

	public GostUpdater(File file, boolean links) {
		this.wsdl_file = file;
		this.revers_links = links;
	}

	public IWSDL reversGostWsdl(IClass gost) {
		WSDLReversEngine engine = new WSDLReversEngine(this.wsdl_file,
				this.revers_links);
		// The result is cast to wsdl so that the visitor can be accepted from this root.
		wsdl result = (wsdl) engine.reversWsdl(gost);
		HashMap<String,Vector<IModelElement>> gost_map=FindGostDependency(gost);
		GostUpdateVisitor visitor=new GostUpdateVisitor(gost_map);
		result.accept(visitor);
		deleteGostElements(gost);
		return result;
	}

	private void deleteGostElements(IClass gost) {
		// All stereotypes are removed first, and only then is wsdlFolder set on the class.
		for(IStereotype ster:gost.getExtension())
		{
			gost.removeExtension(ster);
		}
		ModelUtils.setStereotype(IClass.class,
				"wsdlFolder", gost);
		for(IModelTree element:gost.getOwnedElement())
		{
			// Only children carrying one of the four placeholder stereotypes are deleted. Any
			// other child stays in the folder.
			if(element.isStereotyped("wsdlMessageGost")||element.isStereotyped("wsdlPortTypeGost")||element.isStereotyped("wsdlInerXSDGost")
					||element.isStereotyped("wsdlDefaultGost"))
			{
				Modelio.getInstance().getModelingSession().getModel().deleteElement(element);
			}
		}

	}

	/**
	 * Each placeholder kind reads a different reverse link. Message placeholders use the
	 * parameters they type, port type placeholders the attributes they type, and inner XSD and
	 * default placeholders their representing instances. A message placeholder Order used by two
	 * parameters gives "Order.Message" holding both, while default placeholders are keyed by bare
	 * name. Children with none of the four stereotypes add nothing.
	 */
	private HashMap<String,Vector<IModelElement>> FindGostDependency(IClass gost)
	{
		// For each gost child, its referencing elements are stored under a typed key. When several
		// reference the same child, the key keeps them all.
		HashMap<String,Vector<IModelElement>> map=new HashMap<String, Vector<IModelElement>>();
		for(IModelTree g_e:gost.getOwnedElement())
		{
			if(g_e.isStereotyped("wsdlMessageGost"))
			{
				IClass gost_element=(IClass)g_e;
				for(IParameter param:gost_element.getOccurence())
				{
					map.computeIfAbsent(formatKey(gost_element.getName(),"Message"), k -> new Vector<IModelElement>()).add(param);
				}
			}
			else if(g_e.isStereotyped("wsdlPortTypeGost"))
			{
				IClass gost_element=(IClass)g_e;
				for(IAttribute attr:gost_element.getObject())
				{
					map.computeIfAbsent(formatKey(gost_element.getName(),"PortType"), k -> new Vector<IModelElement>()).add(attr);
				}
			}
			else if(g_e.isStereotyped("wsdlInerXSDGost"))
			{
				IClass gost_element=(IClass)g_e;
				for(IInstance attr:gost_element.getRepresenting())
				{
					map.computeIfAbsent(formatKey(gost_element.getName(),"XSDInerType"), k -> new Vector<IModelElement>()).add(attr);
				}
			}
			else if(g_e.isStereotyped("wsdlDefaultGost"))
			{
				IClass gost_element=(IClass)g_e;
				for(IInstance attr:gost_element.getRepresenting())
				{
					map.computeIfAbsent(gost_element.getName(), k -> new Vector<IModelElement>()).add(attr);
				}
			}
		}
		return map;
	}

	private String formatKey(String name, String type) {
		return name + "." + type;
	}

}
