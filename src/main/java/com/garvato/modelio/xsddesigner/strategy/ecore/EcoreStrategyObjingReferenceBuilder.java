/*
 * Turns each XSD element or attribute reference into a model element that points at the model
 * element already built for its target. The two after_visit hooks resolve the declaration and read
 * the target's id. They pick a builder by the kind TypeManager reports, link the result to the
 * target with a usage, copy its documentation into a description note, and write the new id back
 * onto the referencing declaration. Complex and simple types become associations from the owner
 * classifier to the type; undefined and base types become attributes of the owner. Owners and
 * types are found through ids already stored on the schema components, and each builder registers
 * what it creates in the repository.
 */
package com.garvato.modelio.xsddesigner.strategy.ecore;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.ObAggregationKindEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.strategy.common.TypeManager;
import com.garvato.modelio.xsddesigner.utils.EmfUtils;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTypeDefinition;
import org.w3c.dom.Element;

public class EcoreStrategyObjingReferenceBuilder extends EcoreStrategy {
    /**
     * Repository mapping stored ids to model elements; every builder reads owners and types from
     * it and registers what it creates there.
     */
    private ModelRepository  _repository;
    /**
     * Model of the current modeling session, read once at construction; every association,
     * attribute, data type and usage created here comes from it.
     */
    private IUmlModel        model = Modelio.getInstance ().getModelingSession ().getModel ();

    public EcoreStrategyObjingReferenceBuilder (ModelRepository repository) {
        _repository = repository;
    }

    @Override
    public void after_visitXSDElementDeclaration (XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
    	// Type and id are read from the resolved declaration, which for a ref is the target; the
    	// original element is kept for the documentation and for the id written at the end.
    	XSDElementDeclaration work_element = element;
        if (element.getResolvedElementDeclaration () != null) {
        	work_element = element.getResolvedElementDeclaration ();
        }
        if (EmfUtils.isReference (element, emf_owner)) {
            IModelElement objing_element = null;
            // Id stored on the target when its model element was built; if none is stored,
            // objing_element stays null and is passed on as such to createReferenceLink.
            String id = EmfUtils.getObjingId (work_element);
            if (id != null) {
            	objing_element = (IModelElement) _repository.getObjingElement (id);
            }
            TypeManager type_manager = new TypeManager ();
            IModelElement new_element = null;
            // Type kinds as returned by TypeManager.getType
            switch (type_manager.getType (work_element)) {
            case TypeManager.BASE_TYPE:
                new_element = createBaseElement (work_element, emf_owner);
                break;
            // Simple and complex types build the same association, as do the anonymous ones below.
            case TypeManager.SIMPLE_TYPE:
                new_element = createElement (work_element, emf_owner);
                break;
            case TypeManager.ANONYMOUS_SIMPLE_TYPE:
                new_element = createAnanymousElement (work_element, emf_owner);
                break;
            case TypeManager.COMPLEX_TYPE:
                new_element = createElement (work_element, emf_owner);
                break;
            case TypeManager.ANONYMOUS_COMPLEX_TYPE:
                new_element = createAnanymousElement (work_element, emf_owner);
                break;
            case TypeManager.UNDEFINED_TYPE:
                new_element = createUndefinedElement (work_element, emf_owner);
                break;
            case TypeManager.XSD_BASE_TYPE:
                new_element = createXSDBaseElement (work_element, emf_owner);
                break;
            }
            // The new id goes onto the referencing declaration, not onto work_element, so the
            // resolved target keeps its own id for any other reference to it.
            createReferenceLink (new_element, objing_element);
            createDescriptionNote (element, new_element);
            EmfUtils.setObjingId (element, new_element.getIdentifier ());
        }
    }

    @Override
    public void after_visitAttribute (XSDAttributeDeclaration attribute, XSDConcreteComponent emf_owner) {
    	XSDAttributeDeclaration work_attribute = attribute;
        if (EmfUtils.isReference (attribute, emf_owner)) {
            // Unlike the element hook, resolution happens only inside the reference branch, with
            // the same effect, since work_attribute is used nowhere outside it.
            if (attribute.getResolvedAttributeDeclaration () != null) {
            	work_attribute = attribute.getResolvedAttributeDeclaration ();
            }
            IModelElement objing_element = null;
            String id = EmfUtils.getObjingId (work_attribute);
            if (id != null) {
            	objing_element = (IModelElement) _repository.getObjingElement (id);
            }
            TypeManager type_manager = new TypeManager ();
            // Only simple, anonymous simple, undefined and XSD base types are handled for
            // attributes; new_element is used below without a null check.
            IModelElement new_element = null;
            // Type kinds as returned by TypeManager.getType
            switch (type_manager.getType (work_attribute)) {
            case TypeManager.SIMPLE_TYPE:
                new_element = createAttribute (work_attribute, emf_owner);
                break;
            case TypeManager.ANONYMOUS_SIMPLE_TYPE:
                new_element = createAnanymousAttribute (work_attribute, emf_owner);
                break;
            case TypeManager.UNDEFINED_TYPE:
                new_element = createUndefinedAttribute (work_attribute, emf_owner);
                break;
            case TypeManager.XSD_BASE_TYPE:
                new_element = createXSDBaseAttribute (work_attribute, emf_owner);
                break;
            }
            createReferenceLink (new_element, objing_element);
            createDescriptionNote (attribute, new_element);
            EmfUtils.setObjingId (attribute, new_element.getIdentifier ());
        }
    }

