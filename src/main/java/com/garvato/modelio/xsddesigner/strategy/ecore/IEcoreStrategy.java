/*
 * Declares the callbacks a walker over an Eclipse XSD schema calls for each component it meets,
 * one entry and one exit hook per component kind. Every hook except the schema pair also gets
 * emf_owner, the component passed in as the owner, so an implementation can attach what it builds
 * to what it built for that owner. As an interface it has no default bodies, so each
 * implementation must supply every hook, even the ones it leaves empty.
 */
package com.garvato.modelio.xsddesigner.strategy.ecore;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDModelGroupDefinition;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;

/**
 * Hooks called by EcoreVisitor on entry (befor_) and on exit (after_) of each XSD component it walks.
 */
public interface IEcoreStrategy {
    /**
     * The schema pair takes no owner, because the schema is where the walk starts.
     */
    void after_visitXSDSchema(XSDSchema schema);

    void befor_visitXSDSchema(XSDSchema schema);

    /**
     * Anonymous types have hooks of their own, apart from the named simple and complex type hooks.
     * This lets a strategy treat a type defined inside a declaration differently from a global
     * one.
     */
    void after_visitAnonymousSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owner);

    void after_visitAttribute(XSDAttributeDeclaration attribute, XSDConcreteComponent emf_owner);

    void after_visitXSDAttributeGroupDefinition(XSDAttributeGroupDefinition group, XSDConcreteComponent emf_owner);

    void after_visitXSDComplexTypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owner);

    void after_visitXSDElementDeclaration(XSDElementDeclaration element, XSDConcreteComponent emf_owner);

    void after_visitXSDModelGroup(XSDModelGroup element, XSDConcreteComponent emf_owner);

    void after_visitXSDModelGroupDefinition(XSDModelGroupDefinition definition, XSDConcreteComponent emf_owner);

    /**
     * In XSD a particle carries the occurrence bounds of the term it wraps, so these hooks are
     * where minOccurs and maxOccurs can be handled.
     */
    void after_visitXSDParticle(XSDParticle particle, XSDConcreteComponent emf_owner);

    void after_visitXSDSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owner);

    /**
     * Exit hook matching befor_visitAnonymousComplextypeDefinition. Implementations must override
     * it under this exact name.
     */
    void after_visitnonymousComplextypeDefinition(XSDComplexTypeDefinition definition, XSDConcreteComponent emf_owner);

    void befor_visitAnonymousComplextypeDefinition(XSDComplexTypeDefinition definition, XSDConcreteComponent emf_owner);

    void befor_visitAnonymousSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owner);

    void befor_visitAttribute(XSDAttributeDeclaration attribute, XSDConcreteComponent emf_owner);

    void befor_visitXSDAttributeGroupDefinition(XSDAttributeGroupDefinition group, XSDConcreteComponent emf_owner);

    void befor_visitXSDComplexTypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owner);

    void befor_visitXSDElementDeclaration(XSDElementDeclaration element, XSDConcreteComponent emf_owner);

    void befor_visitXSDModelGroup(XSDModelGroup element, XSDConcreteComponent emf_owner);

    void befor_visitXSDModelGroupDefinition(XSDModelGroupDefinition definition, XSDConcreteComponent emf_owner);

    void befor_visitXSDParticle(XSDParticle particle, XSDConcreteComponent emf_owner);

    void befor_visitXSDSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owner);
}
