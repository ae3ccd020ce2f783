package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IDataStoreNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IDecisionMergeNode;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.IDurationConstraint;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionOccurenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionSpecification;
import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IDeepHistoryPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.infrastructure.IAbstraction;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementRealization;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IDataFlow;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

/**
 * Walks a model along its ownership hierarchy and writes Java statements that rebuild each visited
 * element into a list named elements in the generated code. Plain attribute values are written
 * straight away. Links to other elements are passed to the relation generator as source, target
 * and setter-or-adder name.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {


    /**
     * Receives every generated source line through countWrite.
     */
    private FileWriterUtil filewriter;
    /**
     * Collects the links between elements. Each call names the setter or adder the generated code
     * should use for that link.
     */
    private RelationGenerator relation;
    /**
     * Produces the text placed between the quotes of each generated string literal, with the
     * owning element passed along.
     */
    private ParametreManager p_manager;

    @Override
    public Object visitCommunicationMessage(ICommunicationMessage element) {
        // The generated statements read this element back with elements.get(elementsIndex). The id
        // taken here must therefore equal the position that the following elements.add lands at,
        // and it is requested before that add line is written.
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createCommunicationMessage());");

        // The enum value is concatenated as it is. Its string form must be an ObMessageSortEnum
        // constant name, or the generated line will not compile.
        filewriter.countWrite("( (ICommunicationMessage)  elements.get(" + elementsIndex + "))" + ".setSortOfMessage(ObMessageSortEnum." + element.getSortOfMessage()
                + ");");
        // Text attributes become string literals. The formatter's result sits between the quotes,
        // not the raw model value.
        filewriter.countWrite("( (ICommunicationMessage)  elements.get(" + elementsIndex + "))" + ".setArgument(" + "\"" + p_manager.parameterFormater(element.getArgument(), element) + "\");");
        filewriter.countWrite("( (ICommunicationMessage)  elements.get(" + elementsIndex + "))" + ".setSequence(" + "\"" + p_manager.parameterFormater(element.getSequence(), element) + "\");");

        // A null single-valued reference records no relation, so the generated code never calls
        // the setter for it.
        if (element.getChannel() != null) {
            IElement sub = element.getChannel();
            relation.addRelation(element, sub,"setChannel");
        }
        if (element.getInvertedChannel() != null) {
            IElement sub = element.getInvertedChannel();
            relation.addRelation(element, sub,"setInvertedChannel");
        }
        if (element.getInvoked() != null) {
            IElement sub = element.getInvoked();
            relation.addRelation(element, sub,"setInvoked");
        }
        // An empty collection records nothing; the count check only skips the loop.
        if (element.cardRealizedInformationFlow() > 0) {
            for (IElement sub : element.getRealizedInformationFlow()) {
                relation.addRelation(element, sub,"addRealizedInformationFlow");
            }
        }
        if (element.getSignalSignature() != null) {
            IElement sub = element.getSignalSignature();
            relation.addRelation(element, sub,"setSignalSignature");
        }

        // The super call comes after this element's own lines, so its add precedes anything
        // written further down the traversal.
        return super.visitCommunicationMessage(element);
    }

    @Override
    public Object visitCommunicationNode(ICommunicationNode element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createCommunicationNode());");

        filewriter.countWrite("( (ICommunicationNode)  elements.get(" + elementsIndex + "))" + ".setSelector(" + "\"" + p_manager.parameterFormater(element.getSelector(), element) + "\");");

        if (element.cardEnded() > 0) {
            for (IElement sub : element.getEnded()) {
                relation.addRelation(element,  sub,"addEnded");
            }
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub,"setOwner");
        }
        if (element.getRepresented() != null) {
            IElement sub = element.getRepresented();
            relation.addRelation(element, sub,"setRepresented");
        }
        if (element.cardStarted() > 0) {
            for (IElement sub : element.getStarted()) {
                relation.addRelation(element, sub,"addStarted");
            }
        }

        return super.visitCommunicationNode(element);
    }

    @Override
    public Object visitComponent(IComponent element) {
        // The index is unused here, but the id is still requested before the add. This keeps the
        // element registered in the same order as the add lines.
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createComponent());");

        return super.visitComponent(element);
    }

    @Override
    public Object visitConditionalNode(IConditionalNode element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConditionalNode());");

        // The boolean is concatenated as the literal true or false.
        filewriter.countWrite("( (IConditionalNode)  elements.get(" + elementsIndex + "))" + ".setAssured(" + element.isAssured()
                + ");");
        filewriter.countWrite("( (IConditionalNode)  elements.get(" + elementsIndex + "))" + ".setDeterminate(" + element.isDeterminate()
                + ");");

        if (element.cardOwnedClause() > 0) {
            for (IElement sub : element.getOwnedClause()) {
                relation.addRelation(element,  sub,"addOwnedClause");
            }
        }

        return super.visitConditionalNode(element);
    }

    @Override
    public Object visitConfigParam(IConfigParam element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConfigParam());");

        filewriter.countWrite("( (IConfigParam)  elements.get(" + elementsIndex + "))" + ".setValue(" + "\"" + p_manager.parameterFormater(element.getValue(), element) + "\");");

        if (element.getType() != null) {
            IElement sub = element.getType();
            relation.addRelation(element, sub,"setType");
        }

        return super.visitConfigParam(element);
    }

    @Override
    public Object visitConnectionPointReference(IConnectionPointReference element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConnectionPointReference());");

        if (element.getEntry() != null) {
            IElement sub = element.getEntry();
            relation.addRelation(element, sub,"setEntry");
        }
        if (element.getExit() != null) {
            IElement sub = element.getExit();
            relation.addRelation(element, sub,"setExit");
        }
        if (element.getOwnerState() != null) {
            IElement sub = element.getOwnerState();
            relation.addRelation(element, sub,"setOwnerState");
        }
        return super.visitConnectionPointReference(element);
    }

    @Override
    public Object visitConnector(IConnector element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConnector());");

        if (element.cardRepresentation() > 0) {
            for (IElement sub : element.getRepresentation()) {
                relation.addRelation(element, sub,"addRepresentation");
            }
        }
        if (element.getRepresentedFeature() != null) {
            IElement sub = element.getRepresentedFeature();
            relation.addRelation(element, sub,"setRepresentedFeature");
        }

        return super.visitConnector(element);
    }

    @Override
    public Object visitConnectorEnd(IConnectorEnd element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConnectorEnd());");

        if (element.cardRepresentation() > 0) {
            for (IElement sub : element.getRepresentation()) {
                relation.addRelation(element, sub,"addRepresentation");
            }
        }
        if (element.getRepresentedFeature() != null) {
            IElement sub = element.getRepresentedFeature();
            relation.addRelation(element, sub,"setRepresentedFeature");
        }

        return super.visitConnectorEnd(element);
    }

    @Override
    public Object visitConstraint(IConstraint element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createConstraint());");

        // Both text values are formatted with the constraint as context before being quoted.
        filewriter.countWrite("( (IConstraint)  elements.get(" + elementsIndex + "))" + ".setBaseClass(" + "\"" + p_manager.parameterFormater(element.getBaseClass(), element)
                + "\");");
        filewriter.countWrite("( (IConstraint)  elements.get(" + elementsIndex + "))" + ".setBody(" + "\"" + p_manager.parameterFormater(element.getBody(), element) + "\");");

        if (element.cardConstrainedElement() > 0) {
            for (IElement sub : element.getConstrainedElement()) {
                relation.addRelation(element, sub,"addConstrainedElement");
            }
        }

        return super.visitConstraint(element);
    }

    @Override
    public Object visitControlFlow(IControlFlow element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createControlFlow());");

        return super.visitControlFlow(element);
    }

    /**
     * Writes no line and records no relation; it only continues the traversal.
     */
    @Override
    public Object visitControlNode(IControlNode element) {
        return super.visitControlNode(element);
    }

    @Override
    public Object visitDataFlow(IDataFlow element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDataFlow());");

        if (element.getDestination() != null) {
            IElement sub = element.getDestination();
            relation.addRelation(element, sub,"setDestination");
        }
        if (element.getOrigin() != null) {
            IElement sub = element.getOrigin();
            relation.addRelation(element, sub,"setOrigin");
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub,"setOwner");
        }
        if (element.getSModel() != null) {
            IElement sub = element.getSModel();
            relation.addRelation(element, sub,"setSModel");
        }

        return super.visitDataFlow(element);
    }

    @Override
    public Object visitDataStoreNode(IDataStoreNode element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDataStoreNode());");

        return super.visitDataStoreNode(element);
    }

    @Override
    public Object visitDataType(IDataType element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDataType());");

        return super.visitDataType(element);
    }

    @Override
    public Object visitDecisionMergeNode(IDecisionMergeNode element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDecisionMergeNode());");

        // The decision kind's string form must be an ObDecisionNodeKindEnum constant name for the
        // generated line to compile.
        filewriter.countWrite("( (IDecisionMergeNode)  elements.get(" + elementsIndex + "))" + ".setDecisionKind(ObDecisionNodeKindEnum." + element.getDecisionKind()
                + ");");
        filewriter.countWrite("( (IDecisionMergeNode)  elements.get(" + elementsIndex + "))" + ".setDecisionInputBehavior(" + "\"" + p_manager.parameterFormater(element.getDecisionInputBehavior(), element) + "\");");

        return super.visitDecisionMergeNode(element);
    }

    @Override
    public Object visitDeepHistoryPseudoState(IDeepHistoryPseudoState element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDeepHistoryPseudoState());");

        return super.visitDeepHistoryPseudoState(element);
    }

    @Override
    public Object visitDependency(IDependency element) {
        // Used only to look up the concrete metaclass name for the casts below.
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        int elementsIndex = IdGenerator.generator().getId(element);

        // Usages that are not abstractions still receive an id here, but no create or attribute
        // lines are written for them. Their dependsOn and impacted relations are still recorded
        // below.
        if ((element instanceof IUsage) && (!(element instanceof IAbstraction))) {
            // usages that are not abstractions are not created here
        } 
        else {
            // Every other dependency is created through createDependency, whatever its concrete
            // kind.
            filewriter.countWrite("elements.add(model.createDependency());");

            // The cast uses the simple name of the element's own metaclass. The generated setter
            // call is therefore typed against the concrete dependency kind, not IDependency.
            filewriter.countWrite("((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get(" + elementsIndex + "))" + ".setDependsOnId(" + "\"" + p_manager.parameterFormater(element.getDependsOnId(), element)
                    + "\");");

            filewriter.countWrite("((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ")  elements.get(" + elementsIndex + "))" + ".setDependsOnName(" + "\"" + p_manager.parameterFormater(element.getDependsOnName(), element)
                    + "\");");
        }

        // These two links are recorded for every dependency, including the usages skipped above.
        if (element.getDependsOn() != null) {
            IElement sub = element.getDependsOn();
            relation.addRelation(element, sub,"setDependsOn");
        }
        if (element.getImpacted() != null) {
            IElement sub = element.getImpacted();
            relation.addRelation(element, sub,"setImpacted");
        }

        return super.visitDependency(element);
    }

    @Override
    public Object visitDictionary(IDictionary element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDictionary());");

        // The dictionary text is formatted with the dictionary as context before being quoted.
        filewriter.countWrite("( (IDictionary)  elements.get(" + elementsIndex + "))" + ".setText(" + "\"" + p_manager.parameterFormater(element.getText(), element) + "\");");

        if (element.getDefaultSet() != null) {
            IElement sub = element.getDefaultSet();
            relation.addRelation(element, sub,"setDefaultSet");
        }
        if (element.cardOwned() > 0) {

            for (IElement sub : element.getOwned()) {
                relation.addRelation(element, sub,"addOwned");
            }
        }
        if (element.getRepresented() != null) {
            IElement sub = element.getRepresented();
            relation.addRelation(element, sub,"setRepresented");
        }
        if (element.getType() != null) {
            IElement sub = element.getType();
            relation.addRelation(element, sub,"setType");
        }

        return super.visitDictionary(element);
    }

    @Override
    public Object visitDictionaryElement(IDictionaryElement element) {
        // No create line is written at this level. Only the owner link is recorded, and creation
        // is left to the concrete element's visit.
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub,"setOwner");
        }

        return super.visitDictionaryElement(element);
    }

    @Override
    public Object visitDurationConstraint(IDurationConstraint element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createDurationConstraint());");

        // Both duration bounds are written as string literals after formatting, not as numbers.
        filewriter.countWrite("( (IDurationConstraint)  elements.get(" + elementsIndex + "))" + ".setDurationMax(" + "\"" + p_manager.parameterFormater(element.getDurationMax(), element)
                + "\");");
        filewriter.countWrite("( (IDurationConstraint)  elements.get(" + elementsIndex + "))" + ".setDurationMin(" + "\"" + p_manager.parameterFormater(element.getDurationMin(), element)
                + "\");");

        return super.visitDurationConstraint(element);
    }

    @Override
    public Object visitElement(IElement element) {

        // Causing links are recorded at this general level rather than in each concrete visit.
        if (element.cardcausing() > 0) {
            for (IElement sub : element.getcausing()) {
                relation.addRelation(element, sub,"addcausing");
            }
        }

        return super.visitElement(element);
    }

    @Override
    public Object visitElementImport(IElementImport element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createElementImport());");

        // The visibility's string form must be an ObVisibilityModeEnum constant name for the
        // generated line to compile.
        filewriter.countWrite("( (IElementImport)  elements.get(" + elementsIndex + "))" + ".setVisibility(ObVisibilityModeEnum." + element.getVisibility()
                + ");");

        // The imported element and both importing sides are each recorded only when present. A
        // null importing namespace or operation leaves that setter out of the generated code.
        if (element.getImportedElement() != null) {
            IElement sub = element.getImportedElement();
            relation.addRelation(element, sub,"setImportedElement");
        }
        if (element.getImportingNameSpace() != null) {
            IElement sub = element.getImportingNameSpace();
            relation.addRelation(element, sub,"setImportingNameSpace");
        }
        if (element.getImportingOperation() != null) {
            IElement sub = element.getImportingOperation();
            relation.addRelation(element, sub,"setImportingOperation");
        }

        return super.visitElementImport(element);
    }

    @Override
    public Object visitElementRealization(IElementRealization element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createElementRealization());");

        return super.visitElementRealization(element);
    }

    @Override
    public Object visitEntryPointPseudoState(IEntryPointPseudoState element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEntryPointPseudoState());");

        if (element.cardConnection() > 0) {
            for (IElement sub : element.getConnection()) {
                relation.addRelation(element, sub,"addConnection");
            }
        }
        if (element.getEntryOf() != null) {
            IElement sub = element.getEntryOf();
            relation.addRelation(element, sub,"setEntryOf");
        }

        return super.visitEntryPointPseudoState(element);
    }

    @Override
    public Object visitEnumeratedPropertyType(IEnumeratedPropertyType element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEnumeratedPropertyType());");

        if (element.cardLitteral() > 0) {
            for (IElement sub : element.getLitteral()) {
                relation.addRelation(element, sub,"addLitteral");
            }
        }

        return super.visitEnumeratedPropertyType(element);
    }

    @Override
    public Object visitEnumeration(IEnumeration element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEnumeration());");

        if (element.cardValue() > 0) {
            for (IElement sub : element.getValue()) {
                relation.addRelation(element, sub,"addValue");
            }
        }

        return super.visitEnumeration(element);
    }

    @Override
    public Object visitEnumerationLiteral(IEnumerationLiteral element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEnumerationLiteral());");

        if (element.getValuated() != null) {
            IElement sub = element.getValuated();
            relation.addRelation(element, sub,"setValuated");
        }

        return super.visitEnumerationLiteral(element);
    }

    @Override
    public Object visitEvent(IEvent element) {
        int elementsIndex = IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createEvent());");

        // The event kind's string form must be an ObEventTypeEnum constant name for the generated
        // line to compile.
        filewriter.countWrite("( (IEvent)  elements.get(" + elementsIndex + "))" + ".setKind(ObEventTypeEnum." + element.getKind() + ");");
        filewriter.countWrite("( (IEvent)  elements.get(" + elementsIndex + "))" + ".setExpression(" + "\"" + p_manager.parameterFormater(element.getExpression(), element)
                + "\");");
        if (element.getCalled() != null) {
            IElement sub = element.getCalled();
            relation.addRelation(element, sub,"setCalled");
        }
        if (element.getComposed() != null) {
            IElement sub = element.getComposed();
            relation.addRelation(element, sub,"setComposed");
        }
        if (element.getModel() != null) {
            IElement sub = element.getModel();
            relation.addRelation(element, sub,"setModel");
        }
        // Multi-valued links are recorded one relation per target, in the order the collection
        // yields them.
        if (element.cardOrigin() > 0) {
            for (IElement sub : element.getOrigin()) {
                relation.addRelation(element, sub,"addOrigin");
            }
        }
        if (element.cardTriggered() > 0) {
            for (IElement sub : element.getTriggered()) {
                relation.addRelation(element, sub,"addTriggered");
            }
        }

        return super.visitEvent(element);
    }

    @Override
    public Object visitExecutionOccurenceSpecification(IExecutionOccurenceSpecification element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createExecutionOccurenceSpecification());");

        // The finished and started links are independent. Either may be absent, and each is
        // recorded only when set.
        if (element.getFinished() != null) {
            IElement sub = element.getFinished();
            relation.addRelation(element, sub,"setFinished");
        }
        if (element.getStarted() != null) {
            IElement sub = element.getStarted();
            relation.addRelation(element, sub,"setStarted");
        }

        return super.visitExecutionOccurenceSpecification(element);
    }

    @Override
    public Object visitExecutionSpecification(IExecutionSpecification element) {
        IdGenerator.generator().getId(element);

        filewriter.countWrite("elements.add(model.createExecutionSpecification());");

        if (element.getFinish() != null) {
            IElement sub = element.getFinish();
            relation.addRelation(element, sub,"setFinish");
        }
        if (element.getStart() != null) {
            IElement sub = element.getStart();
            relation.addRelation(element, sub,"setStart");
        }

        return super.visitExecutionSpecification(element);
    }
}
