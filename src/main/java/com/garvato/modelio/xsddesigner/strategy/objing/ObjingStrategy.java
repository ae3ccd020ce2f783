/*
 * Gives empty entry and exit hooks for every kind of UML element in an XSD model, so a subclass
 * overrides only the hooks it needs. Types arrive as IGeneralClass and the root as IClass. Plain
 * elements and attributes, and references to them, arrive as IAttribute, while the Complex
 * variants arrive as an OrrientedAssociation seen from the owning class. Because the class is
 * concrete, it can also be instantiated as a strategy that does nothing.
 */
package com.garvato.modelio.xsddesigner.strategy.objing;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.xsddesigner.strategy.common.OrrientedAssociation;

/**
 * Base of the strategies run by ObjingVisitor over the UML side of a schema: every before and
 * after hook does nothing, subclasses override the hooks they need.
 */
public class ObjingStrategy {

    public void befor_visitXSDRoot(IClass xsdroot) {
    }

    public void after_visitXSDRoot(IClass xsdroot) {
    }

    public void befor_visitXSDComplexType(IGeneralClass relatedClass) {
    }

    public void after_visitXSDComplexType(IGeneralClass relatedClass) {
    }

    public void befor_visitXSDSimpleType(IGeneralClass relatedClass) {
    }

    public void after_visitXSDSimpleType(IGeneralClass relatedClass) {
    }

    public void befor_visitXSDElement(IAttribute attribute) {
    }

    public void after_visitXSDElement(IAttribute attribute) {
    }

    public void befor_visitXSDAttribute(IAttribute attribute) {
    }

    public void after_visitXSDAttribute(IAttribute attribute) {
    }

    public void befor_visitXSDElementRef(IAttribute attribute) {
    }

    public void after_visitXSDElementRef(IAttribute attribute) {
    }

    public void befor_visitXSDAttributeRef(IAttribute attribute) {
    }

    public void after_visitXSDAttributeRef(IAttribute attribute) {
    }

    /**
     * The association and both of its ends are given, so a hook can tell the owning class's end
     * (source) from the opposite end (destination).
     */
    public void befor_visitXSDComplexElement(OrrientedAssociation assoc) {
    }

    public void after_visitXSDComplexElement(OrrientedAssociation assoc) {
    }

    public void befor_visitXSDComplexAttribute(OrrientedAssociation assoc) {
    }

    public void after_visitXSDComplexAttribute(OrrientedAssociation assoc) {
    }

    public void befor_visitXSDComplexElementRef(OrrientedAssociation assoc) {
    }

    public void after_visitXSDComplexElementRef(OrrientedAssociation assoc) {
    }

    public void befor_visitXSDComplexAttributeRef(OrrientedAssociation assoc) {
    }

    public void after_visitXSDComplexAttributeRef(OrrientedAssociation assoc) {
    }
}
