/*
 * Holds the C++ generation settings of a UML interface for an edition form. The constructor copies
 * stereotypes, tags and notes from the class into plain fields, and the setters change only those
 * fields. `save` writes them back through a modeling session. `makePreview` calls `save` inside a
 * transaction, generates preview code from the saved class and then rolls the transaction back.
 * Extra notes are shown as a tree of read-only groups whose editable leaves are each bound to one
 * note type.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.interfaceedition;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.gui.model.EditableNoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ICodeModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IInterfaceDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.INoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ReadOnlyNoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewableModel;
import com.garvato.modelio.cxxdesigner.impl.properties.PropertyPageUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.util.ArrayList;
import java.util.List;

public class InterfaceEditionModel implements IInterfaceDeclarationModel, ICodeModel, IDocumentationModel, IPreviewableModel {

    /**
     * Value written back as the class name by `save`.
     */
    private String umlName;
    private String cxxName;
    private String description;
    private String externalCode;
    /**
     * Mirrors whether the class carries a `Cxx.NoCode` tag; `save` adds or deletes that tag to
     * match.
     */
    private boolean isNoCode;
    private List<INoteZone> noteZones;
    /**
     * Space-joined `Cxx.Specifier` tag values; `save` splits on single spaces, so one string holds
     * what the model keeps as a list.
     */
    private String prefix;
    private String summary;
    private IGeneralClass theClass;
    /**
     * Decides whether the CLI attribute note zone is available. It is normally kept in step with
     * `generationKind`, but `setCLI` can change it alone.
     */
    private boolean isCLI;
    /**
     * Chooses which stereotype and tag set `save` applies; it must be non-null before `save` runs,
     * since switching on a null enum throws `NullPointerException`.
     */
    private IInterfaceDeclarationModel.InterfaceGenerationKind generationKind;

    public InterfaceEditionModel(IGeneralClass theClass) {
        this.theClass = theClass;
        init();
    }

    @Override
    public IInterfaceDeclarationModel.InterfaceGenerationKind getGenerationKind() {
        return generationKind;
    }

    @Override
    public void setGenerationKind(IInterfaceDeclarationModel.InterfaceGenerationKind generationKind) {
        this.generationKind = generationKind;
        // Only `CLIInterface` turns the CLI flag on; `External` and `CxxInterface` both clear it,
        // so the CLI attribute zone becomes unavailable.
        switch (generationKind) {
        case CLIInterface:
            isCLI = true;
            break;

        default:
            isCLI = false;
            break;
        }
    }

    @Override
    public String getCxxName() {
        return cxxName;
    }

    @Override
    public String getUMLName() {
        return umlName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getExternalCode() {
        return externalCode;
    }

    @Override
    public List<INoteZone> getNoteZones() {
        return noteZones;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public boolean isNoCode() {
        return isNoCode;
    }

    @Override
    public void setCxxName(String cxxName) {
        this.cxxName = cxxName;
    }

    @Override
    public void setUMLName(String umlName) {
        this.umlName = umlName;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    @Override
    public void setNoCode(boolean isNoCode) {
        this.isNoCode = isNoCode;
    }

    @Override
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Runs from the constructor, so `theClass` must already be set and non-null; every field gets
     * a value here, and missing tags or notes become empty strings.
     */
    protected void init() {
        isNoCode = theClass.isTagged("Cxx.NoCode");
        boolean isExternal = theClass.isStereotyped("Cxx.External");
        isCLI = theClass.isStereotyped("Cxx.CLI.Interface");
        // `External` takes priority: a class stereotyped both `Cxx.External` and
        // `Cxx.CLI.Interface` gets kind `External` while `isCLI` stays true, so its CLI attribute
        // zone remains available.
        if (isExternal) {
            generationKind = IInterfaceDeclarationModel.InterfaceGenerationKind.External;
        } else if (isCLI) {
            generationKind = IInterfaceDeclarationModel.InterfaceGenerationKind.CLIInterface;
        } else {
            generationKind = IInterfaceDeclarationModel.InterfaceGenerationKind.CxxInterface;
        }
        // A missing include path becomes "", which `save` later treats through `putTagValue` as a
        // request to remove the tag.
        externalCode = ObUtils.getTagValue(theClass, "Cxx.IncludePath");
        if (externalCode == null) {
            externalCode = "";
        }
        
        this.umlName = this.theClass.getName();
        cxxName = ObUtils.getTagValue(theClass, "Cxx.Name");
        if (cxxName == null) {
            cxxName = "";
        }
        prefix = "";
        // Joins each value followed by a space and then drops the final space; for example, values
        // `static` and `const` give "static const ". After trimming this becomes "static const".
        // An empty or null list leaves the prefix as "".
        List<String> values = theClass.getTagValues("Cxx.Specifier");
        if (values != null) {
            for (String value : values) {
                prefix += value + " ";
            }
            if (prefix.endsWith(" ")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
        }
        // The summary comes from the note of type "comment", and the description comes from the
        // note type that `CxxUtils` names.
        summary = theClass.getNoteContent("comment");
        if (summary == null)
            summary = "";
        description = theClass.getNoteContent(CxxUtils.getInstance().getDescriptionNote());
        if (description == null)
            description = "";
        initNoteZones();
    }

    /**
     * Walks the zone tree depth first. Read-only groups only pass their children down, editable
     * leaves write their content onto `theClass` under their own note type, and zones of any other
     * type are skipped.
     */
    private void saveNoteZones(IModelingSession session, List<INoteZone> zones) throws NoteTypeNotFoundException {
        for (INoteZone zone : zones) {
            if (zone instanceof ReadOnlyNoteZone) {
                ReadOnlyNoteZone readOnlyZone = (ReadOnlyNoteZone) zone;
                saveNoteZones(session, readOnlyZone.getChildren());
            } else if (zone instanceof EditableNoteZone) {
                EditableNoteZone editableZone = (EditableNoteZone) zone;
                putNoteContent(session, this.theClass, editableZone.getNoteType(), editableZone.getContent());
            }
        }

    }

    /**
     * Null or empty content removes the note rather than storing an empty one, so clearing a field
     * in the form deletes that note from the element.
     */
    private void putNoteContent(IModelingSession session, IModelElement elt, String noteType, String content) throws NoteTypeNotFoundException {
        if (content == null || content.isEmpty()) {
            PropertyPageUtils.removeNote(session, elt, noteType);
        } else {
            elt.putNoteContent(noteType, content);
        }
    }

    /**
     * Builds two top-level groups, header and body. The header holds top, use, CLI attribute, a
     * nested class-members group (public, protected, private) and bottom zones. The body holds
     * top, use and bottom zones. Each editable zone starts with the class's current note of the
     * same type.
     */
    protected void initNoteZones() {
        EditableNoteZone topHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.headertopnote"), "Cxx.Header.Top");
        topHeaderZone.setContent(this.theClass.getNoteContent("Cxx.Header.Top"));
        EditableNoteZone useHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.useheadernote"), "Cxx.Use.Header");
        useHeaderZone.setContent(this.theClass.getNoteContent("Cxx.Use.Header"));
        EditableNoteZone publicMembersHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.publicmembernote"), "Cxx.Class.Member.Public");
        publicMembersHeaderZone.setContent(this.theClass.getNoteContent("Cxx.Class.Member.Public"));
        EditableNoteZone protectedMembersHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.protectedmembernote"),
                "Cxx.Class.Member.Protected");
        protectedMembersHeaderZone.setContent(this.theClass.getNoteContent("Cxx.Class.Member.Protected"));
        EditableNoteZone privateMembersHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.privatemembernote"),
                "Cxx.Class.Member.Private");
        privateMembersHeaderZone.setContent(this.theClass.getNoteContent("Cxx.Class.Member.Private"));
        ReadOnlyNoteZone headerMembersZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.class.classmembers"));
        headerMembersZone.addChild(publicMembersHeaderZone);
        headerMembersZone.addChild(protectedMembersHeaderZone);
        headerMembersZone.addChild(privateMembersHeaderZone);
        EditableNoteZone bottomHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.headerbottomnote"), "Cxx.Header.Bottom");
        bottomHeaderZone.setContent(this.theClass.getNoteContent("Cxx.Header.Bottom"));
        // `isAvailable` finds this zone by comparing its label with the same message key, so the
        // label text decides which zone depends on `isCLI`.
        EditableNoteZone cliAttributeZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.cliattribute"), "Cxx.CLI.Attribute");
        cliAttributeZone.setContent(this.theClass.getNoteContent("Cxx.CLI.Attribute"));

        ReadOnlyNoteZone headerZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.class.header"));
        headerZone.addChild(topHeaderZone);
        headerZone.addChild(useHeaderZone);
        headerZone.addChild(cliAttributeZone);
        headerZone.addChild(headerMembersZone);
        headerZone.addChild(bottomHeaderZone);

        EditableNoteZone topBodyZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.bodytopnote"), "Cxx.Body.Top");
        topBodyZone.setContent(this.theClass.getNoteContent("Cxx.Body.Top"));
        EditableNoteZone useBodyZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.usebodynote"), "Cxx.Use.Body");
        useBodyZone.setContent(this.theClass.getNoteContent("Cxx.Use.Body"));
        EditableNoteZone bottomBodyZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.bodybottomnote"), "Cxx.Body.Bottom");
        bottomBodyZone.setContent(this.theClass.getNoteContent("Cxx.Body.Bottom"));

        ReadOnlyNoteZone bodyZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.class.body"));
        bodyZone.addChild(topBodyZone);
        bodyZone.addChild(useBodyZone);
        bodyZone.addChild(bottomBodyZone);

        // Replaces any earlier list; the order header then body is the order the zones are
        // presented and saved in.
        noteZones = new ArrayList<INoteZone>();
        noteZones.add(headerZone);
        noteZones.add(bodyZone);
    }

    /**
     * Writes every field back in one pass and always marks the class with `Cxx.Decoration.NoAuto`.
     * The name, flags and stereotypes come first, then tags, summary, description and the note
     * zone tree. Errors from missing tag, note or stereotype types propagate to the caller.
     */
    public void save(IModelingSession session) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
        this.theClass.setName(umlName);
        setTag(session, theClass, "Cxx.Decoration.NoAuto", true);
        setTag(session, this.theClass, "Cxx.NoCode", this.isNoCode);
        switch (generationKind) {
        // For a plain C++ interface, both other stereotypes are removed and
        // `Cxx.GenerateHeaderFile` and `Cxx.IncludePath` are deleted, so any include path held in
        // `externalCode` is not stored.
        case CxxInterface:
            this.theClass.removeStereotype("Cxx.CLI.Interface");
            this.theClass.removeStereotype("Cxx.External");
            this.theClass.addStereotype("CxxInterface");
            setTag(session, this.theClass, "Cxx.GenerateHeaderFile", false);
            setTag(session, this.theClass, "Cxx.IncludePath", false);
            break;
        case CLIInterface:
            this.theClass.removeStereotype("CxxInterface");
            this.theClass.removeStereotype("Cxx.External");
            this.theClass.addStereotype("Cxx.CLI.Interface");
            setTag(session, this.theClass, "Cxx.GenerateHeaderFile", false);
            setTag(session, this.theClass, "Cxx.IncludePath", false);
            break;
        // For an external interface, the header-file flag is set and the include path is stored
        // only if non-empty; an empty `externalCode` deletes the `Cxx.IncludePath` tag.
        case External:
            this.theClass.removeStereotype("Cxx.CLI.Interface");
            this.theClass.addStereotype("Cxx.External");
            setTag(session, this.theClass, "Cxx.GenerateHeaderFile", true);
            putTagValue(this.theClass, "Cxx.IncludePath", this.externalCode);
            break;
        default:
            break;
        }
        putTagValue(this.theClass, "Cxx.Name", this.cxxName);
        // Splits the prefix back into one tag value per word; for example, "static const" becomes
        // the list `static`, `const`, the reverse of the join in `init`.
        if (!prefix.isEmpty()) {
            List<String> values = new ArrayList<String>();
            for (String specifier : prefix.split(" ")) {
                values.add(specifier);
            }
            this.theClass.putTagValues("Cxx.Specifier", values);
        } else {
            this.theClass.removeTag("Cxx.Specifier");
        }
        putNoteContent(session, theClass, "comment", summary);
        putNoteContent(session, theClass, CxxUtils.getInstance().getDescriptionNote(), description);
        saveNoteZones(session, this.noteZones);
    }

    /**
     * Treats a tagged value as a boolean flag. For false, it deletes matching tags one at a time
     * until `getTag` finds none, so duplicates are removed too. For true, it creates one only if
     * none exists, so repeated calls never add a second. It returns true on every path.
     */
    private boolean setTag(IModelingSession session, IModelElement element, String tagName, boolean state) throws TagTypeNotFoundException {
        IUmlModel model = session.getModel();
        ITaggedValue tag = ObUtils.getTag(element, tagName);
        if (!state) {
            while (tag != null) {
                model.deleteElement(tag);
                tag = ObUtils.getTag(element, tagName);
            }
            return true;
        }
        if (tag == null) {
            tag = model.createTaggedValue(tagName, element);
        }
        return true;
    }

    /**
     * Replaces all values of the tag with a single value; null or empty removes the tag entirely,
     * and the result is always true.
     */
    protected boolean putTagValue(IModelElement element, String property, String value) throws TagTypeNotFoundException {
        // fill the tagged value if string is not empty
        boolean result = true;
        if (value != null && !value.isEmpty()) {
            List<String> values = new ArrayList<String>();
            values.add(value);
            element.putTagValues(property, values);
        } else {
            element.removeTag(property);
        }
        return result;
    }

    /**
     * Every zone is available except the CLI attribute zone, which depends on the current CLI
     * flag.
     */
    @Override
    public boolean isAvailable(INoteZone zone) {
        if (zone.getLabel().equals(CxxMessages.getString("gui.edition.class.cliattribute"))) {
            return isCLI();
        }
        return true;
    }

    /**
     * Saves into the shared session so the generator sees the edited values, then rolls back in
     * `finally` on success and on each caught exception. This discards the writes `save` made for
     * the preview. Missing tag, note or stereotype types print a localized error and yield an
     * empty preview.
     */
    @Override
    public String makePreview() {
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.class.preview"));
        try {
            this.save(session);
            IArtifact generationTarget = PtmUtils.getActiveGenTarget(null);
            return CxxEngine.getInstance().generatePreview(theClass, generationTarget);
        } catch (TagTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
            return "";
        } catch (NoteTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
            return "";
        } catch (StereotypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound"));
            return "";
        } finally {
            session.rollback(t);
        }

    }

    /**
     * Changes only the flag, not `generationKind`, so zone availability and the saved stereotypes
     * can differ until `setGenerationKind` is called again.
     */
    public void setCLI(boolean isCLI) {
        this.isCLI = isCLI;
    }

    @Override
    public boolean isCLI() {
        return isCLI;
    }
}
