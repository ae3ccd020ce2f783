/*
 * Holds an editable copy of one UML parameter's C++ generation settings: name, library,
 * specifiers, pointer kinds, container, multiplicity, and summary and description notes. init
 * fills the fields from the parameter's tagged values and notes, or from defaults when there is no
 * parameter. save writes every field back as tags and notes, creating the parameter if needed and
 * attaching it to its operation as a plain or return parameter. makePreview runs save inside a
 * transaction, generates the owning operation's C++ preview, then rolls the transaction back so
 * the model is unchanged.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.parameteredition;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewableModel;
import com.garvato.modelio.cxxdesigner.impl.properties.PropertyPageUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameter Edition Model class
 *
 */
public class ParameterEditionModel implements IParameterDeclarationModel, IDocumentationModel, IPreviewableModel {

    // Parameter
    private IParameter theParameter;

    // Declaration (DeclarationTab)
    private boolean isNoCode;
    /**
     * Edited through both getUmlName/setUmlName and getUMLName/setUMLName, which all read or write
     * this one field.
     */
    private String umlName;
    private String cxxName;
    private String library;
    private boolean manualDeclaration;
    private String declaration;
    private String prefix;
    private boolean isConst;
    /**
     * Empty string means no Cxx.Pointer tag; save removes the tag when this is empty.
     */
    private String pointerKind;
    private IGeneralClass type;
    private String maxMultiplicity;
    private String minMultiplicity;
    private String collectionPrefix;
    private boolean isCollectionConst;
    private String collectionPointerKind;
    /**
     * First value of the Cxx.Container tag; only saved when the multiplicity is multiple.
     */
    private String collectionType;
    /**
     * Space-joined container type arguments, saved back as one tag value.
     */
    private String collectionArguments;
    /**
     * True when the parameter is the operation's return value (setReturned) rather than a composed
     * argument (setComposed).
     */
    private boolean isReturned;
    /**
     * Operation the parameter belongs to; save attaches the parameter to it and makePreview
     * generates its preview.
     */
    private IOperation owner;

    // Documentation
    private String summary;
    private String description;

    /**
     * Set when the operation's owning classifier carries a Cxx.CLI.Class or Cxx.CLI.Interface
     * stereotype, or taken from the caller for a new parameter.
     */
    private boolean isCLI;

    /**
     * Constructor for an existing parameter
     * 
     * @param param
     */
    public ParameterEditionModel(IParameter param) {
        super();
        theParameter = param;
        // getComposed returns no operation for a return parameter, so the owner is then read
        // through getReturned and isReturned is set.
        owner = theParameter.getComposed();
        if (owner == null) {
            isReturned = true;
            owner = theParameter.getReturned();
        } else {
            isReturned = false;
        }
        IClassifier operationOwner = owner.getOwner();
        isCLI = operationOwner.isStereotyped("Cxx.CLI.Class")
                || operationOwner.isStereotyped("Cxx.CLI.Interface");

        this.init();
    }

    /**
     * Constructor for a new parameter
     * 
     * @param operation
     * @param isReturn
     * @param isCLI
     */
    public ParameterEditionModel(IOperation operation, boolean isReturn, boolean isCLI) {
        // No parameter exists yet, so init takes its default branch and save later creates the
        // parameter.
        super();
        this.owner = operation;
        this.isReturned = isReturn;
        this.isCLI = isCLI;

        this.init();
    }

    /**
     * Get manual declaration
     * 
     * @return yes/no
     */
    public boolean isManualDeclaration() {
        return manualDeclaration;
    }

    /**
     * Set manual declaration
     * 
     * @param isDeclarationManual
     */
    public void setManualDeclaration(final boolean isDeclarationManual) {
        manualDeclaration = isDeclarationManual;
    }

    /**
     * Get uml name
     * 
     * @return uml name
     */
    public String getUmlName() {
        return umlName;
    }

    /**
     * Set uml name.
     * 
     * @param parameterName
     */
    public void setUmlName(final String parameterName) {
        umlName = parameterName;
    }

    /**
     * Get parameter pointer type
     * 
     * @return pointer type
     */
    public String getPointerKind() {
        return pointerKind;
    }

    /**
     * Set parameter pointer type.
     * 
     * @param newPointerKind
     */
    public void setPointerKind(final String newPointerKind) {
        pointerKind = newPointerKind;
    }

    /**
     * Get parameter type object.
     * 
     * @return object
     */
    public IGeneralClass getType() {
        return type;
    }

    /**
     * Set parameter type object.
     * 
     * @param parameterType
     */
    public void setType(final IGeneralClass parameterType) {
        type = parameterType;
    }

