package com.garvato.modelio.xsddesigner.strategy.objing;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.xsddesigner.strategy.common.OrrientedAssociation;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.util.Vector;

/**
 * Walks the UML side of a schema from its XSDRoot class: the root's elements and attributes, then
 * the types of the schema (the targets of the root's XSDTypes dependencies and the classes its
 * associations lead to), each with its own elements and attributes. The strategy's before hook
 * runs on entry to each element and its after hook on exit, so after_visitXSDRoot runs last.
 */
public class ObjingVisitor {

    private ObjingStrategy _strategy;

    // Types already visited, so each is handled once.
    private Vector<IModelElement> visited = new Vector<IModelElement>();

    /**
     * Must be called before any visit.
     */
    public void setStrategy(ObjingStrategy _strategy) {
        this._strategy = _strategy;
    }

    public void visitXSDRoot(IClass root) {
        if (visited.contains(root)) {
            return;
        }
        visited.add(root);
        _strategy.befor_visitXSDRoot(root);
        visitParts(root);
        // Copied first: the strategies may add dependencies while the types are visited.
        Vector<IDependency> dependencies = new Vector<IDependency>(root.getDependsOnDependency());
        for (IDependency dp : dependencies) {
            if (dp.isStereotyped("XSDTypes") && dp.getDependsOn() instanceof IGeneralClass) {
                visitType((IGeneralClass) dp.getDependsOn());
            }
        }
        _strategy.after_visitXSDRoot(root);
    }

    public void visitXSDComplexType(IGeneralClass type) {
        if (visited.contains(type)) {
            return;
        }
        visited.add(type);
        _strategy.befor_visitXSDComplexType(type);
        visitParts(type);
        _strategy.after_visitXSDComplexType(type);
    }

    public void visitXSDSimpleType(IGeneralClass type) {
        if (visited.contains(type)) {
            return;
        }
        visited.add(type);
        _strategy.befor_visitXSDSimpleType(type);
        visitParts(type);
        _strategy.after_visitXSDSimpleType(type);
    }

    /**
     * Simple types go to visitXSDSimpleType and every other class to visitXSDComplexType, where an
     * unstereotyped one may be given its stereotype. Other schemas' roots, the XSD built-in types
     * and external types are not part of this schema and are not visited.
     */
    private void visitType(IGeneralClass type) {
        if (type.isStereotyped("XSDRoot") || type.isStereotyped("XSDDefaultType") || type.isStereotyped("XSDExternalType")) {
            return;
        }
        if (type.isStereotyped("XSDSimpleType") || type.isStereotyped("XSDAnonymousSimpleType")) {
            visitXSDSimpleType(type);
        } else {
            visitXSDComplexType(type);
        }
    }

    /**
     * Attributes by their stereotype (an unstereotyped one is an element), then associations by
     * the stereotype of the association (an unstereotyped one is a complex element), each followed
     * by the class it leads to. Lists are copied first, since the strategies may change the model.
     */
    private void visitParts(IGeneralClass owner) {
        for (IAttribute attribute : ModelUtils.getAttribut(owner)) {
            if (attribute.isStereotyped("XSDAttribute")) {
                _strategy.befor_visitXSDAttribute(attribute);
                _strategy.after_visitXSDAttribute(attribute);
            } else if (attribute.isStereotyped("XSDElementRef")) {
                _strategy.befor_visitXSDElementRef(attribute);
                _strategy.after_visitXSDElementRef(attribute);
            } else if (attribute.isStereotyped("XSDAttributeRef")) {
                _strategy.befor_visitXSDAttributeRef(attribute);
                _strategy.after_visitXSDAttributeRef(attribute);
            } else {
                _strategy.befor_visitXSDElement(attribute);
                _strategy.after_visitXSDElement(attribute);
            }
        }
        for (OrrientedAssociation assoc : ModelUtils.getAsscoiation(owner)) {
            if (assoc.association.isStereotyped("XSDComplexAttribute")) {
                _strategy.befor_visitXSDComplexAttribute(assoc);
                _strategy.after_visitXSDComplexAttribute(assoc);
            } else if (assoc.association.isStereotyped("XSDComplexElementRef")) {
                _strategy.befor_visitXSDComplexElementRef(assoc);
                _strategy.after_visitXSDComplexElementRef(assoc);
            } else if (assoc.association.isStereotyped("XSDComplexAttributeRef")) {
                _strategy.befor_visitXSDComplexAttributeRef(assoc);
                _strategy.after_visitXSDComplexAttributeRef(assoc);
            } else {
                _strategy.befor_visitXSDComplexElement(assoc);
                _strategy.after_visitXSDComplexElement(assoc);
            }
            IGeneralClass related = assoc.destination != null ? ModelUtils.getRelatedClass(assoc) : null;
            if (related != null) {
                visitType(related);
            }
        }
    }
}
