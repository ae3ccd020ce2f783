/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.visitors): only the members that the parts call.
 */
package org.modelio.metamodel.visitors;

import org.modelio.metamodel.uml.infrastructure.AbstractProject;
import org.modelio.metamodel.uml.infrastructure.AbstractResource;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyEnumerationLitteral;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;

/**
 * Infrastructure visitor whose visit methods go up to the visit method of the super metaclass.
 */
public interface IDefaultInfrastructureVisitor extends IInfrastructureVisitor {
    /**
     * This stub gives defaults only for the visit methods that its IInfrastructureVisitor stub
     * declares. The Modelio interface has one default for each infrastructure metaclass, each
     * passing the element up to the visit method of its supertype.
     */
    @Override
    default Object visitElement(Element obj) {
        return null;
    }

    @Override
    default Object visitModelElement(ModelElement obj) {
        return visitElement(obj);
    }

    @Override
    default Object visitModelTree(ModelTree obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitDependency(Dependency obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitNote(Note obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitNoteType(NoteType obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitTagType(TagType obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitTaggedValue(TaggedValue obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitTagParameter(TagParameter obj) {
        return visitElement(obj);
    }

    @Override
    default Object visitStereotype(Stereotype obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitProfile(Profile obj) {
        return visitModelTree(obj);
    }

    @Override
    default Object visitMetaclassReference(MetaclassReference obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitExternProcessor(ExternProcessor obj) {
        return visitElement(obj);
    }

    @Override
    default Object visitAbstractProject(AbstractProject obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitAbstractResource(AbstractResource obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitMatrixDefinition(MatrixDefinition obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitQueryDefinition(QueryDefinition obj) {
        return visitElement(obj);
    }

    @Override
    default Object visitMatrixValueDefinition(MatrixValueDefinition obj) {
        return visitElement(obj);
    }

    @Override
    default Object visitPropertyTable(PropertyTable obj) {
        return visitElement(obj);
    }

    @Override
    default Object visitTypedPropertyTable(TypedPropertyTable obj) {
        return visitPropertyTable(obj);
    }

    @Override
    default Object visitPropertyTableDefinition(PropertyTableDefinition obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitPropertyDefinition(PropertyDefinition obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitPropertyType(PropertyType obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitEnumeratedPropertyType(EnumeratedPropertyType obj) {
        return visitPropertyType(obj);
    }

    @Override
    default Object visitPropertyEnumerationLitteral(PropertyEnumerationLitteral obj) {
        return visitModelElement(obj);
    }
}
