/*
 * Finds UML elements whose XSD counterpart is no longer in the repository, and generalizations
 * that no longer match the XSD base type, then deletes them from the model. The per-element hooks
 * only collect candidates. All deletions happen in after_visitXSDRoot, so nothing is removed while
 * the other hooks of the visit still run. Associations are deleted before the other collected
 * elements.
 */
package com.garvato.modelio.xsddesigner.strategy.objing;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.strategy.common.OrrientedAssociation;

import java.util.Vector;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;

public class ObjingStrategyRemover extends ObjingStrategy {

	private ModelRepository _repository;
	private IUmlModel model;
	/**
	 * Attributes, classes and generalizations waiting to be deleted when the root visit ends.
	 */
	private Vector<IElement> element_del;
	/**
	 * Associations waiting to be deleted; they are processed before element_del.
	 */
	private Vector<IElement> assoc_del;

	public ObjingStrategyRemover(ModelRepository repository) {
		this._repository = repository;
		// The UML model is taken from the modeling session current at construction time.
		this.model = Modelio.getInstance().getModelingSession().getModel();
		this.element_del = new Vector<IElement>();
		this.assoc_del = new Vector<IElement>();
	}

	@Override
	public void after_visitXSDAttribute(IAttribute attribute) {
		// A missing repository entry means the XSD side no longer declares this attribute.
		if (_repository.getEcoreElement(attribute.getIdentifier()) == null) {
			element_del.add(attribute);
		}
	}

	@Override
	public void after_visitXSDRoot(IClass xsdroot) {
		for (IElement element : assoc_del) {
			this.model.deleteElement(element);
		}

		for (IElement element : element_del) {
			this.model.deleteElement(element);
		}
	}

	@Override
	public void after_visitXSDComplexElement(OrrientedAssociation assoc) {
		if (_repository.getEcoreElement(assoc.association.getIdentifier()) == null) {
			this.assoc_del.add(assoc.association);
		}
	}

	@Override
	public void after_visitXSDComplexAttribute(OrrientedAssociation assoc) {
		if (_repository.getEcoreElement(assoc.association.getIdentifier()) == null) {
			this.assoc_del.add(assoc.association);
		}
	}

	@Override
	public void after_visitXSDElement(IAttribute attribute) {
		if (_repository.getEcoreElement(attribute.getIdentifier()) == null) {
			element_del.add(attribute);
		}
	}

	@Override
	public void after_visitXSDComplexType(IGeneralClass relatedClass) {
		XSDComplexTypeDefinition ecore_type = (XSDComplexTypeDefinition) _repository
				.getEcoreElement(relatedClass.getIdentifier());

		if (ecore_type != null) {
			for (IGeneralization gener : relatedClass.getParent()) {
				INameSpace objing_parent = gener.getSuperType();
				XSDTypeDefinition ecore_parent = (XSDTypeDefinition) _repository
						.getEcoreElement(objing_parent.getIdentifier());
				// Compares object identity with the base type. For example, a type with two
				// generalizations can match its base through only one of them, so the other is
				// queued. A supertype with no registered XSD object maps to null and is kept only
				// if the base is also null.
				if (ecore_type.getBaseTypeDefinition() != ecore_parent) {
					element_del.add(gener);
				}
			}
		} else {
			// The whole class is queued when its XSD type is gone; its generalizations are not
			// examined.
			element_del.add(relatedClass);
		}
	}

	@Override
	public void after_visitXSDSimpleType(IGeneralClass relatedClass) {

		XSDSimpleTypeDefinition ecore_type = (XSDSimpleTypeDefinition) _repository
				.getEcoreElement(relatedClass.getIdentifier());

		if (ecore_type != null) {
			for (IGeneralization gener : relatedClass.getParent()) {
				INameSpace objing_parent = gener.getSuperType();
				XSDTypeDefinition ecore_parent = (XSDTypeDefinition) _repository
						.getEcoreElement(objing_parent.getIdentifier());
				if (ecore_type.getBaseTypeDefinition() != ecore_parent) {
					element_del.add(gener);
				}
			}
		} else {
			element_del.add(relatedClass);
		}
	}

}
