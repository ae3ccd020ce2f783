/*
 * Stand-in for the host platform: which features of the metaclasses are opposite to each other and which ones
 * compose their objects, for the model objects in memory.
 */
package org.modelio.metamodel.mem;

import java.util.HashMap;
import java.util.Map;

/**
 * Opposite and composition features, by "Metaclass.Feature" (the metaclass that declares the feature).
 */
final class Features {
    /**
     * What a feature is.
     */
    static final class Info {
        /** name of the opposite feature on the other object, null if none */
        final String opposite;

        /** the objects of this feature are composed by the object that holds it */
        final boolean composes;

        /** the object that holds this feature is composed by the object of the feature */
        final boolean partOf;

        /** the feature holds many objects */
        final boolean many;

        Info(String opposite, boolean composes, boolean partOf, boolean many) {
            this.opposite = opposite;
            this.composes = composes;
            this.partOf = partOf;
            this.many = many;
        }
    }

    private static final Map<String, Info> TABLE = new HashMap<>();

    /**
     * 'C': the first feature composes the objects it holds; 'R': plain references; '*': the feature holds many objects;
     * '-': no opposite feature.
     */
    private static final String[] PAIRS = {
            "C ModelTree.OwnedElement* ModelTree.Owner",
            "C ModelElement.Tag* TaggedValue.Annoted",
            "C TaggedValue.Actual* TagParameter.Annoted",
            "C TaggedValue.Qualifier TagParameter.Qualified",
            "R ModelElement.Extension* Stereotype.ExtendedElement*",
            "C ModelElement.Descriptor* Note.Subject",
            "C ModelElement.DependsOnDependency* Dependency.Impacted",
            "R ModelElement.ImpactedDependency* Dependency.DependsOn",
            "C ModelElement.Properties* PropertyTable.Owner",
            "C ModelElement.Matrix* MatrixDefinition.Owner",
            "C ModelElement.Product* AbstractDiagram.Origin",
            "R UmlModelElement.ConstraintDefinition* Constraint.ConstrainedElement*",
            "R UmlModelElement.SentInfo* InformationFlow.InformationSource*",
            "R UmlModelElement.ReceivedInfo* InformationFlow.InformationTarget*",
            "C Profile.DefinedStereotype* Stereotype.Owner",
            "C Stereotype.DefinedTagType* TagType.OwnerStereotype",
            "C Stereotype.DefinedNoteType* NoteType.OwnerStereotype",
            "C Stereotype.DefinedTable PropertyTableDefinition.OwnerStereotype",
            "R Stereotype.Child* Stereotype.Parent",
            "C Profile.OwnedReference* MetaclassReference.OwnerProfile",
            "C MetaclassReference.DefinedTagType* TagType.OwnerReference",
            "C MetaclassReference.DefinedNoteType* NoteType.OwnerReference",
            "C ModuleComponent.OwnedProfile* Profile.OwnerModule",
            "C AbstractProject.Resource* -",
            "C MatrixDefinition.LinesDefinition QueryDefinition.OwnerAsLine",
            "C MatrixDefinition.ColumnsDefinition QueryDefinition.OwnerAsCol",
            "C MatrixDefinition.DepthDefinition QueryDefinition.OwnerAsDepth",
            "C MatrixDefinition.ValuesDefinition MatrixValueDefinition.Matrix",
            "C QueryDefinition.Processor -",
            "C QueryDefinition.Parameters -",
            "C MatrixValueDefinition.Processor -",
            "C MatrixValueDefinition.Parameters -",
            "C PropertyTableDefinition.Owned* PropertyDefinition.Owner",
            "C EnumeratedPropertyType.Litteral* PropertyEnumerationLitteral.Owner",
            "C AnalystElement.AnalystProperties -",
            "C AnalystContainer.AnalystProperties -",
            "C Dictionary.OwnedTerm* Term.OwnerDictionary",
            "C Dictionary.OwnedDictionary* Dictionary.OwnerDictionary",
            "C AnalystProject.DictionaryRoot Dictionary.OwnerProject",
            "C AnalystProject.RequirementRoot RequirementContainer.OwnerProject",
            "C Classifier.OwnedAttribute* Attribute.Owner",
            "C Classifier.OwnedOperation* Operation.Owner",
            "C Classifier.OwnedEnd* AssociationEnd.Owner",
            "R Classifier.TargetingEnd* AssociationEnd.Target",
            "R AssociationEnd.Opposite AssociationEnd.Opposite",
            "R Association.End* AssociationEnd.Association",
            "C NameSpace.Parent* Generalization.SubType",
            "R NameSpace.Specialization* Generalization.SuperType",
            "C NameSpace.Realized* InterfaceRealization.Implementer",
            "R Interface.ImplementedLink* InterfaceRealization.Implemented",
            "C NameSpace.OwnedImport* ElementImport.ImportingNameSpace",
            "C NameSpace.OwnedPackageImport* PackageImport.ImportingNameSpace",
            "C NameSpace.Template* -",
            "C NameSpace.OwnedBehavior* Behavior.Owner",
            "C NameSpace.Declared* Instance.Owner",
            "C NameSpace.OwnedInformationFlow* InformationFlow.Owner",
            "C NameSpace.OwnedDataFlow* DataFlow.Owner",
            "C TemplateParameter.OwnedParameterElement* NameSpace.OwnerTemplateParameter",
            "C Operation.IO* Parameter.Composed",
            "C Operation.Return Parameter.Returned",
            "C Operation.Thrown* RaisedException.Thrower",
            "C Operation.Template* -",
            "C Operation.OwnedBehavior* Behavior.OwnerOperation",
            "C Operation.OwnedImport* ElementImport.ImportingOperation",
            "C Enumeration.Value* EnumerationLiteral.Valuated",
            "C Artifact.Utilized* Manifestation.Owner",
            "R Classifier.Manifesting* Manifestation.UtilizedElement",
            "C Instance.Part* BindableInstance.Cluster",
            "R Classifier.Representing* Instance.Base",
            "C Instance.OwnedEnd* LinkEnd.Owner",
            "R Instance.TargetingEnd* LinkEnd.Target",
            "R Link.LinkEnd* LinkEnd.Link",
            "R LinkEnd.Opposite LinkEnd.Opposite",
            "C Behavior.OwnedCollaboration* -",
            "C Behavior.Parameter* -",
            "C Activity.OwnedNode* ActivityNode.Owner",
            "R ActivityParameterNode.RepresentedRealParameter -",
            "C Interaction.OwnedLine* Lifeline.Owner",
            "C Interaction.Fragment* ExecutionOccurenceSpecification.EnclosingInteraction",
            "R ExecutionOccurenceSpecification.Covered* Lifeline.CoveredBy*",
            "R ExecutionOccurenceSpecification.SentMessage Message.SendEvent",
            "R ExecutionOccurenceSpecification.ReceivedMessage Message.ReceiveEvent",
            "C StateMachine.Top Region.RepresentedStateMachine",
            "C State.OwnedRegion* Region.Parent",
            "C Region.Sub* StateVertex.Parent",
    };

