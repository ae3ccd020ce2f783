/*
 * Keeps the C++ accessor operations of an association end in step with the end itself. On create,
 * if accessor generation is switched on in the module configuration, it asks hasContainer whether
 * the end is a container and then builds either a simple getter and setter or a single container
 * getter. Each generated operation is tied back to the end by a Cxx.PatternDependency tagged with
 * a pattern name and a role, and getPatternDependentElement uses that tag to find the operation
 * again on update and delete. On update, each of the three possible accessors is checked on its
 * own and deleted, re-synced or created. Lookup failures and unsupported ends are printed to
 * Modelio.err, and the handler then returns false.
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
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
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
 * AssociationEnd Event Handler Generates required getters and setters for the new/updated Cxx ends.
 */
class AssociationEndEventHandler implements IEventHandler{

    /**
     * The association end whose accessors are created, updated or deleted; set once by the
     * constructor and read by every method.
     */
    private IAssociationEnd theAssociationEnd;

    AssociationEndEventHandler(IAssociationEnd theAssociationEnd){
        this.theAssociationEnd = theAssociationEnd;
    }

    @Override
    public boolean handleCreate(IModelingSession session, IMdac mdac) {
        boolean ret = false;

        // Only ends whose owner is a C++ element are handled; for any other end nothing changes
        // and false is returned.
        boolean isCxx = CxxUtils.getInstance().isCxxElement(theAssociationEnd.getOwner());
        if (isCxx) {
            try {
                // Check if automatic generation of accessors is enabled
                boolean manageAccessors;
                try {
                    // Any failure to read the parameter leaves generation off, and
                    // Boolean.parseBoolean gives false for null or for any text other than "true"
                    // in any case.
                    manageAccessors = Boolean.parseBoolean(mdac.getConfiguration().getParameterValue("GenerateAccessors"));
                } catch (Exception e) {
                    manageAccessors = false;
                }

                // Ends stereotyped Cxx.CLI.AssociationEndProperty never get accessors here,
                // whatever the configuration says.
                if (manageAccessors && !theAssociationEnd.isStereotyped("Cxx.CLI.AssociationEndProperty")) {
                    IUmlModel model = session.getModel();
                    // hasContainer only probes the end: the decorations it applies are rolled back
                    // before this branch runs.
                    if(hasContainer(session))         {
                        // It's a container attribute : create the container accessor
                        ret = createContainerAccessors(session, model);
                    } else {
                        // It's a simple attribute : create only simple accessors
                        ret = createSimpleAccessors(session, model);
                    }
                }

            } catch (StereotypeNotFoundException e) {
                // Each model lookup failure prints a localized message and reports failure; an
                // InvalidParameterException is printed as it is, and its message already names the
                // end and the reason.
                Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound"));
                ret = false;
            } catch (NoteTypeNotFoundException e) {
                Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
                ret = false;
            } catch (TagTypeNotFoundException e) {
                Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
                ret = false;
            }catch(InvalidParameterException e){
            	Modelio.err.println(e);
            	ret = false;
            }
        }

        return ret;
    }

    /** Create automatically getter and setter for a non container association end
     *
     * @param session modeling session
     * @param model owner model
     * @throws StereotypeNotFoundException if a stereotype is not found
     * @throws NoteTypeNotFoundException if a note type is not found
     * @throws TagTypeNotFoundException if a tag type is not found
     * @throws InvalidParameterException if accessors can't be created for this association end
     */
    private boolean createSimpleAccessors(IModelingSession session, IUmlModel model)
            throws StereotypeNotFoundException, NoteTypeNotFoundException, TagTypeNotFoundException, InvalidParameterException {
        // A type given as free text in Cxx.TypeExpr has no model class to put on the accessor
        // parameter, so generation stops here and handleCreate reports the message.
        if(theAssociationEnd.isTagged("Cxx.TypeExpr")){
        	String msg = theAssociationEnd.getMetaclassName() + " " + theAssociationEnd.getName() + " has complex type defined in Cxx.TypeExpr, not able to create accessors automatically";
        	throw new InvalidParameterException(msg);
        }
    	
        // getType throws for an n-ary association or for an opposite owner that isn't a general
        // class, so no operation has been created yet when that happens.
        IGeneralClass type = getType();
        String associationEndName = CxxUtils.getInstance().makeCxxName(theAssociationEnd);

        boolean hasGetter, hasSetter;
        // READ gives a getter only, WRITE a setter only, READ_WRITE both, and any other value such
        // as ACCES_NONE gives neither, though true is still returned.
        switch (theAssociationEnd.getChangeable()) {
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
            default:
                hasGetter = false;
                hasSetter = false;
                break;
        }

        if (hasGetter) {
            createSimpleGetter(session, type, associationEndName);
        }

        if (hasSetter) {
            createSimpleSetter(session, type, associationEndName);
        }
        return true;
    }

