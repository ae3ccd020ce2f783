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
 * Visitor of the infrastructure metaclasses; Element.accept calls the visit method of the element's metaclass.
 */
public interface IInfrastructureVisitor {
    /**
     * This stub declares fewer visit methods than the Modelio interface, which has one visit
     * method for every infrastructure metaclass.
     */
    Object visitElement(Element obj);

    Object visitModelElement(ModelElement obj);

    Object visitModelTree(ModelTree obj);

    Object visitDependency(Dependency obj);

    Object visitNote(Note obj);

    Object visitNoteType(NoteType obj);

    Object visitTagType(TagType obj);

    Object visitTaggedValue(TaggedValue obj);

    Object visitTagParameter(TagParameter obj);

    Object visitStereotype(Stereotype obj);

    Object visitProfile(Profile obj);

    Object visitMetaclassReference(MetaclassReference obj);

    Object visitExternProcessor(ExternProcessor obj);

    Object visitAbstractProject(AbstractProject obj);

    Object visitAbstractResource(AbstractResource obj);

    Object visitMatrixDefinition(MatrixDefinition obj);

    Object visitQueryDefinition(QueryDefinition obj);

    Object visitMatrixValueDefinition(MatrixValueDefinition obj);

    Object visitPropertyTable(PropertyTable obj);

    Object visitTypedPropertyTable(TypedPropertyTable obj);

    Object visitPropertyTableDefinition(PropertyTableDefinition obj);

    Object visitPropertyDefinition(PropertyDefinition obj);

    Object visitPropertyType(PropertyType obj);

    Object visitEnumeratedPropertyType(EnumeratedPropertyType obj);

    Object visitPropertyEnumerationLitteral(PropertyEnumerationLitteral obj);
}
