/*
 * Keeps the C++ accessor operations of a model attribute in step with it when the attribute is
 * created, updated or deleted. There are three kinds: a simple getter, a simple setter and a
 * container getter. Each accessor is linked to its attribute by a dependency stereotyped
 * Cxx.PatternDependency, whose Cxx.Pattern tag holds a pattern name and an element ("get" or
 * "set"); getPatternDependentElement uses that link to find the accessor again later. hasContainer
 * picks between simple and container accessors by trying type-guessing decorations inside a
 * transaction that it always rolls back. The create methods build an operation stereotyped
 * Cxx.Accessor and pass it to the matching update method, which rewrites its name, owner,
 * parameters, tags and body notes.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ObKindOfAccessEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeFilter;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.GuessingApplicator;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.model.GuessingModelUnmarshaller;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.LibraryModelUnmarshaller;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.CxxResourceManager;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Event handler bound to one attribute. All work reads and writes the model through the session
 * passed to each handler call, except setTag, which takes its session from the module singleton.
 */
class AttributeEventHandler implements IEventHandler {

	/**
	 * The attribute whose accessors are managed; it is set once in the constructor.
	 */
	private IAttribute theAttribute;

	AttributeEventHandler(IAttribute attribute) {
		theAttribute = attribute;
	}

	/**
	 * Creates accessors for a new attribute only when its owner is a C++ element, the
	 * GenerateAccessors parameter reads true, and the attribute is not stereotyped
	 * Cxx.CLI.AttributeProperty. It returns false in every other case and whenever one of the
	 * caught exceptions is raised.
	 */
	@Override
	@SuppressWarnings("boxing")
	public boolean handleCreate(IModelingSession session, IMdac moduleContext) {
		boolean ret = false;
		boolean isCxx = (CxxUtils.getInstance().isCxxElement(theAttribute.getOwner()));
		if (isCxx) {
			try {
				boolean manageAccessors;
				try {
					// Boolean.parseBoolean gives true only for "true" in any case, and false for
					// null. Any exception while reading the configuration also turns generation
					// off.
					String gen = moduleContext.getConfiguration().getParameterValue("GenerateAccessors");
					manageAccessors = Boolean.parseBoolean(gen);
				} catch (Exception e) {
					manageAccessors = false;
				}
				if (manageAccessors) {
					// Check if the attribute is not a property (we don't manage accessors for properties)
					if (!theAttribute.isStereotyped("Cxx.CLI.AttributeProperty")) {
						IUmlModel model = session.getModel();
						// A container-typed attribute gets a single container getter instead of a
						// simple getter and setter.
						if (hasContainer(session)) {
							ret = createContainerAccessors(session, model);
						} else {
							ret = createSimpleAccessors(session, model);
						}
					}
				}
			} catch (StereotypeNotFoundException e) {
				// The missing extension is only logged here, and the handler reports false.
				Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound"));
				ret = false;
			} catch (NoteTypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
				ret = false;
			} catch (TagTypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
				ret = false;
			} catch (InvalidParameterException e) {
				// Raised for Cxx.TypeExpr or array attributes; the exception's own message is
				// printed.
				Modelio.err.println(e);
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Chooses the simple accessors from the attribute's changeability and creates them. It returns
	 * true unless an exception escapes.
	 */
	@SuppressWarnings("boxing")
	private boolean createSimpleAccessors(IModelingSession session, IUmlModel model) throws StereotypeNotFoundException, NoteTypeNotFoundException, TagTypeNotFoundException, InvalidParameterException {
		// An attribute whose type comes from a Cxx.TypeExpr tag is rejected with the unchecked
		// InvalidParameterException, which the handlers catch and log.
		if (theAttribute.isTagged("Cxx.TypeExpr")) {
			String msg = theAttribute.getMetaclassName() + " " + theAttribute.getName() + " has complex type defined in Cxx.TypeExpr, not able to create accessors automatically";
			throw new InvalidParameterException(msg);
		}
		IGeneralClass type = theAttribute.getType();
		String attributeName = CxxUtils.getInstance().makeCxxName(theAttribute);
		boolean hasGetter = false;
		boolean hasSetter = false;
		// READ gives only a getter, WRITE only a setter, READ_WRITE both, and ACCES_NONE or any
		// other value gives neither.
		switch (theAttribute.getChangeable()) {
		case READ:
			hasGetter = true;
			hasSetter = false;
			break;
		case WRITE:
			hasGetter = false;
			hasSetter = true;
			break;
		case READ_WRITE:
			hasGetter = true;
			hasSetter = true;
			break;
		case ACCES_NONE:
		default:
			hasGetter = false;
			hasSetter = false;

		}
		if (hasGetter) {
			createSimpleGetter(session, type, attributeName);
		}
		if (hasSetter) {
			createSimpleSetter(session, type, attributeName);
		}

		return true;
	}

	/**
	 * Rewrites an operation into the getter. For an attribute whose C++ name is "count", the name
	 * becomes "getCount". The operation is moved to the attribute's owner, stripped of its in/out
	 * parameters and given a return parameter that mirrors the attribute.
	 */
	@SuppressWarnings("boxing")
	private boolean updateSimpleGetter(IModelingSession session, IOperation op, IGeneralClass type, String attributeName) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {

		op.setName(new StringBuilder("get").append(getCapitalizedName(attributeName)).toString());

		op.setOwner(theAttribute.getOwner());

		// delete the current parameters
		for (IParameter ioParam : op.getIO()) {
			session.getModel().deleteElement(ioParam);
		}
		// The pattern dependency is created only together with the return parameter. For an
		// operation from createSimpleGetter this happens on the first call, so later updates do
		// not add another link.
		IParameter p = op.getReturn();
		if (p == null) {
			p = session.getModel().createParameter();
			op.setReturn(p);

			makePatternDependency(session, op, theAttribute, "CxxSimpleProperty", "get");
		}

		// The return parameter copies the attribute's multiplicity and its Cxx.Pointer, Cxx.Bind
		// and Cxx.Specifier tags.
		p.setMultiplicityMin(theAttribute.getMultiplicityMin());
		p.setMultiplicityMax(theAttribute.getMultiplicityMax());
		p.putTagValues("Cxx.Pointer", theAttribute.getTagValues("Cxx.Pointer"));
		p.putTagValues("Cxx.Bind", theAttribute.getTagValues("Cxx.Bind"));
		p.putTagValues("Cxx.Specifier", theAttribute.getTagValues("Cxx.Specifier"));
		// Cxx.Decoration.NoAuto is present on the parameter exactly when it is present on the
		// attribute.
		setTag(p, "Cxx.Decoration.NoAuto", theAttribute.isTagged("Cxx.Decoration.NoAuto"));
		p.setType(type);

		if (type != null) {
			// Non-elementary class or interface types get "&" in Cxx.Container.Pointer when the
			// attribute has no Cxx.Pointer tag.
			if ((type instanceof IClass && ((IClass) type).isElementary() == false) || type instanceof IInterface) {
				if (!theAttribute.isTagged("Cxx.Pointer")) {
					List<String> values = new ArrayList<String>();
					values.add("&");
					p.putTagValues("Cxx.Container.Pointer", values);
				}
			}
		}

		// add the corresponding body note

		String noteContent = new StringBuilder("return ").append(attributeName).append(";").toString();

		// The body notes are rewritten only if the user has not customised Cxx.Code. Both notes
		// receive the same text, so the next update still finds them equal and can refresh them
		// again.
		if (mustRecreateNoteForAccessors(op)) {
			op.putNoteContent("Cxx.Code", noteContent);
			op.putNoteContent("Cxx.DefaultImplementation", noteContent);
		}

		// add tags to the operation
		List<String> specifierValues = new ArrayList<String>();
		// The getter is tagged const and inline. Its Cxx.Specifier list is replaced rather than
		// merged.
		specifierValues.add("const");
		op.putTagValues("Cxx.Specifier", specifierValues);

		List<String> inlineValues = new ArrayList<String>();
		inlineValues.add("inline");
		op.putTagValues("Cxx.Operation.Disposition", inlineValues);

		// if the attribute is static, then the accessor is static
		if (theAttribute.isClass())
			op.setClass(true);

		return true;
	}

	/**
	 * Rewrites an operation into the setter "set" plus the capitalised name, owned by the
	 * attribute's owner. Any return parameter is deleted, and exactly one in/out parameter is
	 * kept.
	 */
	@SuppressWarnings("boxing")
	private boolean updateSimpleSetter(IModelingSession session, IOperation op, IGeneralClass type, String attributeName) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
		op.setName(new StringBuilder("set").append(getCapitalizedName(attributeName)).toString());
		op.setOwner(theAttribute.getOwner());

		// delete the return parameter
		IParameter returnParameter = op.getReturn();
		if (returnParameter != null) {
			session.getModel().deleteElement(returnParameter);
		}

		IParameter p;
		// Extra parameters are deleted from the last index down to 1, so the indices still to be
		// visited stay valid. With three parameters, index 2 goes first, then 1, and index 0 is
		// reused.
		if (op.cardIO() > 1) {
			// if there is more than one parameter
			p = op.getIO().get(0);
			for (int i = op.cardIO() - 1; i >= 1; i--)
				session.getModel().deleteElement(op.getIO().get(i));
		} else if (op.cardIO() == 1) {
			// if there is only one parameter
			p = op.getIO().get(0);
		} else {
			// if there is no parameter, create one
			p = session.getModel().createParameter();
			op.addIO(p);

			// As with the getter, the dependency is created only when the parameter is created.
			makePatternDependency(session, op, theAttribute, "CxxSimpleProperty", "set");
		}

		// The name must match the "value" used in the generated body below.
		p.setName("value");

		p.setType(type);

		// Cxx.Specifier is copied only when the attribute has a type.
		if (type != null) {
			p.putTagValues("Cxx.Specifier", theAttribute.getTagValues("Cxx.Specifier"));
		}

		p.setMultiplicityMin(theAttribute.getMultiplicityMin());
		p.setMultiplicityMax(theAttribute.getMultiplicityMax());
		p.putTagValues("Cxx.Pointer", theAttribute.getTagValues("Cxx.Pointer"));
		p.putTagValues("Cxx.Bind", theAttribute.getTagValues("Cxx.Bind"));
		setTag(p, "Cxx.Decoration.NoAuto", theAttribute.isTagged("Cxx.Decoration.NoAuto"));

		// add the corresponding note
		String noteContent = new StringBuilder(attributeName).append(" = value;").toString();
		// The same rule as for the getter: the body is refreshed only while it is missing or still
		// equal to the default.
		if (mustRecreateNoteForAccessors(op)) {
			op.putNoteContent("Cxx.Code", noteContent);
			op.putNoteContent("Cxx.DefaultImplementation", noteContent);
		}

		// add tags to the operation
		List<String> inlineValues = new ArrayList<String>();
		// The setter is inline but, unlike the getter, it is not made const.
		inlineValues.add("inline");
		op.putTagValues("Cxx.Operation.Disposition", inlineValues);

		// if the attribute is static, then the accessor is static
		if (theAttribute.isClass())
			op.setClass(true);

		return true;
	}

	/**
	 * Rewrites an operation into the container getter; no container setter is produced.
	 * Cxx.TypeExpr attributes and containers tagged "array" are rejected. For ACCES_NONE the
	 * operation is left untouched and true is still returned.
	 */
	@SuppressWarnings({
		"unchecked",
		"rawtypes",
	"boxing" })
	private boolean updateContainerAccessors(IModelingSession session, IOperation op, IUmlModel model) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException,
	InvalidParameterException {

		if (theAttribute.isTagged("Cxx.TypeExpr")) {
			String msg = theAttribute.getMetaclassName() + " " + theAttribute.getName() + " has complex type defined in Cxx.TypeExpr, not able to create accessors automatically";
			throw new InvalidParameterException(msg);
		}

		IGeneralClass type = theAttribute.getType();
		String attributeName = CxxUtils.getInstance().makeCxxName(theAttribute);
		// "array".equals(...) is used so that an absent tag value (null) simply does not match.
		String containerType = ObUtils.getTagValue(theAttribute, "Cxx.Container");
		if ("array".equals(containerType)) {
			String msg = theAttribute.getMetaclassName() + " " + theAttribute.getName() + " has array type, not able to generate accessors automatically";
			throw new InvalidParameterException(msg);
		}

		if (theAttribute.getChangeable() != ObKindOfAccessEnum.ACCES_NONE) {

			op.setName(new StringBuilder("get").append(getCapitalizedName(attributeName)).toString());
			op.setOwner(theAttribute.getOwner());

			// delete the previous parameters
			for (IParameter ioParam : op.getIO()) {
				session.getModel().deleteElement(ioParam);
			}
			// get the operation return. If it does not exist, create it and its associated dependency
			IParameter p = op.getReturn();
			if (p == null) {
				p = session.getModel().createParameter();
				op.setReturn(p);

				makePatternDependency(session, op, theAttribute, "CxxContainerAccess", "get");
			}
			p.setType(type);

			// add the tags to the operation return
			List<String> attSpecifiers = theAttribute.getTagValues("Cxx.Specifier");
			if (type != null) {
				p.putTagValues("Cxx.Specifier", attSpecifiers);
			}
			p.putTagValues("Cxx.Pointer", theAttribute.getTagValues("Cxx.Pointer"));
			p.putTagValues("Cxx.Bind", theAttribute.getTagValues("Cxx.Bind"));
			p.putTagValues("Cxx.Container", theAttribute.getTagValues("Cxx.Container"));
			p.putTagValues("Cxx.Container.Pointer", theAttribute.getTagValues("Cxx.Container.Pointer"));
			setTag(p, "Cxx.Decoration.NoAuto", theAttribute.isTagged("Cxx.Decoration.NoAuto"));

			// add the const specifier to the operation return
			if (attSpecifiers != null && attSpecifiers.contains("const")) {
				addTagParameter(session, p, "Cxx.Specifier", "const");
			}

			// The return defaults to a reference ("&") unless the attribute supplied its own
			// Cxx.Container.Pointer.
			if (!p.isTagged("Cxx.Container.Pointer")) {
				List<String> values = new ArrayList<String>();
				values.add("&");
				p.putTagValues("Cxx.Container.Pointer", values);
			}

			// For READ attributes, both the returned container and the operation
			// are marked const.
			if (theAttribute.getChangeable() == ObKindOfAccessEnum.READ) {
				addTagParameter(session, p, "Cxx.Container.Specifier", "const");
				addTagParameter(session, op, "Cxx.Specifier", "const");
			}

			// add the corresponding note
			String noteContent = new StringBuilder("return ").append(attributeName).append(";").toString();
			// Unlike the simple accessors, the body notes here are overwritten on every update,
			// whatever the user wrote.
			op.putNoteContent("Cxx.Code", noteContent);
			op.putNoteContent("Cxx.DefaultImplementation", noteContent);

			// add inline tag to the operation
			List<String> inlineValues = new ArrayList<String>();
			inlineValues.add("inline");
			op.putTagValues("Cxx.Operation.Disposition", inlineValues);
			
			// if static attribute then make operation static
			if (theAttribute.isClass())
				op.setClass(true);
			return true;
		}

		return true;
	}

	/**
	 * Appends a value to a tag's list only if it is absent, then writes the list back. Examples:
	 * null plus "const" gives ["const"], ["volatile"] gives ["volatile","const"], and ["const"]
	 * stays unchanged.
	 */
	private void addTagParameter(IModelingSession session, IModelElement theElement, String tagType, String value) throws TagTypeNotFoundException {
		List<String> specifiers = theElement.getTagValues(tagType);
		// add the above tag only if it is not already there
		if (specifiers == null) {
			specifiers = new ArrayList<String>();
		}
		if (!specifiers.contains(value)) {
			specifiers.add(value);
		}
		theElement.putTagValues(tagType, specifiers);
	}

	/**
	 * Tells whether the attribute counts as a container. Unless the attribute is tagged
	 * Cxx.Decoration.NoAuto, it first applies the guessing rules from type.guessing.xml and the
	 * Cxx2STL.types.xml translator, both loaded from the standard type directory on every call. It
	 * then checks for the Cxx.Container tag. The result therefore covers both existing tags and
	 * what guessing would add.
	 */
	@SuppressWarnings("boxing")
	private boolean hasContainer(IModelingSession session) {

		ITransaction t = session.createTransaction("Temporary transaction");
		try {
			if (!theAttribute.isTagged("Cxx.Decoration.NoAuto")) {
				File guessingPath = new File(CxxResourceManager.getTypeDirectory(CxxResourceManager.getStandardDirectory()), "type.guessing.xml");
				GuessingModelUnmarshaller guessingUnmarshaller = new GuessingModelUnmarshaller();
				GuessingApplicator guessingApplicator = new GuessingApplicator(guessingUnmarshaller.loadGuessing(guessingPath));
				File typePath = new File(CxxResourceManager.getTypeDirectory(CxxResourceManager.getStandardDirectory()), "Cxx2STL.types.xml");
				LibraryModelUnmarshaller libraryUnmarshaller = new LibraryModelUnmarshaller();
				TypeTranslator typeTranslator = libraryUnmarshaller.loadTypes(typePath);
				guessingApplicator.applyDecorations(theAttribute, typeTranslator);
			}

			// The test runs inside the transaction, before the rollback removes the guessed
			// decorations.
			return theAttribute.isTagged("Cxx.Container");
		} catch (TagTypeNotFoundException e) {
			Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
			return false;
		} finally {
			// The rollback runs on both the normal and the error path, so the decorations never
			// stay in the model.
			session.rollback(t);
		}


	}

	/**
	 * Links an accessor (source) to its attribute (destination). For example, the values are
	 * ["CxxSimpleProperty","get"] for a simple getter; this is the pair getPatternDependentElement
	 * matches later.
	 */
	private void makePatternDependency(IModelingSession session, IModelElement source, IModelElement destination, String patternName, String patternElem) throws StereotypeNotFoundException,
	TagTypeNotFoundException {
		IDependency theDependency = session.getModel().createDependency(source, destination, "Cxx.PatternDependency");
		List<String> values = new ArrayList<String>();
		values.add(patternName);
		values.add(patternElem);
		theDependency.putTagValues("Cxx.Pattern", values);
	}

	/**
	 * Scans the dependencies that point at the target and are stereotyped Cxx.PatternDependency.
	 * It returns the source of the first one whose Cxx.Pattern values contain both strings, in any
	 * order, provided that source is an operation. It returns null if none matches.
	 */
	private IOperation getPatternDependentElement(IModelElement target, String patternName, String patternElem) {
		for (Object d : target.getImpactedDependency().select(new StereotypeFilter("Cxx.PatternDependency"))) {
			IDependency theDependency = (IDependency) d;
			List<String> values = theDependency.getTagValues("Cxx.Pattern");
			if (values != null) {
				if (values.contains(patternName) && values.contains(patternElem)) {
					IModelElement source = theDependency.getImpacted();
					if (source instanceof IOperation) {
						return (IOperation) source;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Reconciles the three accessor kinds with the attribute's current state. When
	 * GenerateAccessors is off, existing accessors are still updated but are never created or
	 * deleted. ret keeps the value from the last branch that assigned it.
	 */
	@Override
	@SuppressWarnings({
		"boxing",
	"unused" })
	public boolean handleUpdate(IModelingSession session, IMdac moduleContext) {
		boolean ret = false;

		boolean manageAccessors;
		try {
			String gen = moduleContext.getConfiguration().getParameterValue("GenerateAccessors");
			manageAccessors = Boolean.parseBoolean(gen);
		} catch (Exception e) {
			manageAccessors = false;
		}

		boolean isCxx = (CxxUtils.getInstance().isCxxElement(theAttribute.getOwner()));
		if (isCxx) {
			IUmlModel model = session.getModel();

			String attributeName = CxxUtils.getInstance().makeCxxName(theAttribute);

			// This runs even when generation is off, because updates depend on it too.
			boolean hasContainer = hasContainer(session);
			boolean hasGetter = false;
			boolean hasSetter = false;
			
			// A CLI property wants neither accessor, so with generation on its existing simple
			// accessors are deleted.
			if (theAttribute.isStereotyped("Cxx.CLI.AttributeProperty")) {
				hasGetter = false;
				hasSetter = false;
			} else {
				switch (theAttribute.getChangeable()) {
				case READ:
					hasGetter = true;
					hasSetter = false;
					break;
				case WRITE:
					hasGetter = false;
					hasSetter = true;
					break;
				case READ_WRITE:
					hasGetter = true;
					hasSetter = true;
					break;
				case ACCES_NONE:
				default:
					hasGetter = false;
					hasSetter = false;
				}
			}
			try {
				// SIMPLE GETTER
				IOperation simpleGetter = getPatternDependentElement(theAttribute, "CxxSimpleProperty", "get");
				
				// The simple getter is deleted when generation is on and the getter is no longer
				// wanted or the attribute has become a container. Otherwise it is updated. A
				// missing getter is created only when generation is on, there is no container, and
				// a getter is wanted.
				if (simpleGetter != null) {
					if ((!hasGetter) && (manageAccessors)) {
						model.deleteElement(simpleGetter);
						ret = true;
					} else if (hasContainer && manageAccessors) {
						model.deleteElement(simpleGetter);
						ret = true;
					} else {
						ret = updateSimpleGetter(session, simpleGetter, theAttribute.getType(), attributeName);
					}
				} else {
					if ((manageAccessors && !hasContainer) && hasGetter) {
						ret = createSimpleGetter(session, theAttribute.getType(), attributeName);
					}
				}
				
				// SIMPLE SETTER
				IOperation simpleSetter = getPatternDependentElement(theAttribute, "CxxSimpleProperty", "set");
				// The same decision table applies to the setter, driven by hasSetter.
				if (simpleSetter != null) {
					if ((!hasSetter) && (manageAccessors)) {
						model.deleteElement(simpleSetter);
						ret = true;
					} else if (hasContainer && manageAccessors) {
						model.deleteElement(simpleSetter);
						ret = true;
					} else {
						ret = updateSimpleSetter(session, simpleSetter, theAttribute.getType(), attributeName);
					}
				} else {
					if ((manageAccessors && !hasContainer) && hasSetter) {
						ret = createSimpleSetter(session, theAttribute.getType(), attributeName);
					}
				}

				// CONTAINER
				IOperation containerGetter = getPatternDependentElement(theAttribute, "CxxContainerAccess", "get");
				if (containerGetter != null) {
					// The non-short-circuit & and | give the same result as && and || on booleans.
					// Example: a READ_WRITE container has hasGetter true and !hasContainer false,
					// so it is not deleted but updated.
					if (manageAccessors && ((!hasGetter & !hasSetter) | !hasContainer)) {
						model.deleteElement(containerGetter);
						ret = true;
					} else if (hasContainer) {
						// If generation is off and the attribute is no longer a container, the
						// existing container getter is left as it is.
						ret = updateContainerAccessors(session, containerGetter, model); // update the existing container accessor
					}
				} else if (manageAccessors && hasContainer) { // if no existing container accessor and a container type, create a container accessor
					ret = createContainerAccessors(session, model);
				}
			} catch (NoteTypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
				ret = false;
			} catch (StereotypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound"));
				ret = false;
			} catch (TagTypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
				ret = false;
			} catch (InvalidParameterException e) {
				Modelio.err.println(e);
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * The new operation has no owner until updateSimpleGetter sets it, and it also receives its
	 * return parameter and pattern dependency there.
	 */
	private boolean createSimpleGetter(IModelingSession session, IGeneralClass type, String attributeName) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
		IOperation simpleGetter = session.getModel().createOperation();
		simpleGetter.addExtension(session.getMetamodelExtensions().getStereotype(IOperation.class, "Cxx.Accessor"));
		return updateSimpleGetter(session, simpleGetter, type, attributeName);
	}

	/**
	 * updateSimpleSetter gives the new operation its owner, its value parameter and its pattern
	 * dependency.
	 */
	private boolean createSimpleSetter(IModelingSession session, IGeneralClass type, String attributeName) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
		IOperation simpleSetter = session.getModel().createOperation();
		simpleSetter.addExtension(session.getMetamodelExtensions().getStereotype(IOperation.class, "Cxx.Accessor"));
		return updateSimpleSetter(session, simpleSetter, type, attributeName);
	}

	/**
	 * InvalidParameterException from updateContainerAccessors is unchecked, so it reaches the
	 * handlers' catch without being declared here.
	 */
	private boolean createContainerAccessors(IModelingSession session, IUmlModel model) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {

		boolean ret = false;
		// updateContainerAccessors would leave an ACCES_NONE operation unnamed and unowned, so
		// none is created.
		if (theAttribute.getChangeable() == ObKindOfAccessEnum.ACCES_NONE) {
			return true;
		}
		IOperation containerGetter = session.getModel().createOperation();

		// Add the Accessor stereotype
		containerGetter.addExtension(session.getMetamodelExtensions().getStereotype(IOperation.class, "Cxx.Accessor"));

		ret = updateContainerAccessors(session, containerGetter, model);

		return ret;
	}

	/**
	 * Upper-cases only the first character. For example, "m_count" becomes "M_count", giving
	 * "getM_count", and "" is returned as is.
	 */
	private String getCapitalizedName(String attributeName) {
		StringBuffer capitalizeName = new StringBuffer(attributeName);
		if (capitalizeName.length() > 0) {
			Character firstChar = Character.valueOf(Character.toUpperCase(capitalizeName.charAt(0)));
			capitalizeName.setCharAt(0, firstChar);
		}
		return capitalizeName.toString();
	}

	/**
	 * Check if a body note must be re-created for a given accessor. It returns true
	 * if the accessor has no body note, or if its body note is equal to its default
	 * body note (the current accessor does not redefine it). It returns false if
	 * there is no default body note or if the body note differs from the default
	 * one (the body note has changed).
	 * 
	 * @param theAccessor the accessor to examine
	 * @return true if the body note must be re-created
	 */
	private boolean mustRecreateNoteForAccessors(IOperation theAccessor) {
		String bodyContent = theAccessor.getNoteContent("Cxx.Code");
		if (bodyContent == null) {
			return true;
		}

		String defaultContent = theAccessor.getNoteContent("Cxx.DefaultImplementation");
		if (defaultContent == null) {
			return false;
		}

		// An exact string comparison, so a whitespace-only edit counts as a change.
		return bodyContent.equals(defaultContent);
	}

	/**
	 * Deletes every linked accessor when generation is on, and returns true if at least one was
	 * removed. The C++ check here is made on the attribute itself, not on its owner.
	 */
	@Override
	public boolean handleDelete(IModelingSession session, IMdac moduleContext) {
		boolean ret = false;

		boolean manageAccessors;
		try {
			String gen = moduleContext.getConfiguration().getParameterValue("GenerateAccessors");
			manageAccessors = Boolean.parseBoolean(gen);
		} catch (Exception e) {
			manageAccessors = false;
		}

		boolean isCxx = (CxxUtils.getInstance().isCxxElement(theAttribute));

		if (isCxx) {
			if (manageAccessors) {
				IUmlModel model = session.getModel();
				// delete simple getter
				IOperation simpleGetter = getPatternDependentElement(theAttribute, "CxxSimpleProperty", "get");
				if (simpleGetter != null) {
					model.deleteElement(simpleGetter);
					ret = true;
				}

				// delete simple setter
				IOperation simpleSetter = getPatternDependentElement(theAttribute, "CxxSimpleProperty", "set");
				if (simpleSetter != null) {
					model.deleteElement(simpleSetter);
					ret = true;
				}

				// delete container accessor
				IOperation containerGetter = getPatternDependentElement(theAttribute, "CxxContainerAccess", "get");
				if (containerGetter != null) {
					model.deleteElement(containerGetter);
					ret = true;
				}
			}
		}

		return ret;
	}

	/**
	 * Makes a tag's presence match the flag. When the flag is false, the loop deletes every tagged
	 * value of that name, duplicates included; when it is true, one is created if none exists. It
	 * returns false only when the tag type is unknown, after logging it.
	 */
	@SuppressWarnings("boxing")
	protected boolean setTag(IModelElement element, String tagName, boolean state) {
		IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
		IUmlModel model = session.getModel();
		try {
			ITaggedValue tag = ObUtils.getTag(element, tagName);
			if (state == false) { // remove the tag if it exists
				while (tag != null) {
					session.getModel().deleteElement(tag);
					tag = ObUtils.getTag(element, tagName);
				}
			} else { // create the tag if it does not exist
				if (tag == null) {
					model.createTaggedValue(tagName, element);
				}
			}
			return true;
		} catch (TagTypeNotFoundException e) {
			Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
			return false;
		}
	}
}