    /** Updates automatically the getter for a non container association end
     *
     * @param session modeling session
     * @throws TagTypeNotFoundException if a tag type is not found
     * @throws NoteTypeNotFoundException if a note type is not found
     * @throws StereotypeNotFoundException if a stereotype is not found
     */
    private boolean updateSimpleGetter(IModelingSession session, IOperation op, IGeneralClass type, String associationEndName)
            throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
        // Serves both a fresh operation from createSimpleGetter and an existing one found by
        // handleUpdate, so every value is set again here; for an end named "items" the name
        // becomes "getItems", and the owner is moved to the owner of the end.
        op.setName("get" + getCapitalizedName(associationEndName));
        op.setOwner(theAssociationEnd.getOwner());

        // Parameters
        for (IParameter ioParam : op.getIO()) {
            // A getter takes no arguments, so any IO parameters added to the operation since the
            // last sync are deleted.
            session.getModel().deleteElement(ioParam);
        }

        // The return parameter is reused when present; the "get" pattern dependency is made only
        // together with a new parameter, so re-syncing an operation never adds a second link to
        // the end.
        IParameter p = op.getReturn();
        if (p == null) {
            p = session.getModel().createParameter();
            op.setReturn(p);
            makePatternDependency(session, op, theAssociationEnd, "CxxSimpleProperty", "get");
        }
        // The return parameter copies the multiplicity and the Cxx.Pointer, Cxx.Bind and
        // Cxx.Specifier tags of the end, so the returned type is declared like the member.
        p.setMultiplicityMin(theAssociationEnd.getMultiplicityMin());
        p.setMultiplicityMax(theAssociationEnd.getMultiplicityMax());
        p.putTagValues("Cxx.Pointer", theAssociationEnd.getTagValues("Cxx.Pointer"));
        p.putTagValues("Cxx.Bind", theAssociationEnd.getTagValues("Cxx.Bind"));
        p.putTagValues("Cxx.Specifier", theAssociationEnd.getTagValues("Cxx.Specifier"));
        setTag(p, "Cxx.Decoration.NoAuto", theAssociationEnd.isTagged("Cxx.Decoration.NoAuto"));
        p.setType(type);

        // A non-elementary class or an interface held by value (no Cxx.Pointer on the end) is
        // returned by reference through Cxx.Container.Pointer "&"; in every other case that tag is
        // left as it is.
        if (type != null && ((type instanceof IClass && !((IClass) type).isElementary()) || type instanceof IInterface) && !theAssociationEnd.isTagged("Cxx.Pointer")) {
            List<String> values = new ArrayList<String>();
            values.add("&");
            p.putTagValues("Cxx.Container.Pointer", values);
        }

        // Default implementation
        String noteContent = "return " + associationEndName + ";";
        // For an end named "items" the body is "return items;"; the default note is rewritten
        // along with the body, so the next sync can compare them again.
        if (mustRecreateNoteForAccessors(op)) {
            op.putNoteContent("Cxx.Code", noteContent);
            op.putNoteContent("Cxx.DefaultImplementation", noteContent);
        }

        // Specifiers
        List<String> specifierValues = new ArrayList<String>();
        specifierValues.add("const");
        // The getter's Cxx.Specifier list is replaced by just "const", dropping any other
        // specifier set on the operation.
        op.putTagValues("Cxx.Specifier", specifierValues);

        // Inline
        List<String> inlineValues = new ArrayList<String>();
        inlineValues.add("inline");
        op.putTagValues("Cxx.Operation.Disposition", inlineValues);

        // A class-level end makes the accessor class-level too; a non-class end does not reset an
        // operation that is already class-level.
        if (theAssociationEnd.isClass()) {
            op.setClass(true);
        }
        
