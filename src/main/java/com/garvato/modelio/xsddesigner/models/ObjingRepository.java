/*
 * Holds the UML side of one schema: the root class stereotyped XSDRoot, a map from string ids to
 * UML elements and a map of data types by name. It is either built from an existing root class,
 * which a visitor walks with a serializer strategy given this repository, or it creates a new
 * empty root class. The link getters read the element imports owned by the root and sort them by
 * stereotype.
 */
package com.garvato.modelio.xsddesigner.models;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.strategy.objing.ObjingStrategySerializer;
import com.garvato.modelio.xsddesigner.strategy.objing.ObjingVisitor;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ObjingRepository {
	private IClass _root;
	/**
	 * Keyed by string ids; getOwnerId casts what it finds here to IModelElement.
	 */
	private Map<String, Object> objing_model;
	private HashMap<String,IDataType> 	datatypes;

	public ObjingRepository(IClass root) {
		this._root = root;
		objing_model = new HashMap<>();
		datatypes = new HashMap<>();
		ObjingVisitor visitor = new ObjingVisitor();
		visitor.setStrategy(new ObjingStrategySerializer(this));
		visitor.visitXSDRoot(root);
	}

	public ObjingRepository(IModelTree owner, String name) {
		objing_model = new HashMap<>();
		datatypes = new HashMap<>();
		// Creates a fresh class in the current modeling session, marks it as an XSD root, places
		// it under owner and registers it under its own identifier; no visitor runs on this path.
		_root = Modelio.getInstance().getModelingSession().getModel().createClass();
		ModelUtils.setStereotype(IClass.class, "XSDRoot", _root);
		_root.setOwner(owner);
		_root.setName(name);
		objing_model.put(_root.getIdentifier(), _root);
	}

	public IClass getRoot() {
		return _root;
	}

	public Object getElement(String id) {
		return objing_model.get(id);
	}

	public void removeElement(String id)
	{
		objing_model.remove(id);
	}
	
	public void addElement(String id, Object element) {
		objing_model.put(id, element);
	}

	public String getOwnerId(String emf_id) {
		// The id must be registered, since a missing entry leaves element null. The owner depends
		// on the stereotype: a root has none, and elements and attributes report their owning
		// class. Complex elements and attributes (associations) and complex types report their
		// origin class, and any other stereotype gives null.
		IModelElement element = (IModelElement) objing_model.get(emf_id);
		if (element.isStereotyped("XSDRoot")) {
			return null;
		} else if (element.isStereotyped("XSDElement")) {
			IAttribute attribute = (IAttribute) element;
			return attribute.getOwner().getIdentifier();

		} else if (element.isStereotyped("XSDComplexElement") || element.isStereotyped("XSDComplexAttribute")) {
			IAssociation association = (IAssociation) element;
			return ModelUtils.getOriginClass(association).getIdentifier();

		} else if (element.isStereotyped("XSDComplexType")) {
			IClass clas = (IClass) element;
			return ModelUtils.getOriginClass(clas).getIdentifier();

		} else if (element.isStereotyped("XSDAttribute")) {
			IAttribute attr = (IAttribute) element;
			return attr.getOwner().getIdentifier();
		}
		return null;
	}
	
	public void addDataType(String name, IDataType data)
	{
		datatypes.put(name, data);
	}
	public IDataType getDataTypes(String name)
	{
		return datatypes.get(name);
	}

	public Vector<IClass> getImportedSchema() {
		Vector<IClass> res = new Vector<>();
		for (IElementImport link : _root.getOwnedImport()) {
			// explicit import links, and any link that is neither a redefine nor an include
			if (link.isStereotyped("XSDImportLink") || (!link.isStereotyped("XSDRedefineLink") && !link.isStereotyped("XSDIncludeLink"))) {
				INameSpace root = link.getImportedElement();
				if (root.isStereotyped("XSDRoot"))
					res.add((IClass) root);
			}
		}
		return res;
	}

	public Vector<IClass> getRedefineddSchema() {
		Vector<IClass> res = new Vector<>();
		for (IElementImport link : _root.getOwnedImport()) {
			if (link.isStereotyped("XSDRedefineLink")) {
				INameSpace root = link.getImportedElement();
				if (root.isStereotyped("XSDRoot"))
					res.add((IClass) root);
			}
		}
		return res;
	}

	public Vector<IClass> getIncludesSchema() {
		Vector<IClass> res = new Vector<>();
		for (IElementImport link : _root.getOwnedImport()) {
			if (link.isStereotyped("XSDIncludeLink")) {
				INameSpace root = link.getImportedElement();
				if (root.isStereotyped("XSDRoot"))
					res.add((IClass) root);
			}
		}
		return res;
	}

	public void removeLinks() {
		// Only the three link stereotypes are deleted, and only after the loop, so the
		// owned-import list does not change while it is iterated; unstereotyped links stay.
		Vector<IElementImport> delete = new Vector<>();
		for (IElementImport link : _root.getOwnedImport()) {
			if (link.isStereotyped("XSDImportLink") ||  link.isStereotyped("XSDRedefineLink") || link.isStereotyped("XSDIncludeLink")) {
				delete.add(link);
			}
		}
		for (IElementImport element : delete) {
			Modelio.getInstance().getModelingSession().getModel().deleteElement(element);
		}
	}

}
