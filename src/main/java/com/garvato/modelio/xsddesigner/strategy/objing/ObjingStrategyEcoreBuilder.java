/*
 * Keeps the export repeatable against an Ecore side that already exists. Each hook first asks the
 * ModelRepository for a component registered under the element's identifier and reuses it when its
 * kind fits; only otherwise does it create, place and register a new one. Names are refreshed in
 * both cases. The root entry hook must come first, since it sets the root that decides between
 * global and local placement. Owners must be visited before their parts, or getContainer finds no
 * type and the part becomes global. The root exit hook must come last, so every declaration exists
 * when anonymous types are attached.
 */
package com.garvato.modelio.xsddesigner.strategy.objing;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.strategy.common.OrrientedAssociation;
import com.garvato.modelio.xsddesigner.utils.EmfUtils;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;

/**
 * Export pass: gives every model element of the schema its XSD component, found by the element's
 * identifier in the repository or else created, named after the element and tagged with its
 * identifier. Types are created here and set by ObjingStrategyLinker afterwards. Elements and
 * attributes of the root are global; those of a type go into the sequence and the attribute uses
 * of its complex type.
 */
public class ObjingStrategyEcoreBuilder extends ObjingStrategy {

    /**
     * Maps model identifiers to Ecore components. It is read through getEcoreElement and filled by
     * register and by the anonymous type branches.
     */
    private ModelRepository model;

    /**
     * Taken once from the repository, so the repository must already hold its root schema when
     * this builder is made.
     */
    private XSDSchema schema;

    /**
     * Set by befor_visitXSDRoot; getContainer compares owners with it.
     */
    private IClass root;

    /**
     * Anonymous types are created apart and placed in the declaration typed by them once the
     * whole schema is built.
     */
    private Map<IGeneralClass, XSDTypeDefinition> anonymous = new LinkedHashMap<IGeneralClass, XSDTypeDefinition>();

    public ObjingStrategyEcoreBuilder(ModelRepository _model) {
        this.model = _model;
        this.schema = _model.getEcore_repository().getRoot();
    }

    /**
     * The target namespace comes from the "xsd.namespace" tagged value, bound to the root's name
     * as prefix when the schema has no prefix for it yet.
     */
    @Override
    public void befor_visitXSDRoot(IClass xsdroot) {
        this.root = xsdroot;
        String namespace = ModelUtils.getTaggedValue("xsd.namespace", xsdroot);
        // An empty tagged value leaves the schema's namespace and prefixes untouched.
        if (!"".equals(namespace)) {
            this.schema.setTargetNamespace(namespace);
            // Example: namespace urn:a with a root named Orders binds the prefix Orders to urn:a.
            // If any prefix already maps to urn:a, nothing is added.
            if (!this.schema.getQNamePrefixToNamespaceMap().containsValue(namespace)) {
                this.schema.getQNamePrefixToNamespaceMap().put(xsdroot.getName(), namespace);
            }
        }
        // The schema itself is registered under the root's identifier, so looking up the root
        // returns the schema.
        register(this.schema, xsdroot);
    }

    @Override
    public void after_visitXSDRoot(IClass xsdroot) {
        // The LinkedHashMap gives back the anonymous types in the order they were met.
        for (Map.Entry<IGeneralClass, XSDTypeDefinition> entry : this.anonymous.entrySet()) {
            XSDConcreteComponent declaration = getDeclaration(entry.getKey());
            XSDTypeDefinition type = entry.getValue();
            // An anonymous complex type can go only into an element. An attribute takes only a
            // simple type, so a complex type whose declaration is an attribute, or a type with no
            // declaration, is left unplaced.
            if (declaration instanceof XSDElementDeclaration) {
                ((XSDElementDeclaration) declaration).setAnonymousTypeDefinition(type);
            } else if (declaration instanceof XSDAttributeDeclaration && type instanceof XSDSimpleTypeDefinition) {
                ((XSDAttributeDeclaration) declaration).setAnonymousTypeDefinition((XSDSimpleTypeDefinition) type);
            }
            // Only a type now held in a schema gets the identifier tag; an unplaced type stays
            // untagged but remains in the repository.
            if (type.getSchema() != null) {
                EmfUtils.setObjingId(type, entry.getKey().getIdentifier());
            }
        }
    }