    /**
     * Ties the reference site to its target, so the target's model element can be reached from the
     * association or attribute built for the reference.
     */
    private void createReferenceLink (IModelElement new_element, IModelElement objing_element) {
        model.createUsage (new_element, objing_element);
    }

    /**
     * Builds an association from the owner classifier to the classifier already created for the
     * element's anonymous type, and renames that classifier after the element, so element
     * "address" turns the type created as "Anonymous" by the type builder into "addressType".
     */
    private IModelElement createAnanymousElement (XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
        IClassifier owner_element = (IClassifier) _repository.getObjingElement (getOwnerId (emf_owner));
        IClassifier complex_type = (IClassifier) _repository.getObjingElement (EmfUtils.getObjingId (element.getType ()));
        complex_type.setName (element.getName () + "Type");
        // Created unnamed, then named after the element on the next line.
        IAssociation assoc = model.createAssociation (owner_element, complex_type, "");
        assoc.setName (element.getName ());
        boolean composition = false;
        for (IAssociationEnd ends : assoc.getConnection ()) {
            // The end owned by the owner classifier becomes the composite start end named after
            // the element; the other end is named after the owner and stereotyped as the end.
            if (ends.getOwner ().equals (owner_element) && !composition) {
                ModelUtils.setStereotype (IAssociationEnd.class, "XSDComplexElementStartRef", ends);
                ends.setAggregation (ObAggregationKindEnum.KIND_IS_COMPOSITION);
                ends.setName (element.getName ());
                composition = true;
            } else {
                ends.setName (owner_element.getName ());
                ModelUtils.setStereotype (IAssociationEnd.class, "XSDComplexElementEndRef", ends);
            }
        }
        ModelUtils.setStereotype (IAssociation.class, "XSDComplexElementRef", assoc);
        // Registered under its identifier so later lookups by id find the association.
        _repository.getObjing_repository ().addElement (assoc.getIdentifier (), assoc);
        return assoc;
    }

    /**
     * Attribute counterpart of createAnanymousElement: the same rename, so attribute "lang" turns
     * the type into "langType", with attribute stereotypes on both ends and on the association.
     */
    private IModelElement createAnanymousAttribute (XSDAttributeDeclaration element, XSDConcreteComponent emf_owner) {
        IClassifier owner_element = (IClassifier) _repository.getObjingElement (getOwnerId (emf_owner));
        IClassifier complex_type = (IClassifier) _repository.getObjingElement (EmfUtils.getObjingId (element.getType ()));
        complex_type.setName (element.getName () + "Type");
        IAssociation assoc = model.createAssociation (owner_element, complex_type, "");
        assoc.setName (element.getName ());
        boolean composition = false;
        for (IAssociationEnd ends : assoc.getConnection ()) {
            if (ends.getOwner ().equals (owner_element) && !composition) {
                ModelUtils.setStereotype (IAssociationEnd.class, "XSDComplexAttributeStartRef", ends);
                ends.setAggregation (ObAggregationKindEnum.KIND_IS_COMPOSITION);
                ends.setName (element.getName ());
                composition = true;
            } else {
                ends.setName (owner_element.getName ());
                ModelUtils.setStereotype (IAssociationEnd.class, "XSDComplexAttributeEndRef", ends);
            }
        }
        ModelUtils.setStereotype (IAssociation.class, "XSDComplexAttributeRef", assoc);
        _repository.getObjing_repository ().addElement (assoc.getIdentifier (), assoc);
        return assoc;
    }

