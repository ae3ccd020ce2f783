package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.ILoopNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IStructuredActivityNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.ITerminateSpecification;
import com.garvato.modelio.api.model.uml.behavior.state.IFinalState;
import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.model.uml.behavior.state.ITerminatePseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ISubstitution;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

/**
 * Visitor that writes, one statement at a time through countWrite, Java source that rebuilds the
 * visited model into a list named elements. Each element's index from IdGenerator is written into
 * the later elements.get(...) calls. So it must match the position that the element's own
 * elements.add(...) line takes in the generated list, or the statements would address the wrong
 * element. Associations are passed to RelationGenerator with the name of the generated-model
 * method to call.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {

    private FileWriterUtil filewriter;
    private RelationGenerator relation;
    private ParametreManager p_manager;

    @Override
    public Object visitState(IState element) {
        // The id is taken even though the index is not used in this method. A final state still
        // gets an id here, so relations that refer to it can resolve.
        IdGenerator.generator().getId(element);
        // For an IFinalState no createState line is written here. Only its id and the relations
        // below are recorded.
        if (!(element instanceof IFinalState))
            filewriter.countWrite("elements.add(model.createState());");

        // Each card test only skips an empty collection. A non-zero count emits one relation per
        // member, in the order the getter returns them.
        if (element.cardConnection() > 0) {
            for (IElement sub : element.getConnection()) {
                relation.addRelation(element, sub, "addConnection");
            }
        }
        if (element.cardDeffered() > 0) {
            for (IElement sub : element.getDeffered()) {
                relation.addRelation(element, sub, "addDeffered");
            }
        }
        if (element.cardEntryPoint() > 0) {
            for (IElement sub : element.getEntryPoint()) {
                relation.addRelation(element, sub, "addEntryPoint");
            }
        }
        if (element.cardExitPoint() > 0) {
            for (IElement sub : element.getExitPoint()) {
                relation.addRelation(element, sub, "addExitPoint");
            }
        }
        if (element.cardInternal() > 0) {
            for (IElement sub : element.getInternal()) {
                relation.addRelation(element, sub, "addInternal");
            }
        }
        if (element.cardOwnedRegion() > 0) {
            for (IElement sub : element.getOwnedRegion()) {
                relation.addRelation(element, sub, "addOwnedRegion");
            }
        }
        if (element.cardRequiredStateOf() > 0) {
            for (IElement sub : element.getRequiredStateOf()) {
                relation.addRelation(element, sub, "addRequiredStateOf");
            }
        }
        // Single-valued references are emitted only when non-null. A null reference produces no
        // relation line at all, so the generated element keeps its default.
        if (element.getSubMachine() != null) {
            IElement sub = element.getSubMachine();
            relation.addRelation(element, sub, "setSubMachine");
        }
        // The base visitor is called last in every visit method, so this element's create and
        // setter lines are written before anything that call produces.
        return super.visitState(element);
    }

    @Override
    public Object visitStateInvariant(IStateInvariant element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createStateInvariant());").toString());
        // The value from parameterFormater is placed between double quotes in the generated
        // source, so it must already be valid inside a Java string literal. With index 3 and a
        // formatted body of x > 0 the line reads ( (IStateInvariant)  elements.get(3)).setBody("x
        // > 0");
        filewriter.countWrite(new StringBuilder().append("( (IStateInvariant) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setBody(\"").append(p_manager.parameterFormater(element.getBody(), element)).append("\");").toString());
        // Unlike setBody above, the cast here comes from the metaclass name. The end line number
        // is appended as a plain int literal.
        filewriter.countWrite(new StringBuilder().append("( (").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(")").append("  elements.get(")
                .append(elementsIndex).append("))").append(".setEndLineNumber(").append(element.getEndLineNumber()).append(");").toString());
        
        return super.visitStateInvariant(element);
    }

    @Override
    public Object visitStateMachine(IStateMachine element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createStateMachine());").toString());
        // getKind() is appended as an enum constant name after ObKindOfStateMachineEnum, so its
        // string form must match a constant of that enum in the generated code.
        filewriter.countWrite(new StringBuilder().append("( (IStateMachine) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setKind(ObKindOfStateMachineEnum.").append(element.getKind()).append(");").toString());
        if (element.cardSubmachineState() > 0) {
            for (IElement sub : element.getSubmachineState()) {
                relation.addRelation(element, sub, "addSubmachineState");
            }
        }
        if (element.cardEntryPoint() > 0) {
            for (IElement sub : element.getEntryPoint()) {
                relation.addRelation(element, sub, "addEntryPoint");
            }
        }
        if (element.cardExitPoint() > 0) {
            for (IElement sub : element.getExitPoint()) {
                relation.addRelation(element, sub, "addExitPoint");
            }
        }

        return super.visitStateMachine(element);
    }

    @Override
    public Object visitStateVertex(IStateVertex element) {
        // Writes no create line of its own. It only records incoming, outgoing and parent
        // relations for the element, keyed by the element's id.
        if (element.cardIncoming() > 0) {
            for (IElement sub : element.getIncoming()) {
                relation.addRelation(element, sub, "addIncoming");
            }
        }

        if (element.cardOutGoing() > 0) {
            for (IElement sub : element.getOutGoing()) {
                relation.addRelation(element, sub, "addOutGoing");
            }
        }

        // A vertex whose parent region represents a state machine is attached to that machine's
        // top region. This is a complete statement built here that looks the machine up by its own
        // id. Other parents go through the usual element-to-element relation.
        if (element.getParent() != null) {
            // Calling getId on the represented machine here yields the same index used for that
            // machine's own lines, so the generated getTop() call resolves to the matching
            // element.
            if (element.getParent().getRepresented() != null) {
                relation.addRelation(element,
                        new StringBuilder().append("setParent((IRegion)((IStateMachine)elements.get(")
                                .append(IdGenerator.generator().getId(element.getParent().getRepresented())).append(")).getTop());")
                                .toString());
            } else {
                IElement sub = element.getParent();
                relation.addRelation(element, sub, "setParent(");
            }
        }

        return super.visitStateVertex(element);
    }

    @Override
    public Object visitStereotype(IStereotype element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createStereotype());").toString());
        // Base class name, icons and label are all quoted strings passed through
        // parameterFormater, so a pattern parameter inside them is handled the same way as in any
        // other string attribute.
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setBaseClassName(\"").append(p_manager.parameterFormater(element.getBaseClassName(), element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))").append(".setIcon(\"")
                .append(p_manager.parameterFormater(element.getIcon(), element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))").append(".setIconBrowser(\"")
                .append(p_manager.parameterFormater(element.getIconBrowser(), element)).append("\");").toString());
        // Booleans are written unquoted. With index 7 and a hidden stereotype this yields (
        // (IStereotype)  elements.get(7)).setHidden(true);
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))").append(".setHidden(")
                .append(element.isHidden()).append(");").toString());
        filewriter.countWrite(new StringBuilder().append("( (IStereotype) ").append(" elements.get(").append(elementsIndex).append("))").append(".setLabel(\"")
                .append(p_manager.parameterFormater(element.getLabel(), element)).append("\");").toString());

        if (element.cardExtendedElement() > 0) {
            for (IElement sub : element.getExtendedElement()) {
                relation.addRelation(element, sub, "addExtendedElement");
            }
        }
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
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.getBaseClass() != null) {
            IElement sub = element.getBaseClass();
            relation.addRelation(element, sub, "setBaseClass");
        }
        if (element.cardChild() > 0) {
            for (IElement sub : element.getChild()) {
                relation.addRelation(element, sub, "addChild");
            }
        }
        if (element.getParent() != null) {
            IElement sub = element.getParent();
            relation.addRelation(element, sub, "addParent");
        }

        return super.visitStereotype(element);
    }

    @Override
    public Object visitStructuredActivityNode(IStructuredActivityNode element) {
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        int elementsIndex = IdGenerator.generator().getId(element);
        // Conditional, loop and expansion-region nodes get no createStructuredActivityNode line
        // here, yet their id is taken and the setmustIsolate line below is still written for them.
        if (!(element instanceof IConditionalNode) && !(element instanceof ILoopNode) && !(element instanceof IExpansionRegion)) 
            filewriter.countWrite(new StringBuilder().append("elements.add(model.createStructuredActivityNode());").toString());
        
        // Casts to the element's own metaclass name so the line fits every structured node
        // subtype, including the three excluded above. The boolean is appended bare and becomes a
        // true/false literal in the generated code.
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setmustIsolate(")
                .append(element.ismustIsolate()).append(");").toString());
        if (element.cardBody() > 0) {
            for (IElement sub : element.getBody()) {
                relation.addRelation(element, sub, "addBody");
            }
        }
        return super.visitStructuredActivityNode(element);
    }

    @Override
    public Object visitSubstitution(ISubstitution element) {
        // As in the other visits that only create the element, the returned index is not needed.
        // The call still gives the substitution its id before its create line is written.
        IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createSubstitution());").toString());
        if (element.getContract() != null) {
            IElement sub = element.getContract();
            relation.addRelation(element, sub, "setContract");
        }
        if (element.getSubstitutingClassifier() != null) {
            IElement sub = element.getSubstitutingClassifier();
            relation.addRelation(element, sub, "setSubstitutingClassifier");
        }
        return super.visitSubstitution(element);
    }

    @Override
    public Object visitTagParameter(ITagParameter element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTagParameter());").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITagParameter) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setValue(\"").append(p_manager.parameterFormater(element.getValue(), element)).append("\");").toString());
        if (element.getAnnoted() != null) {
            IElement sub = element.getAnnoted();
            relation.addRelation(element, sub, "setAnnoted");
        }
        if (element.getLocalAnnoted() != null) {
            IElement sub = element.getLocalAnnoted();
            relation.addRelation(element, sub, "setLocalAnnoted");
        }
        if (element.getLocalQualified() != null) {
            IElement sub = element.getLocalQualified();
            relation.addRelation(element, sub, "setLocalQualified");
        }
        if (element.getQualified() != null) {
            IElement sub = element.getQualified();
            relation.addRelation(element, sub, "setQualified");
        }

        return super.visitTagParameter(element);
    }

    @Override
    public Object visitTagType(ITagType element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        // Every tag type attribute after the create line is addressed through the same
        // elementsIndex. The booleans are written bare and the parameter number is written as a
        // quoted string.
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTagType ());").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITagType) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setBelongToPrototype(").append(element.isBelongToPrototype()).append(");").toString());
        
        filewriter.countWrite(new StringBuilder().append("( (ITagType) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setHidden(").append(element.isHidden()).append(");").toString());
        
        filewriter.countWrite(new StringBuilder().append("( (ITagType) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setQualified(").append(element.isQualified()).append(");").toString());
        
        filewriter.countWrite(new StringBuilder().append("( (ITagType) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setParamNumber(\"").append(p_manager.parameterFormater(element.getParamNumber(), element)).append("\");").toString());
        if (element.cardLocalTagOccurence() > 0) {
            for (IElement sub : element.getLocalTagOccurence()) {
                relation.addRelation(element, sub, "addLocalTagOccurence");
            }
        }

        if (element.cardTagOccurence() > 0) {
            for (IElement sub : element.getTagOccurence()) {
                relation.addRelation(element, sub, "addTagOccurence");
            }
        }
        if (element.getOwnerStereotype() != null) {
            IElement sub = element.getOwnerStereotype();
            relation.addRelation(element, sub, "setOwnerStereotype");
        }
        if (element.getOwnerReference() != null) {
            IElement sub = element.getOwnerReference();
            relation.addRelation(element, sub, "setOwnerReference");
        }
        return super.visitTagType(element);
    }

    @Override
    public Object visitTaggedValue(ITaggedValue element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTaggedValue());").toString());
        if (element.cardActual() > 0) {
            for (IElement sub : element.getActual()) {
                relation.addRelation(element, sub, "addActual");
            }
        }
        if (element.getAnnoted() != null) {
            IElement sub = element.getAnnoted();
            relation.addRelation(element, sub, "setAnnoted");
        }
        if (element.getDefinition() != null) {
            IElement sub = element.getDefinition();
            relation.addRelation(element, sub, "setDefinition");
        }
        if (element.getQualifier() != null) {
            IElement sub = element.getQualifier();
            relation.addRelation(element, sub, "setQualifier");
        }

        return super.visitTaggedValue(element);
    }

    @Override
    public Object visitTemplateBinding(ITemplateBinding element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTemplateBinding());").toString());
        if (element.getBoundElement() != null) {
            IElement sub = element.getBoundElement();
            relation.addRelation(element, sub, "setBoundElement");
        }
        if (element.getBoundOperation() != null) {
            IElement sub = element.getBoundOperation();
            relation.addRelation(element, sub, "setBoundOperation");
        }
        if (element.getInstanciatedTemplate() != null) {
            IElement sub = element.getInstanciatedTemplate();
            relation.addRelation(element, sub, "setInstanciatedTemplate");
        }
        if (element.getInstanciatedTemplateOperation() != null) {
            IElement sub = element.getInstanciatedTemplateOperation();
            relation.addRelation(element, sub, "setInstanciatedTemplateOperation");
        }
        if (element.cardParameterSubstitution() > 0) {
            for (IElement sub : element.getParameterSubstitution()) {
                relation.addRelation(element, sub, "addParameterSubstitution");
            }
        }

        return super.visitTemplateBinding(element);
    }

    @Override
    public Object visitTemplateParameter(ITemplateParameter element) {
        // The default value is emitted as a quoted, formatted string, while the value-parameter
        // flag is emitted as a bare boolean.
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTemplateParameter());").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITemplateParameter) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setDefaultValue(\"").append(p_manager.parameterFormater(element.getDefaultValue(), element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder().append("( (ITemplateParameter) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setValueParameter(").append(element.isValueParameter()).append(");").toString());
        
        if (element.getDefaultType() != null) {
            IElement sub = element.getDefaultType();
            relation.addRelation(element, sub, "setDefaultType");
        }
        if (element.getOwnedParameterElement() != null) {
            IElement sub = element.getOwnedParameterElement();
            relation.addRelation(element, sub, "setOwnedParameterElement");
        }
        if (element.cardParameterSubstitution() > 0) {
            for (IElement sub : element.getParameterSubstitution()) {
                relation.addRelation(element, sub, "addParameterSubstitution");
            }
        }
        if (element.getParameterized() != null) {
            IElement sub = element.getParameterized();
            relation.addRelation(element, sub, "setParameterized");
        }
        if (element.getParameterizedOperation() != null) {
            IElement sub = element.getParameterizedOperation();
            relation.addRelation(element, sub, "setParameterizedOperation");
        }
        if (element.getType() != null) {
            IElement sub = element.getType();
            relation.addRelation(element, sub, "setType");
        }
        return super.visitTemplateParameter(element);
    }

    @Override
    public Object visitTemplateParameterSubstitution(ITemplateParameterSubstitution element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTemplateParameterSubstitution());").toString());
        // Like setValue on tag parameters, the value goes through parameterFormater with this
        // element as context before being quoted.
        filewriter.countWrite(new StringBuilder().append("( (ITemplateParameterSubstitution) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setValue(\"").append(p_manager.parameterFormater(element.getValue(), element)).append("\");").toString());

        if (element.getActual() != null) {
            IElement sub = element.getActual();
            relation.addRelation(element, sub, "setActual");
        }
        if (element.getFormalParameter() != null) {
            IElement sub = element.getFormalParameter();
            relation.addRelation(element, sub, "setFormalParameter");
        }
        if (element.getOwner() != null) {
            IElement sub = element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }

        return super.visitTemplateParameterSubstitution(element);
    }

    @Override
    public Object visitTerm(ITerm element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTerm());").toString());
        // The definition text is quoted after formatting. The properties reference is emitted only
        // when present.
        filewriter.countWrite(new StringBuilder().append("( (ITerm) ").append(" elements.get(").append(elementsIndex).append("))")
                .append(".setDefinition(\"").append(p_manager.parameterFormater(element.getDefinition(), element)).append("\");").toString());
        if (element.getProperties() != null) {
            IElement sub = element.getProperties();
            relation.addRelation(element, sub, "setProperties");
        }
        return super.visitTerm(element);
    }

    @Override
    public Object visitTerminatePseudoState(ITerminatePseudoState element) {
        IdGenerator.generator().getId(element);
        // Terminate pseudo states and terminate specifications carry no attributes or references
        // here. A create line is all they produce in this class.
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTerminatePseudoState());").toString());
        return super.visitTerminatePseudoState(element);
    }

    @Override
    public Object visitTerminateSpecification(ITerminateSpecification element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite(new StringBuilder().append("elements.add(model.createTerminateSpecification());").toString());
        return super.visitTerminateSpecification(element);
    }

    @Override
    public Object visitTransition(ITransition element) {
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        int elementsIndex = IdGenerator.generator().getId(element);

        // An IInternalTransition still gets its id and all setter and relation lines below, but no
        // createTransition line is written for it here.
        if (!(element instanceof IInternalTransition)) 
            filewriter.countWrite(new StringBuilder().append("elements.add(model.createTransition());").toString());


        // The cast uses the simple name of the element's own metaclass, not a fixed ITransition.
        // The same setter lines then cast to the concrete type when the element is a subtype such
        // as an internal transition. The metaclass is looked up again for each of the five
        // setters, but the result is the same each time.
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setEffect(\"")
                .append(p_manager.parameterFormater(element.getEffect(), element)).append("\");").toString());
        
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setGuard(\"")
                .append(p_manager.parameterFormater(element.getGuard(), element)).append("\");").toString());
        
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setPostCondition(\"")
                .append(p_manager.parameterFormater(element.getPostCondition(), element)).append("\");").toString());
        
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setReceivedEvents(\"")
                .append(p_manager.parameterFormater(element.getReceivedEvents(), element)).append("\");").toString());
        
        filewriter.countWrite(new StringBuilder().append("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") ")
                .append("elements.get(").append(elementsIndex).append("))").append(".setSentEvents(\"")
                .append(p_manager.parameterFormater(element.getSentEvents(), element)).append("\");").toString());
        
        // All references below are optional and emitted only when non-null. None of them depends
        // on the others being present.
        if (element.getBehaviorEffect() != null) {
            IElement sub = element.getBehaviorEffect();
            relation.addRelation(element, sub, "setBehaviorEffect");
        }
        if (element.getEffects() != null) {
            IElement sub = element.getEffects();
            relation.addRelation(element, sub, "setEffects");
        }
        if (element.getProcessed() != null) {
            IElement sub = element.getProcessed();
            relation.addRelation(element, sub, "setProcessed");
        }
        if (element.getSource() != null) {
            IElement sub = element.getSource();
            relation.addRelation(element, sub, "setSource");
        }
        if (element.getTarget() != null) {
            IElement sub = element.getTarget();
            relation.addRelation(element, sub, "setTarget");
        }
        if (element.getTrigger() != null) {
            IElement sub = element.getTrigger();
            relation.addRelation(element, sub, "Trigger");
        }
        return super.visitTransition(element);
    }


}
