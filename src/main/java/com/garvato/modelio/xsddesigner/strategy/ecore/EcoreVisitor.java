/*
 * Walks an XSD schema depth-first and hands each component to an IEcoreStrategy through a pair of
 * calls: the befor_ hook before the component's children and the after_ hook after them.
 * setStrategy must be called before any visit, because every visit method calls the strategy. The
 * schema, named and anonymous types, and group definitions are recorded in the visited list, so
 * each is handled once per visitor even when several references reach it; element declarations,
 * particles, model groups and attributes are not recorded and are visited each time they are met.
 * The owner passed down is the nearest enclosing complex type, named or anonymous, or the schema,
 * not the direct parent.
 */
package com.garvato.modelio.xsddesigner.strategy.ecore;

import com.garvato.modelio.xsddesigner.utils.EmfUtils;

import java.util.Vector;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupContent;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDComplexTypeContent;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDModelGroupDefinition;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDParticleContent;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSchemaContent;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;

public class EcoreVisitor {

    /**
     * Receives every befor_ and after_ call; it stays null until setStrategy is called.
     */
    private IEcoreStrategy _strategy;

    // Components already visited, so each is handled only once.
    private Vector<Object> visited = new Vector<Object>();

    public void setStrategy(IEcoreStrategy _strategy) {
        this._strategy = _strategy;
    }

    /**
     * Visits top-level types and group definitions in content order, then element declarations,
     * then non-system attribute declarations, and ends with the schema's after_ hook. A second
     * call on the same visitor returns at once without calling the strategy.
     */
    public void visiteXSDSchema(XSDSchema schema) {
        if (visited.contains(schema)) {
            return;
        } else {
            visited.add(schema);
            this._strategy.befor_visitXSDSchema(schema);

            // Element and attribute declarations are not handled in this loop; the two loops below
            // take them after all types and groups.
            for (XSDSchemaContent type : schema.getContents()) {
                if (type instanceof XSDComplexTypeDefinition) {
                    visitXSDComplexTypeDefinition((XSDComplexTypeDefinition) type, schema);
                } else if (type instanceof XSDSimpleTypeDefinition) {
                    visitXSDSimpleTypeDefinition((XSDSimpleTypeDefinition) type, schema);
                } else if (type instanceof XSDAttributeGroupDefinition) {
                    visitXSDAttributeGroupDefinition((XSDAttributeGroupDefinition) type, schema);
                } else if (type instanceof XSDModelGroupDefinition) {
                    visitXSDModelGroupDefinition((XSDModelGroupDefinition) type, schema);
                }
            }

            for (XSDElementDeclaration element : schema.getElementDeclarations()) {
                visitXSDElementDeclaration(element, schema);
            }

            for (XSDAttributeDeclaration attribute : schema.getAttributeDeclarations()) {
                if (!EmfUtils.isSystemAttribute(attribute)) {
                    visiteAttribute(attribute, schema);
                }
            }
            this._strategy.after_visitXSDSchema(schema);
        }
    }

    /**
     * Elements that EmfUtils.isHeritedElement reports as inherited get no hooks. An anonymous type
     * is visited with the element's owner, not with the element itself.
     */
    public void visitXSDElementDeclaration(XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
        if (!EmfUtils.isHeritedElement(element, emf_owner)) {
            _strategy.befor_visitXSDElementDeclaration(element, emf_owner);
            XSDTypeDefinition type = element.getAnonymousTypeDefinition();
            if (type instanceof XSDComplexTypeDefinition) {
                visitAnonymousComplexTypeDefinition((XSDComplexTypeDefinition) type, emf_owner);
            } else if (type instanceof XSDSimpleTypeDefinition) {
                visitAnonymousSimpleTypeDefinition((XSDSimpleTypeDefinition) type, emf_owner);
            }
            _strategy.after_visitXSDElementDeclaration(element, emf_owner);
        }
    }