        return true;
    }

    /**
     * Counterpart of updateSimpleGetter for the setter, used both for new operations and for
     * re-syncs; "items" gives "setItems".
     */
    private boolean updateSimpleSetter(IModelingSession session, IOperation op, IGeneralClass type, String associationEndName)
            throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
        // Name
        op.setName("set" + getCapitalizedName(associationEndName));
        // Owner
        op.setOwner(theAssociationEnd.getOwner());

        // Return
        IParameter returnParameter = op.getReturn();
        // The setter returns nothing, so a return parameter left on the operation is deleted.
        if (returnParameter != null) {
            session.getModel().deleteElement(returnParameter);
        }

        // Parameters
        // Must keep one and only one
        IParameter p;
        // Exactly one argument is kept: with three IO parameters, indices 2 and then 1 are
        // deleted, going down so the indices not yet deleted stay valid, and index 0 is reused;
        // with none, a new one is made and linked by the "set" pattern dependency.
        if (op.cardIO() > 1) {
            p = op.getIO().get(0);
            for (int i = op.cardIO() - 1; i >= 1; i--) {
                session.getModel().deleteElement(op.getIO().get(i));
            }
        } else if (op.cardIO() == 1) {
            p = op.getIO().get(0);
        } else {
            p = session.getModel().createParameter();
            op.addIO(p);
            makePatternDependency(session, op, theAssociationEnd, "CxxSimpleProperty", "set");
        }
        // The argument is always renamed "value", which the generated body below relies on.
        p.setName("value");
        p.setType(type);
        if (type != null) {
            p.putTagValues("Cxx.Specifier", theAssociationEnd.getTagValues("Cxx.Specifier"));
        }
        p.setMultiplicityMin(theAssociationEnd.getMultiplicityMin());
        p.setMultiplicityMax(theAssociationEnd.getMultiplicityMax());
        p.putTagValues("Cxx.Pointer", theAssociationEnd.getTagValues("Cxx.Pointer"));
        p.putTagValues("Cxx.Bind", theAssociationEnd.getTagValues("Cxx.Bind"));
        setTag(p, "Cxx.Decoration.NoAuto", theAssociationEnd.isTagged("Cxx.Decoration.NoAuto"));

        // Default implementation
        String noteContent = associationEndName + " = value;";
        // The body assigns the argument to the member, e.g. "items = value;", and is only
        // rewritten while it still matches the default note.
        if (mustRecreateNoteForAccessors(op)) {
            op.putNoteContent("Cxx.Code", noteContent);
            op.putNoteContent("Cxx.DefaultImplementation", noteContent);
        }

        // Inline
        List<String> inlineValues = new ArrayList<String>();
        inlineValues.add("inline");
        // Unlike the getter, the setter gets no const specifier, only the inline disposition.
        op.putTagValues("Cxx.Operation.Disposition", inlineValues);

        if (theAssociationEnd.isClass()) {
            op.setClass(true);
        }
        
        return true;
    }

    /**
     * Updates the container accessors for an UML association
     *
     * @param session the modeling session
     * @throws TagTypeNotFoundException     if a tag type is not found
     * @throws NoteTypeNotFoundException    if a note type is not found
     * @throws StereotypeNotFoundException  if a stereotype is not found
     * @throws InvalidParameterException if accessors can't be created for this association end
     */
    private boolean updateContainerAccessors(IModelingSession session, IOperation op, IUmlModel model)
            throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException, InvalidParameterException {
        // Serves both createContainerAccessors and handleUpdate; the same Cxx.TypeExpr rule as for
        // simple accessors stops generation with a reported message.
        if(theAssociationEnd.isTagged("Cxx.TypeExpr")){
        	String msg = theAssociationEnd.getMetaclassName() + " " + theAssociationEnd.getName() + " has complex type defined in Cxx.TypeExpr, not able to create accessors automatically";
        	throw new InvalidParameterException(msg);
        }
    	
        IGeneralClass type = getType();
        String associationEndName = CxxUtils.getInstance().makeCxxName(theAssociationEnd);

        // Can't manage arrays
        if ("array".equals(ObUtils.getTagValue(theAssociationEnd, "Cxx.Container"))) {
        	String msg = theAssociationEnd.getMetaclassName() + " " + theAssociationEnd.getName() + " has array type, not able to generate accessors automatically";
        	throw new InvalidParameterException(msg);
        }

        // If neither read nor write, won't create anything
        if (theAssociationEnd.getChangeable() == ObKindOfAccessEnum.ACCES_NONE) {
            return true;
        }

        // Name
        op.setName("get" + getCapitalizedName(associationEndName));
        // Owner
        op.setOwner(theAssociationEnd.getOwner());

        // Parameters
        for (IParameter i : op.getIO()) {
            session.getModel().deleteElement(i);
        }

        // As in the simple getter, the "CxxContainerAccess" dependency is made only when the
        // return parameter is new, which is the case for operations from createContainerAccessors.
        IParameter p = op.getReturn();
        if (p == null) {
            p = session.getModel().createParameter();
            op.setReturn(p);

            makePatternDependency(session, op, theAssociationEnd, "CxxContainerAccess", "get");
        }
        // The return parameter takes the element class as its type plus the container tags of the
        // end, so the generated return type is the container of that class.
        p.setType(type);
        List<String> attSpecifiers = theAssociationEnd.getTagValues("Cxx.Specifier");
        if (type != null) {
            p.putTagValues("Cxx.Specifier", attSpecifiers);
        }
        p.putTagValues("Cxx.Pointer", theAssociationEnd.getTagValues("Cxx.Pointer"));
        p.putTagValues("Cxx.Bind", theAssociationEnd.getTagValues("Cxx.Bind"));
        p.putTagValues("Cxx.Container", theAssociationEnd.getTagValues("Cxx.Container"));
        p.putTagValues("Cxx.Container.Pointer", theAssociationEnd.getTagValues("Cxx.Container.Pointer"));
        setTag(p, "Cxx.Decoration.NoAuto", theAssociationEnd.isTagged("Cxx.Decoration.NoAuto"));
        // The const of the end is merged into the return parameter's specifiers; when it was
        // already copied above, addTagParameter leaves the list unchanged.
        if (attSpecifiers != null && attSpecifiers.contains("const")) {
            addTagParameter(session, p, "Cxx.Specifier", "const");
        }
        // With no Cxx.Container.Pointer of its own, the container is returned by reference with
        // "&".
        if (!p.isTagged("Cxx.Container.Pointer")) {
            List<String> values = new ArrayList<String>();
            values.add("&");
            p.putTagValues("Cxx.Container.Pointer", values);
        }

        // For a READ end only, const is added both to the container specifier of the return value
        // and to the operation.
        if (theAssociationEnd.getChangeable() == ObKindOfAccessEnum.READ) {
            addTagParameter(session, p, "Cxx.Container.Specifier", "const");
            addTagParameter(session, op, "Cxx.Specifier", "const");
        }

        // Default implementation
        String noteContent = "return " + associationEndName + ";";
        // Here the body and default note are rewritten on every sync, without the
        // mustRecreateNoteForAccessors check used by the simple accessors.
        op.putNoteContent("Cxx.Code", noteContent);
        op.putNoteContent("Cxx.DefaultImplementation", noteContent);

        // Inline
        List<String> inlineValues = new ArrayList<String>();
        inlineValues.add("inline");
        op.putTagValues("Cxx.Operation.Disposition", inlineValues);

        if (theAssociationEnd.isClass()) {
            op.setClass(true);
        }
        
        return true;
    }

    /**
     * Adds a value to a multi-valued tag only if it is missing and writes the whole list back:
     * ["volatile"] plus "const" gives ["volatile", "const"], while ["const"] stays ["const"]; a
     * null list starts empty.
     */
    private void addTagParameter(IModelingSession session, IModelElement theElement, String tagType, String value)
            throws TagTypeNotFoundException {
        // If already exists, do nothing
        List<String> specifiers = theElement.getTagValues(tagType);
        if (specifiers == null) {
            specifiers = new ArrayList<String>();
        }
        if (!specifiers.contains(value)) {
            specifiers.add(value);
        }
        theElement.putTagValues(tagType, specifiers);
    }

    private boolean hasContainer(IModelingSession session) {
        // The guessing rules from type.guessing.xml, with the types from Cxx2STL.types.xml, may
        // add tags such as Cxx.Container to the end; the transaction is always rolled back in
        // finally, so the model is left unchanged and only the answer is kept.
        ITransaction t = session.createTransaction("Temporary transaction");
        try {
            // With Cxx.Decoration.NoAuto no guessing runs, so only a Cxx.Container tag set on the
            // end counts.
            if (!theAssociationEnd.isTagged("Cxx.Decoration.NoAuto")) {
                // Both XML files are loaded again from the standard type directory on every call.
                File guessingPath = new File(CxxResourceManager.getTypeDirectory(CxxResourceManager.getStandardDirectory()), "type.guessing.xml");
                GuessingModelUnmarshaller guessingUnmarshaller = new GuessingModelUnmarshaller();
                GuessingApplicator guessingApplicator = new GuessingApplicator(guessingUnmarshaller.loadGuessing(guessingPath));

                File typePath = new File(CxxResourceManager.getTypeDirectory(CxxResourceManager.getStandardDirectory()), "Cxx2STL.types.xml");
                LibraryModelUnmarshaller lu = new LibraryModelUnmarshaller();
                TypeTranslator typeTranslator = lu.loadTypes(typePath);

                guessingApplicator.applyDecorations(theAssociationEnd, typeTranslator);

            }
            // This is read before the finally block rolls back, so it sees the guessed
            // decorations.
            return theAssociationEnd.isTagged("Cxx.Container");
        } catch (TagTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
            // A missing tag type makes the end count as a non-container.
            return false;
        } finally {
            session.rollback(t);
        }
    }

    private void makePatternDependency(IModelingSession session, IModelElement source, IModelElement destination, String patternName, String patternElem)
            throws StereotypeNotFoundException, TagTypeNotFoundException {
        // The operation is the source and the end the destination, so the dependency shows up
        // among the end's impacted dependencies, where getPatternDependentElement looks.
        IDependency theDependency = session.getModel().createDependency(source, destination, "Cxx.PatternDependency");
        List<String> values = new ArrayList<String>();
        values.add(patternName);
        values.add(patternElem);
        // Stores e.g. ["CxxSimpleProperty", "get"], the pair that identifies which accessor this
        // operation is.
        theDependency.putTagValues("Cxx.Pattern", values);
    }

    private IOperation getPatternDependentElement(IModelElement target, String patternName, String patternElem) {
        // Both names must be present in the Cxx.Pattern values, in any position; the first match
        // whose impacted side is an operation is returned, and null means no such accessor exists.
        for (IDependency theDependency : target.getImpactedDependency().select(new StereotypeFilter("Cxx.PatternDependency"))) {
            List<String> values = theDependency.getTagValues("Cxx.Pattern");
            if (values != null && values.contains(patternName)) {
                if (values.contains(patternElem)) {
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
     * Unlike handleCreate, the lookups run even with generation off: existing accessors are then
     * still re-synced, but none are created or deleted.
     */
    @Override
    public boolean handleUpdate(IModelingSession session, IMdac mdac) {
        boolean ret = false;
        boolean manageAccessors;
        try {
            manageAccessors = Boolean.parseBoolean(mdac.getConfiguration().getParameterValue("GenerateAccessors"));
        } catch (Exception e) {
            manageAccessors = false;
        }

        boolean isCxx = CxxUtils.getInstance().isCxxElement(theAssociationEnd.getOwner());
        if (isCxx) {
            IUmlModel model = session.getModel();

            // Computed once and passed to every update or create call below, so all accessors use
            // the same member name.
            String associationEndName = CxxUtils.getInstance().makeCxxName(theAssociationEnd);
            // Check if attribute is a container
            boolean hasContainer = hasContainer(session);

            boolean hasGetter, hasSetter;
            // A CLI property end clears all three flags, so with generation on every linked
            // accessor is deleted and none is created.
            if (theAssociationEnd.isStereotyped("Cxx.CLI.AssociationEndProperty")) {
				hasGetter = false;
				hasSetter = false;
				hasContainer = false;
			} else {
				switch (theAssociationEnd.getChangeable()) {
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
                default:
					hasGetter = false;
					hasSetter = false;
					break;
				}
			}

            try {
                // ret is overwritten by each later step that acts, so the returned value is the
                // outcome of the last accessor handled, not of all three.
                IOperation simpleGetter = getPatternDependentElement(theAssociationEnd, "CxxSimpleProperty", "get");
                if (simpleGetter != null) {
                    // If non-modifiable OR container, don't create get/set
                    if (!hasGetter && manageAccessors) {
                        model.deleteElement(simpleGetter);
                        ret = true;
                    } else if (hasContainer && manageAccessors) {
                        model.deleteElement(simpleGetter);
                        ret = true;
                    }else
                        ret = updateSimpleGetter(session, simpleGetter, getType(), associationEndName);
                } else if(manageAccessors && !hasContainer && hasGetter)
                    ret = createSimpleGetter(session, getType(), associationEndName);

                IOperation simpleSetter = getPatternDependentElement(theAssociationEnd, "CxxSimpleProperty", "set");
                if (simpleSetter != null) {
                    // If non-modifiable OR container, don't create get/set
                    if (!hasSetter && manageAccessors) {
                        model.deleteElement(simpleSetter);
                        ret = true;
                    } else if (hasContainer && manageAccessors) {
                        model.deleteElement(simpleSetter);
                        ret = true;
                    }else
                        ret = updateSimpleSetter(session, simpleSetter, getType(), associationEndName);
                } else if(manageAccessors && !hasContainer && hasSetter)
                    ret = createSimpleSetter(session, getType(), associationEndName);


                IOperation containerGetter = getPatternDependentElement(theAssociationEnd, "CxxContainerAccess", "get");
                if (containerGetter != null) {
                    // If neither readable nor writable OR not a container, delete container stuff
                    if (manageAccessors && ((!hasGetter && !hasSetter) | !hasContainer)) {
                        model.deleteElement(containerGetter);
                        ret = true;
                    } else if (hasContainer) {
                        ret = updateContainerAccessors(session, containerGetter, model);
                    }
                } else if (manageAccessors && hasContainer) {
                    // createContainerAccessors returns true without creating anything for an end
                    // with no access.
                    ret = createContainerAccessors(session, model);
                }
            } catch (NoteTypeNotFoundException e) {
                // Reported the same way as in handleCreate, and the result becomes false.
                Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
                ret = false;
            } catch (StereotypeNotFoundException e) {
                Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound"));
                ret = false;
            } catch (TagTypeNotFoundException e) {
                Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
                ret = false;
            }catch(InvalidParameterException e){
            	Modelio.err.println(e);
            	ret = false;
            }
        }

        return ret;
    }

    /** Creates automatically the getter for a non container association end
     *
     * @param session modeling session
     * @throws TagTypeNotFoundException if a tag type is not found
     * @throws NoteTypeNotFoundException if a note type is not found
     * @throws StereotypeNotFoundException if a stereotype is not found
     */
    private boolean createSimpleGetter(IModelingSession session, IGeneralClass type, String associationEndName)
            throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
        // The new operation gets the Cxx.Accessor stereotype, and then its name, owner, parameters
        // and pattern link are all set by updateSimpleGetter.
        IOperation simpleGetter = session.getModel().createOperation();
        simpleGetter.addExtension(session.getMetamodelExtensions().getStereotype(IOperation.class, "Cxx.Accessor"));
        return updateSimpleGetter(session, simpleGetter, type, associationEndName);
    }

    private boolean createSimpleSetter(IModelingSession session, IGeneralClass type, String associationEndName)
            throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
        // Same as createSimpleGetter, with updateSimpleSetter filling the operation.
        IOperation simpleSetter = session.getModel().createOperation();
        simpleSetter.addExtension(session.getMetamodelExtensions().getStereotype(IOperation.class, "Cxx.Accessor"));
        return updateSimpleSetter(session, simpleSetter, type, associationEndName);
    }

    /** Create automatically the container getter for a container association end
    *
    * @param model owner model
   * @param session modeling session
    * @throws StereotypeNotFoundException if a stereotype is not found
    * @throws NoteTypeNotFoundException if a note type is not found
    * @throws TagTypeNotFoundException if a tag type is not found
    */
    private boolean createContainerAccessors(IModelingSession session, IUmlModel model)
            throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
        // With no access nothing is created, and true is still returned.
        if (theAssociationEnd.getChangeable() == ObKindOfAccessEnum.ACCES_NONE) {
            return true;
        }
        IOperation containerGetter = session.getModel().createOperation();
        containerGetter.addExtension(session.getMetamodelExtensions().getStereotype(IOperation.class, "Cxx.Accessor"));
        return updateContainerAccessors(session, containerGetter, model);
    }

	/**
	 * The accessor type is the owner of the single opposite end, i.e. the class at the other side
	 * of a binary association; more than one opposite end, or an owner that is not an
	 * IGeneralClass, throws InvalidParameterException with a message naming the end.
	 */
	private IGeneralClass getType() throws InvalidParameterException {
		// Check if association is n-ary
        List<IAssociationEnd> otherEnds = theAssociationEnd.getOppositeEnds();
        if (otherEnds.size() > 1) {
            String msg = theAssociationEnd.getMetaclassName() + " " + theAssociationEnd.getName() + " is n-ary, not able to create accessors automatically";
            throw new InvalidParameterException(msg);
        }

        // Check type
        IClassifier otherEndType = otherEnds.get(0).getOwner();
        if (!(otherEndType instanceof IGeneralClass)) {
            String msg = theAssociationEnd.getMetaclassName() + " " + theAssociationEnd.getName() + " must target a GeneralClass, not able to create accessors automatically";
            throw new InvalidParameterException(msg);
        }
        
        IGeneralClass type = (IGeneralClass) otherEndType;
		return type;
	}

    /**
     * Upper-cases only the first character: "items" gives "Items" and "mValue" gives "MValue"; an
     * empty name is returned as it is.
     */
    private String getCapitalizedName(String associationEndName) {
        StringBuffer capitalizeName = new StringBuffer(associationEndName);
        if (capitalizeName.length() > 0) {
            Character firstChar = Character.toUpperCase(capitalizeName.charAt(0));
            capitalizeName.setCharAt(0, firstChar);
        }
        return capitalizeName.toString();
    }

    /**
     * The body is rewritten only while it still equals the stored default implementation, so a
     * body edited by the user is kept. Returns true when there is no body yet, and false when only
     * the default implementation note is missing.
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

        // A body "return items;" equal to its default note gives true and is regenerated; after a
        // user changes it to "return items_;" this gives false and the edit is kept.
        return bodyContent.equals(defaultContent);
    }


    /**
     * With generation on and a C++ end, every accessor linked by a pattern dependency is deleted;
     * true is returned when at least one was found.
     */
    @Override
    public boolean handleDelete(IModelingSession session, IMdac mdac) {
        boolean ret = false;
        boolean manageAccessors;
        try {
            manageAccessors = Boolean.parseBoolean(mdac.getConfiguration().getParameterValue("GenerateAccessors"));
        } catch (Exception e) {
            manageAccessors = false;
        }

        // Here the end itself is checked, whereas handleCreate and handleUpdate check its owner.
        boolean isCxx = CxxUtils.getInstance().isCxxElement(theAssociationEnd);
        if (isCxx && manageAccessors) {
            IUmlModel model = session.getModel();
            IOperation simpleGetter = getPatternDependentElement(theAssociationEnd, "CxxSimpleProperty", "get");
            if (simpleGetter != null) {
                model.deleteElement(simpleGetter);
                ret = true;
            }
            IOperation simpleSetter = getPatternDependentElement(theAssociationEnd, "CxxSimpleProperty", "set");
            if (simpleSetter != null) {
                model.deleteElement(simpleSetter);
                ret = true;
            }
            IOperation containerGetter = getPatternDependentElement(theAssociationEnd, "CxxContainerAccess", "get");
            if (containerGetter != null) {
                model.deleteElement(containerGetter);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Makes a flag tag's presence match state: false deletes every tagged value of that name,
     * looping until the lookup returns null, and true creates one only when none exists; the model
     * comes from the module's modeling session, and false is returned only when the tag type is
     * missing.
     */
    protected boolean setTag(IModelElement element, String tagName, boolean state) {
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        IUmlModel model = session.getModel();
        ITaggedValue tag = ObUtils.getTag(element, tagName);
        if (!state) {
            while (tag != null) {
                model.deleteElement(tag);
                tag = ObUtils.getTag(element, tagName);
            }
        } else if (tag == null) {
            try {
                model.createTaggedValue(tagName, element);
            } catch (TagTypeNotFoundException e) {
                Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
                return false;
            }
        }

        return true;
    }
}
