package com.garvato.modelio.utils;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Comment;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessRole;
import org.modelio.archimate.metamodel.layers.motivation.Goal;
import org.modelio.archimate.metamodel.layers.motivation.Meaning;
import org.modelio.metamodel.analyst.AnalystContainer;
import org.modelio.metamodel.analyst.AnalystElement;
import org.modelio.metamodel.analyst.AnalystPropertyTable;
import org.modelio.metamodel.bpmn.activities.BpmnActivity;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyEnumerationLitteral;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Model helpers of the table templates: names, metaclasses, owned elements of analyst containers,
 * elements referenced from workbook cells and the ArchiMate neighbours of an actor.
 */
public class ModelUtils {

    private ModelUtils() {
    }

    /**
     * The text shown for a column or a row: the name of a model object, the text itself otherwise.
     */
    public static String getName(Object object) {
        if (object instanceof MObject) {
            return ((MObject) object).getName();
        }
        return String.valueOf(object);
    }

    /**
     * @param name a metaclass name, qualified ("Archimate.Flow") or not
     * @return the metaclass, or null if the metamodel has none of that name
     */
    public static MClass getMClass(String name) {
        return ExcelExchangeModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
                .getMetamodel().getMClass(name);
    }

    /**
     * The element whose identifier the exporter put in the cell's comment.
     * @return the element, or null when the cell is missing, has no comment or names no element
     * of the model
     */
    public static MObject getElement(Cell cell) {
        if (cell == null) {
            return null;
        }
        Comment comment = cell.getCellComment();
        if (comment == null || comment.getString() == null) {
            return null;
        }
        String uuid = comment.getString().getString().trim();
        return ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().findByRef(new MRef(null, uuid));
    }

    /**
     * The allowed values of a property: the literals of an enumerated type, true and false for a
     * boolean, none (an empty list) for the other types.
     */
    public static List<String> getPossibleValues(PropertyDefinition definition) {
        List<String> values = new ArrayList<>();
        PropertyType type = definition.getType();
        if (type instanceof EnumeratedPropertyType) {
            for (PropertyEnumerationLitteral literal : ((EnumeratedPropertyType) type).getLitteral()) {
                values.add(literal.getName());
            }
        } else if (type != null && type.getBaseType() == PropertyBaseType.BOOLEAN) {
            values.addAll(Arrays.asList(Boolean.TRUE.toString(), Boolean.FALSE.toString()));
        }
        return values;
    }

    /**
     * The analyst elements the container owns (terms of a dictionary, requirements of a
     * requirement container...), sub-containers excepted.
     */
    public static List<AnalystElement> getOwned(AnalystContainer container) {
        List<AnalystElement> owned = new ArrayList<>();
        for (MObject child : container.getCompositionChildren()) {
            if (child instanceof AnalystElement) {
                owned.add((AnalystElement) child);
            }
        }
        return owned;
    }

    /**
     * @return the container owning the element, or null if its owner is no analyst container
     */
    public static AnalystContainer getOwnerContainer(AnalystElement element) {
        MObject owner = element.getCompositionOwner();
        return owner instanceof AnalystContainer ? (AnalystContainer) owner : null;
    }

    /**
     * Moves the element into the container, under the container's composition that holds elements
     * of its metaclass.
     */
    public static void setOwnerContainer(AnalystElement element, AnalystContainer container) {
        MDependency dependency = getComposition(container.getMClass(), element.getMClass());
        if (dependency != null) {
            container.mGet(dependency).add(element);
        }
    }

    /**
     * Creates an element of the kind the container holds (a term in a dictionary, ...), named so,
     * in the container, with a property table of the container's property type.
     * @return the new element, or null when the container holds no analyst element
     */
    public static AnalystElement createAnalystElement(String name, AnalystContainer container) {
        for (MDependency dependency : container.getMClass().getDependencies(true)) {
            MClass target = dependency.getTarget();
            if (dependency.isComposition() && !target.isAbstract()
                    && AnalystElement.class.isAssignableFrom(target.getJavaInterface())) {
                IUmlModel model = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getModel();
                AnalystElement element = (AnalystElement) model.createElement(target.getQualifiedName());
                element.setName(name);
                container.mGet(dependency).add(element);
                // Its properties are typed as the container's, so that it has a value for each column.
                if (container.getAnalystProperties() != null) {
                    AnalystPropertyTable properties = (AnalystPropertyTable) model.createElement("Analyst.AnalystPropertyTable");
                    properties.setType(container.getAnalystProperties().getType());
                    element.setAnalystProperties(properties);
                }
                return element;
            }
        }
        return null;
    }

