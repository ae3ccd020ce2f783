package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnAdHocSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnBusinessRuleTask;
import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexBehaviorDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnManualTask;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask;
import com.garvato.modelio.api.model.bpmn.IBpmnScriptTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSendTask;
import com.garvato.modelio.api.model.bpmn.IBpmnServiceTask;
import com.garvato.modelio.api.model.bpmn.IBpmnStandardLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnTask;
import com.garvato.modelio.api.model.bpmn.IBpmnTransaction;
import com.garvato.modelio.api.model.bpmn.IBpmnUserTask;
import com.garvato.modelio.api.model.uml.behavior.activity.IExceptionHandler;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionRegion;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

/**
 * Visits a model and writes, through filewriter, Java statements that rebuild each visited
 * element. Each element gets one elements.add(model.createX()) line, then setter lines that
 * address it as elements.get(id). The id from IdGenerator is written literally into those setter
 * lines, so it has to equal the position the matching add line takes in elements. One extra or
 * missing add line shifts every later element onto the wrong entry. Links between elements are not
 * written here; they are handed to relation together with the name of the adder or setter to call.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor{
	private FileWriterUtil filewriter;
	private RelationGenerator relation;
	private ParametreManager p_manager;

	@Override
	public Object visitUsage(IUsage element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createUsage());");
		return super.visitUsage(element);
	}
	@Override
	public Object visitUseCase(IUseCase element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createUseCase());");

		// Multi-valued links are recorded once per target under an add* name. Single-valued links
		// use a set* name and are recorded only when not null. An empty collection or a null
		// reference records nothing.
		if( element.cardOwnedExtension() >0 ){
			for (IElement sub : element.getOwnedExtension()) {
				relation.addRelation(element, sub, "addOwnedExtension");
			}
		}
		if( element.cardUsed() >0 ){
			for (IElement sub : element.getUsed()) {
				relation.addRelation(element, sub, "addUsed");
			}
		}

		return super.visitUseCase(element);
	}
	@Override
	public Object visitUseCaseDependency(IUseCaseDependency element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createUseCaseDependency());");

		if( element.cardExtensionLocation() >0 ){
			for (IElement sub : element.getExtensionLocation()) {
				relation.addRelation(element, sub, "addExtensionLocation");
			}
		}
		// A null target records no setTarget call, so the rebuilt dependency keeps whatever target
		// its factory gives it.
		if( element.getTarget() !=  null){
			IElement sub = element.getTarget();
			relation.addRelation(element, sub, "setTarget");
		}

		return super.visitUseCaseDependency(element);
	}
	@Override
	public Object visitExpansionNode(IExpansionNode element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createExpansionNode());");

		if( element.getRegionAsInput() !=  null){
			IElement sub = element.getRegionAsInput();
			relation.addRelation(element, sub, "setRegionAsInput");
		}
		if( element.getRegionAsOutput() !=  null){
			IElement sub = element.getRegionAsOutput();
			relation.addRelation(element, sub, "setRegionAsOutput");
		}

		return super.visitExpansionNode(element);
	}
	@Override
	public Object visitExpansionRegion(IExpansionRegion element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createExpansionRegion());");
		// The setter is addressed by the id written as a number. An id of 3 gives (
		// (IExpansionRegion)  elements.get(3)).setMode(ObExpansionKindEnum.<mode>); where <mode>
		// is the string form of getMode().
		filewriter.countWrite(new StringBuilder()
				.append("( (IExpansionRegion)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setMode(ObExpansionKindEnum.")
				.append(element.getMode())				
				.append(");")
				.toString());

		if( element.cardInputElement() >0 ){
			for (IElement sub : element.getInputElement()) {
				relation.addRelation(element, sub, "addInputElement");
			}
		}

		return super.visitExpansionRegion(element);
	}
	@Override
	public Object visitExceptionHandler(IExceptionHandler element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createExceptionHandler());");

		if( element.getProtectedNode() !=  null){
			IElement sub = element.getProtectedNode();
			relation.addRelation(element, sub, "setProtectedNode");
		}
		if( element.getExceptionInput() !=  null){
			IElement sub = element.getExceptionInput();
			relation.addRelation(element, sub, "setExceptionInput");
		}

		return super.visitExceptionHandler(element);
	}
	@Override
	public Object visitBpmnActivity(IBpmnActivity element) {
		int indexofElement = IdGenerator.generator().getId(element);
		// When this runs for a task, sub-process or call activity, that element's own visitor has
		// already written its create line. A second one here would add a duplicate entry and push
		// every later index off by one.
		if (! (element instanceof IBpmnTask ) && ! (element instanceof IBpmnSubProcess ) && ! (element instanceof IBpmnCallActivity )) {
			filewriter.countWrite("elements.add(model.createBpmnActivity());");
		}
		// These setters are written for every activity, subclasses included, and they use the same
		// index as the create line. The cast to IBpmnActivity holds for any activity entry in
		// elements.
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnActivity)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setForCompensation(")
				.append(element.isForCompensation())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnActivity)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setStartQuantity(")
				.append(element.getStartQuantity())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnActivity)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCompletionQuantity(")
				.append(element.getCompletionQuantity())				
				.append(");")
				.toString());

		if( element.cardInputSpecification() >0 ){
			for (IElement sub : element.getInputSpecification()) {
				relation.addRelation(element, sub, "addInputSpecification");
			}
		}
		if( element.cardOutputSpecification() >0 ){
			for (IElement sub : element.getOutputSpecification()) {
				relation.addRelation(element, sub, "addOutputSpecification");
			}
		}
		if( element.cardBoundaryEventRef() >0 ){
			for (IElement sub : element.getBoundaryEventRef()) {
				relation.addRelation(element, sub, "addBoundaryEventRef");
			}
		}
		if( element.getDefaultFlow() !=  null){
			IElement sub = element.getDefaultFlow();
			relation.addRelation(element, sub, "setDefaultFlow");
		}
		if( element.cardDataInputAssociation() >0 ){
			for (IElement sub : element.getDataInputAssociation()) {
				relation.addRelation(element, sub, "addDataInputAssociation");
			}
		}
		if( element.cardDataOutputAssociation() >0 ){
			for (IElement sub : element.getDataOutputAssociation()) {
				relation.addRelation(element, sub, "addDataOutputAssociation");
			}
		}
		// The loop characteristics are linked with a set* name because an activity holds at most
		// one.
		if( element.getLoopCharacteristics() !=  null){
			IElement sub = element.getLoopCharacteristics();
			relation.addRelation(element, sub, "setLoopCharacteristics");
		}

		return super.visitBpmnActivity(element);
	}
	@Override
	public Object visitBpmnAdHocSubProcess(IBpmnAdHocSubProcess element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnAdHocSubProcess());");
		// The enum value is appended by its string form after ObAdHocOrderingEnum., so that form
		// has to be a constant name the generated source can compile against. The same holds for
		// every enum attribute below.
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnAdHocSubProcess)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setOrdering(ObAdHocOrderingEnum.")
				.append(element.getOrdering())				
				.append(");")
				.toString());
		// Booleans and numbers are appended without quotes, as Java literals.
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnAdHocSubProcess)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCancelRemainingInstances(")
				.append(element.isCancelRemainingInstances())				
				.append(");")
				.toString());
		// String attributes are placed between double quotes in the generated source. The value
		// passes through parameterFormater first, and whatever it returns must be usable inside a
		// Java string literal. This pattern repeats for every quoted attribute below.
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnAdHocSubProcess)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCompletionCondition(\"")
				.append(p_manager.parameterFormater(element.getCompletionCondition(), element))				
				.append("\");")
				.toString());


		// For an ad-hoc sub-process the output order is its create line and then its three
		// setters. If the super call reaches the sub-process and activity visitors, they only add
		// setters for the same index, because both skip the create line for this kind.
		return super.visitBpmnAdHocSubProcess(element);
	}
	@Override
	public Object visitBpmnBusinessRuleTask(IBpmnBusinessRuleTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnBusinessRuleTask());");


		return super.visitBpmnBusinessRuleTask(element);
	}
	@Override
	public Object visitBpmnCallActivity(IBpmnCallActivity element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnCallActivity());");

		if( element.getCalledGlobalTask() !=  null){
			IElement sub = element.getCalledGlobalTask();
			relation.addRelation(element, sub, "setCalledGlobalTask");
		}
		if( element.getCalledProcess() !=  null){
			IElement sub = element.getCalledProcess();
			relation.addRelation(element, sub, "setCalledProcess");
		}
		if( element.getCalledOperation() !=  null){
			IElement sub = element.getCalledOperation();
			relation.addRelation(element, sub, "setCalledOperation");
		}
		if( element.getCalledBehavior() !=  null){
			IElement sub = element.getCalledBehavior();
			relation.addRelation(element, sub, "setCalledBehavior");
		}

		return super.visitBpmnCallActivity(element);
	}
	@Override
	public Object visitBpmnComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnComplexBehaviorDefinition());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnComplexBehaviorDefinition)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCondition(\"")
				.append(p_manager.parameterFormater(element.getCondition(), element))				
				.append("\");")
				.toString());

		if( element.getEvent() !=  null){
			IElement sub = element.getEvent();
			relation.addRelation(element, sub, "setEvent");
		}

		return super.visitBpmnComplexBehaviorDefinition(element);
	}
	/**
	 * No create line here: the standard and multi-instance loop visitors each write their own, so
	 * writing one here too would duplicate the entry.
	 */
	@Override
	public Object visitBpmnLoopCharacteristics(IBpmnLoopCharacteristics element) {

		return super.visitBpmnLoopCharacteristics(element);
	}
	@Override
	public Object visitBpmnManualTask(IBpmnManualTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnManualTask());");


		return super.visitBpmnManualTask(element);
	}
	@Override
	public Object visitBpmnMultiInstanceLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnMultiInstanceLoopCharacteristics());");
		// The two flags and the behavior enum are written before the expressions. All four setters
		// address the single entry created just above.
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnMultiInstanceLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setSequencial(")
				.append(element.isSequencial())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnMultiInstanceLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setBehavior(ObBpmnMultiInstanceBehaviorEnum.")
				.append(element.getBehavior())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnMultiInstanceLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setLoopCardinality(\"")
				.append(p_manager.parameterFormater(element.getLoopCardinality(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnMultiInstanceLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setCompletionCondition(\"")
				.append(p_manager.parameterFormater(element.getCompletionCondition(), element))				
				.append("\");")
				.toString());

		if( element.getLoopDataInput() !=  null){
			IElement sub = element.getLoopDataInput();
			relation.addRelation(element, sub, "setLoopDataInput");
		}
		if( element.getLoopDataOutputRef() !=  null){
			IElement sub = element.getLoopDataOutputRef();
			relation.addRelation(element, sub, "setLoopDataOutputRef");
		}
		if( element.getCompletionEventRef() !=  null){
			IElement sub = element.getCompletionEventRef();
			relation.addRelation(element, sub, "setCompletionEventRef");
		}
		// Each complex behavior definition is linked separately, so a definition listed twice is
		// recorded twice.
		if( element.cardComplexBehaviorDefinition() >0 ){
			for (IElement sub : element.getComplexBehaviorDefinition()) {
				relation.addRelation(element, sub, "addComplexBehaviorDefinition");
			}
		}

		return super.visitBpmnMultiInstanceLoopCharacteristics(element);
	}
	@Override
	public Object visitBpmnReceiveTask(IBpmnReceiveTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnReceiveTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnReceiveTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setImplementation(\"")
				.append(p_manager.parameterFormater(element.getImplementation(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnReceiveTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setInstanciate(")
				.append(element.isInstanciate())				
				.append(");")
				.toString());

		if( element.getOperationRef() !=  null){
			IElement sub = element.getOperationRef();
			relation.addRelation(element, sub, "setOperationRef");
		}
		if( element.getMessageRef() !=  null){
			IElement sub = element.getMessageRef();
			relation.addRelation(element, sub, "setMessageRef");
		}

		return super.visitBpmnReceiveTask(element);
	}
	@Override
	public Object visitBpmnScriptTask(IBpmnScriptTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnScriptTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnScriptTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setScriptLanguage(\"")
				.append(p_manager.parameterFormater(element.getScriptLanguage(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnScriptTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setScript(\"")
				.append(p_manager.parameterFormater(element.getScript(), element))				
				.append("\");")
				.toString());


		return super.visitBpmnScriptTask(element);
	}
	@Override
	public Object visitBpmnSendTask(IBpmnSendTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnSendTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnSendTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setImplementation(\"")
				.append(p_manager.parameterFormater(element.getImplementation(), element))				
				.append("\");")
				.toString());

		if( element.getOperationRef() !=  null){
			IElement sub = element.getOperationRef();
			relation.addRelation(element, sub, "setOperationRef");
		}
		if( element.getMessageRef() !=  null){
			IElement sub = element.getMessageRef();
			relation.addRelation(element, sub, "setMessageRef");
		}

		return super.visitBpmnSendTask(element);
	}
	@Override
	public Object visitBpmnServiceTask(IBpmnServiceTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnServiceTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnServiceTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setImplementation(\"")
				.append(p_manager.parameterFormater(element.getImplementation(), element))				
				.append("\");")
				.toString());

		if( element.getOperationRef() !=  null){
			IElement sub = element.getOperationRef();
			relation.addRelation(element, sub, "setOperationRef");
		}

		return super.visitBpmnServiceTask(element);
	}
	@Override
	public Object visitBpmnStandardLoopCharacteristics(IBpmnStandardLoopCharacteristics element) {
		// The id is taken before anything is written, and the create line must come before the
		// setters that use it. Every visitor here keeps that order.
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnStandardLoopCharacteristics());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnStandardLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setTestBefore(")
				.append(element.isTestBefore())				
				.append(");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnStandardLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setLoopCondition(\"")
				.append(p_manager.parameterFormater(element.getLoopCondition(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnStandardLoopCharacteristics)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setLoopMaximum(\"")
				.append(p_manager.parameterFormater(element.getLoopMaximum(), element))				
				.append("\");")
				.toString());


		return super.visitBpmnStandardLoopCharacteristics(element);
	}
	@Override
	public Object visitBpmnSubProcess(IBpmnSubProcess element) {
		IMetamodelService metamodelService=Modelio.getInstance().getMetamodelService();
		int indexofElement = IdGenerator.generator().getId(element);
		// Ad-hoc sub-processes and transactions write their own create line in their visitors, so
		// only a plain sub-process gets one here. The setters below still apply to all three.
		if (! (element instanceof IBpmnAdHocSubProcess ) && ! (element instanceof IBpmnTransaction )) {
			filewriter.countWrite("elements.add(model.createBpmnSubProcess());");
		}
		// The cast names the element's own metaclass, looked up by its metaclass name, so an
		// ad-hoc sub-process entry is cast to that metaclass's simple name rather than to a fixed
		// interface. If getMetaclass finds nothing for the name, getSimpleName throws here.
		filewriter.countWrite(new StringBuilder()
				.append("((")
				.append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(") ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setTriggeredByEvent(")
				.append(element.isTriggeredByEvent())				
				.append(");")
				.toString());

		// Flow elements, artifacts and lane sets are each recorded per target. Their own create
		// lines come from their visitors, not from here.
		if( element.cardFlowElement() >0 ){
			for (IElement sub : element.getFlowElement()) {
				relation.addRelation(element, sub, "addFlowElement");
			}
		}
		if( element.cardArtifact() >0 ){
			for (IElement sub : element.getArtifact()) {
				relation.addRelation(element, sub, "addArtifact");
			}
		}
		if( element.cardLaneSet() >0 ){
			for (IElement sub : element.getLaneSet()) {
				relation.addRelation(element, sub, "addLaneSet");
			}
		}

		return super.visitBpmnSubProcess(element);
	}
	@Override
	public Object visitBpmnTask(IBpmnTask element) {
		IMetamodelService metamodelService=Modelio.getInstance().getMetamodelService();
		int indexofElement = IdGenerator.generator().getId(element);
		// Each of the seven listed task kinds writes its own create line in its visitor, so only a
		// plain task gets one here. Adding it for a subtype would create a second entry for the
		// same element.
		if (! (element instanceof IBpmnSendTask ) && ! (element instanceof IBpmnBusinessRuleTask ) && ! (element instanceof IBpmnManualTask ) && ! (element instanceof IBpmnReceiveTask ) && ! (element instanceof IBpmnScriptTask ) && ! (element instanceof IBpmnServiceTask ) && ! (element instanceof IBpmnUserTask )) {
			filewriter.countWrite("elements.add(model.createBpmnTask());");
		}
		// The cast comes from the element's metaclass for the same reason as in
		// visitBpmnSubProcess: this line is also written for the task subtypes.
		filewriter.countWrite(new StringBuilder()
				.append("((")
				.append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName())
				.append(") ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setGlobal(")
				.append(element.isGlobal())				
				.append(");")
				.toString());


		return super.visitBpmnTask(element);
	}
	@Override
	public Object visitBpmnTransaction(IBpmnTransaction element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnTransaction());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnTransaction)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setProtocol(\"")
				.append(p_manager.parameterFormater(element.getProtocol(), element))				
				.append("\");")
				.toString());
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnTransaction)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setMethod(ObTransactionMethodEnum.")
				.append(element.getMethod())				
				.append(");")
				.toString());


		// As with ad-hoc sub-processes, the create line here is the only one for a transaction,
		// because the sub-process visitor excludes transactions.
		return super.visitBpmnTransaction(element);
	}
	@Override
	public Object visitBpmnUserTask(IBpmnUserTask element) {
		int indexofElement = IdGenerator.generator().getId(element);
		filewriter.countWrite("elements.add(model.createBpmnUserTask());");
		filewriter.countWrite(new StringBuilder()
				.append("( (IBpmnUserTask)  ")
				.append("elements.get(")
				.append(indexofElement)
				.append("))")
				.append(".setImplementation(\"")
				.append(p_manager.parameterFormater(element.getImplementation(), element))				
				.append("\");")
				.toString());


		return super.visitBpmnUserTask(element);
	}
}
