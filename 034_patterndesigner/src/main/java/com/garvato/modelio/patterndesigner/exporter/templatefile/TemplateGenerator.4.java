package com.garvato.modelio.patterndesigner.exporter.templatefile;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IInterruptibleActivityRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.ILoopNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IMessageFlow;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessageEnd;
import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IJoinPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IJunctionPseudoState;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalNote;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;
import java.util.Set;

/**
 * Visits model elements, writes creation and property lines for them to the
 * template file, and registers their relations through the relation generator.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {

    /**
     * Receives every generated line. countWrite is used for all output in this class.
     */
    private FileWriterUtil filewriter;

    /**
     * Collects the relations between elements. Each one is stored with the setter or adder name
     * the generated code should call.
     */
    private RelationGenerator relation;

    /**
     * Formats the text values that are written inside quotes in the generated lines.
     */
    private ParametreManager p_manager;
    
    /**
     * Link ends already written. Only visitLinkEnd consults this set, so it is the only element
     * kind guarded against being emitted twice.
     */
    private Set<IElement> visited;
    
    @Override
    public Object visitInterface(IInterface element) {
        // The id is taken only for its registration. Relations recorded later, and the setName
        // line written by visitModelElement, look this element up by the same id.
        IdGenerator.generator().getId(element);
        // Exactly one create line per element that gets an id. The generated code depends on add
        // order matching id order.
        filewriter.countWrite("elements.add(model.createInterface());");

        // The count check skips empty collections. Each member is only recorded here, with the
        // name of the adder the generated code will call, not written to the file yet.
        if (element.cardImplementedLink() > 0) {
            for (IElement sub : element.getImplementedLink()) {
                relation.addRelation(element, sub, "addImplementedLink");
            }
        }
        if (element.cardProviding() > 0) {
            for (IElement sub : element.getProviding()) {
                relation.addRelation(element, sub, "addProviding");
            }
        }
        if (element.cardRequiring() > 0) {
            for (IElement sub : element.getRequiring()) {
                relation.addRelation(element, sub, "addRequiring");
            }
        }
        // The super call comes after this type's own lines. The creation line therefore always
        // precedes the setName line and relations that the supertype visitors add.
        return super.visitInterface(element);
    }

    @Override
    public Object visitInterfaceRealization(IInterfaceRealization element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInterfaceRealization());");

        // A single-valued reference is recorded only when it is set. The relation name is then a
        // setter, not an adder.
        if (element.getImplemented() != null) {
            IElement sub = element.getImplemented();
            relation.addRelation(element, sub, "setImplemented");
        }
        if (element.getImplementer() != null) {
            IElement sub = element.getImplementer();
            relation.addRelation(element, sub, "setImplementer");
        }
        return super.visitInterfaceRealization(element);
    }

    @Override
    public Object visitInternalTransition(IInternalTransition element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInternalTransition());");

        if (element.getSComposed() != null) {
            IElement sub = element.getSComposed();
            relation.addRelation(element, sub, "setSComposed");
        }
        return super.visitInternalTransition(element);
    }

    @Override
    public Object visitInterruptibleActivityRegion(IInterruptibleActivityRegion element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInterruptibleActivityRegion());");

        if (element.cardInterruptingEdge() > 0) {
            for (IElement sub : element.getInterruptingEdge()) {
                relation.addRelation(element, sub, "addInterruptingEdge");
            }
        }
        return super.visitInterruptibleActivityRegion(element);
    }

    @Override
    public Object visitJoinPseudoState(IJoinPseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createJoinPseudoState());");

        return super.visitJoinPseudoState(element);
    }

    @Override
    public Object visitJunctionPseudoState(IJunctionPseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createJunctionPseudoState());");

        return super.visitJunctionPseudoState(element);
    }

    @Override
    public Object visitLifeline(ILifeline element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLifeline());");

        // Text values go through parameterFormater before being put between quotes. Booleans and
        // enum values are written raw.
        filewriter.countWrite("( (ILifeline)  elements.get(" + elementsIndex + "))" + ".setSelector(\""
                + p_manager.parameterFormater(element.getSelector(), element) + "\");");

        if (element.cardCoveredBy() > 0) {
            for (IElement sub : element.getCoveredBy()) {
                relation.addRelation(element, sub, "addCoveredBy");
            }
        }
        if (element.getDecomposedAs() != null) {
            IElement sub = element.getDecomposedAs();
            relation.addRelation(element, sub, "setDecomposedAs");
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.getRepresented() != null) {
            IElement sub = element.getRepresented();
            relation.addRelation(element, sub, "setRepresented");
        }
        return super.visitLifeline(element);
    }

    @Override
    public Object visitLink(ILink element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLink());");

        if (element.getBase() != null) {
            IElement sub = element.getBase();
            relation.addRelation(element, sub, "setBase");
        }
        if (element.cardConnection() > 0) {
            for (IElement sub : element.getConnection()) {
                relation.addRelation(element, sub, "addConnection");
            }
        }
        if (element.cardRealizedInformationFlow() > 0) {
            for (IElement sub : element.getRealizedInformationFlow()) {
                relation.addRelation(element, sub, "addRealizedInformationFlow");
            }
        }
        if (element.cardSent() > 0) {
            for (IElement sub : element.getSent()) {
                relation.addRelation(element, sub, "addSent");
            }
        }
        return super.visitLink(element);
    }

    @Override
    public Object visitLinkEnd(ILinkEnd element) {
    	// A link end reached a second time is skipped entirely. Returning null without calling
    	// super also keeps the supertype visitors from writing a second setName line or recording
    	// its relations twice. Without this guard a second createLinkEnd line would shift every
    	// later index in the generated elements list.
    	if (visited.contains(element)) {
    		return null;
    	}else {
    		// Marked before any line is written, so a visit that re-enters this element during the
    		// super call stops at the guard above.
    		visited.add(element);
    		// The returned index is used as the element's position in the generated elements list.
    		// It must equal the number of create lines written before the one below, or every
    		// elements.get call for this element would address another element.
    		int elementsIndex = IdGenerator.generator().getId(element);
    		filewriter.countWrite("elements.add(model.createLinkEnd());");

    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setNavigable(" + element.isNavigable() + ");");

    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setOrdered(" + element.isOrdered() + ");");

    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setUnique(" + element.isUnique() + ");");

    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setMultiplicityMax(\""
    				+ p_manager.parameterFormater(element.getMultiplicityMax(), element) + "\");");

    		filewriter.countWrite("( (ILinkEnd)  elements.get(" + elementsIndex + "))" + ".setMultiplicityMin(\""
    				+ p_manager.parameterFormater(element.getMultiplicityMin(), element) + "\");");

    		if (element.getConsumer() != null) {
    			IElement sub = element.getConsumer();
    			relation.addRelation(element, sub, "setConsumer");
    		}
    		if (element.getLinkNode() != null) {
    			IElement sub = element.getLinkNode();
    			relation.addRelation(element, sub, "setLinkNode");
    		}
    		if (element.getLinked() != null) {
    			IElement sub = element.getLinked();
    			relation.addRelation(element, sub, "setLinked");
    		}
    		if (element.getModel() != null) {
    			IElement sub = element.getModel();
    			relation.addRelation(element, sub, "setModel");
    		}
    		if (element.getProvider() != null) {
    			IElement sub = element.getProvider();
    			relation.addRelation(element, sub, "setProvider");
    		}
    		return super.visitLinkEnd(element);
    	}
    	
    }

    @Override
    public Object visitLocalNote(ILocalNote element) {
        // The note's content and name are both formatted. Visibility is written as a raw boolean
        // literal.
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLocalNote());");

        filewriter.countWrite("( (ILocalNote)  elements.get(" + elementsIndex + "))" + ".setContent(\""
                + p_manager.parameterFormater(element.getContent(), element) + "\");");

        filewriter.countWrite("( (ILocalNote)  elements.get(" + elementsIndex + "))" + ".setVisible(" + element.isVisible() + ");");

        filewriter.countWrite("( (ILocalNote)  elements.get(" + elementsIndex + "))" + ".setName(\""
                + p_manager.parameterFormater(element.getName(), element) + "\");");

        if (element.getLocalModel() != null) {
            IElement sub = element.getLocalModel();
            relation.addRelation(element, sub, "setLocalModel");
        }
        if (element.getLocalSubject() != null) {
            IElement sub = element.getLocalSubject();
            relation.addRelation(element, sub, "setLocalSubject");
        }
        return super.visitLocalNote(element);
    }

    @Override
    public Object visitLocalTaggedValue(ILocalTaggedValue element) {
        // Only visibility is written as a property here. The local tagged value's references are
        // recorded as relations.
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLocalTaggedValue());");

        filewriter.countWrite("( (ILocalTaggedValue)  elements.get(" + elementsIndex + "))" + ".setVisible(" + element.isVisible() + ");");

        if (element.cardLocalActual() > 0) {
            for (IElement sub : element.getLocalActual()) {
                relation.addRelation(element, sub, "addLocalActual");
            }
        }
        if (element.getLocalAnnoted() != null) {
            IElement sub = element.getLocalAnnoted();
            relation.addRelation(element, sub, "setLocalAnnoted");
        }
        if (element.getLocalDefinition() != null) {
            IElement sub = element.getLocalDefinition();
            relation.addRelation(element, sub, "setLocalDefinition");
        }
        if (element.getLocalQualifier() != null) {
            IElement sub = element.getLocalQualifier();
            relation.addRelation(element, sub, "setLocalQualifier");
        }
        return super.visitLocalTaggedValue(element);
    }

    @Override
    public Object visitLoopNode(ILoopNode element) {
        // The loop node's flag and its two text fields are each written as a separate line
        // addressing the same index.
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createLoopNode());");

        filewriter.countWrite("( (ILoopNode)  elements.get(" + elementsIndex + "))" + ".setTestedFirst(" + element.isTestedFirst() + ");");

        filewriter.countWrite("( (ILoopNode)  elements.get(" + elementsIndex + "))" + ".setSetup(\""
                + p_manager.parameterFormater(element.getSetup(), element) + "\");");

        filewriter.countWrite("( (ILoopNode)  elements.get(" + elementsIndex + "))" + ".setTest(\""
                + p_manager.parameterFormater(element.getTest(), element) + "\");");

        return super.visitLoopNode(element);
    }

    @Override
    public Object visitManifestation(IManifestation element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createManifestation());");

        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.getUtilizedElement() != null) {
            IElement sub = element.getUtilizedElement();
            relation.addRelation(element, sub, "setUtilizedElement");
        }
        return super.visitManifestation(element);
    }

    @Override
    public Object visitMessage(IMessage element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createMessage());");

        // The value's string form is written after the enum type name, so it must be a constant
        // name of ObMessageKindEnum for the generated line to compile.
        filewriter.countWrite("( (IMessage)  elements.get(" + elementsIndex + "))" + ".setKindOfMessage(ObMessageKindEnum."
                + element.getKindOfMessage() + ");");

        // Same rule as above, for ObMessageSortEnum.
        filewriter.countWrite("( (IMessage)  elements.get(" + elementsIndex + "))" + ".setSortOfMessage(ObMessageSortEnum."
                + element.getSortOfMessage() + ");");

        filewriter.countWrite("( (IMessage)  elements.get(" + elementsIndex + "))" + ".setArgument(\""
                + p_manager.parameterFormater(element.getArgument(), element) + "\");");

        if (element.getInvoked() != null) {
            IElement sub = element.getInvoked();
            relation.addRelation(element, sub, "setInvoked");
        }
        if (element.cardRealizedInformationFlow() > 0) {
            for (IElement sub : element.getRealizedInformationFlow()) {
                relation.addRelation(element, sub, "addRealizedInformationFlow");
            }
        }
        if (element.getReceiveEvent() != null) {
            IElement sub = element.getReceiveEvent();
            relation.addRelation(element, sub, "setReceiveEvent");
        }
        if (element.getSendEvent() != null) {
            IElement sub = element.getSendEvent();
            relation.addRelation(element, sub, "setSendEvent");
        }
        if (element.getSignalSignature() != null) {
            IElement sub = element.getSignalSignature();
            relation.addRelation(element, sub, "setSignalSignature");
        }
        return super.visitMessage(element);
    }

    /**
     * No id is taken and no creation line is written here. This visit only records the two message
     * references and then defers to the supertypes.
     */
    @Override
    public Object visitMessageEnd(IMessageEnd element) {
        if (element.getReceivedMessage() != null) {
            IElement sub = element.getReceivedMessage();
            relation.addRelation(element, sub, "setReceivedMessage");
        }
        if (element.getSentMessage() != null) {
            IElement sub = element.getSentMessage();
            relation.addRelation(element, sub, "setSentMessage");
        }
        return super.visitMessageEnd(element);
    }

    @Override
    public Object visitMessageFlow(IMessageFlow element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createMessageFlow());");

        if (element.getSourcePartition() != null) {
            IElement sub = element.getSourcePartition();
            relation.addRelation(element, sub, "setSourcePartition");
        }
        if (element.getTargetPartition() != null) {
            IElement sub = element.getTargetPartition();
            relation.addRelation(element, sub, "setTargetPartition");
        }
        return super.visitMessageFlow(element);
    }

    @Override
    public Object visitMetaclassReference(IMetaclassReference element) {
        // The referenced class name is written as a formatted string. The tag and note types it
        // defines are recorded as relations.
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createMetaclassReference());");

        filewriter.countWrite("( (IMetaclassReference)  elements.get(" + elementsIndex + "))" + ".setReferencedClassName(\""
                + p_manager.parameterFormater(element.getReferencedClassName(), element) + "\");");

        if (element.cardDefinedTagType() > 0) {
            for (IElement sub : element.getDefinedTagType()) {
                relation.addRelation(element, sub, "addDefinedTagType");
            }
        }
        if (element.cardDefinedNoteType() > 0) {
            for (IElement sub : element.getDefinedNoteType()) {
                relation.addRelation(element, sub, "addDefinedNoteType");
            }
        }
        if (element.getReferenced() != null) {
            IElement sub = element.getReferenced();
            relation.addRelation(element, sub, "setReferenced");
        }
        if (element.getOwnerProfile() != null) {
            IElement sub = element.getOwnerProfile();
            relation.addRelation(element, sub, "setOwnerProfile");
        }
        return super.visitMetaclassReference(element);
    }

    /**
     * Reached through the super chain of the more specific visitors. It therefore runs after the
     * element's creation line has been written.
     */
    @Override
    public Object visitModelElement(IModelElement element) {
        // Diagrams get no setName line. Every other model element is named by its index in the
        // generated elements list.
        if (!(element instanceof IAbstractDiagram)) {
            // This must return the same index given when the element's create line was written.
            // Otherwise the name is set on another element.
            int elementsIndex = IdGenerator.generator().getId(element);
            filewriter.countWrite("( (IModelElement)  elements.get(" + elementsIndex + "))" + ".setName(\""
                    + p_manager.parameterFormater(element.getName(), element) + "\");");
        }

        if (element.cardConstraintDefinition() > 0) {
            for (IElement sub : element.getConstraintDefinition()) {
                relation.addRelation(element, sub, "addConstraintDefinition");
            }
        }
        if (element.cardDefaultParametering() > 0) {
            for (IElement sub : element.getDefaultParametering()) {
                relation.addRelation(element, sub, "addDefaultParametering");
            }
        }
        if (element.cardDependsOnDependency() > 0) {
            for (IElement sub : element.getDependsOnDependency()) {
                relation.addRelation(element, sub, "addDependsOnDependency");
            }
        }
        if (element.cardDescriptor() > 0) {
            for (IElement sub : element.getDescriptor()) {
                relation.addRelation(element, sub, "addDescriptor");
            }
        }
        if (element.cardExtension() > 0) {
            for (IElement sub : element.getExtension()) {
                relation.addRelation(element, sub, "addExtension");
            }
        }
        if (element.cardImpactedDependency() > 0) {
            for (IElement sub : element.getImpactedDependency()) {
                relation.addRelation(element, sub, "addImpactedDependency");
            }
        }
        if (element.cardLocalDescriptor() > 0) {
            for (IElement sub : element.getLocalDescriptor()) {
                relation.addRelation(element, sub, "addLocalDescriptor");
            }
        }
        if (element.cardLocalTag() > 0) {
            for (IElement sub : element.getLocalTag()) {
                relation.addRelation(element, sub, "addLocalTag");
            }
        }
        if (element.cardManifesting() > 0) {
            for (IElement sub : element.getManifesting()) {
                relation.addRelation(element, sub, "addManifesting");
            }
        }
        if (element.getOwnerTemplateParameter() != null) {
            IElement sub = element.getOwnerTemplateParameter();
            relation.addRelation(element, sub, "setOwnerTemplateParameter");
        }
        if (element.cardReceivedInfo() > 0) {
            for (IElement sub : element.getReceivedInfo()) {
                relation.addRelation(element, sub, "addReceivedInfo");
            }
        }
        if (element.cardRepresentingConnector() > 0) {
            for (IElement sub : element.getRepresentingConnector()) {
                relation.addRelation(element, sub, "addRepresentingConnector");
            }
        }
        if (element.cardRepresentingEnd() > 0) {
            for (IElement sub : element.getRepresentingEnd()) {
                relation.addRelation(element, sub, "addRepresentingEnd");
            }
        }
        if (element.cardRepresentingInstance() > 0) {
            for (IElement sub : element.getRepresentingInstance()) {
                relation.addRelation(element, sub, "addRepresentingInstance");
            }
        }
        if (element.cardRepresentingPartition() > 0) {
            for (IElement sub : element.getRepresentingPartition()) {
                relation.addRelation(element, sub, "addRepresentingPartition");
            }
        }
        if (element.cardRepresents() > 0) {
            for (IElement sub : element.getRepresents()) {
                relation.addRelation(element, sub, "addRepresents");
            }
        }
        if (element.cardSentInfo() > 0) {
            for (IElement sub : element.getSentInfo()) {
                relation.addRelation(element, sub, "addSentInfo");
            }
        }
        // Tagged values are copied as relations, except for the Template and PatternParameter tags
        // named below. Every tag reached here must have a definition with a name; the chained
        // calls do not check for null.
        if (element.cardTag() > 0) {
            for (ITaggedValue sub : element.getTag()) {
                // The match is exact and case-sensitive. A tag whose definition name differs in
                // any character is copied.
                if (!(sub.getDefinition().getName().equals("Template.Categories") || sub.getDefinition().getName().equals("Template.File")
                        || sub.getDefinition().getName().equals("Template.Image") || sub.getDefinition().getName().equals("Template.Version")
                        || sub.getDefinition().getName().equals("PatternParameter.Name") || sub.getDefinition().getName().equals("PatternParameter.Label"))) {
                    relation.addRelation(element, sub, "addTag");
                }
            }
        }
        if (element.cardTemplateSubstitution() > 0) {
            for (IElement sub : element.getTemplateSubstitution()) {
                relation.addRelation(element, sub, "addTemplateSubstitution");
            }
        }
        if (element.cardTypingParameter() > 0) {
            for (IElement sub : element.getTypingParameter()) {
                relation.addRelation(element, sub, "addTypingParameter");
            }
        }
        if (element.cardproduct() > 0) {
            for (IElement sub : element.getproduct()) {
                relation.addRelation(element, sub, "addproduct");
            }
        }
        return super.visitModelElement(element);
    }

    /**
     * Like visitMessageEnd, this writes no creation line. It only records ownership in both
     * directions, owned elements and owner, for the model tree.
     */
    @Override
    public Object visitModelTree(IModelTree element) {
        if (element.cardOwnedElement() > 0) {
            for (IElement sub : element.getOwnedElement()) {
                relation.addRelation(element, sub, "addOwnedElement");
            }
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        return super.visitModelTree(element);
    }
}