    public String getCollectionPrefix() {
        return collectionPrefix;
    }

    public void setCollectionPrefix(final String newCollectionPrefix) {
        collectionPrefix = newCollectionPrefix;
    }

    public boolean isCollectionConst() {
        return isCollectionConst;
    }

    public void setCollectionConst(final boolean isCollectionConst) {
        this.isCollectionConst = isCollectionConst;
    }

    /**
     * Get collection pointer type
     * 
     * @return pointer type
     */
    public String getCollectionPointerKind() {
        return collectionPointerKind;
    }

    /**
     * Set collection pointer type.
     * 
     * @param newPointerKind
     */
    public void setCollectionPointerKind(final String newPointerKind) {
        collectionPointerKind = newPointerKind;
    }

    /**
     * Get collection name
     * 
     * @return name
     */
    public String getCollectionType() {
        return collectionType;
    }

    /**
     * Set collection name.
     * 
     * @param newCollectionType
     */
    public void setCollectionType(final String newCollectionType) {
        collectionType = newCollectionType;
    }

    /**
     * Get collection's type arguments
     * 
     * @return arguments
     */
    public String getCollectionArguments() {
        return collectionArguments;
    }

    /**
     * Set collection's type arguments.
     * 
     * @param newCollectionArguments
     */
    public void setCollectionArguments(final String newCollectionArguments) {
        collectionArguments = newCollectionArguments;
    }

    public boolean isMultiple() {
        // Any maximum other than "1" or "0" counts as multiple, for example "*" or "5"; save
        // stores container tags only in that case.
        return !(maxMultiplicity.equals("1") || maxMultiplicity.equals("0"));
    }

    public void setDeclaration(final String newDeclaration) {
        declaration = newDeclaration;
    }

    public boolean isNoCode() {
        return isNoCode;
    }

    public void setNoCode(final boolean isNoCode) {
        this.isNoCode = isNoCode;
    }

    public String getUMLName() {
        return umlName;
    }

    public void setUMLName(final String name) {
        umlName = name;
    }

    public String getCxxName() {
        return cxxName;
    }

    public void setCxxName(final String cxxName) {
        this.cxxName = cxxName;
    }

    public String getLibrary() {
        return library;
    }

    public void setLibrary(final String library) {
        this.library = library;
    }

