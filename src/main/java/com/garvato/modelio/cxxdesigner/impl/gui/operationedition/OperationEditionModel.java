/*
 * Holds an editable copy of one UML operation's C++ settings for an editing dialog and writes them
 * back into the model. The constructor wraps the return parameter and the IO parameters in
 * ParameterEditionModel objects, then init() reads tags, stereotypes and notes into plain fields
 * and builds a tree of note zones. The setters and the parameter add, delete and move methods
 * change only this in-memory state. save(session) pushes the fields, the zones and the parameters
 * back onto the operation. makePreview() runs save inside a transaction and then rolls it back, so
 * a preview leaves the model unchanged.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.operationedition;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.gui.model.EditableNoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.EditableTagZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ICodeModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.INoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IOperationDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ReadOnlyNoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.parameteredition.ParameterEditionModel;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewableModel;
import com.garvato.modelio.cxxdesigner.impl.properties.PropertyPageUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.util.ArrayList;
import java.util.List;

public class OperationEditionModel implements IOperationDeclarationModel, ICodeModel, IDocumentationModel, IPreviewableModel {

    /*
     * Operation basic attributes
     */
    private IOperation theOperation;
    /**
     * Mirrors whether the Cxx.NoCode tag is present; save writes it back through setTag as a
     * present or absent tag.
     */
    private boolean isNoCode;
    private String umlName;
    private String cxxName;
    /**
     * Space-separated C++ specifiers other than const and virtual, which get their own flags; save
     * splits this string back into Cxx.Specifier values.
     */
    private String prefix;
    private boolean isConst;
    private boolean isExplicit;
    private boolean isInline;
    private boolean isStatic;
    private boolean isVirtual;
    private boolean isCastOperator;
    /**
     * Tree built by initNoteZones: two read-only groups, each holding editable note and tag zones;
     * saveNoteZones walks it recursively.
     */
    private List<INoteZone> noteZones;
    /**
     * Keeps the return parameter, when one exists, at index 0, followed by the IO parameters in
     * model order; moveParameterUp and addReturnParameter depend on this layout.
     */
    private List<IParameterDeclarationModel> parameters;
    private String summary;
    private String description;
    /**
     * Model parameters removed in the editor; they are deleted from the model only when save runs.
     */
    private List<IParameter> toDelete;
    /**
     * Set from the owner's stereotypes in init; isNew, isDelegate and isOverride are read from the
     * model only when this is true.
     */
    private boolean isCLI;
    private boolean isNew;
    private boolean isDelegate;
    private boolean isOverride;
    /**
     * One of the generation kinds chosen by precedence in init; save uses it to decide which
     * stereotypes and TypeExpr tags the operation keeps.
     */
    private OperationGenerationKind generationKind;
    private Visibility visibility;

    public OperationEditionModel(IOperation operation) {
        theOperation = operation;
        parameters = new ArrayList<>();
        toDelete = new ArrayList<IParameter>();

        // The return parameter is added before the IO parameters so it sits at index 0.
        IParameter ret = operation.getReturn();

        if (ret != null) {
            parameters.add(new ParameterEditionModel(ret));
        }
        for (IParameter p : operation.getIO()) {
            parameters.add(new ParameterEditionModel(p));
        }

        // Runs after the parameter list is filled, so every field and the note zones are ready
        // once construction ends.
        init();
    }

    @Override
    public boolean isCastOperator() {
        return isCastOperator;
    }

    @Override
    public void setCastOperator(boolean isCastOperator) {
        this.isCastOperator = isCastOperator;
    }

    @Override
    public boolean isNoCode() {
        return isNoCode;
    }

    @Override
    public void setNoCode(boolean isNoCode) {
        this.isNoCode = isNoCode;
    }

    @Override
    public OperationGenerationKind getGenerationKind() {
        return generationKind;
    }

    @Override
    public void setGenerationKind(OperationGenerationKind generationKind) {
        this.generationKind = generationKind;
    }

    @Override
    public Visibility getVisibility() {
        return visibility;
    }

    @Override
    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public String getUMLName() {
        return umlName;
    }

    @Override
    public void setUMLName(String name) {
        umlName = name;
    }

    @Override
    public String getCxxName() {
        return cxxName;
    }

    @Override
    public void setCxxName(String name) {
        cxxName = name;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean isConst() {
        return isConst;
    }

    @Override
    public void setConst(boolean isConst) {
        this.isConst = isConst;
    }

    @Override
    public boolean isExplicit() {
        return isExplicit;
    }

    @Override
    public void setExplicit(boolean isExplicit) {
        this.isExplicit = isExplicit;
    }

    @Override
    public boolean isInline() {
        return isInline;
    }

    @Override
    public void setInline(boolean isInline) {
        this.isInline = isInline;
    }

    @Override
    public boolean isStatic() {
        return isStatic;
    }

    @Override
    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }

    @Override
    public boolean isVirtual() {
        return isVirtual;
    }

    @Override
    public void setVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    @Override
    public List<INoteZone> getNoteZones() {
        return noteZones;
    }

    public void setNoteZones(List<INoteZone> noteZones) {
        this.noteZones = noteZones;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    protected void init() {

        // The checks below pick a kind by precedence. For example, an operation that is both
        // tagged Cxx.TypeExpr and stereotyped create becomes External, because the External check
        // comes first.
        isNoCode = theOperation.isTagged("Cxx.NoCode");
        boolean isExternal = theOperation.isTagged("Cxx.TypeExpr");
        boolean isConstructor = theOperation.isStereotyped("create");
        boolean isDestructor = theOperation.isStereotyped("destroy");
        isCastOperator = theOperation.isStereotyped("Cxx.CastOperator");
        boolean isOperator = theOperation.isStereotyped("Cxx.Operator");

        if (isExternal) {
            generationKind = OperationGenerationKind.External;
        } else if (isConstructor) {
            generationKind = OperationGenerationKind.Constructor;
        } else if (isDestructor) {
            generationKind = OperationGenerationKind.Destructor;
        } else if (isOperator || isCastOperator) {
            generationKind = OperationGenerationKind.Operator;
        } else {
            generationKind = OperationGenerationKind.Operation;
        }

        // Assumes the operation has a composition owner. Three CLI stereotypes on that owner make
        // the operation CLI here.
        IModelElement operationOwner = (IModelElement) theOperation.getCompositionOwner();
        if (operationOwner.isStereotyped("Cxx.CLI.Class") || operationOwner.isStereotyped("Cxx.CLI.Interface")
                || operationOwner.isStereotyped("Cxx.CLI.DelegateContainer")) {

            isCLI = true;

            isDelegate = theOperation.isStereotyped("Cxx.CLI.Delegate");
            isNew = theOperation.isTagged("Cxx.CLI.NewOperation");
            isOverride = theOperation.isTagged("Cxx.CLI.OverrideOperation");
        } else {
            // In this branch isNew, isDelegate and isOverride keep their Java default of false
            // when init runs from the constructor.
            isCLI = false;
        }

        // Any visibility other than PUBLIC or PROTECTED, such as package visibility, maps to
        // Private.
        switch (theOperation.getVisibility()) {
        case PUBLIC:
            visibility = Visibility.Public;
            break;
        case PROTECTED:
            visibility = Visibility.Protected;
            break;
        default:
            visibility = Visibility.Private;
            break;
        }

        umlName = theOperation.getName();

        // A missing Cxx.Name becomes an empty string, so save's putTagValue removes the tag rather
        // than storing an empty value.
        cxxName = ObUtils.getTagValue(theOperation, "Cxx.Name");
        if (cxxName == null) {
            cxxName = "";
        }

        // Sorts each Cxx.Specifier value into a flag or the prefix. For example, values const,
        // volatile, virtual and __cdecl give isConst true, isVirtual true and prefix "volatile
        // __cdecl" once the trailing space is trimmed.
        prefix = "";
        List<String> values = theOperation.getTagValues("Cxx.Specifier");
        if (values != null) {
            // The flags are reset only when the tag has values; otherwise they keep their current
            // value.
            isConst = false;
            isVirtual = false;
            for (String value : values) {
                if (value.equals("const")) {
                    isConst = true;
                } else if (value.equals("virtual")) {
                    isVirtual = true;
                } else {
                    prefix = prefix + value + " ";
                }
            }
            if (prefix.endsWith(" ")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
        }

        // Inline only when the Disposition tag exists and its value is exactly "inline"; any other
        // value reads as not inline.
        isInline = theOperation.isTagged("Cxx.Operation.Disposition")
                && "inline".equals(ObUtils.getTagValue(theOperation, "Cxx.Operation.Disposition"));
        isExplicit = theOperation.isTagged("Cxx.Operation.Explicit");

        // C++ static is stored as the UML class-scope flag.
        isStatic = theOperation.isClass();

        // Missing notes become empty strings, so save removes the note instead of writing empty
        // content.
        summary = theOperation.getNoteContent("comment");
        if (summary == null) {
            summary = "";
        }

        description = theOperation.getNoteContent(CxxUtils.getInstance().getDescriptionNote());
        if (description == null) {
            description = "";
        }

        initNoteZones();
    }

    /**
     * Walks the zone tree depth-first. Read-only groups are only containers. An editable note zone
     * writes its note and an editable tag zone writes a single-value tag; empty content removes
     * either one. Zones of any other type are skipped.
     */
    private void saveNoteZones(IModelingSession session, List<INoteZone> zones)
            throws NoteTypeNotFoundException, TagTypeNotFoundException {
        for (INoteZone zone : zones) {
            if (zone instanceof ReadOnlyNoteZone) {
                ReadOnlyNoteZone rozone = (ReadOnlyNoteZone) zone;
                saveNoteZones(session, rozone.getChildren());
            } else if (zone instanceof EditableNoteZone) {
                EditableNoteZone ezone = (EditableNoteZone) zone;
                putNoteContent(session, theOperation, ezone.getNoteType(), ezone.getContent());
            } else if (zone instanceof EditableTagZone) {
                EditableTagZone tzone = (EditableTagZone) zone;
                putTagValue(theOperation, tzone.getTagType(), tzone.getContent());
            }
        }
    }

    /**
     * The zone labels come from CxxMessages, and isAvailable matches zones by these same strings,
     * so a label key changed here must also be changed there.
     */
    protected void initNoteZones() {
        // Declaration
        EditableNoteZone baseNote = new EditableNoteZone(
                CxxMessages.getString("gui.edition.operation.baseconstructornote"), "Cxx.Operation.Constructor.Base");
        baseNote.setContent(theOperation.getNoteContent("Cxx.Operation.Constructor.Base"));

        EditableTagZone declaration = new EditableTagZone(CxxMessages.getString("gui.edition.operation.declaration"),
                "Cxx.TypeExpr");
        declaration.setContent(ObUtils.getTagValue(theOperation, "Cxx.TypeExpr"));

        EditableNoteZone attribute = new EditableNoteZone(CxxMessages.getString("gui.edition.operation.cliattribute"),
                "Cxx.CLI.Attribute");
        attribute.setContent(theOperation.getNoteContent("Cxx.CLI.Attribute"));

        ReadOnlyNoteZone declarationZone = new ReadOnlyNoteZone(
                CxxMessages.getString("gui.edition.operation.header"));

        // The header group holds the external declaration tag and the CLI attribute note.
        declarationZone.addChild(declaration);
        declarationZone.addChild(attribute);

        // Definition
        EditableTagZone definition = new EditableTagZone(CxxMessages.getString("gui.edition.operation.definition"),
                "Cxx.TypeExpr.Body");
        definition.setContent(ObUtils.getTagValue(theOperation, "Cxx.TypeExpr.Body"));

        EditableNoteZone codeNote = new EditableNoteZone(CxxMessages.getString("gui.edition.operation.codenote"),
                "Cxx.Code");
        codeNote.setContent(theOperation.getNoteContent("Cxx.Code"));

        EditableNoteZone returnedNote = new EditableNoteZone(
                CxxMessages.getString("gui.edition.operation.returnnote"), "Cxx.Operation.Returned");
        returnedNote.setContent(theOperation.getNoteContent("Cxx.Operation.Returned"));

        ReadOnlyNoteZone definitionZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.operation.body"));

        // Children appear in this order in the body group: base constructor note, definition tag,
        // code note, returned value note.
        definitionZone.addChild(baseNote);
        definitionZone.addChild(definition);
        definitionZone.addChild(codeNote);
        definitionZone.addChild(returnedNote);

        // Replaces any earlier list, so calling this again discards unsaved zone edits.
        noteZones = new ArrayList<INoteZone>();
        noteZones.add(declarationZone);
        noteZones.add(definitionZone);
    }

    /**
     * Writes every edited value back onto theOperation, in order: the zones, then the kind,
     * visibility, name, specifiers, notes and parameters, and last the CLI flags. It throws if a
     * tag, stereotype or note type is missing.
     */
    public void save(IModelingSession session)
            throws TagTypeNotFoundException, StereotypeNotFoundException, NoteTypeNotFoundException {
        theOperation.setName(umlName);

        // Cxx.Decoration.NoAuto is always set on save, whatever was edited.
        setTag(session, theOperation, "Cxx.Decoration.NoAuto", true);
        setTag(session, theOperation, "Cxx.NoCode", isNoCode);

        // Zones are saved before the kind switch, so for any kind but External the Cxx.TypeExpr
        // and Cxx.TypeExpr.Body values just written from the zones are removed again below.
        saveNoteZones(session, noteZones);
        // Each case adds the stereotype for its kind and removes the others. Only External keeps
        // the TypeExpr tags.
        switch (generationKind) {
        case Operation:
            theOperation.removeStereotype("create");
            theOperation.removeStereotype("destroy");
            theOperation.removeStereotype("Cxx.Operator");
            theOperation.removeStereotype("Cxx.CastOperator");
            theOperation.removeTag("Cxx.TypeExpr");
            theOperation.removeTag("Cxx.TypeExpr.Body");
            break;
        case Constructor:
            theOperation.addStereotype("create");
            theOperation.removeStereotype("destroy");
            theOperation.removeStereotype("Cxx.Operator");
            theOperation.removeStereotype("Cxx.CastOperator");
            theOperation.removeTag("Cxx.TypeExpr");
            theOperation.removeTag("Cxx.TypeExpr.Body");
            break;
        case Destructor:
            theOperation.removeStereotype("create");
            theOperation.addStereotype("destroy");
            theOperation.removeStereotype("Cxx.Operator");
            theOperation.removeStereotype("Cxx.CastOperator");
            theOperation.removeTag("Cxx.TypeExpr");
            theOperation.removeTag("Cxx.TypeExpr.Body");
            break;
        case Operator:
            // isCastOperator chooses which of the two operator stereotypes is kept; the other is
            // removed.
            if (isCastOperator) {
                theOperation.removeStereotype("Cxx.Operator");
                theOperation.addStereotype("Cxx.CastOperator");
            } else {
                theOperation.addStereotype("Cxx.Operator");
                theOperation.removeStereotype("Cxx.CastOperator");
            }
            theOperation.removeStereotype("create");
            theOperation.removeStereotype("destroy");
            theOperation.removeTag("Cxx.TypeExpr");
            theOperation.removeTag("Cxx.TypeExpr.Body");
            break;
        case External:
            theOperation.removeStereotype("create");
            theOperation.removeStereotype("destroy");
            theOperation.removeStereotype("Cxx.Operator");
            theOperation.removeStereotype("Cxx.CastOperator");
            break;
        default:
            break;
        }
        // Reverse of the mapping in init; anything but Public or Protected is saved as PRIVATE.
        switch (visibility) {
        case Public:
            theOperation.setVisibility(ObVisibilityModeEnum.PUBLIC);
            break;
        case Protected:
            theOperation.setVisibility(ObVisibilityModeEnum.PROTECTED);
            break;

        default:
            theOperation.setVisibility(ObVisibilityModeEnum.PRIVATE);
            break;
        }

        putTagValue(theOperation, "Cxx.Name", cxxName);

        // Rebuilds the specifier list by splitting prefix on single spaces. Consecutive or leading
        // spaces therefore produce empty entries, while trailing empty entries are dropped by
        // String.split.
        List<String> specifiers = new ArrayList<>();
        if (!prefix.isEmpty()) {
            for (String s : prefix.split(" ")) {
                specifiers.add(s);
            }
        }

        if (isInline) {
            putTagValue(theOperation, "Cxx.Operation.Disposition", "inline");
        } else {
            theOperation.removeTag("Cxx.Operation.Disposition");
        }
        setTag(session, theOperation, "Cxx.Operation.Explicit", isExplicit);

        theOperation.setClass(isStatic);

        // const and virtual go after the prefix entries and are added only if not already present.
        // For example, prefix "volatile" with isConst true gives volatile, const.
        if (isConst && !specifiers.contains("const")) {
            specifiers.add("const");
        }
        if (isVirtual && !specifiers.contains("virtual")) {
            specifiers.add("virtual");
        }

        theOperation.putTagValues("Cxx.Specifier", specifiers);

        putNoteContent(session, theOperation, "comment", summary);
        putNoteContent(session, theOperation, CxxUtils.getInstance().getDescriptionNote(), description);
        // Detaches every current IO parameter before the parameter models save in list order. The
        // return parameter is not detached here.
        for (IParameter ioParam : theOperation.getIO()) {
            ioParam.setComposed(null);
        }
        for (IParameterDeclarationModel p : parameters) {
            ((ParameterEditionModel) p).save(session);
        }

        // Deletion happens after the remaining parameters have saved.
        for (IParameter theParam : toDelete) {
            session.getModel().deleteElement(theParam);
        }
        // CLI flags are written only for operations of CLI owners; otherwise the delegate
        // stereotype and both CLI tags are stripped.
        if (isCLI) {

            if (isDelegate) {
                theOperation.addStereotype("Cxx.CLI.Delegate");
            } else {
                theOperation.removeStereotype("Cxx.CLI.Delegate");
            }

            setTag(session, theOperation, "Cxx.CLI.NewOperation", isNew);
            setTag(session, theOperation, "Cxx.CLI.OverrideOperation", isOverride);

        } else {
            theOperation.removeStereotype("Cxx.CLI.Delegate");
            theOperation.removeTag("Cxx.CLI.NewOperation");
            theOperation.removeTag("Cxx.CLI.OverrideOperation");
        }
    }

    /**
     * Treats a tag as a boolean by its presence. For false it deletes every copy, looping until
     * none is found; for true it creates one only if none exists. It always returns true.
     */
    private boolean setTag(IModelingSession session, IModelElement element, String tagName, boolean state)
            throws TagTypeNotFoundException {

        IUmlModel model = session.getModel();
        ITaggedValue tag = ObUtils.getTag(element, tagName);
        if (state == false) {
            while (tag != null) {
                model.deleteElement(tag);
                tag = ObUtils.getTag(element, tagName);
            }
            return true;
        }
        if (tag == null) {
            tag = model.createTaggedValue(tagName, element);
        } // else nothing

        return true;
    }

    /**
     * Writes a one-value tag, or removes the tag when the value is null or empty. It always
     * returns true.
     */
    protected boolean putTagValue(IModelElement element, String property, String value)
            throws TagTypeNotFoundException {
        boolean result = true;
        if (value == null || value.isEmpty()) {
            element.removeTag(property);
        } else {
            List<String> values = new ArrayList<String>();
            values.add(value);
            element.putTagValues(property, values);
        }
        return result;
    }

    /**
     * Null or empty content removes the note through PropertyPageUtils; otherwise the note content
     * is written directly.
     */
    private void putNoteContent(IModelingSession session, IModelElement elt, String noteType, String content)
            throws NoteTypeNotFoundException {
        if (content == null || content.isEmpty()) {
            PropertyPageUtils.removeNote(session, elt, noteType);
        } else {
            elt.putNoteContent(noteType, content);
        }
    }

    /**
     * Decides whether a zone applies to the current kind by comparing its label. The base
     * constructor note applies only to Constructor, the declaration and definition only to
     * External, and the CLI attribute only when isCLI. Everything else, the group zones included,
     * is always available. For example, the definition zone with kind Operator returns false.
     */
    @Override
    public boolean isAvailable(INoteZone zone) {
        if (zone.getLabel().equals(CxxMessages.getString("gui.edition.operation.baseconstructornote"))) {
            if (generationKind == OperationGenerationKind.Constructor) {
                return true;
            } else {
                return false;
            }
        } else if (zone.getLabel().equals(CxxMessages.getString("gui.edition.operation.declaration"))
                || zone.getLabel().equals(CxxMessages.getString("gui.edition.operation.definition"))) {
            if (generationKind == OperationGenerationKind.External) {
                return true;
            } else {
                return false;
            }
        } else if (zone.getLabel().equals(CxxMessages.getString("gui.edition.operation.cliattribute"))) {
            return isCLI();
        } else {
            return true;
        }
    }

    /**
     * Generates C++ text from unsaved edits by writing them into the model inside a transaction.
     * The finally block rolls back on success and on every caught error, and it runs even though
     * the try block returns. A missing tag, stereotype or note type prints a message and yields an
     * empty string.
     */
    @Override
    public String makePreview() {
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.operation.preview"));
        try {
            save(session);
            IArtifact generationTarget = PtmUtils.getActiveGenTarget(null);
            return CxxEngine.getInstance().generatePreview(theOperation, generationTarget);
        } catch (TagTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
        } catch (StereotypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound"));
        } catch (NoteTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
        } finally {
            session.rollback(t);
        }
        return "";
    }

    /**
     * Appends a non-return parameter at the end of the list. It reaches the model only when save
     * runs. It is flagged CLI when the owner has the CLI class or interface stereotype.
     */
    @Override
    public ParameterEditionModel addIOParameter() {
        IClassifier operationOwner = theOperation.getOwner();
        boolean isCLIParam = operationOwner.isStereotyped("Cxx.CLI.Class")
                || operationOwner.isStereotyped("Cxx.CLI.Interface");
        ParameterEditionModel newParameter = new ParameterEditionModel(theOperation, false, isCLIParam);
        parameters.add(newParameter);
        return newParameter;
    }

    /**
     * Inserts the new return parameter at index 0 to keep the return-first layout of the list.
     */
    @Override
    public ParameterEditionModel addReturnParameter() {
        IClassifier operationOwner = theOperation.getOwner();
        boolean isCLIParam = operationOwner.isStereotyped("Cxx.CLI.Class")
                || operationOwner.isStereotyped("Cxx.CLI.Interface");
        ParameterEditionModel newParameter = new ParameterEditionModel(theOperation, true, isCLIParam);
        parameters.add(0, newParameter);
        return newParameter;
    }

    /**
     * A parameter that was never saved has no model element, so it is just dropped from the list;
     * an existing one is also queued for deletion at save.
     */
    @Override
    public void deleteParameter(IParameterDeclarationModel param) {
        IParameter theParam = param.getModelElement();
        if (theParam != null) {
            toDelete.add(theParam);
        }
        parameters.remove(param);
    }

    @Override
    public List<IParameterDeclarationModel> getParameters() {
        return parameters;
    }

    /**
     * Once the operation is no longer valid, the field is cleared for good and every later call
     * returns null.
     */
    @Override
    public IOperation getModelElement() {
        if (theOperation != null && !theOperation.isValid()) {
            theOperation = null;
        }
        return theOperation;
    }

    /**
     * Nothing happens at index 0 or when the parameter is not in the list. A move into slot 0 is
     * refused while the return parameter holds it. For example, with ret, a, b: moving a does
     * nothing, and moving b gives ret, b, a.
     */
    public void moveParameterUp(IParameterDeclarationModel selectedParameter) {
        int oldIndex = parameters.indexOf(selectedParameter);
        if (oldIndex > 0) {
            int newIndex = oldIndex - 1;
            if (newIndex == 0 && parameters.get(0).isReturned())
                return;
            parameters.add(newIndex, parameters.remove(oldIndex));
        }
    }

    /**
     * Moves the entry one slot later; the last entry stays put. For example, with ret, a, b:
     * moving a gives ret, b, a.
     */
    public void moveParameterDown(IParameterDeclarationModel selectedParameter) {
        int oldIndex = parameters.indexOf(selectedParameter);
        if (oldIndex < parameters.size() - 1) {
            int newIndex = oldIndex + 1;
            parameters.add(newIndex, parameters.remove(oldIndex));
        }
    }

    @Override
    public boolean isCLI() {
        return isCLI;
    }

    public void setCLI(boolean isCLI) {
        this.isCLI = isCLI;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public boolean isDelegate() {
        return isDelegate;
    }

    @Override
    public void setDelegate(boolean isDelegate) {
        this.isDelegate = isDelegate;
    }

    @Override
    public boolean isOverride() {
        return isOverride;
    }

    @Override
    public void setOverride(boolean isOverride) {
        this.isOverride = isOverride;
    }

}
