package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICentralBufferNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IDataStoreNode;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.state.IChoicePseudoState;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

/**
 * Visitor that writes template lines for each metamodel element kind and
 * registers the links between elements.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {

	/**
	 * Receives every link found during the visits, each as source element, target element and the
	 * name of the model method that sets the link.
	 */
	private RelationGenerator relation;
	/**
	 * All generated lines are written through countWrite, one statement per call.
	 */
	private FileWriterUtil filewriter;
	/**
	 * Formats string property values before they are placed between quotes in a generated line.
	 */
	private ParametreManager p_manager;	

	@Override
	public Object visitAttribute(IAttribute element) {
		// Every line below refers to the new element only through this id, as elements.get(el).
		// The create line has to be written before the setter lines that read that entry.
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createAttribute());");
		// The enum value is appended by its string form after the enum type name, so the generated
		// line only compiles if the value prints as a constant name.
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setChangeable(ObKindOfAccessEnum.").append(element.getChangeable()).append(");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
			.append(".setDerived(").append(element.isDerived()).append(");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
			.append(".setOrdered(").append(element.isOrdered()).append(");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
			.append(".setUnique(").append(element.isUnique()).append(");").toString());
		// String properties go through parameterFormater and are placed between escaped quotes, so
		// the formatted value ends up inside a string literal of the generated code. Booleans are
		// written bare.
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setMultiplicityMax(\"").append(p_manager.parameterFormater(element.getMultiplicityMax(),element)).append("\");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setMultiplicityMin(\"").append(p_manager.parameterFormater(element.getMultiplicityMin(),element)).append("\");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
			.append(".setTargetIsClass(").append(element.isTargetIsClass()).append(");").toString());
		
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setTypeConstraint(\"").append(p_manager.parameterFormater(element.getTypeConstraint(),element)).append("\");").toString());
		filewriter.countWrite(new StringBuilder("( (IAttribute)  elements.get(").append(el).append("))")
				.append(".setValue(\"").append(p_manager.parameterFormater(element.getValue(),element)).append("\");").toString());

		//occurence
		if (element.cardOccurence() > 0) {
			for (IElement e : element.getOccurence()) {
				
				relation.addRelation(element, e, "addOccurence");
			}
		}
		//qualified
		if (element.getQualified() != null) {
			IElement e = element.getQualified();
			
			relation.addRelation(element, e, "setQualified");
		}
		//representingObjectNode
		if (element.cardRepresentingObjectNode() > 0) {
			for (IElement e : element.getRepresentingObjectNode()) {
				relation.addRelation(element, e, "addRepresentingObjectNode");
				
			}
		}
		//type
		if (element.getType() != null) {
			IElement e = element.getType();
			
			relation.addRelation(element, e, "setType");
		}
		// The super visit runs after this element's lines are written and its links recorded.
		return super.visitAttribute(element);
	}

	@Override
	public Object visitAttributeLink(IAttributeLink element) {
		// The value line casts to the simple name of the element's own metaclass rather than to a
		// fixed interface.
		IMetamodelService ms = Modelio.getInstance().getMetamodelService();
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.addAttributeLink(model.createAttributeLink());").toString());
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(") elements.get(").append(el).append("))")
				.append(".setValue(\"").append(p_manager.parameterFormater(element.getValue(),element)).append("\");").toString());
		
		
		//attributed
		if (element.getAttributed() != null) {
			IElement e = element.getAttributed();
			
			relation.addRelation(element, e, "setAttributed");
		}
		//base
		if (element.getBase() != null) {
			IElement e = element.getBase();
			
			relation.addRelation(element, e, "setBase");
		}
		return super.visitAttributeLink(element);
	}

	/**
	 * No create line is written here. The setter line addresses elements.get(el), so it relies on
	 * the element having been added by the visit for its concrete kind. The cast names the
	 * element's own metaclass, so the line is typed to that subtype and not to IBehavior.
	 */
	@Override
	public Object visitBehavior(IBehavior element) {
		IMetamodelService ms = Modelio.getInstance().getMetamodelService();
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(")  elements.get(").append(el).append("))")
				.append(".setReentrant(").append(element.isReentrant()).append(");").toString());
		//caller
		if (element.cardCaller() > 0) {
			for (IElement e : element.getCaller()) {
				
				relation.addRelation(element, e, "addCaller");
			}
		}
		//eComponent
		if (element.cardEComponent() > 0) {
			for (IElement e : element.getEComponent()) {
				
				relation.addRelation(element, e, "addEComponent");
			}
		}
		//effectOf
		if (element.cardEffectOf() > 0) {
			for (IElement e : element.getEffectOf()) {
				
				relation.addRelation(element, e, "addEffectOf");
			}
		}
		//ownedCollaboration
		if (element.cardOwnedCollaboration() > 0) {
			for (IElement e : element.getOwnedCollaboration()) {
				
				relation.addRelation(element, e, "addOwnedCollaboration");
			}
		}
		//owner
		if (element.getOwner() != null) {
			IElement e = element.getOwner();
			
			relation.addRelation(element, e, "setOwner");
		}
		//ownerOperation
		if (element.getOwnerOperation() != null) {
			IElement e = element.getOwnerOperation();
			
			relation.addRelation(element, e, "setOwnerOperation");
		}
		//parameter
		if (element.cardParameter() > 0) {
			for (IElement e : element.getParameter()) {
				
				relation.addRelation(element, e, "addParameter");
			}
		}
		return super.visitBehavior(element);
	}

	@Override
	public Object visitBehaviorParameter(IBehaviorParameter element) {
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createBehaviorParameter());").toString());
		// The effect is written by its enum string form after ObParameterEffectKindEnum, so it
		// must print as a constant name of that enum.
		filewriter.countWrite(new StringBuilder("( (IBehaviorParameter)  elements.get(").append(el).append("))")
			.append(".setEffect(ObParameterEffectKindEnum.").append(element.getEffect()).append(");").toString());
		filewriter.countWrite(new StringBuilder("( (IBehaviorParameter)  elements.get(").append(el).append("))")
			.append(".setException(").append(element.isException()).append(");").toString());
		filewriter.countWrite(new StringBuilder("( (IBehaviorParameter)  elements.get(").append(el).append("))")
			.append(".setStream(").append(element.isStream()).append(");").toString());
		//mapped
		if (element.getMapped() != null) {
			IElement e = element.getMapped();
			
			relation.addRelation(element, e, "setMapped");
		}
		//owner
		if (element.getOwner() != null) {
			IElement e = element.getOwner();
			
			relation.addRelation(element, e, "setOwner");
		}
		//representingObjectNode
		if (element.cardRepresentingObjectNode() > 0) {
			for (IElement e : element.getRepresentingObjectNode()) {
				
				relation.addRelation(element, e, "addRepresentingObjectNode");
			}
		}
		return super.visitBehaviorParameter(element);
	}

	@Override
	public Object visitBindableInstance(IBindableInstance element) {
		// The id is not used here, but getId is still called for every bindable instance, ports
		// included, before any line is written.
		IdGenerator.generator().getId(element);
		// ports are created by their own visit method
		if (!(element instanceof IPort))
			filewriter.countWrite(new StringBuilder("elements.add(model.createBindableInstance());").toString());
	
		//cluster
		if (element.getCluster() != null) {
			IElement e = element.getCluster();
			
			relation.addRelation(element, e, "setCluster");
		}
		//internalOwner
		if (element.getInternalOwner() != null) {
			IElement e = element.getInternalOwner();
			
			relation.addRelation(element, e, "setInternalOwner");
		}
		//representation
		if (element.cardRepresentation() > 0) {
			for (IElement e : element.getRepresentation()) {
				
				relation.addRelation(element, e, "addRepresentation");
			}
		}
		//representedFeature
		if (element.getRepresentedFeature() != null) {
			IElement e = element.getRepresentedFeature();
			
			relation.addRelation(element, e, "setRepresentedFeature");
		}
		return super.visitBindableInstance(element);
	}

	@Override
	public Object visitBinding(IBinding element) {
		// The returned id is not kept because no setter line is written for a binding. Only the
		// create line and the recorded links describe it.
		IdGenerator.generator().getId(element);filewriter.countWrite(new StringBuilder("elements.add(model.createBinding());").toString());
		//connectorEndRole
		if (element.getConnectorEndRole() != null) {
			IElement e = element.getConnectorEndRole();
			
			relation.addRelation(element, e, "setConnectorEndRole");
		}
		//connectorRole
		if (element.getConnectorRole() != null) {
			IElement e = element.getConnectorRole();
			
			relation.addRelation(element, e, "setConnectorRole");
		}
		//owner
		if (element.getOwner() != null) {
			IElement e = element.getOwner();
			
			relation.addRelation(element, e, "setOwner");
		}
		//representedFeature
		if (element.getRepresentedFeature() != null) {
			IElement e = element.getRepresentedFeature();
			
			relation.addRelation(element, e, "setRepresentedFeature");
		}
		//role
		if (element.getRole() != null) {
			IElement e = element.getRole();
			
			relation.addRelation(element, e, "setRole");
		}
		return super.visitBinding(element);
	}


	/**
	 * As in visitBehavior, only the shared flag is written, cast to the element's own metaclass.
	 * The create line is written by the concrete kind's visit, such as visitCallBehaviorAction or
	 * visitCallOperationAction.
	 */
	@Override
	public Object visitCallAction(ICallAction element) {
		IMetamodelService ms = Modelio.getInstance().getMetamodelService();
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(") elements.get(").append(el).append("))")
				.append(".setSynchronous(").append(element.isSynchronous()).append(");").toString());
		return super.visitCallAction(element);
	}

	@Override
	public Object visitCallBehaviorAction(ICallBehaviorAction element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCallBehaviorAction());").toString());
		//called
		if (element.getCalled() != null) {
			IElement e = element.getCalled();
			
			relation.addRelation(element, e, "setCalled");
		}
		return super.visitCallBehaviorAction(element);
	}

	@Override
	public Object visitCallOperationAction(ICallOperationAction element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCallOperationAction());").toString());
		//called
		if (element.getCalled() != null) {
			IElement e = element.getCalled();
			
			relation.addRelation(element, e, "setCalled");
		}
		return super.visitCallOperationAction(element);
	}

	@Override
	public Object visitCentralBufferNode(ICentralBufferNode element) {
		// Data store nodes also get their id here, even though their create line is skipped.
		IdGenerator.generator().getId(element);
		// data store nodes are created by their own visit method
		if (!(element instanceof IDataStoreNode))
			filewriter.countWrite(new StringBuilder("elements.add(model.createCentralBufferNode());").toString());
		return super.visitCentralBufferNode(element);
	}

	@Override
	public Object visitChoicePseudoState(IChoicePseudoState element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createChoicePseudoState());").toString());
		return super.visitChoicePseudoState(element);
	}

	@Override
	public Object visitClass(IClass element) {
		IMetamodelService ms = Modelio.getInstance().getMetamodelService();
		// The id is fetched even for a component, whose create line is skipped below, because both
		// setter lines need it.
		int el = IdGenerator.generator().getId(element);
		// components are created by their own visit method
		if (!(element instanceof IComponent))
			filewriter.countWrite(new StringBuilder("elements.add(model.createClass());").toString());
		// The cast uses the metaclass simple name rather than IClass. For a component, the line is
		// typed as the component's own metaclass even though its create line comes from its own
		// visit.
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
			.append(")   elements.get(").append(el).append("))")
			.append(".setActive(").append(element.isActive()).append(");").toString());
		filewriter.countWrite(new StringBuilder("((").append(ms.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(")   elements.get(").append(el).append("))")
				.append(".setMain(").append(element.isMain()).append(");").toString());
		//linkToAssociation
		if (element.cardLinkToAssociation() > 0) {
			for (IElement e : element.getLinkToAssociation()) {
				
				relation.addRelation(element, e, "addLinkToAssociation");
			}
		}
		return super.visitClass(element);
	}

	@Override
	public Object visitClassAssociation(IClassAssociation element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createClassAssociation());").toString());
		//associationPart
		if (element.getAssociationPart() != null) {
			IElement e = element.getAssociationPart();
			
			relation.addRelation(element, e, "setAssociationPart");
		}
		//classPart
		if (element.getClassPart() != null) {
			IElement e = element.getClassPart();
			
			relation.addRelation(element, e, "setClassPart");
		}
		return super.visitClassAssociation(element);
	}

	/**
	 * Writes no line and fetches no id. It only records the links that all classifier kinds share,
	 * on top of what the concrete kind's visit writes.
	 */
	@Override
	public Object visitClassifier(IClassifier element) {
		//conveyer
		
		if (element.cardConveyer() > 0) {
			for (IElement e : element.getConveyer()) {
				
				relation.addRelation(element,e,"addConveyer");
			}
		}
		//internalStructure
		if (element.cardInternalStructure() > 0) {
			for (IElement e : element.getInternalStructure()) {
				
				relation.addRelation(element, e, "addInternalStructure");
			}
		}
		//part
		if (element.cardPart() > 0) {
			for (IElement e : element.getPart()) {
				
				relation.addRelation(element,e, "addPart");
			}
		}
		//representation
		if (element.cardRepresentation() > 0) {
			for (IElement e : element.getRepresentation()) {
			
				relation.addRelation(element,e,"addRepresentation");
			}
		}
		//substitued
		if (element.cardSubstitued() > 0) {
			for (IElement e : element.getSubstitued()) {
				
				relation.addRelation(element,e,"addSubstitued");
			}
		}
		//substitutingSubstitution
		if (element.cardSubstitutingSubstitution() > 0) {
			for (IElement e : element.getSubstitutingSubstitution()) {
				
				relation.addRelation(element,e,"addSubstitutingSubstitution");
			}
		}
		//throwing
		if (element.cardThrowing() > 0) {
			for (IElement e : element.getThrowing()) {
				
				relation.addRelation(element,e,"addThrowing");
			}
		}
		return super.visitClassifier(element);
	}

	@Override
	public Object visitClause(IClause element) {
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createClause());").toString());
		// The test expression is passed through parameterFormater and quoted, so it is stored as a
		// string and not as generated code.
		filewriter.countWrite(new StringBuilder("( (IClause)  elements.get(").append(el).append("))")
			.append(".setTest(\"").append(p_manager.parameterFormater(element.getTest(),element)).append("\");").toString());
		//body
		if (element.cardBody() > 0) {
			for (IElement e : element.getBody()) {
				
				relation.addRelation(element, e, "addBody");
			}
		}
		//owner
		if (element.getOwner() != null) {
			IElement e = element.getOwner();
			
			relation.addRelation(element, e, "setOwner");
		}
		return super.visitClause(element);
	}

	@Override
	public Object visitCollaboration(ICollaboration element) {
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCollaboration());").toString());
		// Concurrency is written as a bare boolean literal.
		filewriter.countWrite(new StringBuilder("( (ICollaboration)  elements.get(").append(el).append("))")
			.append(".setConcurrent(").append(element.isConcurrent()).append(");").toString());
		//bRepresented
		if (element.getBRepresented() != null) {
			IElement e = element.getBRepresented();
			
			relation.addRelation(element, e, "setBRepresented");
		}
		//oRepresented
		if (element.getORepresented() != null) {
			IElement e = element.getORepresented();
			
			relation.addRelation(element, e, "setORepresented");
		}
		//occurrence
		if (element.cardOccurrence() > 0) {
			for (IElement e : element.getOccurrence()) {
				
				relation.addRelation(element, e, "addOccurrence");
			}
		}
		return super.visitCollaboration(element);
	}

	@Override
	public Object visitCollaborationUse(ICollaborationUse element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCollaborationUse());").toString());
		//nRepresented
		if (element.getNRepresented() != null) {
			IElement e = element.getNRepresented();
			
			relation.addRelation(element, e, "setNRepresented");
		}
		//oRepresented
		if (element.getORepresented() != null) {
			IElement e = element.getORepresented();
			
			relation.addRelation(element, e, "setORepresented");
		}
		//roleBinding
		
		if (element.cardRoleBinding() > 0) {
			// Role bindings are recorded as links from the collaboration use, one per binding, in
			// list order.
			for (IElement e : element.getRoleBinding()) {
				
				relation.addRelation(element, e, "addRoleBinding");
			}
		}
		//type
		if (element.getType() != null) {
			IElement e = element.getType();
			
			relation.addRelation(element, e, "setType");
		}
		return super.visitCollaborationUse(element);
	}

	@Override
	public Object visitCombinedFragment(ICombinedFragment element) {
		int el = IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCombinedFragment());").toString());
		// The operator is written by its string form after ObInteractionOperatorEnum, so it must
		// print as a constant name of that enum.
		filewriter.countWrite(new StringBuilder("( (ICombinedFragment)  elements.get(").append(el).append("))")
				.append(".setOperator(ObInteractionOperatorEnum.").append(element.getOperator()).append(");").toString());
		//fragmentGate
		
		if (element.cardFragmentGate() > 0) {
			for (IElement e : element.getFragmentGate()) {
				
				relation.addRelation(element, e, "addFragmentGate");
			}
		}
		//operand
		if (element.cardOperand() > 0) {
			for (IElement e : element.getOperand()) {
				
				relation.addRelation(element, e, "addOperand");
			}
		}
		return super.visitCombinedFragment(element);
	}

	@Override
	public Object visitCommunicationChannel(ICommunicationChannel element) {
		IdGenerator.generator().getId(element);
		filewriter.countWrite(new StringBuilder("elements.add(model.createCommunicationChannel());").toString());
		//channel
		if (element.getChannel() != null) {
			IElement e = element.getChannel();
			
			relation.addRelation(element, e, "setChannel");
		}
		//end
		if (element.getEnd() != null) {
			IElement e = element.getEnd();
			
			relation.addRelation(element, e, "setEnd");
		}
		//invertedMessage
		if (element.cardInvertedMessage() > 0) {
			for (IElement e : element.getInvertedMessage()) {
				
				relation.addRelation(element, e, "addInvertedMessage");
			}
		}
		//sentMessage
		if (element.cardSentMessage() > 0) {
			for (IElement e : element.getSentMessage()) {
				
				relation.addRelation(element, e, "addSentMessage");
			}
		}
		//start
		if (element.getStart() != null) {
			IElement e = element.getStart();
			
			relation.addRelation(element, e, "setStart");
		}
		return super.visitCommunicationChannel(element);
	}

	/**
	 * Returns null without calling the super visit, so no line is written and no relation is
	 * recorded for a communication interaction, unlike every other visit here.
	 */
	public Object visitCommunicationInteraction(ICommunicationInteraction element) {
		return null;
	}
}