    @Override
    public void befor_visitXSDComplexType(IGeneralClass relatedClass) {
        // A registered component is reused only if it is a complex type. Any other kind, or none
        // at all, leads to a new one.
        Object existing = this.model.getEcoreElement(relatedClass.getIdentifier());
        boolean isAnonymous = relatedClass.isStereotyped("XSDAnonymousComplexType");
        XSDComplexTypeDefinition type;
        if (existing instanceof XSDComplexTypeDefinition) {
            type = (XSDComplexTypeDefinition) existing;
        } else {
            type = XSDFactory.eINSTANCE.createXSDComplexTypeDefinition();
            // An anonymous type goes into the repository without placement or tag;
            // after_visitXSDRoot places it and tags it later.
            if (isAnonymous) {
                this.anonymous.put(relatedClass, type);
                this.model.getEcore_repository().addElement(relatedClass.getIdentifier(), type);
            } else {
                this.schema.getContents().add(type);
                register(type, relatedClass);
            }
        }
        // Anonymous types keep no name. A named type is renamed on each export so it follows the
        // model.
        if (!isAnonymous) {
            type.setName(relatedClass.getName());
        }
    }

    @Override
    public void befor_visitXSDSimpleType(IGeneralClass relatedClass) {
        Object existing = this.model.getEcoreElement(relatedClass.getIdentifier());
        // Same steps as for complex types, keyed on the XSDAnonymousSimpleType stereotype.
        boolean isAnonymous = relatedClass.isStereotyped("XSDAnonymousSimpleType");
        XSDSimpleTypeDefinition type;
        if (existing instanceof XSDSimpleTypeDefinition) {
            type = (XSDSimpleTypeDefinition) existing;
        } else {
            type = XSDFactory.eINSTANCE.createXSDSimpleTypeDefinition();
            if (isAnonymous) {
                this.anonymous.put(relatedClass, type);
                this.model.getEcore_repository().addElement(relatedClass.getIdentifier(), type);
            } else {
                this.schema.getContents().add(type);
                register(type, relatedClass);
            }
        }
        if (!isAnonymous) {
            type.setName(relatedClass.getName());
        }
    }

    @Override
    public void befor_visitXSDElement(IAttribute attribute) {
        buildElement(attribute, attribute.getName(), attribute.getOwner(), null);
    }

    @Override
    public void befor_visitXSDAttribute(IAttribute attribute) {
        buildAttribute(attribute, attribute.getName(), attribute.getOwner(), null);
    }

    @Override
    public void befor_visitXSDComplexElement(OrrientedAssociation assoc) {
        // For the association variants, the name comes from ModelUtils.getAssociationName and the
        // owner is the class at the source end.
        buildElement(assoc.association, ModelUtils.getAssociationName(assoc), assoc.source.getOwner(), null);
    }

    @Override
    public void befor_visitXSDComplexAttribute(OrrientedAssociation assoc) {
        buildAttribute(assoc.association, ModelUtils.getAssociationName(assoc), assoc.source.getOwner(), null);
    }

    /**
     * A reference points, through the usage the reverse created, at the element it refers to; a
     * reference whose target has no declaration is left out.
     */
    @Override
    public void befor_visitXSDElementRef(IAttribute attribute) {
        Object target = getReferenced(attribute);
        if (target instanceof XSDElementDeclaration) {
            buildElement(attribute, null, attribute.getOwner(), (XSDElementDeclaration) target);
        }
    }

    @Override
    public void befor_visitXSDAttributeRef(IAttribute attribute) {
        Object target = getReferenced(attribute);
        if (target instanceof XSDAttributeDeclaration) {
            buildAttribute(attribute, null, attribute.getOwner(), (XSDAttributeDeclaration) target);
        }
    }

    @Override
    public void befor_visitXSDComplexElementRef(OrrientedAssociation assoc) {
        Object target = getReferenced(assoc.association);
        if (target instanceof XSDElementDeclaration) {
            buildElement(assoc.association, null, assoc.source.getOwner(), (XSDElementDeclaration) target);
        }
    }

    @Override
    public void befor_visitXSDComplexAttributeRef(OrrientedAssociation assoc) {
        Object target = getReferenced(assoc.association);
        if (target instanceof XSDAttributeDeclaration) {
            buildAttribute(assoc.association, null, assoc.source.getOwner(), (XSDAttributeDeclaration) target);
        }
    }

    /**
     * A null target gives a plain declaration, and a non-null target makes this declaration a
     * reference to it. A null name keeps whatever name the declaration already has. A reused
     * declaration keeps its place and its reference; only its name changes.
     */
    private void buildElement(IModelElement element, String name, IModelElement owner, XSDElementDeclaration target) {
        Object existing = this.model.getEcoreElement(element.getIdentifier());
        XSDElementDeclaration declaration;
        if (existing instanceof XSDElementDeclaration) {
            declaration = (XSDElementDeclaration) existing;
        } else {
            declaration = XSDFactory.eINSTANCE.createXSDElementDeclaration();
            if (target != null) {
                declaration.setResolvedElementDeclaration(target);
            }
            // A part of a complex type becomes a particle appended to that type's model group, so
            // parts keep the order in which they are visited. Anything else becomes a global
            // declaration.
            Object container = getContainer(owner);
            if (container instanceof XSDComplexTypeDefinition) {
                XSDParticle particle = XSDFactory.eINSTANCE.createXSDParticle();
                particle.setContent(declaration);
                getModelGroup((XSDComplexTypeDefinition) container).getContents().add(particle);
            } else {
                this.schema.getContents().add(declaration);
            }
            // Registering under the model element's identifier lets a later lookup with the same
            // identifier reuse this declaration instead of adding a second one.
            register(declaration, element);
        }
        if (name != null) {
            declaration.setName(name);
        }
    }

