package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.behavior.activity.IPin;
import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.interaction.IPartDecomposition;
import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IShallowHistoryPseudoState;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

/**
 * Visitor methods that write template statements for model elements and
 * queue their relations.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {
	/**
	 * Receives every generated statement through countWrite.
	 */
	private FileWriterUtil filewriter;
	/**
	 * Collects (source, target, setter name) triples for the relation statements.
	 */
	private RelationGenerator relation;
	/**
	 * Formats string attribute values before they are placed between quotes in the generated code.
	 */
	private ParametreManager p_manager;

	@Override
	public Object visitParameter(IParameter element) {
		IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();

		// The id is used as an index into the generated "elements" list, so it has to match the
		// position the element's create statement takes. For example, id 5 means the setters below
		// address elements.get(5).
		int elementsIndex = IdGenerator.generator().getId(element);
		// This method writes no create statement for a behavior parameter. The setters below still
		// address elements.get(elementsIndex), so that entry has to be added by other generated
		// code before them.
		if (!(element instanceof IBehaviorParameter)) {
			this.filewriter.countWrite("elements.add(model.createParameter());");
		}

		// The cast uses the element's own metaclass simple name rather than a fixed type, so a
		// behavior parameter gets its own type in the generated cast. The passing mode's string
		// form is appended after the enum type name, so it has to read as a constant of that enum.
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setParameterPassing(ObPassingModeEnum."
						+ element.getParameterPassing() + ");");
		// Text values are quoted in the generated code, so they go through parameterFormater
		// first. Multiplicities and type constraint below are emitted as strings the same way.
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setDefaultValue(\"" + this.p_manager.parameterFormater(element.getDefaultValue(), element) + "\");");
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setMultiplicityMax(\"" + this.p_manager.parameterFormater(element.getMultiplicityMax(), element)
						+ "\");");
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setMultiplicityMin(\"" + this.p_manager.parameterFormater(element.getMultiplicityMin(), element)
						+ "\");");
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setTypeConstraint(\"" + this.p_manager.parameterFormater(element.getTypeConstraint(), element) + "\");");
		
		// traitement des relations
		if (element.cardBehaviorParam() > 0) {
			// The card...() > 0 checks only skip the loop when the collection is empty. Each
			// target is queued with the name of the setter or adder to call on the source.
			for (IElement sub : element.getBehaviorParam()) {
				this.relation.addRelation(element, sub, "addBehaviorParam");
			}
		}
		if (element.getComposed() != null) {
			IElement sub = element.getComposed();
			this.relation.addRelation(element, sub, "setComposed");
		}
		if (element.cardMatching() > 0) {
			for (IElement sub : element.getMatching()) {
				this.relation.addRelation(element, sub, "addMatching");
			}
		}
		if (element.getReturned() != null) {
			IElement sub = element.getReturned();
			this.relation.addRelation(element, sub, "setReturned");
		}
		if (element.cardSRepresentation() > 0) {
			for (IElement sub : element.getSRepresentation()) {
				this.relation.addRelation(element, sub, "addSRepresentation");
			}
		}
		if (element.getType() != null) {
			IElement sub = element.getType();
			this.relation.addRelation(element, sub, "setType");
		}

		// Delegates to the parent visitor, which continues the ownership traversal, and returns
		// its result.
		return super.visitParameter(element);
	}

	@Override
	public Object visitPartDecomposition(IPartDecomposition element) {
		// Called only to register the element's id. The returned index is not needed because no
		// setter follows.
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPartDecomposition());");

		// traitement des relations
		if (element.getDecomposed() != null) {
			IElement sub = element.getDecomposed();
			this.relation.addRelation(element, sub, "setDecomposed");
		}

		return super.visitPartDecomposition(element);
	}

	@Override
	public Object visitPin(IPin element) {
		IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();

		// No create statement is written for a pin. The two setters assume its entry already
		// exists at elementsIndex. Only the "))" literal is concatenated before the "+" joins it
		// to the rest, so the result is the same single statement as with "+".
		int elementsIndex = IdGenerator.generator().getId(element);
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))".concat(".setControl(").concat(String.valueOf(element.isControl())).concat(");"));
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))".concat(".setExpansion(").concat(String.valueOf(element.isExpansion())).concat(");"));

		// traitement des relations
		if (element.getMatched() != null) {
			IElement sub = element.getMatched();
			this.relation.addRelation(element, sub, "setMatched");
		}
		return super.visitPin(element);
	}

	@Override
	public Object visitPort(IPort element) {

		// The id is taken before the create statement is written. For example, with id 7 the next
		// lines produce "( (IPort)  elements.get(7)).setBehavior(true);".
		int elementsIndex = IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPort());");

		// Booleans are written as the literals true or false through String.valueOf.
		this.filewriter.countWrite("( (IPort)  elements.get(" + elementsIndex + "))".concat(".setBehavior(")
				.concat(String.valueOf(element.isBehavior())).concat(");"));
		this.filewriter.countWrite("( (IPort)  elements.get(" + elementsIndex + "))".concat(".setService(")
				.concat(String.valueOf(element.isService())).concat(");"));

		// traitement des relations
		if (element.cardProvided() > 0) {
			for (IElement sub : element.getProvided()) {
				this.relation.addRelation(element, sub, "addProvided");
			}
		}
		if (element.cardRequired() > 0) {
			for (IElement sub : element.getRequired()) {
				this.relation.addRelation(element, sub, "addRequired");
			}
		}

		return super.visitPort(element);
	}

	@Override
	public Object visitProject(IProject element) {
		// Only the project entry is created here. Its model, root requirement and installed
		// elements are linked later through the queued relations.
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createProject());");

		// traitement des relations
		if (element.getModel() != null) {
			IElement sub = element.getModel();
			this.relation.addRelation(element, sub, "setModel");
		}
		if (element.getRootRequirement() != null) {
			IElement sub = element.getRootRequirement();
			this.relation.addRelation(element, sub, "setRootRequirement");
		}
		if (element.cardInstalled() > 0) {
			for (IElement sub : element.getInstalled()) {
				this.relation.addRelation(element, sub, "addInstalled");
			}
		}
		return super.visitProject(element);
	}

	@Override
	public Object visitProfile(IProfile element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createProfile());");

		// traitement des relations
		if (element.getOwnerModule() != null) {
			IElement sub = element.getOwnerModule();
			this.relation.addRelation(element, sub, "setOwnerModule");
		}
		if (element.cardOwnedReference() > 0) {
			for (IElement sub : element.getOwnedReference()) {
				this.relation.addRelation(element, sub, "addOwnedReference");
			}
		}
		if (element.cardDefinedStereotype() > 0) {
			for (IElement sub : element.getDefinedStereotype()) {
				this.relation.addRelation(element, sub, "addDefinedStereotype");
			}
		}
		return super.visitProfile(element);
	}

	@Override
	public Object visitProperty(IProperty element) {
		// The default value is quoted and formatted. The editable flag is written as a bare
		// boolean literal.
		int elementsIndex = IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createProperty());");

		this.filewriter.countWrite("( (IProperty)  elements.get(" + elementsIndex + "))" + ".setDefaultValue(\""
				+ this.p_manager.parameterFormater(element.getDefaultValue(), element) + "\");");
		this.filewriter.countWrite("( (IProperty)  elements.get(" + elementsIndex + "))"
				+ ".setEditable(" + String.valueOf(element.isEditable()) + ");");

		// traitement des relations
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		if (element.getType() != null) {
			IElement sub = element.getType();
			this.relation.addRelation(element, sub, "setType");
		}
		if (element.cardValue() > 0) {
			for (IElement sub : element.getValue()) {
				this.relation.addRelation(element, sub, "addValue");
			}
		}
		return super.visitProperty(element);
	}

	@Override
	public Object visitPropertyEnumerationLitteral(IPropertyEnumerationLitteral element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPropertyEnumerationLitteral());");
		// traitement des relations
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		return super.visitPropertyEnumerationLitteral(element);
	}

	@Override
	public Object visitPropertySet(IPropertySet element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPropertySet());");

		// traitement des relations
		if (element.cardOwned() > 0) {
			for (IElement sub : element.getOwned()) {
				this.relation.addRelation(element, sub, "addOwned");
			}
		}
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		if (element.cardTyped() > 0) {
			for (IElement sub : element.getTyped()) {
				this.relation.addRelation(element, sub, "addTyped");
			}
		}
		if (element.cardTypedDictionary() > 0) {
			for (IElement sub : element.getTypedDictionary()) {
				this.relation.addRelation(element, sub, "addTypedDictionary");
			}
		}
		if (element.cardValueSet() > 0) {
			for (IElement sub : element.getValueSet()) {
				this.relation.addRelation(element, sub, "addValueSet");
			}
		}
		return super.visitPropertySet(element);
	}

	@Override
	public Object visitPropertyValue(IPropertyValue element) {
		// The value is emitted as a quoted string after formatting. Key and owner become
		// relations.
		int elementsIndex = IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPropertyValue());");

		this.filewriter.countWrite("( (IPropertyValue)  elements.get(" + elementsIndex + "))" + ".setValue(\""
				+ this.p_manager.parameterFormater(element.getValue(), element) + "\");");
		// traitement des relations
		if (element.getKey() != null) {
			IElement sub = element.getKey();
			this.relation.addRelation(element, sub, "setKey");
		}
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		return super.visitPropertyValue(element);
	}

	@Override
	public Object visitPropertyValueSet(IPropertyValueSet element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createPropertyValueSet());");

		// traitement des relations
		if (element.getDefaultValued() != null) {
			IElement sub = element.getDefaultValued();
			this.relation.addRelation(element, sub, "setDefaultValued");
		}
		if (element.getDefaultValuedDictionary() != null) {
			IElement sub = element.getDefaultValuedDictionary();
			this.relation.addRelation(element, sub, "setDefaultValuedDictionary");
		}
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		if (element.getOwnerTerm() != null) {
			IElement sub = element.getOwnerTerm();
			this.relation.addRelation(element, sub, "setOwnerTerm");
		}
		if (element.getType() != null) {
			IElement sub = element.getType();
			this.relation.addRelation(element, sub, "setType");
		}
		if (element.cardValue() > 0) {
			for (IElement sub : element.getValue()) {
				this.relation.addRelation(element, sub, "addValue");
			}
		}
		return super.visitPropertyValueSet(element);
	}

	@Override
	public Object visitProvidedInterface(IProvidedInterface element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createProvidedInterface());");

		// traitement des relations
		if (element.cardConsumer() > 0) {
			for (IElement sub : element.getConsumer()) {
				this.relation.addRelation(element, sub, "addConsumer");
			}
		}
		if (element.cardProvidedElement() > 0) {
			for (IElement sub : element.getProvidedElement()) {
				this.relation.addRelation(element, sub, "addProvidedElement");
			}
		}
		if (element.getProviding() != null) {
			IElement sub = element.getProviding();
			this.relation.addRelation(element, sub, "setProviding");
		}
		return super.visitProvidedInterface(element);
	}

	@Override
	public Object visitRaisedException(IRaisedException element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createRaisedException());");

		// traitement des relations
		if (element.getThrower() != null) {
			IElement sub = element.getThrower();
			this.relation.addRelation(element, sub, "setThrower");
		}
		if (element.getThrownType() != null) {
			IElement sub = element.getThrownType();
			this.relation.addRelation(element, sub, "setThrownType");
		}
		return super.visitRaisedException(element);
	}

	@Override
	public Object visitRegion(IRegion element) {
		int elementsIndex = IdGenerator.generator().getId(element);
		// A region represented by a state machine is not created anew. The generated code instead
		// adds the machine's existing top region to the list. That statement reads the machine at
		// its own id, so the machine's entry has to be added earlier in the generated code. For
		// example, if the machine has id 3, the line reads "elements.add(((IStateMachine)
		// elements.get(3)).getTop());".
		if (element.getRepresented() != null) {
			this.filewriter.countWrite("elements.add(((IStateMachine) elements.get("
					+ IdGenerator.generator().getId(element.getRepresented()) + ")).getTop());");
		} else {
			// A region with no represented element is created as a standalone region.
			this.filewriter.countWrite("elements.add(model.createRegion());");
		}

		// The name is set in both cases, after the region's entry is in the list.
		this.filewriter.countWrite("( (IRegion)  elements.get(" + elementsIndex + "))" + ".setName(\""
				+ this.p_manager.parameterFormater(element.getName(), element) + "\");");

		// traitement des relations
		if (element.getParent() != null) {
			IElement sub = element.getParent();
			this.relation.addRelation(element, sub, "setParent");
		}
		if (element.cardSub() > 0) {
			for (IElement sub : element.getSub()) {
				this.relation.addRelation(element, sub, "addSub");
			}
		}
		return super.visitRegion(element);
	}

	@Override
	public Object visitRequiredInterface(IRequiredInterface element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createRequiredInterface());");

		// traitement des relations
		if (element.cardProvider() > 0) {
			for (IElement sub : element.getProvider()) {
				this.relation.addRelation(element, sub, "addProvider");
			}
		}
		if (element.cardRequiredElement() > 0) {
			for (IElement sub : element.getRequiredElement()) {
				this.relation.addRelation(element, sub, "addRequiredElement");
			}
		}
		if (element.getRequiring() != null) {
			IElement sub = element.getRequiring();
			this.relation.addRelation(element, sub, "setRequiring");
		}
		return super.visitRequiredInterface(element);
	}

	@Override
	public Object visitRequirement(IRequirement element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createRequirement());");

		// traitement des relations
		if (element.getProperties() != null) {
			IElement sub = element.getProperties();
			this.relation.addRelation(element, sub, "setProperties");
		}

		return super.visitRequirement(element);
	}

	@Override
	public Object visitRequirementContainer(IRequirementContainer element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createRequirementContainer());");

		// traitement des relations
		if (element.getDefaultSet() != null) {
			IElement sub = element.getDefaultSet();
			this.relation.addRelation(element, sub, "DsetefaultSet");
		}
		if (element.cardOwned() > 0) {
			for (IElement sub : element.getOwned()) {
				this.relation.addRelation(element, sub, "addOwned");
			}
		}
		if (element.getRepresented() != null) {
			IElement sub = element.getRepresented();
			this.relation.addRelation(element, sub, "setRepresented");
		}
		if (element.getType() != null) {
			IElement sub = element.getType();
			this.relation.addRelation(element, sub, "setType");
		}
		return super.visitRequirementContainer(element);
	}

	@Override
	public Object visitRequirementElement(IRequirementElement element) {
		IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
		// As with pins, no create statement is written here. The cast uses the concrete metaclass
		// so setText is applied to whatever requirement element type occupies elementsIndex.
		int elementsIndex = IdGenerator.generator().getId(element);

		// The requirement text is quoted and passed through parameterFormater like the other
		// string attributes.
		this.filewriter.countWrite(
				"((" + metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName() + ") elements.get("
						+ elementsIndex + "))" + ".setText(\"" + this.p_manager.parameterFormater(element.getText(), element) + "\");");

		// traitement des relations
		if (element.getOwner() != null) {
			IElement sub = element.getOwner();
			this.relation.addRelation(element, sub, "setOwner");
		}
		return super.visitRequirementElement(element);
	}

	@Override
	public Object visitSendSignalAction(ISendSignalAction element) {
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createSendSignalAction());");

		// traitement des relations
		if (element.getSent() != null) {
			IElement sub = element.getSent();
			this.relation.addRelation(element, sub, "setSent");
		}
		return super.visitSendSignalAction(element);
	}

	@Override
	public Object visitShallowHistoryPseudoState(IShallowHistoryPseudoState element) {
		// Only the create statement is written. This element has no attributes or relations to
		// emit here.
		IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createShallowHistoryPseudoState());");

		return super.visitShallowHistoryPseudoState(element);
	}

	@Override
	public Object visitSignal(ISignal element) {
		// Event and exception flags are written as boolean literals right after the create
		// statement. The many relation kinds below are all queued, none written inline.
		int elementsIndex = IdGenerator.generator().getId(element);
		this.filewriter.countWrite("elements.add(model.createSignal());");

		this.filewriter.countWrite("( (ISignal)  elements.get(" + elementsIndex + "))" + ".setEvent("
				+ String.valueOf(element.isEvent()) + ");");
		this.filewriter.countWrite("( (ISignal)  elements.get(" + elementsIndex + "))" + ".setException("
				+ String.valueOf(element.isException()) + ");");

		// traitement des relations
		if (element.getBase() != null) {
			IElement sub = element.getBase();
			this.relation.addRelation(element, sub, "setBase");
		}
		if (element.cardCommunicationUsage() > 0) {
			for (IElement sub : element.getCommunicationUsage()) {
				this.relation.addRelation(element, sub, "addCommunicationUsage");
			}
		}
		if (element.cardDOccurence() > 0) {
			for (IElement sub : element.getDOccurence()) {
				this.relation.addRelation(element, sub, "addDOccurence");
			}
		}
		if (element.cardEOccurence() > 0) {
			for (IElement sub : element.getEOccurence()) {
				this.relation.addRelation(element, sub, "addEOccurence");
			}
		}
		if (element.getOBase() != null) {
			IElement sub = element.getOBase();
			this.relation.addRelation(element, sub, "setOBase");
		}
		if (element.getPBase() != null) {
			IElement sub = element.getPBase();
			this.relation.addRelation(element, sub, "setPBase");
		}
		if (element.cardReceiver() > 0) {
			for (IElement sub : element.getReceiver()) {
				this.relation.addRelation(element, sub, "addReceiver");
			}
		}
		if (element.cardSender() > 0) {
			for (IElement sub : element.getSender()) {
				this.relation.addRelation(element, sub, "addSender");
			}
		}
		if (element.cardSends() > 0) {
			for (IElement sub : element.getSends()) {
				this.relation.addRelation(element, sub, "addSends");
			}
		}
		if (element.cardUsage() > 0) {
			for (IElement sub : element.getUsage()) {
				this.relation.addRelation(element, sub, "addUsage");
			}
		}
		return super.visitSignal(element);
	}

}
