/*
 * Removes from an XSD schema model the components whose objing id no longer has a matching element
 * in the model repository. Each after_ hook reads ids with EmfUtils.getObjingId and looks them up
 * with ModelRepository.getObjingElement, where a null result marks the component as gone. Each
 * hook first gathers candidates into a local list while it scans a schema, complex type, model
 * group or attribute group, and removes them only once the scan ends. A particle that points to an
 * element owned by another model element is also dropped unless ModelUtils.getReferenced links
 * that element to the enclosing type or schema. When EcoreVisitor drives this strategy, each
 * after_ hook runs after the component's children have been visited, so inner groups are pruned
 * before their owners check them for emptiness.
 */
package com.garvato.modelio.xsddesigner.strategy.ecore;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.utils.EmfUtils;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.util.Vector;

import org.eclipse.xsd.XSDAttributeDeclaration;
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
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;

/**
 * The strategy of objing delete.
 * 
 */
public class EcoreStrategyRemover extends EcoreStrategy {

    /**
     * Source of truth for every removal decision: a component survives only if its objing id
     * resolves to an element here.
     */
    private ModelRepository model;

    public EcoreStrategyRemover(ModelRepository _model) {
        this.model = _model;
    }

    /**
     * Checks the schema's top-level element declarations, attribute declarations and type
     * definitions, and removes any whose id no longer resolves. Run last in a visit by
     * EcoreVisitor, it sees types and groups that the nested hooks have already pruned.
     */
    @Override
    public void after_visitXSDSchema(XSDSchema schema) {
        // Schema
        EmfUtils.getObjingId(schema);

        // Candidates from all three scans are gathered here and removed in one pass at the end, so
        // the lists being scanned are not changed while they are iterated.
        Vector<XSDConcreteComponent> remove_list = new Vector<XSDConcreteComponent>();
        Vector<XSDAttributeDeclaration> remove_list_used = new Vector<XSDAttributeDeclaration>();

        for (XSDElementDeclaration element : schema.getElementDeclarations()) {
            // Inherited elements, as judged by EmfUtils.isHeritedElement against this schema, are
            // never candidates, so only the schema's own declarations can be removed.
            if (!EmfUtils.isHeritedElement(element, schema)) {
                String emf_id = EmfUtils.getObjingId(element);
                IModelElement objing_element = (IModelElement) this.model.getObjingElement(emf_id);
                // No model element for this id means the element was deleted on the model side, so
                // its declaration leaves the schema.
                if (objing_element == null) {
                    remove_list.add(element);
                }
            }
        }

        for (XSDAttributeDeclaration element : schema.getAttributeDeclarations()) {
            // System attributes are skipped and so are never removed by this loop.
            if (!EmfUtils.isSystemAttribute(element)) {
                String emf_id = EmfUtils.getObjingId(element);
                IModelElement objing_element = (IModelElement) this.model.getObjingElement(emf_id);
                if (objing_element == null) {
                    remove_list.add(element);
                }
            }
        }

        // Complex and simple type definitions get the same id check; any other kind of type
        // definition is left in place.
        for (XSDTypeDefinition type : schema.getTypeDefinitions()) {
            if (type instanceof XSDComplexTypeDefinition) {
                XSDComplexTypeDefinition complex_type = (XSDComplexTypeDefinition) type;
                String emf_id = EmfUtils.getObjingId(complex_type);
                Object objing_element = this.model.getObjingElement(emf_id);
                if (objing_element == null) {
                    remove_list.add(complex_type);
                }
            } else if (type instanceof XSDSimpleTypeDefinition) {
                XSDSimpleTypeDefinition simple_type = (XSDSimpleTypeDefinition) type;
                String emf_id = EmfUtils.getObjingId(simple_type);
                Object objing_element = this.model.getObjingElement(emf_id);
                if (objing_element == null) {
                    remove_list.add(simple_type);
                }
            }
        }

        for (XSDConcreteComponent element : remove_list) {
            // A candidate that is not in getContents() is left alone, because List.remove just
            // returns false for it.
            schema.getContents().remove(element);
        }

        for (XSDAttributeDeclaration element : remove_list_used) {
            schema.getAttributeDeclarations().remove(element);
            schema.getContents().remove(element);
        }
    }