    /** Link metaclasses: the features that hold their sources and their targets. */
    private static final String[] LINKS = {
            "Dependency Impacted DependsOn",
            "InformationFlow InformationSource InformationTarget",
            "Generalization SubType SuperType",
            "InterfaceRealization Implementer Implemented",
            "Manifestation Owner UtilizedElement",
            "ElementImport ImportingNameSpace ImportedElement",
            "PackageImport ImportingNameSpace ImportedPackage",
            "Relationship From To",
    };

    private static final Map<String, String[]> LINK_ENDS = new HashMap<>();

    static {
        for (String p : PAIRS) {
            String[] w = p.split(" ");
            boolean comp = w[0].equals("C");
            boolean manyFirst = w[1].endsWith("*");
            boolean manySecond = w[2].endsWith("*");
            String first = w[1].replace("*", "");
            String second = w[2].replace("*", "");
            String oppName = second.equals("-") ? null : second.substring(second.indexOf('.') + 1);
            String firstName = first.substring(first.indexOf('.') + 1);
            TABLE.put(first, new Info(oppName, comp, false, manyFirst));
            if (oppName != null && !second.equals(first)) {
                TABLE.put(second, new Info(firstName, false, comp, manySecond));
            }
        }
        for (String l : LINKS) {
            String[] w = l.split(" ");
            LINK_ENDS.put(w[0], new String[] { w[1], w[2] });
        }
    }

    private static final Info PLAIN = new Info(null, false, false, false);

    /**
     * @return the source and target feature names of a link metaclass (or of its nearest link super metaclass), null if it is no link.
     */
    static String[] linkEnds(MemClass mc) {
        for (MemClass c : mc.getAllSupers()) {
            String[] ends = LINK_ENDS.get(c.getName());
            if (ends != null) {
                return ends;
            }
        }
        return null;
    }

    /**
     * @return what the feature of the metaclass (or of one of its super metaclasses) is; never null.
     */
    static Info find(MemClass mc, String feature) {
        for (MemClass c : mc.getAllSupers()) {
            Info i = TABLE.get(c.getName() + "." + feature);
            if (i != null) {
                return i;
            }
        }
        return PLAIN;
    }

    private Features() {
    }
}
