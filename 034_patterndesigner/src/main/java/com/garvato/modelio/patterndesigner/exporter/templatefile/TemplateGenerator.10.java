package com.garvato.modelio.patterndesigner.exporter.templatefile;
import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnBaseElement;
import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnDataInput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataOutput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataState;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnGroup;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnResource;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameter;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameterBinding;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.model.bpmn.IBpmnRootElement;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlowDataAssociation;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Visits model elements and writes the template lines that recreate them,
 * recording their relations for later output.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {

	private FileWriterUtil filewriter;
	private RelationGenerator relation;
	private DiagramGenerator diagram;
	/**
	 * Formats text attribute values before they are quoted into the generated lines.
	 */
	private ParametreManager p_manager;

	private Set<IElement> visited;

	@Override
	public Object visitBpmnDataAssociation(IBpmnDataAssociation element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// The index from getId is later written as elements.get(elementsIndex), so it has to equal
		// the position this elements.add line gives the new object in the generated list. Taking
		// one id per create line keeps the two in step.
		filewriter.countWrite("elements.add(model.createBpmnDataAssociation());");

		/** attributes **/
		filewriter
				.countWrite("( (IBpmnDataAssociation)  elements.get(" + elementsIndex + "))" + ".setAssignment(\""
						+ p_manager.parameterFormater(element.getAssignment(), element) + "\");");
		// Text attributes pass through p_manager.parameterFormater and are placed between double
		// quotes, so the generated call receives a Java string literal.
		filewriter
				.countWrite("( (IBpmnDataAssociation)  elements.get(" + elementsIndex + "))" + ".setTransfomation(\""
						+ p_manager.parameterFormater(element.getTransfomation(), element) + "\");");
		filewriter.countWrite("( (IBpmnDataAssociation)  elements.get(" + elementsIndex + "))" + ".setLanguage(\""
				+ p_manager.parameterFormater(element.getLanguage(), element) + "\");");

		/** relations **/
		if (element.cardSourceRef() > 0) {
			for (IElement sub : element.getSourceRef()) {
				// Relations go to relation rather than into the file here. The third argument
				// names the call that links the two elements, and a many-valued reference gets one
				// add call per target, in the order getSourceRef returns them.
				relation.addRelation(element, sub, "addSourceRef");
			}
		}
		if (element.getTargetRef() != null) {
			IElement sub = element.getTargetRef();
			// A single-valued reference uses a set call and is recorded only when non-null, so an
			// absent target produces no relation.
			relation.addRelation(element, sub, "setTargetRef");
		}

		// This element's own lines are written before the base visitor runs for it.
		return super.visitBpmnDataAssociation(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnSequenceFlowDataAssociation(IBpmnSequenceFlowDataAssociation element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		// The id is taken even though it is unused here, so this element still takes its slot and
		// the indexes of later elements stay aligned with the generated list.
		filewriter.countWrite("elements.add(model.createBpmnSequenceFlowDataAssociation());");

		/** relations **/
		if (element.cardDataAssociation() > 0) {
			for (IElement sub : element.getDataAssociation()) {
				relation.addRelation(element, sub, "addDataAssociation");
			}
		}
		if (element.getConnected() != null) {
			IElement sub = element.getConnected();
			relation.addRelation(element, sub, "setConnected");
		}

		return super.visitBpmnSequenceFlowDataAssociation(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnDataOutput(IBpmnDataOutput element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnDataOutput());");

		/** relations **/
		if (element.getRepresentedParameter() != null) {
			IElement sub = element.getRepresentedParameter();
			relation.addRelation(element, sub, "setRepresentedParameter");
		}

		return super.visitBpmnDataOutput(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnDataInput(IBpmnDataInput element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnDataInput());");

		/** relations **/
		if (element.getRepresentedParameter() != null) {
			IElement sub = element.getRepresentedParameter();
			relation.addRelation(element, sub, "setRepresentedParameter");
		}

		return super.visitBpmnDataInput(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnItemAwareElement(IBpmnItemAwareElement element) {

		/** relations **/
		if (element.getItemSubjectRef() != null) {
			// This visit writes no create line and takes no id. It only records relations, so it
			// leaves the element indexes unchanged.
			IElement sub = element.getItemSubjectRef();
			relation.addRelation(element, sub, "setItemSubjectRef");
		}
		if (element.getDataState() != null) {
			IElement sub = element.getDataState();
			relation.addRelation(element, sub, "setDataState");
		}
		if (element.getRepresentedAttribute() != null) {
			IElement sub = element.getRepresentedAttribute();
			relation.addRelation(element, sub, "setRepresentedAttribute");
		}
		if (element.getRepresentedAssociationEnd() != null) {
			IElement sub = element.getRepresentedAssociationEnd();
			relation.addRelation(element, sub, "setRepresentedAssociationEnd");
		}
		if (element.getRepresentedInstance() != null) {
			IElement sub = element.getRepresentedInstance();
			relation.addRelation(element, sub, "setRepresentedInstance");
		}

		return super.visitBpmnItemAwareElement(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnItemDefinition(IBpmnItemDefinition element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// The item kind is appended after "ObBpmnItemKindEnum.", so its string form has to be a
		// constant name of that enum for the generated line to compile.
		filewriter.countWrite("elements.add(model.createBpmnItemDefinition());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnItemDefinition)  elements.get(" + elementsIndex + "))"
				+ ".setItemKind(ObBpmnItemKindEnum." + element.getItemKind() + ");");
		// isCollection is written as a bare true or false literal.
		filewriter.countWrite("( (IBpmnItemDefinition)  elements.get(" + elementsIndex + "))" + ".setCollection("
				+ element.isCollection() + ");");

		/** relations **/
		if (element.getStructureRef() != null) {
			IElement sub = element.getStructureRef();
			relation.addRelation(element, sub, "setStructureRef");
		}

		return super.visitBpmnItemDefinition(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnDataState(IBpmnDataState element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnDataState());");

		/** relations **/
		if (element.getUmlState() != null) {
			IElement sub = element.getUmlState();
			relation.addRelation(element, sub, "setUmlState");
		}

		return super.visitBpmnDataState(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnCollaboration(IBpmnCollaboration element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnCollaboration());");

		/** attributes **/
		filewriter.countWrite(
				"( (IBpmnCollaboration)  elements.get(" + elementsIndex + "))" + ".setClosed(" + element.isClosed()
						+ ");");

		/** relations **/
		if (element.cardMessageFlow() > 0) {
			for (IElement sub : element.getMessageFlow()) {
				relation.addRelation(element, sub, "addMessageFlow");
			}
		}
		if (element.cardArtifact() > 0) {
			for (IElement sub : element.getArtifact()) {
				relation.addRelation(element, sub, "addArtifact");
			}
		}
		if (element.cardParticipants() > 0) {
			for (IElement sub : element.getParticipants()) {
				relation.addRelation(element, sub, "addParticipants");
			}
		}

		return super.visitBpmnCollaboration(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnLane(IBpmnLane element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnLane());");

		/** relations **/
		if (element.getChildLaneSet() != null) {
			IElement sub = element.getChildLaneSet();
			relation.addRelation(element, sub, "setChildLaneSet");
		}
		if (element.getPartitionElement() != null) {
			IElement sub = element.getPartitionElement();
			relation.addRelation(element, sub, "setPartitionElement");
		}
		if (element.cardFlowElementRef() > 0) {
			for (IElement sub : element.getFlowElementRef()) {
				relation.addRelation(element, sub, "addFlowElementRef");
			}
		}

		return super.visitBpmnLane(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnLaneSet(IBpmnLaneSet element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnLaneSet());");

		/** relations **/
		if (element.cardLane() > 0) {
			for (IElement sub : element.getLane()) {
				relation.addRelation(element, sub, "addLane");
			}
		}

		return super.visitBpmnLaneSet(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnParticipant(IBpmnParticipant element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnParticipant());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnParticipant)  elements.get(" + elementsIndex + "))" + ".setMultiplicityMin("
				+ element.getMultiplicityMin() + ");");
		// Multiplicity values are appended unquoted, as their string form.
		filewriter.countWrite("( (IBpmnParticipant)  elements.get(" + elementsIndex + "))" + ".setMultiplicityMax("
				+ element.getMultiplicityMax() + ");");

		/** relations **/
		if (element.getType() != null) {
			IElement sub = element.getType();
			relation.addRelation(element, sub, "setType");
		}
		if (element.getPackageRef() != null) {
			IElement sub = element.getPackageRef();
			relation.addRelation(element, sub, "setPackageRef");
		}
		if (element.getProcess() != null) {
			IElement sub = element.getProcess();
			relation.addRelation(element, sub, "setProcess");
		}
		if (element.cardInterfaceRefs() > 0) {
			for (IElement sub : element.getInterfaceRefs()) {
				relation.addRelation(element, sub, "addInterfaceRefs");
			}
		}
		if (element.cardEndPointRefs() > 0) {
			for (IElement sub : element.getEndPointRefs()) {
				relation.addRelation(element, sub, "addEndPointRefs");
			}
		}

		return super.visitBpmnParticipant(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnProcess(IBpmnProcess element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// Process type and executable are written the same way as the item kind, as
		// ObBpmnProcessTypeEnum and ObOptionalBooleanEnum constants built from the values' string
		// form.
		filewriter.countWrite("elements.add(model.createBpmnProcess());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnProcess)  elements.get(" + elementsIndex + "))" + ".setProcessType(ObBpmnProcessTypeEnum."
				+ element.getProcessType() + ");");
		filewriter.countWrite(
				"( (IBpmnProcess)  elements.get(" + elementsIndex + "))" + ".setClosed(" + element.isClosed() + ");");
		filewriter.countWrite("( (IBpmnProcess)  elements.get(" + elementsIndex + "))" + ".setExecutable(ObOptionalBooleanEnum."
				+ element.getExecutable() + ");");

		/** relations **/
		if (element.cardSupports() > 0) {
			for (IElement sub : element.getSupports()) {
				relation.addRelation(element, sub, "addSupports");
			}
		}
		if (element.cardLaneSet() > 0) {
			for (IElement sub : element.getLaneSet()) {
				relation.addRelation(element, sub, "addLaneSet");
			}
		}
		if (element.getParticipant() != null) {
			IElement sub = element.getParticipant();
			relation.addRelation(element, sub, "setParticipant");
		}
		if (element.cardResource() > 0) {
			for (IElement sub : element.getResource()) {
				relation.addRelation(element, sub, "addResource");
			}
		}
		if (element.cardArtifact() > 0) {
			for (IElement sub : element.getArtifact()) {
				relation.addRelation(element, sub, "addArtifact");
			}
		}
		if (element.cardFlowElement() > 0) {
			for (IElement sub : element.getFlowElement()) {
				relation.addRelation(element, sub, "addFlowElement");
			}
		}

		return super.visitBpmnProcess(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnResource(IBpmnResource element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnResource());");

		/** relations **/
		if (element.cardParameter() > 0) {
			for (IElement sub : element.getParameter()) {
				relation.addRelation(element, sub, "addParameter");
			}
		}

		return super.visitBpmnResource(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnResourceParameter(IBpmnResourceParameter element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnResourceParameter());");

		/** attributes **/
		filewriter.countWrite(
				"( (IBpmnResourceParameter)  elements.get(" + elementsIndex + "))" + ".setRequired(" + element.isRequired()
						+ ");");

		/** relations **/
		if (element.getType() != null) {
			IElement sub = element.getType();
			relation.addRelation(element, sub, "setType");
		}

		return super.visitBpmnResourceParameter(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnResourceRole(IBpmnResourceRole element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnResourceRole());");

		/** relations **/
		if (element.cardResourceParameterBinding() > 0) {
			for (IElement sub : element.getResourceParameterBinding()) {
				relation.addRelation(element, sub, "addResourceParameterBinding");
			}
		}
		if (element.getResourceRef() != null) {
			IElement sub = element.getResourceRef();
			relation.addRelation(element, sub, "setResourceRef");
		}

		return super.visitBpmnResourceRole(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnResourceParameterBinding(IBpmnResourceParameterBinding element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnResourceParameterBinding());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnResourceParameterBinding)  elements.get(" + elementsIndex + "))" + ".setExpression(\""
				+ p_manager.parameterFormater(element.getExpression(), element) + "\");");

		/** relations **/
		if (element.getParameterRef() != null) {
			IElement sub = element.getParameterRef();
			relation.addRelation(element, sub, "setParameterRef");
		}

		return super.visitBpmnResourceParameterBinding(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnAssociation(IBpmnAssociation element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		// The association direction is written as an ObBpmnAssociationDirectionEnum constant built
		// from the value's string form.
		filewriter.countWrite("elements.add(model.createBpmnAssociation());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnAssociation)  elements.get(" + elementsIndex + "))" + ".setAssociationDirection(ObBpmnAssociationDirectionEnum."
				+ element.getAssociationDirection() + ");");

		/** relations **/
		if (element.getSourceRef() != null) {
			// Here the source is single-valued, so it is recorded with setSourceRef, unlike the
			// list of sources of a data association.
			IElement sub = element.getSourceRef();
			relation.addRelation(element, sub, "setSourceRef");
		}
		if (element.getTargetRef() != null) {
			IElement sub = element.getTargetRef();
			relation.addRelation(element, sub, "setTargetRef");
		}

		return super.visitBpmnAssociation(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnBaseElement(IBpmnBaseElement element) {

		// Adds nothing of its own and hands the element straight to the base visitor.
		return super.visitBpmnBaseElement(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnArtifact(IBpmnArtifact element) {

		return super.visitBpmnArtifact(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnFlowElement(IBpmnFlowElement element) {

		return super.visitBpmnFlowElement(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnFlowNode(IBpmnFlowNode element) {

		/** relations **/
		if (element.cardResource() > 0) {
			// As with the item-aware visit, this only records relations and takes no id, so
			// indexes are not shifted.
			for (IElement sub : element.getResource()) {
				relation.addRelation(element, sub, "addResource");
			}
		}

		return super.visitBpmnFlowNode(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnGroup(IBpmnGroup element) {
		/** identifier **/

		int elementsIndex = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnGroup());");

		/** attributes **/
		filewriter.countWrite("( (IBpmnGroup)  elements.get(" + elementsIndex + "))" + ".setCategory(\""
				+ p_manager.parameterFormater(element.getCategory(), element) + "\");");

		/** relations **/
		if (element.cardCategorized() > 0) {
			for (IElement sub : element.getCategorized()) {
				relation.addRelation(element, sub, "addCategorized");
			}
		}

		return super.visitBpmnGroup(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnRootElement(IBpmnRootElement element) {

		return super.visitBpmnRootElement(element);
	}

	/************************** Visitor **************************/

	@Override
	public Object visitBpmnBehavior(IBpmnBehavior element) {
		/** identifier **/

		IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnBehavior());");

		/** relations **/
		if (element.cardRootElement() > 0) {
			for (IElement sub : element.getRootElement()) {
				relation.addRelation(element, sub, "addRootElement");
			}
		}

		return super.visitBpmnBehavior(element);
	}

	public TemplateGenerator(FileWriterUtil filewriter, RelationGenerator relation, DiagramGenerator diagram,
			ParametreManager p_manager) {
		this.filewriter = filewriter;
		this.relation = relation;
		this.diagram = diagram;
		this.p_manager = p_manager;
		this.visited = new HashSet<>();
	}

}
