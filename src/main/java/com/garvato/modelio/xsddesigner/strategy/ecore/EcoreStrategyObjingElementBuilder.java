/*
 * Builds Modelio UML elements from an XSD schema as a visitor walks it. The schema is first tagged
 * with the identifier of the repository root. Each element or attribute declaration is then turned
 * into an attribute or a composition association on its owner's classifier. The type kind reported
 * by TypeManager decides which of the two is built. Every created element is registered in the
 * repository, and its identifier is written back onto the XSD component, so that later visits can
 * find it and skip duplicates. Owners and named types must already carry an identifier before
 * their children are built.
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

public class EcoreStrategyObjingElementBuilder extends EcoreStrategy {

    /**
     * Holds the lookup from identifiers to built UML elements. It also holds the root, the
     * data-type cache keyed by QName and the registration of new elements.
     */
    private ModelRepository _repository;

    /**
     * Factory for every UML element created here, taken once from the current modeling session in
     * the constructor.
     */
    private IUmlModel model;

    public EcoreStrategyObjingElementBuilder(ModelRepository repository) {
        model = Modelio.getInstance().getModelingSession().getModel();
        _repository = repository;
    }

    /**
     * Runs before any child is visited, so top-level declarations, whose owner is the schema
     * itself, resolve through getOwnerId to the repository root classifier.
     */
    @Override
    public void befor_visitXSDSchema(XSDSchema schema) {
        EmfUtils.setObjingId(
                schema,
                _repository.getObjing_repository().getRoot().getIdentifier());
    }

    @Override
    public void after_visitXSDElementDeclaration(XSDElementDeclaration element, XSDConcreteComponent emf_owner) {

        // For a reference declaration the resolved target supplies the name and type used below.
        // The original declaration still receives the note and the identifier at the end.
        XSDElementDeclaration work_element = element;

        if (element.getResolvedElementDeclaration() != null) {
            work_element = element.getResolvedElementDeclaration();
        }

        // Declarations that only refer to another one build nothing. This test uses the original
        // declaration, not the resolved one.
        if (EmfUtils.isReference(element, emf_owner)) {
            return;
        }

        IModelElement objing_element = null;
        // If the declaration already maps to a built element, it was handled on an earlier visit
        // and is left alone, so each declaration yields at most one UML element.
        String id = EmfUtils.getObjingId(work_element);

        if (id != null) {
            objing_element = (IModelElement) _repository.getObjingElement(id);
        }

        if (objing_element != null) {
            return;
        }

        // Base types become plain attributes typed by a converted simple type. XSD built-in types
        // become attributes typed by the default XSD type. Undefined types become attributes typed
        // by a shared external data type.
        TypeManager type_manager = new TypeManager();
        IModelElement new_element = null;

        // Type kinds as returned by TypeManager.getType
        switch (type_manager.getType(work_element)) {
        // Simple and complex types both become associations, and anonymous simple and complex
        // types both become anonymous-type associations.
        case TypeManager.BASE_TYPE:
            new_element = createBaseElement(work_element,
                    emf_owner);
            break;
        case TypeManager.SIMPLE_TYPE:
            new_element = createElement(work_element,
                    emf_owner);
            break;
        case TypeManager.ANONYMOUS_SIMPLE_TYPE:
            new_element = createAnanymousElement(work_element,
                    emf_owner);
            break;
        case TypeManager.COMPLEX_TYPE:
            new_element = createElement(work_element,
                    emf_owner);
            break;
        case TypeManager.ANONYMOUS_COMPLEX_TYPE:
            new_element = createAnanymousElement(work_element,
                    emf_owner);
            break;
        case TypeManager.UNDEFINED_TYPE:
            new_element = createUndefinedElement(work_element,
                    emf_owner);
            break;
        case TypeManager.XSD_BASE_TYPE:
            new_element = createXSDBaseElement(work_element,
                    emf_owner);
            break;
        }

        // The documentation is read from the original declaration, and the new identifier is
        // stored on it rather than on the resolved target. An earlier identifier on the target
        // only matters for the duplicate check above.
        createDescriptionNote(element, new_element);
        EmfUtils.setObjingId(element, new_element.getIdentifier());

    }

    @Override
    public void after_visitAttribute(XSDAttributeDeclaration attribute, XSDConcreteComponent emf_owner) {

        // Same flow as for element declarations: resolve the reference, skip real references and
        // already built declarations, dispatch on the type kind, then attach the note and the
        // identifier.
        XSDAttributeDeclaration work_attribute = attribute;

        if (attribute.getResolvedAttributeDeclaration() != null) {
            work_attribute = attribute.getResolvedAttributeDeclaration();
        }

        if (EmfUtils.isReference(attribute, emf_owner)) {
            return;
        }

        IModelElement objing_element = null;
        String id = EmfUtils.getObjingId(work_attribute);

        if (id != null) {
            objing_element = (IModelElement) _repository.getObjingElement(id);
        }

        if (objing_element != null) {
            return;
        }

        TypeManager type_manager = new TypeManager();

        IModelElement new_element = null;
        // Only simple, anonymous simple, undefined and XSD base types are handled for attributes.
        switch (type_manager.getType(work_attribute)) {
        case TypeManager.SIMPLE_TYPE:
            new_element = createAttribute(work_attribute,
                    emf_owner);
            break;
        case TypeManager.ANONYMOUS_SIMPLE_TYPE:
            new_element = createAnanymousAttribute(work_attribute,
                    emf_owner);
            break;
        case TypeManager.UNDEFINED_TYPE:
            new_element = createUndefinedAttribute(work_attribute,
                    emf_owner);
            break;
        case TypeManager.XSD_BASE_TYPE:
            new_element = createXSDBaseAttribute(work_attribute,
                    emf_owner);
            break;
        default:
            break;
        }

        createDescriptionNote(attribute, new_element);
        EmfUtils.setObjingId(attribute, new_element.getIdentifier());
    }

    /**
     * Builds a composition from the owner classifier to the classifier already built for the
     * anonymous type. The element's name is given to that classifier, so an element named
     * "address" renames its type to "addressType". The type must have been visited first, because
     * its classifier is found only through the identifier on element.getType().
     */
    private IModelElement createAnanymousElement(
            XSDElementDeclaration element,
            XSDConcreteComponent emf_owner) {

        IClassifier owner_element = (IClassifier) _repository.getObjingElement(getOwnerId(emf_owner));
        IClassifier complex_type = (IClassifier) _repository.getObjingElement(EmfUtils.getObjingId(element.getType()));
        complex_type.setName(element.getName() + "Type");

        // The association is created unnamed and then named after the element.
        IAssociation assoc = model.createAssociation(owner_element, complex_type, "");
        assoc.setName(element.getName());

        // The flag lets only one end become the composition start. If owner and type are the same
        // classifier, both ends have that owner. The first end then gets the start stereotype, the
        // composition and the element name, and the second gets the owner's name and the end
        // stereotype.
        boolean composition = false;
        for (IAssociationEnd ends : assoc.getConnection()) {

            if (ends.getOwner().equals(owner_element) && !composition) {
                ModelUtils.setStereotype(IAssociationEnd.class,
                        "XSDComplexElementStart", ends);
                ends.setAggregation(ObAggregationKindEnum.KIND_IS_COMPOSITION);
                ends.setName(element.getName());
                composition = true;
            } else {
                ends.setName(owner_element.getName());
                ModelUtils.setStereotype(IAssociationEnd.class,
                        "XSDComplexElementEnd", ends);
            }
        }

        ModelUtils.setStereotype(IAssociation.class, "XSDComplexElement",
                assoc);

        // Registration lets other declarations and later visits look the association up by its
        // identifier.
        _repository.getObjing_repository().addElement(assoc.getIdentifier(),
                assoc);

        return assoc;
    }

    /**
     * Attribute counterpart of createAnanymousElement. It renames the anonymous type's classifier
     * to the attribute name plus "Type" and uses the attribute stereotypes on the association and
     * its ends.
     */
    private IModelElement createAnanymousAttribute(
            XSDAttributeDeclaration element,
            XSDConcreteComponent emf_owner) {

        IClassifier owner_element = (IClassifier) _repository.getObjingElement(getOwnerId(emf_owner));
        IClassifier complex_type = (IClassifier) _repository.getObjingElement(EmfUtils.getObjingId(element.getType()));
        complex_type.setName(element.getName() + "Type");

        IAssociation assoc = model.createAssociation(owner_element, complex_type, "");
        assoc.setName(element.getName());
        boolean composition = false;
        // Same end rule as for elements: the first end owned by the owner classifier is the
        // composition start, and every other end takes the owner's name.
        for (IAssociationEnd ends : assoc.getConnection()) {
            if (ends.getOwner().equals(owner_element) && !composition) {
                ModelUtils.setStereotype(IAssociationEnd.class,
                        "XSDComplexAttributeStart", ends);
                ends.setAggregation(ObAggregationKindEnum.KIND_IS_COMPOSITION);
                ends.setName(element.getName());
                composition = true;
            } else {
                ends.setName(owner_element.getName());
                ModelUtils.setStereotype(IAssociationEnd.class,
                        "XSDComplexAttributeEnd", ends);
            }
        }

        ModelUtils.setStereotype(IAssociation.class, "XSDComplexAttribute",
                assoc);

        _repository.getObjing_repository().addElement(assoc.getIdentifier(),
                assoc);
        return assoc;
    }

    /**
     * Like createAnanymousElement but for a named type. The target classifier keeps its own name,
     * and several declarations of the same type each get their own association to it.
     */
    private IModelElement createElement(XSDElementDeclaration element,
            XSDConcreteComponent emf_owner) {

        IClassifier owner_element = (IClassifier) _repository.getObjingElement(getOwnerId(emf_owner));
        IClassifier complex_type = (IClassifier) _repository.getObjingElement(EmfUtils.getObjingId(element.getType()));

        IAssociation assoc = model.createAssociation(owner_element, complex_type, "");
        assoc.setName(element.getName());

        boolean composition = false;
        // Ends are tagged in the same way: the owner's end is the composition start named after
        // the element, and the far end is named after the owner.
        for (IAssociationEnd ends : assoc.getConnection()) {

            if (ends.getOwner().equals(owner_element) && !composition) {
                ModelUtils.setStereotype(IAssociationEnd.class,
                        "XSDComplexElementStart", ends);
                ends.setAggregation(ObAggregationKindEnum.KIND_IS_COMPOSITION);
                ends.setName(element.getName());
                composition = true;
            } else {
                ends.setName(owner_element.getName());
                ModelUtils.setStereotype(IAssociationEnd.class,
                        "XSDComplexElementEnd", ends);
            }
        }

        ModelUtils.setStereotype(IAssociation.class, "XSDComplexElement",
                assoc);

        _repository.getObjing_repository().addElement(assoc.getIdentifier(),
                assoc);

        return assoc;
    }

    /**
     * Named simple type for an attribute: a composition association to the type's classifier, with
     * the attribute stereotypes in place of the element ones.
     */
    private IModelElement createAttribute(XSDAttributeDeclaration element,
            XSDConcreteComponent emf_owner) {

        IClassifier owner_element = (IClassifier) _repository.getObjingElement(getOwnerId(emf_owner));
        IClassifier complex_type = (IClassifier) _repository.getObjingElement(EmfUtils.getObjingId(element.getType()));

        IAssociation assoc = model.createAssociation(owner_element, complex_type, "");
        assoc.setName(element.getName());

        boolean composition = false;
        for (IAssociationEnd ends : assoc.getConnection()) {
            if (ends.getOwner().equals(owner_element) && !composition) {
                ModelUtils.setStereotype(IAssociationEnd.class,
                        "XSDComplexAttributeStart", ends);
                ends.setAggregation(ObAggregationKindEnum.KIND_IS_COMPOSITION);
                ends.setName(element.getName());
                composition = true;
            } else {
                ends.setName(owner_element.getName());
                ModelUtils.setStereotype(IAssociationEnd.class,
                        "XSDComplexAttributeEnd", ends);
            }
        }

        ModelUtils.setStereotype(IAssociation.class, "XSDComplexAttribute",
                assoc);

        _repository.getObjing_repository().addElement(assoc.getIdentifier(),
                assoc);

        return assoc;

    }

    /**
     * For a type with no built classifier, the element becomes a UML attribute of its owner. It is
     * typed by an external data type shared per QName.
     */
    private IModelElement createUndefinedElement(
            XSDElementDeclaration element,
            XSDConcreteComponent emf_owner) {

        IAttribute attribute = model.createAttribute();
        ModelUtils.setStereotype(IAttribute.class, "XSDElement", attribute);

        attribute.setName(element.getName());

        // The cache lookup means that every declaration using the same unknown QName reuses the
        // one data type created for the first of them.
        IDataType data = _repository.getObjing_repository().getDataTypes(
                element.getType().getQName());
        if (data == null) {
            data = model.createDataType();
            // New external data types are placed beside the root, under the root's own owner,
            // rather than inside the schema classifier.
            data.setOwner(_repository.getObjing_repository().getRoot().getOwner());

            // With a null QName the data type keeps no name set here, but it is still cached under
            // that null key.
            if (element.getType().getQName() != null) {
                data.setName(element.getType().getQName());
            }
            ModelUtils.setStereotype(IDataType.class, "XSDExternalType", data);
            _repository.getObjing_repository().addDataType(
                    element.getType().getQName(), data);
        }

        attribute.setType(data);

        // The owner is resolved only after the type, so the attribute is typed before it is
        // attached to the owner's classifier.
        IClassifier owner_element = (IClassifier) _repository.getObjingElement(getOwnerId(emf_owner));
        attribute.setOwner(owner_element);

        _repository.getObjing_repository().addElement(
                attribute.getIdentifier(), attribute);

        return attribute;

    }

    /**
     * Attribute counterpart of createUndefinedElement, using the "XSDAttribute" stereotype. It
     * shares the same per-QName cache of external data types.
     */
    private IModelElement createUndefinedAttribute(
            XSDAttributeDeclaration element,
            XSDConcreteComponent emf_owner) {

        IAttribute attribute = model.createAttribute();
        ModelUtils.setStereotype(IAttribute.class, "XSDAttribute", attribute);

        attribute.setName(element.getName());

        IDataType data = _repository.getObjing_repository().getDataTypes(
                element.getType().getQName());
        if (data == null) {
            data = model.createDataType();
            data.setOwner(_repository.getObjing_repository().getRoot().getOwner());

            if (element.getType().getQName() != null) {
                data.setName(element.getType().getQName());
            }
            ModelUtils.setStereotype(IDataType.class, "XSDExternalType", data);
            _repository.getObjing_repository().addDataType(
                    element.getType().getQName(), data);
        }

        attribute.setType(data);

        IClassifier owner_element = (IClassifier) _repository.getObjingElement(getOwnerId(emf_owner));
        attribute.setOwner(owner_element);

        _repository.getObjing_repository().addElement(
                attribute.getIdentifier(), attribute);

        return attribute;

    }

    /**
     * The element becomes an attribute whose type comes from TypeManager.convertSimpleType, so no
     * association or external data type is created.
     */
    private IModelElement createBaseElement(XSDElementDeclaration element,
            XSDConcreteComponent emf_owner) {
        TypeManager type = new TypeManager();

        IAttribute attribute = model.createAttribute();
        ModelUtils.setStereotype(IAttribute.class, "XSDElement", attribute);

        attribute.setName(element.getName());
        attribute.setType(type.convertSimpleType(element));

        IClassifier owner_element = (IClassifier) _repository.getObjingElement(getOwnerId(emf_owner));
        attribute.setOwner(owner_element);

        _repository.getObjing_repository().addElement(
                attribute.getIdentifier(), attribute);

        return attribute;

    }

    /**
     * Same as createBaseElement, but the type comes from TypeManager.getDefaultXSDType.
     */
    private IModelElement createXSDBaseElement(
            XSDElementDeclaration element,
            XSDConcreteComponent emf_owner) {
        TypeManager type = new TypeManager();

        IAttribute attribute = model.createAttribute();
        ModelUtils.setStereotype(IAttribute.class, "XSDElement", attribute);

        attribute.setName(element.getName());
        attribute.setType(type.getDefaultXSDType(element));

        IClassifier owner_element = (IClassifier) _repository.getObjingElement(getOwnerId(emf_owner));
        attribute.setOwner(owner_element);

        _repository.getObjing_repository().addElement(
                attribute.getIdentifier(), attribute);

        return attribute;

    }

    /**
     * Attribute version of createXSDBaseElement, stereotyped "XSDAttribute".
     */
    private IModelElement createXSDBaseAttribute(
            XSDAttributeDeclaration work_attribute,
            XSDConcreteComponent emf_owner) {
        TypeManager type = new TypeManager();

        IAttribute attribute = model.createAttribute();
        ModelUtils.setStereotype(IAttribute.class, "XSDAttribute", attribute);

        attribute.setName(work_attribute.getName());
        attribute.setType(type.getDefaultXSDType(work_attribute));

        IClassifier owner_element = (IClassifier) _repository
                .getObjingElement(getOwnerId(emf_owner));
        attribute.setOwner(owner_element);

        _repository.getObjing_repository().addElement(
                attribute.getIdentifier(), attribute);

        return attribute;

    }

    /**
     * Only a schema or a type definition can yield an identifier. For any other owner the result
     * is null, and that null is passed on to the repository lookup.
     */
    private String getOwnerId(XSDConcreteComponent emf_owner) {
        String owner_id = null;
        if (emf_owner instanceof XSDSchema) {
            owner_id = EmfUtils.getObjingId((XSDSchema) emf_owner);
        } else if (emf_owner instanceof XSDTypeDefinition) {
            owner_id = EmfUtils.getObjingId((XSDTypeDefinition) emf_owner);
        }
        return owner_id;
    }

    /**
     * Copies every "documentation" child of the declaration's annotation into the "description"
     * note of the built element. Nothing is written when there is no annotation or no such child.
     */
    private void createDescriptionNote(XSDAttributeDeclaration type,
            IModelElement element) {
        XSDAnnotation annotation = type.getAnnotation();
        if (annotation != null) {
            for (Element d_element : annotation.getUserInformation()) {
                if ("documentation".equals(d_element.getLocalName())) {
                    ModelUtils.setNoteContent("description",
                            d_element.getTextContent(), element);
                }
            }
        }
    }

    /**
     * Element-declaration overload with the same behaviour. The local name is compared, so the
     * namespace prefix of the documentation tag does not matter.
     */
    private void createDescriptionNote(XSDElementDeclaration type,
            IModelElement element) {
        XSDAnnotation annotation = type.getAnnotation();
        if (annotation != null) {
            for (Element d_element : annotation.getUserInformation()) {
                if ("documentation".equals(d_element.getLocalName())) {
                    ModelUtils.setNoteContent("description",
                            d_element.getTextContent(), element);
                }
            }
        }
    }
}