    /**
     * Same steps as buildElement, but it adds an attribute use to the complex type's attribute
     * contents instead of a particle.
     */
    private void buildAttribute(IModelElement element, String name, IModelElement owner, XSDAttributeDeclaration target) {
        Object existing = this.model.getEcoreElement(element.getIdentifier());
        XSDAttributeDeclaration declaration;
        if (existing instanceof XSDAttributeDeclaration) {
            declaration = (XSDAttributeDeclaration) existing;
        } else {
            declaration = XSDFactory.eINSTANCE.createXSDAttributeDeclaration();
            if (target != null) {
                declaration.setResolvedAttributeDeclaration(target);
            }
            Object container = getContainer(owner);
            if (container instanceof XSDComplexTypeDefinition) {
                XSDAttributeUse use = XSDFactory.eINSTANCE.createXSDAttributeUse();
                use.setContent(declaration);
                ((XSDComplexTypeDefinition) container).getAttributeContents().add(use);
            } else {
                this.schema.getContents().add(declaration);
            }
            register(declaration, element);
        }
        if (name != null) {
            declaration.setName(name);
        }
    }

    /**
     * The schema for the root (and for an owner with no component), else the owner's complex type.
     */
    private Object getContainer(IModelElement owner) {
        // Example: an attribute owned by the root, or with no owner, goes to the schema. One owned
        // by class T goes to T's component if T is registered, and otherwise to the schema.
        if (owner == null || owner.equals(this.root)) {
            return this.schema;
        }
        Object container = this.model.getEcoreElement(owner.getIdentifier());
        // A registered component that is not a complex type, such as a simple type, is returned as
        // it is, and the callers then place the part in the schema.
        return container != null ? container : this.schema;
    }

    /**
     * The model group of the type's content, a sequence created when the type has none.
     */
    private XSDModelGroup getModelGroup(XSDComplexTypeDefinition type) {
        // An existing content that is a particle holding a model group is reused, whatever its
        // compositor. Any other content, including none, is replaced by a new sequence.
        if (type.getContent() instanceof XSDParticle && ((XSDParticle) type.getContent()).getContent() instanceof XSDModelGroup) {
            return (XSDModelGroup) ((XSDParticle) type.getContent()).getContent();
        }
        XSDModelGroup group = XSDFactory.eINSTANCE.createXSDModelGroup();
        group.setCompositor(XSDCompositor.SEQUENCE_LITERAL);
        XSDParticle particle = XSDFactory.eINSTANCE.createXSDParticle();
        particle.setContent(group);
        type.setContent(particle);
        return group;
    }

    private Object getReferenced(IModelElement reference) {
        // Returns the component of the first dependency target that has one, in the order the
        // dependencies are listed, or null when none has.
        for (IDependency dp : reference.getDependsOnDependency()) {
            Object target = this.model.getEcoreElement(dp.getDependsOn().getIdentifier());
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    /**
     * The declaration typed by an anonymous type: that of the association ending on it, or that of
     * an attribute it types.
     */
    private XSDConcreteComponent getDeclaration(IGeneralClass type) {
        // Stereotyped association ends are checked before attributes, so when both lead to a
        // registered component, the one found through an end wins.
        for (IFeature feat : type.getPart()) {
            if (feat instanceof IAssociationEnd
                    && (feat.isStereotyped("XSDComplexElementEnd") || feat.isStereotyped("XSDComplexAttributeEnd"))) {
                Object declaration = this.model.getEcoreElement(((IAssociationEnd) feat).getRelated().getIdentifier());
                if (declaration instanceof XSDConcreteComponent) {
                    return (XSDConcreteComponent) declaration;
                }
            }
        }
        // The first attribute from getObject that has a registered component gives the
        // declaration.
        for (IAttribute attribute : type.getObject()) {
            Object declaration = this.model.getEcoreElement(attribute.getIdentifier());
            if (declaration instanceof XSDConcreteComponent) {
                return (XSDConcreteComponent) declaration;
            }
        }
        return null;
    }

    /**
     * Tags the component with the identifier and records it in the repository under the same
     * identifier, so later lookups by that identifier find it.
     */
    private void register(XSDConcreteComponent component, IModelElement element) {
        EmfUtils.setObjingId(component, element.getIdentifier());
        this.model.getEcore_repository().addElement(element.getIdentifier(), component);
    }
}