    public void visitXSDComplexTypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owner) {
        if (visited.contains(complex_type)) {
            return;
        } else {
            visited.add(complex_type);

            _strategy.befor_visitXSDComplexTypeDefinition(complex_type, emf_owner);
            XSDComplexTypeContent content = complex_type.getContent();
            // Only particle content is walked; simple content has no particle to follow.
            if (content instanceof XSDParticle) {
                // The type itself becomes the owner of everything inside it.
                visitXSDParticle((XSDParticle) content, complex_type);
            }
            // Attribute uses and attribute group references both appear in getAttributeContents();
            // any other kind of entry is ignored.
            for (XSDAttributeGroupContent a_content : complex_type.getAttributeContents()) {
                if (a_content instanceof XSDAttributeUse) {
                    XSDAttributeUse useds = (XSDAttributeUse) a_content;
                    XSDAttributeDeclaration attribute = useds.getAttributeDeclaration();
                    if (attribute != null && !EmfUtils.isSystemAttribute(attribute)) {
                        visiteAttribute(attribute, complex_type);
                    }
                } else if (a_content instanceof XSDAttributeGroupDefinition) {
                    XSDAttributeGroupDefinition definition = (XSDAttributeGroupDefinition) a_content;
                    visitXSDAttributeGroupDefinition(definition, complex_type);
                }
            }
            _strategy.after_visitXSDComplexTypeDefinition(complex_type, emf_owner);
        }
    }

    /**
     * Particles are not tracked in visited; a group reference inside one is guarded by the check
     * in visitXSDModelGroupDefinition.
     */
    public void visitXSDParticle(XSDParticle particle, XSDConcreteComponent emf_owner) {
        _strategy.befor_visitXSDParticle(particle, emf_owner);
        XSDParticleContent contentparticle = particle.getContent();
        if (contentparticle instanceof XSDElementDeclaration) {
            visitXSDElementDeclaration((XSDElementDeclaration) contentparticle, emf_owner);
        } else if (contentparticle instanceof XSDModelGroupDefinition) {
            visitXSDModelGroupDefinition((XSDModelGroupDefinition) contentparticle, emf_owner);
        } else if (contentparticle instanceof XSDModelGroup) {
            visitXSDModelGroup((XSDModelGroup) contentparticle, emf_owner);
        }
        _strategy.after_visitXSDParticle(particle, emf_owner);
    }

    /**
     * The callers already skip system attributes; the repeat check also covers direct calls to
     * this public method.
     */
    public void visiteAttribute(XSDAttributeDeclaration attribute, XSDConcreteComponent emf_owner) {
        if (attribute != null) {
            if (!EmfUtils.isSystemAttribute(attribute)) {
                if (!EmfUtils.isHeritedAttribute(attribute, emf_owner)) {
                    _strategy.befor_visitAttribute(attribute, emf_owner);
                    XSDTypeDefinition type = attribute.getAnonymousTypeDefinition();
                    if (type instanceof XSDSimpleTypeDefinition) {
                        visitAnonymousSimpleTypeDefinition((XSDSimpleTypeDefinition) type, emf_owner);
                    }
                    _strategy.after_visitAttribute(attribute, emf_owner);
                }
            }
        }
    }

    private void visitXSDAttributeGroupDefinition(XSDAttributeGroupDefinition group, XSDConcreteComponent emf_owner) {
        if (visited.contains(group)) {
            return;
        } else {
            visited.add(group);
            _strategy.befor_visitXSDAttributeGroupDefinition(group, emf_owner);

            // befor_ gets the group as found, but the attribute uses and the after_ hook use the
            // resolved definition, so a reference and its target can reach the strategy as two
            // different objects.
            group = group.getResolvedAttributeGroupDefinition();
            for (XSDAttributeUse useds : group.getAttributeUses()) {
                XSDAttributeDeclaration attribute = useds.getAttributeDeclaration();
                if (attribute != null && !EmfUtils.isSystemAttribute(attribute)) {
                    // The enclosing owner is passed on rather than the group, so group attributes
                    // reach the strategy as if declared on the type or schema.
                    visiteAttribute(attribute, emf_owner);
                }
            }
            _strategy.after_visitXSDAttributeGroupDefinition(group, emf_owner);
        }
    }

    private void visitXSDModelGroupDefinition(XSDModelGroupDefinition definition, XSDConcreteComponent emf_owner) {
        if (visited.contains(definition)) {
            return;
        } else {
            visited.add(definition);
            _strategy.befor_visitXSDModelGroupDefinition(definition, emf_owner);
            // As with attribute groups, befor_ sees the reference and after_ sees the resolved
            // definition.
            definition = definition.getResolvedModelGroupDefinition();
            if (definition.getModelGroup() != null) {
                visitXSDModelGroup(definition.getModelGroup(), emf_owner);
            }
            _strategy.after_visitXSDModelGroupDefinition(definition, emf_owner);
        }
    }

    /**
     * Not tracked in visited; the particles are visited in order with the same owner.
     */
    private void visitXSDModelGroup(XSDModelGroup group, XSDConcreteComponent emf_owner) {
        _strategy.befor_visitXSDModelGroup(group, emf_owner);
        for (XSDParticle particle : group.getParticles()) {
            visitXSDParticle(particle, emf_owner);
        }
        _strategy.after_visitXSDModelGroup(group, emf_owner);
    }

    private void visitAnonymousComplexTypeDefinition(XSDComplexTypeDefinition definition, XSDConcreteComponent emf_owner) {
        if (visited.contains(definition)) {
            return;
        } else {
            visited.add(definition);
            _strategy.befor_visitAnonymousComplextypeDefinition(definition, emf_owner);
            XSDComplexTypeContent content = definition.getContent();
            if (content instanceof XSDParticle) {
                // Content inside an anonymous type is owned by that type, not by the element's
                // owner.
                visitXSDParticle((XSDParticle) content, definition);
            }
            for (XSDAttributeGroupContent a_content : definition.getAttributeContents()) {
                if (a_content instanceof XSDAttributeUse) {
                    XSDAttributeUse useds = (XSDAttributeUse) a_content;
                    XSDAttributeDeclaration attribute = useds.getAttributeDeclaration();
                    if (attribute != null && !EmfUtils.isSystemAttribute(attribute)) {
                        visiteAttribute(attribute, definition);
                    }
                } else if (a_content instanceof XSDAttributeGroupDefinition) {
                    XSDAttributeGroupDefinition a_definition = (XSDAttributeGroupDefinition) a_content;
                    visitXSDAttributeGroupDefinition(a_definition, definition);
                }
            }
            _strategy.after_visitnonymousComplextypeDefinition(definition, emf_owner);
        }
    }

    /**
     * Simple types have no children to walk, so befor_ and after_ run one after the other.
     */
    private void visitXSDSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owner) {
        if (visited.contains(simple_type)) {
            return;
        } else {
            visited.add(simple_type);
            _strategy.befor_visitXSDSimpleTypeDefinition(simple_type, emf_owner);
            _strategy.after_visitXSDSimpleTypeDefinition(simple_type, emf_owner);
        }
    }

    private void visitAnonymousSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_oner) {
        if (visited.contains(simple_type)) {
            return;
        } else {
            visited.add(simple_type);
            _strategy.befor_visitAnonymousSimpleTypeDefinition(simple_type, emf_oner);
            _strategy.after_visitAnonymousSimpleTypeDefinition(simple_type, emf_oner);
        }
    }
}