    /**
     * Like createAnanymousElement but keeps the type's own name, for named simple and complex
     * types whose model element already carries the schema name.
     */
    private IModelElement createElement (XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
        IClassifier owner_element = (IClassifier) _repository.getObjingElement (getOwnerId (emf_owner));
        IClassifier complex_type = (IClassifier) _repository.getObjingElement (EmfUtils.getObjingId (element.getType ()));
        IAssociation assoc = model.createAssociation (owner_element, complex_type, "");
        assoc.setName (element.getName ());
        // Needed for a type that refers to itself: with the owner at both ends, both pass the
        // owner test, and only the first becomes the composite start end.
        boolean composition = false;
        for (IAssociationEnd ends : assoc.getConnection ()) {
            if (ends.getOwner ().equals (owner_element) && !composition) {
                ModelUtils.setStereotype (IAssociationEnd.class, "XSDComplexElementStartRef", ends);
                ends.setAggregation (ObAggregationKindEnum.KIND_IS_COMPOSITION);
                ends.setName (element.getName ());
                composition = true;
            } else {
                ends.setName (owner_element.getName ());
                ModelUtils.setStereotype (IAssociationEnd.class, "XSDComplexElementEndRef", ends);
            }
        }
        ModelUtils.setStereotype (IAssociation.class, "XSDComplexElementRef", assoc);
        _repository.getObjing_repository ().addElement (assoc.getIdentifier (), assoc);
        return assoc;
    }

    /**
     * Association for an attribute of a named simple type, stereotyped as an attribute reference;
     * the type's model element must already be stored under the type definition's id.
     */
    private IModelElement createAttribute (XSDAttributeDeclaration element, XSDConcreteComponent emf_owner) {
        IClassifier owner_element = (IClassifier) _repository.getObjingElement (getOwnerId (emf_owner));
        IClassifier complex_type = (IClassifier) _repository.getObjingElement (EmfUtils.getObjingId (element.getType ()));
        IAssociation assoc = model.createAssociation (owner_element, complex_type, "");
        assoc.setName (element.getName ());
        boolean composition = false;
        for (IAssociationEnd ends : assoc.getConnection ()) {
            if (ends.getOwner ().equals (owner_element) && !composition) {
                ModelUtils.setStereotype (IAssociationEnd.class, "XSDComplexAttributeStartRef", ends);
                ends.setAggregation (ObAggregationKindEnum.KIND_IS_COMPOSITION);
                ends.setName (element.getName ());
                composition = true;
            } else {
                ends.setName (owner_element.getName ());
                ModelUtils.setStereotype (IAssociationEnd.class, "XSDComplexAttributeEndRef", ends);
            }
        }
        ModelUtils.setStereotype (IAssociation.class, "XSDComplexAttributeRef", assoc);
        _repository.getObjing_repository ().addElement (assoc.getIdentifier (), assoc);
        return assoc;
    }

    /**
     * Undefined types get no association: the element becomes an attribute of the owner, typed by
     * an external data type keyed by the type's qualified name.
     */
    private IModelElement createUndefinedElement (XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
        IAttribute attribute = model.createAttribute ();
        ModelUtils.setStereotype (IAttribute.class, "XSDElementRef", attribute);
        attribute.setName (element.getName ());
        // The repository caches data types by qualified name, so every reference to the same
        // unknown type, for example two elements typed "ext:Code", shares one data type.
        IDataType data = _repository.getObjing_repository ().getDataTypes ((element.getType ()).getQName ());
        if (data == null) {
            data = model.createDataType ();
            // Placed beside the other types, under the owner of the repository root.
            data.setOwner (_repository.getObjing_repository ().getRoot ().getOwner ());
            // The name is set only when a qualified name exists; the cache entry is added either
            // way.
            if ((element.getType ()).getQName () != null) {
                data.setName ((element.getType ()).getQName ());
            }
            ModelUtils.setStereotype (IDataType.class, "XSDExternalType", data);
            _repository.getObjing_repository ().addDataType ((element.getType ()).getQName (), data);
        }
        attribute.setType (data);
        // Owner set last, from the schema or type definition that contains the reference.
        IClassifier owner_element = (IClassifier) _repository.getObjingElement (getOwnerId (emf_owner));
        attribute.setOwner (owner_element);
        _repository.getObjing_repository ().addElement (attribute.getIdentifier (), attribute);
        return attribute;
    }

