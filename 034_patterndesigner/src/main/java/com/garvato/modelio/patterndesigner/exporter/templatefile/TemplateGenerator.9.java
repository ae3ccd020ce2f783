package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnCancelEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnCompensateEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnConditionalEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnDataObject;
import com.garvato.modelio.api.model.bpmn.IBpmnDataStore;
import com.garvato.modelio.api.model.bpmn.IBpmnEndEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnEndPoint;
import com.garvato.modelio.api.model.bpmn.IBpmnErrorEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEscalationEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnEventBasedGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnExclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnImplicitThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnInclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnLinkEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnParallelGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnSignalEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnStartEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcessDiagram;
import com.garvato.modelio.api.model.bpmn.IBpmnTerminateEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnTimerEventDefinition;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

/**
 * Visitor methods that write BPMN element creation and property lines to the
 * template file, and record the relations between BPMN elements.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {

    /**
     * filewriter receives the generated lines. relation collects references between elements, and
     * p_manager formats string attribute values before they are quoted.
     */
    private FileWriterUtil filewriter = null;
    private RelationGenerator relation = null;
    private ParametreManager p_manager = null;

    /**
     * This adds nothing to the superclass visit. No creation line is written for this diagram
     * type.
     */
    @Override
    public Object visitBpmnProcessCollaborationDiagram(IBpmnProcessCollaborationDiagram element) {
        return super.visitBpmnProcessCollaborationDiagram(element);
    }

    /**
     * Like the collaboration diagram, this only delegates. No line is written for sub-process
     * diagrams.
     */
    @Override
    public Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram element) {
        return super.visitBpmnSubProcessDiagram(element);
    }

    @Override
    public Object visitBpmnOperation(IBpmnOperation element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnOperation());");

        // A null reference is skipped, so no relation is recorded for an unset property.
        if (element.getInMessageRef() != null) {
            IElement sub = element.getInMessageRef();
            // References to other elements are not written as lines here. They are passed to
            // relation with the source element, the target, and the name of the setter to apply.
            relation.addRelation(element, sub, "setInMessageRef");
        }
        if (element.getOutMessageRef() != null) {
            IElement sub = element.getOutMessageRef();
            relation.addRelation(element, sub, "setOutMessageRef");
        }
        if (element.getImplementationRef() != null) {
            IElement sub = element.getImplementationRef();
            relation.addRelation(element, sub, "setImplementationRef");
        }
        /** Super **/
        return super.visitBpmnOperation(element);
    }

    @Override
    public Object visitBpmnInterface(IBpmnInterface element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnInterface());");

        if (element.cardOperation() > 0) {
            // Multi-valued references use an "add" method name, one relation per item. The count
            // check only avoids looping over an empty collection.
            for (IElement sub : element.getOperation()) {
                relation.addRelation(element, sub, "addOperation");
            }
        }
        if (element.getImplementationRef() != null) {
            IElement sub = element.getImplementationRef();
            relation.addRelation(element, sub, "setImplementationRef");
        }
        /** Super **/
        return super.visitBpmnInterface(element);
    }

    @Override
    public Object visitBpmnEndPoint(IBpmnEndPoint element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnEndPoint());");

        /** Super **/
        return super.visitBpmnEndPoint(element);
    }

    @Override
    public Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        // The creation line must come first. Every setter written for this index, here or from
        // visitBpmnCatchEvent or visitBpmnGateway, uses elements.get on it in the generated code.
        filewriter.countWrite("elements.add(model.createBpmnBoundaryEvent());");
        // Booleans are concatenated as true or false. Index 2 gives "( (IBpmnBoundaryEvent)
        // elements.get(2)).setCancelActivity(true);".
        filewriter.countWrite("( (IBpmnBoundaryEvent)  elements.get(" + elementsIndex + "))" + ".setCancelActivity(" + element.isCancelActivity() + ");");

        /** Super **/
        return super.visitBpmnBoundaryEvent(element);
    }

    @Override
    public Object visitBpmnCancelEventDefinition(IBpmnCancelEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnCancelEventDefinition());");

        /** Super **/
        return super.visitBpmnCancelEventDefinition(element);
    }

    @Override
    public Object visitBpmnCatchEvent(IBpmnCatchEvent element) {
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        // Catch events get no creation line here. The line is only a setter on an element whose
        // creation line a concrete visitor writes, so getId must return the same index it gave
        // that element earlier. The cast uses the simple name of the element's runtime metaclass,
        // so one generated line serves every catch event subtype. For example, an element at index
        // 4 yields "((Name) elements.get(4)).setParallelMultiple(false);", where Name is that
        // simple name.
        filewriter.countWrite("((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") " + "elements.get(" + elementsIndex + "))" + ".setParallelMultiple(" + element.isParallelMultiple() + ");");

        // This works like the throw event inputs: a null data output is skipped, and each output
        // association becomes its own relation.
        if (element.getDataOutput() != null) {
            IElement sub = element.getDataOutput();
            relation.addRelation(element, sub, "setDataOutput");
        }
        if (element.cardDataOutputAssociation() > 0) {
            for (IElement sub : element.getDataOutputAssociation()) {
                relation.addRelation(element, sub, "addDataOutputAssociation");
            }
        }
        /** Super **/
        return super.visitBpmnCatchEvent(element);
    }

    @Override
    public Object visitBpmnCompensateEventDefinition(IBpmnCompensateEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnCompensateEventDefinition());");

        if (element.getActivityRef() != null) {
            IElement sub = element.getActivityRef();
            relation.addRelation(element, sub, "setActivityRef");
        }
        /** Super **/
        return super.visitBpmnCompensateEventDefinition(element);
    }

    @Override
    public Object visitBpmnConditionalEventDefinition(IBpmnConditionalEventDefinition element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnConditionalEventDefinition());");
        // The formatted condition is written between double quotes. Whatever parameterFormater
        // returns ends up inside a Java string literal in the generated code.
        filewriter.countWrite("( (IBpmnConditionalEventDefinition)  elements.get(" + elementsIndex + "))" + ".setCondition(\"" + p_manager.parameterFormater(element.getCondition(), element)
                + "\");");

        /** Super **/
        return super.visitBpmnConditionalEventDefinition(element);
    }

    @Override
    public Object visitBpmnEndEvent(IBpmnEndEvent element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnEndEvent());");

        /** Super **/
        return super.visitBpmnEndEvent(element);
    }

    @Override
    public Object visitBpmnErrorEventDefinition(IBpmnErrorEventDefinition element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnErrorEventDefinition());");
        filewriter.countWrite("( (IBpmnErrorEventDefinition)  elements.get(" + elementsIndex + "))" + ".setErrorCode(\"" + p_manager.parameterFormater(element.getErrorCode(), element) + "\");");

        /** Super **/
        return super.visitBpmnErrorEventDefinition(element);
    }

    @Override
    public Object visitBpmnEscalationEventDefinition(IBpmnEscalationEventDefinition element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnEscalationEventDefinition());");
        filewriter.countWrite("( (IBpmnEscalationEventDefinition)  elements.get(" + elementsIndex + "))" + ".setEscalationCode(\""
                + p_manager.parameterFormater(element.getEscalationCode(), element) + "\");");

        /** Super **/
        return super.visitBpmnEscalationEventDefinition(element);
    }

    @Override
    public Object visitBpmnEvent(IBpmnEvent element) {
        // Event definitions are recorded for every event subtype. Events themselves get no
        // creation line here; only their concrete visitors write one.
        if (element.cardEventDefinitions() > 0) {
            for (IElement sub : element.getEventDefinitions()) {
                relation.addRelation(element, sub, "addEventDefinitions");
            }
        }
        /** Super **/
        return super.visitBpmnEvent(element);
    }

    /**
     * Event definitions as a whole add nothing here. Each concrete definition visitor writes its
     * own creation line.
     */
    @Override
    public Object visitBpmnEventDefinition(IBpmnEventDefinition element) {
        /** Super **/
        return super.visitBpmnEventDefinition(element);
    }

    @Override
    public Object visitBpmnImplicitThrowEvent(IBpmnImplicitThrowEvent element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnImplicitThrowEvent());");

        /** Super **/
        return super.visitBpmnImplicitThrowEvent(element);
    }

    @Override
    public Object visitBpmnIntermediateCatchEvent(IBpmnIntermediateCatchEvent element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnIntermediateCatchEvent());");

        /** Super **/
        return super.visitBpmnIntermediateCatchEvent(element);
    }

    @Override
    public Object visitBpmnIntermediateThrowEvent(IBpmnIntermediateThrowEvent element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnIntermediateThrowEvent());");

        /** Super **/
        return super.visitBpmnIntermediateThrowEvent(element);
    }

    @Override
    public Object visitBpmnLinkEventDefinition(IBpmnLinkEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnLinkEventDefinition());");

        if (element.getTarget() != null) {
            IElement sub = element.getTarget();
            relation.addRelation(element, sub, "setTarget");
        }
        /** Super **/
        return super.visitBpmnLinkEventDefinition(element);
    }

    @Override
    public Object visitBpmnMessageEventDefinition(IBpmnMessageEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnMessageEventDefinition());");

        if (element.getOperationRef() != null) {
            IElement sub = element.getOperationRef();
            relation.addRelation(element, sub, "setOperationRef");
        }
        if (element.getMessageRef() != null) {
            IElement sub = element.getMessageRef();
            relation.addRelation(element, sub, "setMessageRef");
        }
        /** Super **/
        return super.visitBpmnMessageEventDefinition(element);
    }

    @Override
    public Object visitBpmnSignalEventDefinition(IBpmnSignalEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnSignalEventDefinition());");

        /** Super **/
        return super.visitBpmnSignalEventDefinition(element);
    }

    @Override
    public Object visitBpmnStartEvent(IBpmnStartEvent element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnStartEvent());");
        filewriter.countWrite("( (IBpmnStartEvent)  elements.get(" + elementsIndex + "))" + ".setInterrupting(" + element.isInterrupting() + ");");

        /** Super **/
        return super.visitBpmnStartEvent(element);
    }

    @Override
    public Object visitBpmnTerminateEventDefinition(IBpmnTerminateEventDefinition element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnTerminateEventDefinition());");

        /** Super **/
        return super.visitBpmnTerminateEventDefinition(element);
    }

    @Override
    public Object visitBpmnThrowEvent(IBpmnThrowEvent element) {
        // Throw events get no creation line here, only relations for data inputs. A null data
        // input records nothing.
        if (element.getDataInput() != null) {
            IElement sub = element.getDataInput();
            relation.addRelation(element, sub, "setDataInput");
        }
        if (element.cardDataInputAssociation() > 0) {
            for (IElement sub : element.getDataInputAssociation()) {
                relation.addRelation(element, sub, "addDataInputAssociation");
            }
        }
        /** Super **/
        return super.visitBpmnThrowEvent(element);
    }

    @Override
    public Object visitBpmnTimerEventDefinition(IBpmnTimerEventDefinition element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnTimerEventDefinition());");
        // Timer definitions get two setter lines on the same index. Each value goes through
        // parameterFormater and is quoted like the other string attributes.
        filewriter.countWrite("( (IBpmnTimerEventDefinition)  elements.get(" + elementsIndex + "))" + ".setTimeCycle(\"" + p_manager.parameterFormater(element.getTimeCycle(), element)
                + "\");");
        filewriter.countWrite("( (IBpmnTimerEventDefinition)  elements.get(" + elementsIndex + "))" + ".setTimeD(\"" + p_manager.parameterFormater(element.getTimeD(), element) + "\");");

        /** Super **/
        return super.visitBpmnTimerEventDefinition(element);
    }

    @Override
    public Object visitBpmnMessage(IBpmnMessage element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnMessage());");

        if (element.getItemRef() != null) {
            IElement sub = element.getItemRef();
            relation.addRelation(element, sub, "setItemRef");
        }
        /** Super **/
        return super.visitBpmnMessage(element);
    }

    @Override
    public Object visitBpmnMessageFlow(IBpmnMessageFlow element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnMessageFlow());");

        if (element.getMessageRef() != null) {
            IElement sub = element.getMessageRef();
            relation.addRelation(element, sub, "setMessageRef");
        }
        if (element.getSourceRef() != null) {
            IElement sub = element.getSourceRef();
            relation.addRelation(element, sub, "setSourceRef");
        }
        if (element.getTargetRef() != null) {
            IElement sub = element.getTargetRef();
            relation.addRelation(element, sub, "setTargetRef");
        }
        /** Super **/
        return super.visitBpmnMessageFlow(element);
    }

    @Override
    public Object visitBpmnSequenceFlow(IBpmnSequenceFlow element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnSequenceFlow());");
        filewriter.countWrite("( (IBpmnSequenceFlow)  elements.get(" + elementsIndex + "))" + ".setImmediate(" + element.isImmediate() + ");");
        // The condition expression is always written, whatever its value. It is quoted and
        // formatted like the other string attributes.
        filewriter.countWrite("( (IBpmnSequenceFlow)  elements.get(" + elementsIndex + "))" + ".setConditionExpression(\""
                + p_manager.parameterFormater(element.getConditionExpression(), element) + "\");");

        // Source and target are recorded separately, and either one may be missing without
        // affecting the other.
        if (element.getSourceRef() != null) {
            IElement sub = element.getSourceRef();
            relation.addRelation(element, sub, "setSourceRef");
        }
        if (element.getTargetRef() != null) {
            IElement sub = element.getTargetRef();
            relation.addRelation(element, sub, "setTargetRef");
        }
        // Connectors are recorded one relation each with "addConnector". An empty list records
        // none.
        if (element.cardConnector() > 0) {
            for (IElement sub : element.getConnector()) {
                relation.addRelation(element, sub, "addConnector");
            }
        }
        /** Super **/
        return super.visitBpmnSequenceFlow(element);
    }

    @Override
    public Object visitBpmnComplexGateway(IBpmnComplexGateway element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnComplexGateway());");
        filewriter.countWrite("( (IBpmnComplexGateway)  elements.get(" + elementsIndex + "))" + ".setActivationExpression(\""
                + p_manager.parameterFormater(element.getActivationExpression(), element) + "\");");

        // Only complex, exclusive and inclusive gateways record a default flow. A null default
        // flow records nothing.
        if (element.getDefaultFlow() != null) {
            IElement sub = element.getDefaultFlow();
            relation.addRelation(element, sub, "setDefaultFlow");
        }
        /** Super **/
        return super.visitBpmnComplexGateway(element);
    }

    @Override
    public Object visitBpmnEventBasedGateway(IBpmnEventBasedGateway element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnEventBasedGateway());");
        // Both setters use the same index, taken once from getId before the creation line.
        filewriter.countWrite("( (IBpmnEventBasedGateway)  elements.get(" + elementsIndex + "))" + ".setInstanciate(" + element.isInstanciate() + ");");
        // The enum value is appended through its toString after
        // "ObBpmnEventBasedGatewayTypeEnum.". The generated line compiles only if that text is a
        // constant name of that enum.
        filewriter.countWrite("( (IBpmnEventBasedGateway)  elements.get(" + elementsIndex + "))" + ".setEventGatewayType(ObBpmnEventBasedGatewayTypeEnum."
                + element.getEventGatewayType() + ");");

        /** Super **/
        return super.visitBpmnEventBasedGateway(element);
    }

    @Override
    public Object visitBpmnExclusiveGateway(IBpmnExclusiveGateway element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnExclusiveGateway ());");

        if (element.getDefaultFlow() != null) {
            IElement sub = element.getDefaultFlow();
            relation.addRelation(element, sub, "setDefaultFlow");
        }
        /** Super **/
        return super.visitBpmnExclusiveGateway(element);
    }

    @Override
    public Object visitBpmnGateway(IBpmnGateway element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        // This follows the same rule as the catch event setter. No gateway is created here, so the
        // index must already belong to a gateway whose creation line was written. The cast is to
        // the runtime metaclass simple name, and the direction is printed through the enum's
        // toString, so that text must match a constant name of ObBpmnGatewayDirectionEnum.
        filewriter.countWrite("((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") " + "elements.get(" + elementsIndex + "))"
                + ".setGatewayDirection(ObBpmnGatewayDirectionEnum." + element.getGatewayDirection() + ");");

        /** Super **/
        return super.visitBpmnGateway(element);
    }

    @Override
    public Object visitBpmnInclusiveGateway(IBpmnInclusiveGateway element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnInclusiveGateway());");

        if (element.getDefaultFlow() != null) {
            IElement sub = element.getDefaultFlow();
            relation.addRelation(element, sub, "setDefaultFlow");
        }
        /** Super **/
        return super.visitBpmnInclusiveGateway(element);
    }

    @Override
    public Object visitBpmnParallelGateway(IBpmnParallelGateway element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnParallelGateway());");

        /** Super **/
        return super.visitBpmnParallelGateway(element);
    }

    @Override
    public Object visitBpmnDataObject(IBpmnDataObject element) {
        /** writing Parameters **/
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnDataObject());");

        /** Super **/
        return super.visitBpmnDataObject(element);
    }

    @Override
    public Object visitBpmnDataStore(IBpmnDataStore element) {
        /** writing Parameters **/
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createBpmnDataStore());");
        // Capacity is concatenated as a number. Capacity 10 at index 7 gives "( (IBpmnDataStore)
        // elements.get(7)).setCapacity(10);".
        filewriter.countWrite("( (IBpmnDataStore)  elements.get(" + elementsIndex + "))" + ".setCapacity(" + element.getCapacity() + ");");
        filewriter.countWrite("( (IBpmnDataStore)  elements.get(" + elementsIndex + "))" + ".setUnlimited(" + element.isUnlimited() + ");");

        /** Super **/
        return super.visitBpmnDataStore(element);
    }

}