    public boolean isReturned() {
        return isReturned;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(final String newPrefix) {
        prefix = newPrefix;
    }

    public boolean isConst() {
        return isConst;
    }

    public void setConst(final boolean isConst) {
        this.isConst = isConst;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getMaxMultiplicity() {
        return maxMultiplicity;
    }

    public String getMinMultiplicity() {
        return minMultiplicity;
    }

    public void setMaxMultiplicity(final String maxMultiplicity) {
        this.maxMultiplicity = maxMultiplicity;
    }

    public void setMinMultiplicity(final String minMultiplicity) {
        this.minMultiplicity = minMultiplicity;
    }

    /**
     * Loads the fields either from defaults (theParameter null) or from the parameter's tags and
     * notes. Missing string tags become "" and a missing library becomes "Default".
     */
    protected void init() {
        if (theParameter == null) {
            isNoCode = false;
            umlName = CxxMessages.getString("gui.edition.parameter.newparametername");
            cxxName = "";
            library = "Default";
            manualDeclaration = false;
            declaration = "";
            prefix = "";
            isConst = false;
            pointerKind = "";
            type = null;
            maxMultiplicity = "1";
            minMultiplicity = "1";
            collectionPrefix = "";
            isCollectionConst = false;
            collectionPointerKind = "";
            collectionType = "";
            collectionArguments = "";
            summary = "";
            description = "";
        } else {
            isNoCode = theParameter.isTagged("Cxx.NoCode");
            umlName = theParameter.getName();
            cxxName = ObUtils.getTagValue(theParameter, "Cxx.Name");
            if (cxxName == null) {
                cxxName = "";
            }

            library = ObUtils.getTagValue(theParameter, "Cxx.Lib");
            if (library == null) {
                library = "Default";
            }

            prefix = "";
            // "const" in the specifier list becomes the isConst flag and the other values are
            // space-joined. For example, [static, const, volatile] gives isConst true and prefix
            // "static volatile".
            List<String> values = theParameter.getTagValues("Cxx.Specifier");
            if (values != null) {
                isConst = false;
                for (String value : values) {
                    if (value.equals("const")) {
                        isConst = true;
                    } else {
                        prefix += value + " ";
                    }
                }
                // Drops the trailing space left by the loop, turning "static volatile " into
                // "static volatile".
                if (prefix.endsWith(" ")) {
                    prefix = prefix.substring(0, prefix.length() - 1);
                }
            }

            // collection prefix
            collectionPrefix = "";
            values = theParameter.getTagValues("Cxx.Container.Specifier");
            if (values != null) {
                isCollectionConst = false;
                for (String value : values) {
                    if (value.equals("const")) {
                        isCollectionConst = true;
                    } else {
                        collectionPrefix += (value + " ");
                    }
                }
                if (collectionPrefix.endsWith(" ")) {
                    collectionPrefix = collectionPrefix.substring(0, collectionPrefix.length() - 1);
                }
            }

            // collection name and type args
            collectionType = "";
            collectionArguments = "";
            values = theParameter.getTagValues("Cxx.Container");
            if (values != null) {
                // The first tag value is the container type and the rest are joined as arguments.
                // For example, [std::vector, int, Alloc] gives "std::vector" and "int Alloc".
                collectionType = values.get(0);

                for (int i = 1; i < values.size(); ++i) {
                    String value = values.get(i);
                    collectionArguments += (value + " ");
                }
                if (collectionArguments.endsWith(" ")) {
                    collectionArguments = collectionArguments.substring(0, collectionArguments.length() - 1);
                }
            }

            // pointer stuff
            pointerKind = ObUtils.getTagValue(theParameter, "Cxx.Pointer");
            if (pointerKind == null) {
                pointerKind = "";
            }
            collectionPointerKind = ObUtils.getTagValue(theParameter, "Cxx.Container.Pointer");
            if (collectionPointerKind == null) {
                collectionPointerKind = "";
            }

            type = theParameter.getType();
            minMultiplicity = theParameter.getMultiplicityMin();
            maxMultiplicity = theParameter.getMultiplicityMax();
            // Whether a Cxx.TypeExpr tag exists decides manualDeclaration; save reverses this
            // mapping.
            declaration = ObUtils.getTagValue(theParameter, "Cxx.TypeExpr");
            if (declaration == null) {
                declaration = "";
                manualDeclaration = false;
            } else {
                manualDeclaration = true;
            }

            // Summary lives in the "comment" note; the description note type name comes from
            // CxxUtils.
            summary = theParameter.getNoteContent("comment");
            if (summary == null) {
                summary = "";
            }
            description = theParameter.getNoteContent(CxxUtils.getInstance().getDescriptionNote());
            if (description == null) {
                description = "";
            }
        }
    }

    /**
     * Writes every field back to the parameter, creating a new one when none exists or the held
     * one is no longer valid. This also happens after a preview transaction rolls back a parameter
     * that save had created.
     */
    public void save(IModelingSession session) throws TagTypeNotFoundException, NoteTypeNotFoundException {
        if (theParameter == null || !theParameter.isValid()) {
            // Creation
            theParameter = session.getModel().createParameter();
        }

        // Links the parameter to the owner either as its return value or as one of its composed
        // parameters.
        if (isReturned) {
            theParameter.setReturned(owner);
        } else {
            theParameter.setComposed(owner);
        }

        theParameter.setName(umlName);

        theParameter.setType(type);
        theParameter.setMultiplicityMin(minMultiplicity);
        theParameter.setMultiplicityMax(maxMultiplicity);

        // Cxx.Decoration.NoAuto is always set on every save, whatever the edited values.
        setTag(session, theParameter, "Cxx.Decoration.NoAuto", true);
        setTag(session, theParameter, "Cxx.NoCode", isNoCode);
        putTagValue(theParameter, "Cxx.Name", cxxName);
        // "Default" is stored as the absence of Cxx.Lib, matching init's fallback.
        if (library.equals("Default")) {
            putTagValue(theParameter, "Cxx.Lib", null);
        } else {
            putTagValue(theParameter, "Cxx.Lib", library);
        }
        List<String> specifiers = new ArrayList<>();
        if (!prefix.isEmpty()) {
            // Splits the prefix back into separate specifier values and appends "const" once when
            // isConst is set. For example, "static volatile" with isConst gives [static, volatile,
            // const].
            for (String specifier : prefix.split(" ")) {
                specifiers.add(specifier);
            }
        }
        if (isConst) {
            if (!specifiers.contains("const")) {
                specifiers.add("const");
            }
        }
        theParameter.putTagValues("Cxx.Specifier", specifiers);

        if (manualDeclaration) {
            // A manual declaration with empty text first removes any existing Cxx.TypeExpr tag and
            // its value, then creates a bare tag so the manual flag is still recorded.
            if (declaration.isEmpty()) {
                setTag(session, theParameter, "Cxx.TypeExpr", false);
                setTag(session, theParameter, "Cxx.TypeExpr", true);
            } else {
                putTagValue(theParameter, "Cxx.TypeExpr", declaration);
            }
        } else {
            setTag(session, theParameter, "Cxx.TypeExpr", false);
        }

        // Saving pointer information
        putTagValue(theParameter, "Cxx.Pointer", pointerKind);
        putTagValue(theParameter, "Cxx.Container.Pointer", collectionPointerKind);

        // Saving collection information
        List<String> containers = new ArrayList<>();
        // Container arguments are written as one value, so "int Alloc" is stored as a single tag
        // entry after the type.
        if (isMultiple() && !collectionType.isEmpty()) {
            containers.add(collectionType);
            if (!collectionArguments.isEmpty()) {
                containers.add(collectionArguments);
            }
        }
        theParameter.putTagValues("Cxx.Container", containers);

        List<String> collectionSpecifiers = new ArrayList<>();
        // Mirrors the specifier handling above for the container's own specifiers and
        // isCollectionConst.
        if (!collectionPrefix.isEmpty()) {
            for (String specifier : collectionPrefix.split(" ")) {
                collectionSpecifiers.add(specifier);
            }
        }
        if (isCollectionConst) {
            if (!collectionSpecifiers.contains("const")) {
                collectionSpecifiers.add("const");
            }
        }
        theParameter.putTagValues("Cxx.Container.Specifier", collectionSpecifiers);

        // Empty summary or description removes the note instead of storing empty text.
        putNoteContent(session, theParameter, "comment", summary);
        putNoteContent(session, theParameter, CxxUtils.getInstance().getDescriptionNote(), description);
    }

    /**
     * With val false, deletes every tagged value of that name by re-reading until none is left.
     * With val true, creates one only when none exists. It returns true in every case.
     */
    private boolean setTag(IModelingSession theSession, IModelElement elt, String tagName, boolean val)
            throws TagTypeNotFoundException {
        boolean result = true;
        IUmlModel model = theSession.getModel();
        ITaggedValue theTag = ObUtils.getTag(elt, tagName);
        if (!val) {
            while (theTag != null) {
                model.deleteElement(theTag);
                theTag = ObUtils.getTag(elt, tagName);
            }
        } else {
            if (theTag == null) {
                theTag = model.createTaggedValue(tagName, elt);
            }
        }
        return result;
    }

    /**
     * Null or empty removes the tag; otherwise the tag holds exactly this one value. It returns
     * true in every case.
     */
    protected boolean putTagValue(final IModelElement theElt, final String theProperty, final String value)
            throws TagTypeNotFoundException {
        final boolean result = true;
        if ((value == null) || value.isEmpty()) {
            theElt.removeTag(theProperty);
        } else {
            List<String> values = new ArrayList<>();
            values.add(value);
            theElt.putTagValues(theProperty, values);
        }
        return result;
    }

    /**
     * Removes the note through PropertyPageUtils when the value is null or empty, otherwise sets
     * its content.
     */
    private void putNoteContent(IModelingSession session, IModelElement elt, String noteName, String noteValue)
            throws NoteTypeNotFoundException {
        if ((noteValue == null) || noteValue.isEmpty()) {
            PropertyPageUtils.removeNote(session, elt, noteName);
        } else {
            elt.putNoteContent(noteName, noteValue);
        }
    }

    /*
     * Preview generation (non-Javadoc)
     * @see com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewableModel#makePreview()
     */
    @Override
    public String makePreview() {
        // The preview covers the whole owner operation, so the saved parameter must be in place
        // before generatePreview runs.
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.parameter.preview"));
        try {
            this.save(session);
            IArtifact generationTarget = PtmUtils.getActiveGenTarget(null);
            // The generation target comes from PtmUtils.getActiveGenTarget with a null argument.
            return CxxEngine.getInstance().generatePreview(owner, generationTarget);
        } catch (TagTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
        } catch (NoteTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
        } finally {
            // Rollback runs on success and on error, so the preview never leaves tags, notes or a
            // created parameter in the model. A tag or note type error prints a message and
            // returns "".
            session.rollback(t);
        }
        return "";
    }

    @Override
    public IParameter getModelElement() {
        // A parameter invalidated by a rollback, such as one created during a preview, is dropped,
        // so this returns null until a real save.
        if (theParameter != null && !theParameter.isValid()) {
            theParameter = null;
        }
        return theParameter;
    }

    @Override
    public boolean isCLI() {
        return isCLI;
    }

}
