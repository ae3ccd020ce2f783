/*
 * Gives empty bodies to the before and after hooks of IEcoreStrategy. There is one pair for the
 * schema, which takes only the schema. There is also a pair for each kind of XSD component, which
 * takes the component and an emf_owner component. Calling any hook here has no effect, so
 * subclasses extend this class and override only the hooks they need; the annotation remover and
 * the linker both override befor_ hooks alone. The class holds no state of its own.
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

public class EcoreStrategy implements IEcoreStrategy {
	/**
	 * The schema hooks take no owner argument, unlike every component hook below.
	 */
	@Override
	public void after_visitXSDSchema(XSDSchema schema) {
    }

    @Override
	public void befor_visitXSDSchema(XSDSchema schema) {
    }

    @Override
	public void after_visitAnonymousSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void after_visitAttribute(XSDAttributeDeclaration attribute, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void after_visitXSDAttributeGroupDefinition(XSDAttributeGroupDefinition group, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void after_visitXSDComplexTypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void after_visitXSDElementDeclaration(XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void after_visitXSDModelGroup(XSDModelGroup element, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void after_visitXSDModelGroupDefinition(XSDModelGroupDefinition definition, XSDConcreteComponent emf_owner) {
    }

    /**
     * Neither EcoreStrategyAnnotationRemover nor EcoreStrategyLinker overrides the particle or
     * attribute group hooks, so those calls pass through with no effect.
     */
    @Override
	public void after_visitXSDParticle(XSDParticle particle, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void after_visitXSDSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void after_visitnonymousComplextypeDefinition(XSDComplexTypeDefinition definition, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitAnonymousComplextypeDefinition(XSDComplexTypeDefinition definition, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitAnonymousSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitAttribute(XSDAttributeDeclaration attribute, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitXSDAttributeGroupDefinition(XSDAttributeGroupDefinition group, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitXSDComplexTypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitXSDElementDeclaration(XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitXSDModelGroup(XSDModelGroup element, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitXSDModelGroupDefinition(XSDModelGroupDefinition definition, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitXSDParticle(XSDParticle particle, XSDConcreteComponent emf_owner) {
    }

    @Override
	public void befor_visitXSDSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owner) {
    }
}
