package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.uml.behavior.activity.IFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IFlowFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IForkJoinNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInitialNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.IInstanceNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IValuePin;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGeneralOrdering;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.state.IExitPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IFinalState;
import com.garvato.modelio.api.model.uml.behavior.state.IForkPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IInitialPseudoState;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.information.IInformationItem;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.usecase.IExtensionPoint;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

/**
 * Visitor methods that write template lines for metamodel elements
 * (pseudo states, gates, features, interaction parts, and similar) and record their relations.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {

    private FileWriterUtil filewriter;
    private RelationGenerator relation;
    private ParametreManager p_manager;

    @Override
    public Object visitExitPointPseudoState(IExitPointPseudoState element) {
        // The id is the index that later lines use in elements.get(...), so the order of ids must
        // match the order of the elements.add lines in the generated code. Every visitor here
        // takes the id right before its add line for that reason.
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createExitPointPseudoState());");
        if (element.cardConnection() > 0)
           for (final IElement sub : element.getConnection()) {
                // Relations are passed to RelationGenerator with the name of the generated setter
                // or adder rather than written here. A single reference uses set..., and a list
                // gets one add... per element. The card check only skips the loop when the list is
                // empty.
                relation.addRelation(element, sub, "addConnection");
           }
        // A null reference records nothing, so no setExitOf call is generated for an unset exit.
        if (element.getExitOf() != null) {
            final IElement sub =  element.getExitOf();
            relation.addRelation(element, sub, "setExitOf");
        }
        // The base visit runs after this element's lines are written, so anything it writes comes
        // after them.
        return super.visitExitPointPseudoState(element);

    }

    @Override
    public Object visitExtensionPoint(IExtensionPoint element) {
        final int k = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createExtensionPoint());");
        // The visibility's string form is appended after ObVisibilityModeEnum., so it must be the
        // name of a constant of that enum for the generated line to compile.
        filewriter.countWrite( "( (IExtensionPoint)  elements.get("+k+"))" + ".setVisibility(ObVisibilityModeEnum."+element.getVisibility()+");");
        
        if (element.cardExtended() > 0)
           for (final IElement sub : element.getExtended()) {
                relation.addRelation(element, sub, "addExtended");
           }
        if (element.getOwner() != null) {
            final IElement sub =  element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        return super.visitExtensionPoint(element);
    }

    @Override
    public Object visitFeature(IFeature element) {
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        final int k = IdGenerator.generator().getId(element);

        // No add line is written here, so the element at index k must already be in the generated
        // list before these lines run, or elements.get(k) fails. The cast name comes from the
        // element's metaclass because a feature can be one of several concrete types.
        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setVisibility(ObVisibilityModeEnum."+element.getVisibility()+");");
        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setAbstract("+element.isAbstract()+");");
        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setClass("+element.isClass()+");");
        if (element.getOwner() != null) {
            final IElement sub =  element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        return super.visitFeature(element);
    }

    @Override
    public Object visitFinalNode(IFinalNode element) {
        return super.visitFinalNode(element);
    }

    @Override
    public Object visitFinalState(IFinalState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createFinalState());");
        return super.visitFinalState(element);
    }

    @Override
    public Object visitFlowFinalNode(IFlowFinalNode element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createFlowFinalNode());");
        return super.visitFlowFinalNode(element);
    }

    @Override
    public Object visitForkJoinNode(IForkJoinNode element) {
        final int k = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createForkJoinNode());");
        // Booleans are concatenated as the literals true or false. With k = 3 and
        // isCombineDuplicate() true, the line is ( (IForkJoinNode)
        // elements.get(3)).setCombineDuplicate(true);
        filewriter.countWrite( "( (IForkJoinNode)  elements.get("+k+"))" + ".setCombineDuplicate("+element.isCombineDuplicate()+");");
        // The join spec goes through parameterFormater and is placed between quotes, so the
        // generated code receives it as a Java string literal.
        filewriter.countWrite( "( (IForkJoinNode)  elements.get("+k+"))" + ".setJoinSpec(\""+p_manager.parameterFormater(element.getJoinSpec(), element)+"\");");
        return super.visitForkJoinNode(element);
    }

    @Override
    public Object visitForkPseudoState(IForkPseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createForkPseudoState());");
        return super.visitForkPseudoState(element);
    }

    @Override
    public Object visitGate(IGate element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createGate());");
        if (element.cardActual() > 0)
           for (final IElement sub : element.getActual()) {
                relation.addRelation(element, sub, "addActual");
           }
        if (element.getFormal() != null) {
            final IElement sub =  element.getFormal();
            relation.addRelation(element, sub, "setFormal");
        }
        // A gate may have several owner kinds set; each non-null one is recorded as its own
        // relation.
        if (element.getOwnerFragment() != null) {
            final IElement sub =  element.getOwnerFragment();
            relation.addRelation(element, sub, "setOwnerFragment");
        }
        if (element.getOwnerInteraction() != null) {
            final IElement sub =  element.getOwnerInteraction();
            relation.addRelation(element, sub, "setOwnerInteraction");
        }
        if (element.getOwnerUse() != null) {
            final IElement sub =  element.getOwnerUse();
            relation.addRelation(element, sub, "setOwnerUse");
        }
        return super.visitGate(element);
    }

    @Override
    public Object visitGeneralClass(IGeneralClass element) {
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        final int k = IdGenerator.generator().getId(element);

        // As in visitFeature, only an attribute line against index k is written, with no add line.
        // The element must already have been added.
        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setElementary("+element.isElementary()+");");
        if (element.cardObject() > 0)
           for (final IElement sub : element.getObject()) {
                relation.addRelation(element, sub, "addObject");
           }
        if (element.cardOccurence() > 0)
           for (final IElement sub : element.getOccurence()) {
                relation.addRelation(element, sub, "addOccurence");
           }
        if (element.cardOccurenceObjectNode() > 0)
           for (final IElement sub : element.getOccurenceObjectNode()) {
                relation.addRelation(element, sub, "addOccurenceObjectNode");
           }
        if (element.cardSRepresentation() > 0)
           for (final IElement sub : element.getSRepresentation()) {
                relation.addRelation(element, sub, "addSRepresentation");
           }
        if (element.cardOccurenceConfigParam() > 0)
           for (final IElement sub : element.getOccurenceConfigParam()) {
                relation.addRelation(element, sub, "addOccurenceConfigParam");
           }
        return super.visitGeneralClass(element);
    }

    @Override
    public Object visitGeneralOrdering(IGeneralOrdering element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createGeneralOrdering());");
        if (element.getAfter() != null) {
            final IElement sub =  element.getAfter();
            relation.addRelation(element, sub, "setAfter");
        }
        if (element.getBefore() != null) {
            final IElement sub =  element.getBefore();
            relation.addRelation(element, sub, "setBefore");
        }
        return super.visitGeneralOrdering(element);
    }

    @Override
    public Object visitGeneralization(IGeneralization element) {
        final int k = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createGeneralization());");
        // The discriminator is formatted and quoted the same way as the join spec.
        filewriter.countWrite( "( (IGeneralization)  elements.get("+k+"))" + ".setDiscriminator(\""+p_manager.parameterFormater(element.getDiscriminator(), element)+"\");");
        if (element.getSubType() != null) {
            final IElement sub =  element.getSubType();
            relation.addRelation(element, sub, "setSubType");
        }
        if (element.getSuperType() != null) {
            final IElement sub =  element.getSuperType();
            relation.addRelation(element, sub, "setSuperType");
        }
        return super.visitGeneralization(element);
    }

    @Override
    public Object visitInformationFlow(IInformationFlow element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInformationFlow());");
        if (element.cardConveyed() > 0)
           for (final IElement sub : element.getConveyed()) {
                relation.addRelation(element, sub, "addConveyed");
           }
        if (element.cardInformationSource() > 0)
           for (final IElement sub : element.getInformationSource()) {
                relation.addRelation(element, sub, "addInformationSource");
           }
        if (element.cardInformationTarget() > 0)
           for (final IElement sub : element.getInformationTarget()) {
                relation.addRelation(element, sub, "addInformationTarget");
           }
        if (element.getOwner() != null) {
            final IElement sub =  element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.cardRealizingActivityEdge() > 0)
           for (final IElement sub : element.getRealizingActivityEdge()) {
                relation.addRelation(element, sub, "addRealizingActivityEdge");
           }
        if (element.cardRealizingAssociation() > 0)
           for (final IElement sub : element.getRealizingAssociation()) {
                relation.addRelation(element, sub, "addRealizingAssociation");
           }
        if (element.cardRealizingCommunicationMessage() > 0)
           for (final IElement sub : element.getRealizingCommunicationMessage()) {
                relation.addRelation(element, sub, "addRealizingCommunicationMessage");
           }
        if (element.cardRealizingLink() > 0)
           for (final IElement sub : element.getRealizingLink()) {
                relation.addRelation(element, sub, "addRealizingLink");
           }
        if (element.cardRealizingMessage() > 0)
           for (final IElement sub : element.getRealizingMessage()) {
                relation.addRelation(element, sub, "addRealizingMessage");
           }
        return super.visitInformationFlow(element);
    }

    @Override
    public Object visitInformationItem(IInformationItem element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInformationItem());");
        if (element.cardRepresented() > 0)
           for (final IElement sub : element.getRepresented()) {
                relation.addRelation(element, sub, "addRepresented");
           }
        return super.visitInformationItem(element);
    }

    @Override
    public Object visitInitialNode(IInitialNode element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInitialNode());");
        return super.visitInitialNode(element);
    }

    @Override
    public Object visitInitialPseudoState(IInitialPseudoState element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInitialPseudoState());");
        return super.visitInitialPseudoState(element);
    }

    @Override
    public Object visitInputPin(IInputPin element) {
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        final int k = IdGenerator.generator().getId(element);

        // Value pins get their add line from visitValuePin through createElement, so it is left
        // out here. Writing it again would add a second element to the generated list for the same
        // pin.
        if (!(element instanceof IValuePin))
            filewriter.countWrite("elements.add(model.createInputPin());");
        // This is written for plain input pins and value pins alike. The cast uses the element's
        // own metaclass name, so a value pin is cast to its own type.
        filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+")  elements.get("+k+"))" + ".setSelf("+element.isSelf()+");");
        if (element.getInputing() != null) {
            final IElement sub =  element.getInputing();
            relation.addRelation(element, sub, "setInputing");
        }
        return super.visitInputPin(element);
    }

    @Override
    public Object visitValuePin(IValuePin element) {
        final int k = IdGenerator.generator().getId(element);
        // createElement takes the metaclass name as a quoted string, unlike the typed create calls
        // used elsewhere.
        filewriter.countWrite("elements.add(model.createElement(\""+element.getMetaclassName()+"\"));");
        // The value is formatted and quoted like the other string attributes, against the index of
        // the element added just above.
        filewriter.write( "( (IValuePin)  elements.get("+k+"))" + ".setValue(\""+p_manager.parameterFormater(element.getValue(), element)+"\");");
        return super.visitValuePin(element);
    }

    @Override
    public Object visitInstance(IInstance element) {

        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        final int k = IdGenerator.generator().getId(element);

        // Bindable instances get no add line and none of these attribute lines here; only the
        // relations below are recorded for them.
        if (!(element instanceof IBindableInstance)) {
            filewriter.countWrite("elements.add(model.createInstance());");
            filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+")elements.get("+k+"))" + ".setConstant("+element.isConstant()+");");
            // Multiplicity bounds are written as strings, not numbers, after going through
            // parameterFormater.
            filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setMultiplicityMax(\""+p_manager.parameterFormater(element.getMultiplicityMax(), element)+"\");");
            filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setMultiplicityMin(\""+p_manager.parameterFormater(element.getMultiplicityMin(), element)+"\");");
            filewriter.countWrite( "(("+ms.getMetaclass(element.getMetaclassName()).getSimpleName()+") elements.get("+k+"))" + ".setValue(\""+p_manager.parameterFormater(element.getValue(), element)+"\");");
        }
        if (element.getBase() != null) {
            final IElement sub =  element.getBase();
            relation.addRelation(element, sub, "setBase");
        }
        if (element.cardConnection() > 0)
           for (final IElement sub : element.getConnection()) {
                relation.addRelation(element, sub, "addConnection");
           }
        if (element.getOwner() != null) {
            final IElement sub =  element.getOwner();
            relation.addRelation(element, sub, "setOwner");
        }
        if (element.cardPart() > 0)
           for (final IElement sub : element.getPart()) {
                relation.addRelation(element, sub, "addPart");
           }
        if (element.cardRepresentedCommunicationNode() > 0)
           for (final IElement sub : element.getRepresentedCommunicationNode()) {
                relation.addRelation(element, sub, "addRepresentedCommunicationNode");
           }
        if (element.cardRepresentedLifeLine() > 0)
           for (final IElement sub : element.getRepresentedLifeLine()) {
                relation.addRelation(element, sub, "addRepresentedLifeLine");
           }
        if (element.cardRepresentingObjectNode() > 0)
           for (final IElement sub : element.getRepresentingObjectNode()) {
                relation.addRelation(element, sub, "addRepresentingObjectNode");
           }
        if (element.cardSlot() > 0)
           for (final IElement sub : element.getSlot()) {
                relation.addRelation(element, sub, "addSlot");
           }
        return super.visitInstance(element);
    }

    @Override
    public Object visitInstanceNode(IInstanceNode element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInstanceNode());");
        return super.visitInstanceNode(element);
    }

    @Override
    public Object visitInteraction(IInteraction element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInteraction());");
        if (element.cardFormalGate() > 0)
           for (final IElement sub : element.getFormalGate()) {
                relation.addRelation(element, sub, "addFormalGate");
           }
        if (element.cardFragment() > 0)
           for (final IElement sub : element.getFragment()) {
                relation.addRelation(element, sub, "addFragment");
           }
        if (element.cardOwnedLine() > 0)
           for (final IElement sub : element.getOwnedLine()) {
                relation.addRelation(element, sub, "addOwnedLine");
           }
        if (element.cardReferedUse() > 0)
           for (final IElement sub : element.getReferedUse()) {
                relation.addRelation(element, sub, "addReferedUse");
           }
        return super.visitInteraction(element);
    }

    @Override
    public Object visitInteractionFragment(IInteractionFragment element) {
        final int k = IdGenerator.generator().getId(element);
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        // The line number is written as a plain int literal, so the value is fixed in the
        // generated code.
        filewriter.countWrite( "((" + ms.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get(" + k + "))" + ".setLineNumber(" + element.getLineNumber() + ");");
        if (element.cardCovered() > 0)
           for (final IElement sub : element.getCovered()) {
                relation.addRelation(element, sub, "addCovered");
           }
        if (element.getEnclosingInteraction() != null) {
            final IElement sub =  element.getEnclosingInteraction();
            relation.addRelation(element, sub, "setEnclosingInteraction");
        }
        if (element.getEnclosingOperand() != null) {
            final IElement sub =  element.getEnclosingOperand();
            relation.addRelation(element, sub, "setEnclosingOperand");
        }
        return super.visitInteractionFragment(element);
    }

    @Override
    public Object visitInteractionOperand(IInteractionOperand element) {
        final int k = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createInteractionOperand());");
        // The guard is formatted and quoted like the other string attributes.
        filewriter.countWrite( "( (IInteractionOperand)  elements.get("+k+"))" + ".setGuard(\""+p_manager.parameterFormater(element.getGuard(), element)+"\");");
        if (element.cardFragment() > 0)
           for (final IElement sub : element.getFragment()) {
                relation.addRelation(element, sub, "addFragment");
           }
        if (element.getOwnerFragment() != null) {
            final IElement sub =  element.getOwnerFragment();
            relation.addRelation(element, sub, "setOwnerFragment");
        }
        return super.visitInteractionOperand(element);
    }

    @Override
    public Object visitInteractionUse(IInteractionUse element) {
        final int k = IdGenerator.generator().getId(element);
        final IMetamodelService ms = Modelio.getInstance().getMetamodelService();
        filewriter.countWrite("elements.add(model.createInteractionUse());");
        // The end line number is written as a plain int literal; the cast uses the element's
        // metaclass name, as for the other typed attributes.
        filewriter.countWrite( "( (" + ms.getMetaclass(element.getMetaclassName()).getSimpleName() + ")  elements.get(" + k + "))" + ".setEndLineNumber(" + element.getEndLineNumber() + ");");
        if (element.cardActualGate() > 0)
           for (final IElement sub : element.getActualGate()) {
                relation.addRelation(element, sub, "addActualGate");
           }
        if (element.getRefersTo() != null) {
            final IElement sub =  element.getRefersTo();
            relation.addRelation(element, sub, "setRefersTo");
        }
        return super.visitInteractionUse(element);
    }

}