    /**
     * Same as createUndefinedElement with the attribute stereotype; both use the same data type
     * cache, so an element and an attribute of the same unknown type get the same data type.
     */
    private IModelElement createUndefinedAttribute (XSDAttributeDeclaration element, XSDConcreteComponent emf_owner) {
        IAttribute attribute = model.createAttribute ();
        ModelUtils.setStereotype (IAttribute.class, "XSDAttributeRef", attribute);
        attribute.setName (element.getName ());
        IDataType data = _repository.getObjing_repository ().getDataTypes ((element.getType ()).getQName ());
        if (data == null) {
            data = model.createDataType ();
            data.setOwner (_repository.getObjing_repository ().getRoot ().getOwner ());
            if ((element.getType ()).getQName () != null) {
                data.setName ((element.getType ()).getQName ());
            }
            ModelUtils.setStereotype (IDataType.class, "XSDExternalType", data);
            _repository.getObjing_repository ().addDataType ((element.getType ()).getQName (), data);
        }
        attribute.setType (data);
        IClassifier owner_element = (IClassifier) _repository.getObjingElement (getOwnerId (emf_owner));
        attribute.setOwner (owner_element);
        _repository.getObjing_repository ().addElement (attribute.getIdentifier (), attribute);
        return attribute;
    }

    /**
     * Base types become an owner attribute typed by TypeManager.convertSimpleType; no association
     * or data type is created here.
     */
    private IModelElement createBaseElement (XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
        TypeManager type = new TypeManager ();
        IAttribute attribute = model.createAttribute ();
        ModelUtils.setStereotype (IAttribute.class, "XSDElementRef", attribute);
        attribute.setName (element.getName ());
        attribute.setType (type.convertSimpleType (element));
        IClassifier owner_element = (IClassifier) _repository.getObjingElement (getOwnerId (emf_owner));
        attribute.setOwner (owner_element);
        _repository.getObjing_repository ().addElement (attribute.getIdentifier (), attribute);
        return attribute;
    }

    /**
     * Same as createBaseElement, but the attribute type comes from TypeManager.getDefaultXSDType.
     */
    private IModelElement createXSDBaseElement (XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
        TypeManager type = new TypeManager ();
        IAttribute attribute = model.createAttribute ();
        ModelUtils.setStereotype (IAttribute.class, "XSDElementRef", attribute);
        attribute.setName (element.getName ());
        attribute.setType (type.getDefaultXSDType (element));
        IClassifier owner_element = (IClassifier) _repository.getObjingElement (getOwnerId (emf_owner));
        attribute.setOwner (owner_element);
        _repository.getObjing_repository ().addElement (attribute.getIdentifier (), attribute);
        return attribute;
    }

    /**
     * Attribute version of createXSDBaseElement, stereotyped as an attribute reference.
     */
    private IModelElement createXSDBaseAttribute (XSDAttributeDeclaration work_attribute, XSDConcreteComponent emf_owner) {
        TypeManager type = new TypeManager ();
        IAttribute attribute = model.createAttribute ();
        ModelUtils.setStereotype (IAttribute.class, "XSDAttributeRef", attribute);
        attribute.setName (work_attribute.getName ());
        attribute.setType (type.getDefaultXSDType (work_attribute));
        IClassifier owner_element = (IClassifier) _repository.getObjingElement (getOwnerId (emf_owner));
        attribute.setOwner (owner_element);
        _repository.getObjing_repository ().addElement (attribute.getIdentifier (), attribute);
        return attribute;
    }

    /**
     * The owner id comes only from a schema or a type definition; any other component yields null,
     * which is then passed to the repository lookup.
     */
    private String getOwnerId (XSDConcreteComponent emf_owner) {
        String owner_id = null;
        if (emf_owner instanceof XSDSchema) {
            owner_id = EmfUtils.getObjingId ((XSDSchema) emf_owner);
        } else if (emf_owner instanceof XSDTypeDefinition) {
            owner_id = EmfUtils.getObjingId ((XSDTypeDefinition) emf_owner);
        }
        return owner_id;
    }

    /**
     * Copies documentation from the referencing declaration, since callers pass the original
     * declaration rather than the resolved one. The DOM local name is compared, so elements named
     * "documentation" match with or without a prefix. Every match writes to the same "description"
     * note.
     */
    private void createDescriptionNote (XSDAttributeDeclaration type, IModelElement element) {
        XSDAnnotation annotation = type.getAnnotation ();
        if (annotation != null) {
            for (Element d_element : annotation.getUserInformation ()) {
                if ("documentation".equals (d_element.getLocalName ())) {
                    ModelUtils.setNoteContent ("description", d_element.getTextContent (), element);
                }
            }
        }
    }

    /**
     * Reads the single annotation returned by getAnnotation, unlike the type builder, which loops
     * over every annotation of a type.
     */
    private void createDescriptionNote (XSDElementDeclaration type, IModelElement element) {
        XSDAnnotation annotation = type.getAnnotation ();
        if (annotation != null) {
            for (Element d_element : annotation.getUserInformation ()) {
                if ("documentation".equals (d_element.getLocalName ())) {
                    ModelUtils.setNoteContent ("description", d_element.getTextContent (), element);
                }
            }
        }
    }
}