    /**
     * Every element of the given metaclass (or of a sub metaclass) found in the folder and in its
     * sub folders, at any depth.
     */
    public static <T extends MObject> List<T> getRecursiveElements(Folder folder, Class<T> metaclass) {
        List<T> elements = new ArrayList<>();
        collect(folder, metaclass, elements);
        return elements;
    }

    public static Set<Goal> getGoals(BusinessActor actor) {
        return getRelated(actor, Goal.class);
    }

    /**
     * The meanings linked to the actor.
     */
    public static Set<Meaning> getSkills(BusinessActor actor) {
        return getRelated(actor, Meaning.class);
    }

    /**
     * The concepts the actor is assigned to (targets of its "Assignment" relationships).
     */
    public static Set<Concept> getResponsabilities(BusinessActor actor) {
        Set<Concept> result = new LinkedHashSet<>();
        for (Relationship relationship : getRelationships(actor)) {
            if (relationship.getFrom() == actor && relationship.getTo() != null
                    && relationship.getMClass().getName().equals("Assignment")) {
                result.add(relationship.getTo());
            }
        }
        return result;
    }

    public static Set<BusinessRole> getRoles(BusinessActor actor) {
        return getRelated(actor, BusinessRole.class);
    }

    /**
     * The actors the actor belongs to: actors at the source end of a relationship whose target is
     * the actor.
     */
    public static Set<BusinessActor> getGroups(BusinessActor actor) {
        Set<BusinessActor> result = new LinkedHashSet<>();
        for (Relationship relationship : getRelationships(actor)) {
            if (relationship.getTo() == actor && relationship.getFrom() instanceof BusinessActor) {
                result.add((BusinessActor) relationship.getFrom());
            }
        }
        return result;
    }

    public static Set<Location> getLocations(BusinessActor actor) {
        return getRelated(actor, Location.class);
    }

    public static Set<ApplicationComponent> getApplications(BusinessActor actor) {
        return getRelated(actor, ApplicationComponent.class);
    }

    public static Set<Behavior> getProcesses(BusinessActor actor) {
        return getRelated(actor, Behavior.class);
    }

    public static Set<BpmnActivity> getTasks(BusinessActor actor) {
        return getRelated(actor, BpmnActivity.class);
    }

    /**
     * The "Flow" relationships the actor is an end of.
     */
    public static Set<Concept> getFlows(BusinessActor actor) {
        Set<Concept> result = new LinkedHashSet<>();
        for (Relationship relationship : getRelationships(actor)) {
            if (relationship.getMClass().getName().equals("Flow")) {
                result.add(relationship);
            }
        }
        return result;
    }

    private static <T extends MObject> void collect(MObject owner, Class<T> metaclass, List<T> elements) {
        for (MObject child : owner.getCompositionChildren()) {
            if (metaclass.isInstance(child)) {
                elements.add(metaclass.cast(child));
            }
            collect(child, metaclass, elements);
        }
    }

    /**
     * The relationships the concept is an end of, each once.
     */
    private static Set<Relationship> getRelationships(Concept concept) {
        Set<Relationship> relationships = new LinkedHashSet<>(concept.getRelatedFrom());
        relationships.addAll(concept.getRelatedTo());
        return relationships;
    }

    /**
     * The elements of the given kind at the other end of the concept's relationships.
     */
    private static <T> Set<T> getRelated(Concept concept, Class<T> kind) {
        Set<T> result = new LinkedHashSet<>();
        for (Relationship relationship : getRelationships(concept)) {
            Concept other = relationship.getFrom() == concept ? relationship.getTo() : relationship.getFrom();
            if (kind.isInstance(other)) {
                result.add(kind.cast(other));
            }
        }
        return result;
    }

    /**
     * The composition of the owner's metaclass that can hold elements of the given metaclass.
     */
    private static MDependency getComposition(MClass owner, MClass element) {
        for (MDependency dependency : owner.getDependencies(true)) {
            if (dependency.isComposition() && element.hasBase(dependency.getTarget())) {
                return dependency;
            }
        }
        return null;
    }
}
