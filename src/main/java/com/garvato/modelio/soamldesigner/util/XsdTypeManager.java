package com.garvato.modelio.soamldesigner.util;

import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.HashMap;
import java.util.Vector;

/*
 * To manage the type to write in the XSD 
 */
public class XsdTypeManager {
	/**
	 * The map is static, so all instances share it. Each constructor rescans the model and
	 * overwrites by name but never removes, so types deleted from the model stay.
	 */
	private static HashMap<String,IDataType> type_map;
	
	public XsdTypeManager() {
		if (type_map == null)
			type_map = new HashMap<String,IDataType>();
		// Add Derived types to map
		for (IDataType type : this.getDerivedTypes()) {
			type_map.put(type.getName(), type);
		}
		// Add Primitive types to map
		for (IDataType type : this.getPrimitiveTypes()) {
			type_map.put(type.getName(), type);
		}	
	}
	
	/*
	 * to get the type corresponding to the name
	 */
	public IDataType getXSDType(String name){
		// This returns null for names not found in the model, e.g. when no XSDTypeNamespace
		// package exists.
		return type_map.get(name);
	}
	
	/*
	 * to get the converted UML primitive type into XSD type
	 */
	public IDataType convertUMLType(IGeneralClass umltype){
		// Matching is exact and case-sensitive. "char" and "string" both map to xs:string, and
		// "real" and "float" to xs:float. Any other name gives null.
		if (umltype.getName().equals("boolean"))
			return type_map.get("xs:boolean");
		if (umltype.getName().equals("char"))
			return type_map.get("xs:string");
		if (umltype.getName().equals("integer"))
			return type_map.get("xs:integer");
		if (umltype.getName().equals("real"))
			return type_map.get("xs:float");
		if (umltype.getName().equals("string"))
			return type_map.get("xs:string");
		if (umltype.getName().equals("float"))
			return type_map.get("xs:float");
		if (umltype.getName().equals("double"))
			return type_map.get("xs:double");
		if (umltype.getName().equals("long"))
			return type_map.get("xs:long");
		if (umltype.getName().equals("short"))
			return type_map.get("xs:short");
		if (umltype.getName().equals("byte"))
			return type_map.get("xs:byte");
		if (umltype.getName().equals("date"))
			return type_map.get("xs:date");
		else
			return null;
	}
	
	
	/*
	 * to get the derived XSD types: the "XSDDefaultType" data types 
	 * of the "XSDSimpleDerivedTypes" packages under "XSDTypeNamespace"
	 */
	private Vector<IDataType> getDerivedTypes() {
		// Only root → XSDTypeNamespace → XSDSimpleDerivedTypes → XSDDefaultType is scanned; deeper
		// levels are ignored. Every XSDDefaultType element must be an IDataType.
		Vector<IDataType> res = new Vector<IDataType>();
		IPackage root = Modelio.getInstance().getModelingSession().getModel().getRoot();
		for(IModelTree tree: root.getOwnedElement()){
			if(tree.isStereotyped("XSDTypeNamespace")){
				for(IModelTree subtree: tree.getOwnedElement()){
					if(subtree.isStereotyped("XSDSimpleDerivedTypes")){
						for(IModelTree types: subtree.getOwnedElement()){
							if(types.isStereotyped("XSDDefaultType")){
								res.add((IDataType) types);
							}
						}						
					}
				}
			}
		}
		return res;
	}
	
	/*
	 * to get the primitive XSD types: the "XSDDefaultType" data types 
	 * of the "XSDSimplePrimitiveTypes" packages under "XSDTypeNamespace"
	 */
	private Vector<IDataType> getPrimitiveTypes() {
		// This uses the same three-level scan as getDerivedTypes, under XSDSimplePrimitiveTypes
		// instead.
		IPackage root = Modelio.getInstance().getModelingSession().getModel().getRoot();
		Vector<IDataType> res = new Vector<IDataType>();
		for(IModelTree tree: root.getOwnedElement()){
			if(tree.isStereotyped("XSDTypeNamespace")){
				for(IModelTree subtree: tree.getOwnedElement()){
					if(subtree.isStereotyped("XSDSimplePrimitiveTypes")){
						for(IModelTree types: subtree.getOwnedElement()){
							if(types.isStereotyped("XSDDefaultType")){
								res.add((IDataType) types);
							}
						}						
					}
				}
			}
		}
		return res;
	}
}