    /**
     * Clears a named complex type's particle content when it no longer matches the model, then
     * drops attribute uses whose declarations have no model element. root_id is the type's own
     * objing id and is used to tell elements it owns from elements it only references.
     */
    @Override
    public void after_visitXSDComplexTypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owners) {
        String root_id = EmfUtils.getObjingId(complex_type);

        // Supprimer si le lien n'existe pas/plus.
        XSDComplexTypeContent typecontent = complex_type.getContent();
        // Only particle content is checked; simple content or absent content is kept as it is.
        if (typecontent instanceof XSDParticle) {
            XSDParticle paricle = (XSDParticle) typecontent;
            XSDParticleContent content = paricle.getContent();
            if (content instanceof XSDElementDeclaration) {
                XSDElementDeclaration element = (XSDElementDeclaration) content;
                String emf_id = EmfUtils.getObjingId(element);
                IModelElement objing_element = (IModelElement) this.model.getObjingElement(emf_id);
                // When the single element is gone from the model, the whole content particle is
                // cleared, not just the element.
                if (objing_element == null) {
                    complex_type.setContent(null);
                } else {
                    // The element still exists but is owned elsewhere, so the content stays only
                    // if getReferenced(objing_element, root_id) is non-null. Example: the owner id
                    // is X and the type id is T; X differs from T and no reference is found, so
                    // the content becomes null.
                    if (!this.model.getObjing_repository().getOwnerId(emf_id).equals(root_id)) {
                        if (!(ModelUtils.getReferenced(objing_element, root_id) != null)) {
                            complex_type.setContent(null);
                        }
                    }
                }
            } else if (content instanceof XSDModelGroup) {
                XSDModelGroup inergroup = (XSDModelGroup) content;
                // A compositor left with no contents, for example after after_visitXSDModelGroup
                // removed every particle in it, is cleared so the type keeps no empty group.
                if (inergroup.getContents().size() == 0) {
                    complex_type.setContent(null);
                }
            } else if (content instanceof XSDModelGroupDefinition) {
                XSDModelGroupDefinition definition = (XSDModelGroupDefinition) content;
                XSDModelGroup inergroup = definition.getModelGroup();
                // A group reference whose model group is empty clears the content; a reference
                // with no model group keeps it.
                if (inergroup != null && inergroup.getContents().size() == 0) {
                    complex_type.setContent(null);
                }
            }
        }

        // Uses are collected here and removed after the loop, since getAttributeUses() is being
        // iterated.
        Vector<XSDConcreteComponent> remove_list = new Vector<XSDConcreteComponent>();
        // Supprimer les attributs inconnues.
        for (XSDAttributeUse used : complex_type.getAttributeUses()) {
            XSDAttributeDeclaration ecore_attr = used.getAttributeDeclaration();
            if (!EmfUtils.isSystemAttribute(ecore_attr)) {
                String emf_id = EmfUtils.getObjingId(ecore_attr);
                // An attribute with no objing id is kept; a use is removed only when its id is
                // present and resolves to nothing.
                if (emf_id != null) {
                    IModelElement objing_element = (IModelElement) this.model.getObjingElement(emf_id);
                    if (objing_element == null) {
                        remove_list.add(used);
                    }
                }
            }
        }
        for (XSDConcreteComponent element : remove_list) {
            // The use is taken out of both getAttributeUses() and getAttributeContents(), so
            // neither list still holds it.
            complex_type.getAttributeUses().remove(element);
            complex_type.getAttributeContents().remove(element);
        }
    }

    /**
     * Filters a model group's particles and drops three kinds: element particles whose model
     * element is gone, empty nested compositors, and group references that are empty or hold an
     * element owned elsewhere with no reference from the enclosing type or schema.
     */
    @Override
    public void after_visitXSDModelGroup(XSDModelGroup group, XSDConcreteComponent emf_owner) {
        // root_id is the objing id of the enclosing complex type or schema; for any other owner it
        // stays null, so the ownership test below never matches it and only getReferenced can keep
        // the particle.
        String root_id = null;
        if (emf_owner instanceof XSDComplexTypeDefinition) {
            root_id = EmfUtils.getObjingId((XSDComplexTypeDefinition) emf_owner);
        } else if (emf_owner instanceof XSDSchema) {
            root_id = EmfUtils.getObjingId((XSDSchema) emf_owner);
        }
        Vector<XSDConcreteComponent> remove_list = new Vector<XSDConcreteComponent>();

        for (XSDParticle paricle : group.getParticles()) {
            XSDParticleContent content = paricle.getContent();
            if (content instanceof XSDElementDeclaration) {
                XSDElementDeclaration element = (XSDElementDeclaration) content;
                String emf_id = EmfUtils.getObjingId(element);
                // When the particle's element has no objing id, the id of the resolved declaration
                // is tried instead; if that is null too, the particle is kept.
                if (emf_id == null) {
                    element = element.getResolvedElementDeclaration();
                    emf_id = EmfUtils.getObjingId(element);
                    if (emf_id != null) {
                        IModelElement objing_element = (IModelElement) this.model.getObjingElement(emf_id);
                        if (objing_element == null) {
                            remove_list.add(paricle);
                        }
                    }
                } else {
                    IModelElement objing_element = (IModelElement) this.model.getObjingElement(emf_id);
                    if (objing_element == null) {
                        remove_list.add(paricle);
                    }
                }
            } else if (content instanceof XSDModelGroup) {
                XSDModelGroup inergroup = (XSDModelGroup) content;
                if (inergroup.getContents().size() == 0) {
                    remove_list.add(paricle);
                }
            } else if (content instanceof XSDModelGroupDefinition) {
                XSDModelGroupDefinition definition = (XSDModelGroupDefinition) content;
                // The reference is resolved first so that the checks below see the particles of
                // the referenced group.
                definition = definition.getResolvedModelGroupDefinition();
                XSDModelGroup sub_group = definition.getModelGroup();
                // A reference to a group that does not resolve has nothing to remove.
                if (sub_group == null)
                    continue;
                for (XSDParticle sub_paricle : sub_group.getParticles()) {
                    XSDParticleContent sub_content = sub_paricle.getContent();
                    if (sub_content instanceof XSDElementDeclaration) {
                        XSDElementDeclaration element = (XSDElementDeclaration) sub_content;
                        String emf_id = EmfUtils.getObjingId(element);
                        if (emf_id != null) {
                            IModelElement objing_element = (IModelElement) this.model.getObjingElement(emf_id);
                            // An element owned by something other than root_id keeps the reference
                            // only if getReferenced links it to root_id, and one such element is
                            // enough to drop the whole reference particle. The same particle can
                            // be added once per failing element and again below; later removals
                            // find nothing and return false.
                            if (!this.model.getObjing_repository().getOwnerId(emf_id).equals(root_id)) {
                                if (!(ModelUtils.getReferenced(objing_element, root_id) != null)) {
                                    remove_list.add(paricle);
                                }
                            }
                        }
                    }
                }// END XSDParticle
                XSDModelGroup inergroup = definition.getModelGroup();
                if (inergroup != null) {
                    // A referenced group with no contents is dropped as well.
                    if (inergroup.getContents().size() == 0) {
                        remove_list.add(paricle);
                    }
                }
            }
        }
        for (XSDConcreteComponent element : remove_list) {
            group.getContents().remove(element);
        }
    }



    /**
     * Prunes an anonymous complex type nested in an element in the same way as a named one, with
     * two differences: no ownership check is made on a single element particle, and an element
     * with no objing id leaves the content untouched.
     */
    @Override
    public void after_visitnonymousComplextypeDefinition(XSDComplexTypeDefinition complex_type,
            XSDConcreteComponent emf_owners) {

        // Supprimer si le lien n'existe pas/plus.
        XSDComplexTypeContent typecontent = complex_type.getContent();
        if (typecontent instanceof XSDParticle) {
            XSDParticle paricle = (XSDParticle) typecontent;
            XSDParticleContent content = paricle.getContent();
            if (content instanceof XSDElementDeclaration) {
                XSDElementDeclaration element = (XSDElementDeclaration) content;
                String emf_id = EmfUtils.getObjingId(element);
                if (emf_id != null) {
                    IModelElement objing_element = (IModelElement) this.model.getObjingElement(emf_id);
                    if (objing_element == null) {
                        complex_type.setContent(null);
                    }
                }
            } else if (content instanceof XSDModelGroup) {
                XSDModelGroup inergroup = (XSDModelGroup) content;
                if (inergroup.getContents().size() == 0) {
                    complex_type.setContent(null);
                }
            } else if (content instanceof XSDModelGroupDefinition) {
                XSDModelGroupDefinition definition = (XSDModelGroupDefinition) content;
                XSDModelGroup inergroup = definition.getModelGroup();
                if (inergroup != null && inergroup.getContents().size() == 0) {
                    complex_type.setContent(null);
                }
            }
        }

        // Same attribute pruning as for named complex types: uses are collected during the scan,
        // then removed from both lists.
        Vector<XSDAttributeUse> remove_list = new Vector<XSDAttributeUse>();
        // Supprimer les attributs inconnues.
        for (XSDAttributeUse used : complex_type.getAttributeUses()) {
            XSDAttributeDeclaration ecore_attr = used.getAttributeDeclaration();
            if (!EmfUtils.isSystemAttribute(ecore_attr)) {
                String emf_id = EmfUtils.getObjingId(ecore_attr);
                if (emf_id != null) {
                    IModelElement objing_element = (IModelElement) this.model.getObjingElement(emf_id);
                    if (objing_element == null) {
                        remove_list.add(used);
                    }
                }
            }
        }
        for (XSDAttributeUse element : remove_list) {
            complex_type.getAttributeUses().remove(element);
            complex_type.getAttributeContents().remove(element);
        }
    }

    /**
     * Removes attribute uses from an attribute group when their declaration's objing id resolves
     * to no model element. System attributes are never removed.
     */
    @Override
    public void after_visitXSDAttributeGroupDefinition(XSDAttributeGroupDefinition group, XSDConcreteComponent emf_owners) {
        Object emf_owner = EmfUtils.getOwnerType(group);
        String root_id = null;
        if (emf_owner instanceof XSDComplexTypeDefinition) {
            root_id = EmfUtils.getObjingId((XSDComplexTypeDefinition) emf_owner);
        } else if (emf_owner instanceof XSDSchema) {
            root_id = EmfUtils.getObjingId((XSDSchema) emf_owner);
        }
        Vector<XSDAttributeUse> remove_list = new Vector<XSDAttributeUse>();
        // Supprimer les attributs inconnues.
        for (XSDAttributeUse used : group.getAttributeUses()) {
            XSDAttributeDeclaration ecore_attr = used.getAttributeDeclaration();
            if (!EmfUtils.isSystemAttribute(ecore_attr)) {
                String emf_id = EmfUtils.getObjingId(ecore_attr);
                IModelElement objing_element = (IModelElement) model.getObjingElement(emf_id);
                if (objing_element == null) {
                    remove_list.add(used);
                }
            }
        }

        for (XSDAttributeUse element : remove_list) {
            // The use is removed from getAttributeUses() and from the group's getContents().
            group.getAttributeUses().remove(element);
            group.getContents().remove(element);
        }

    }

}
