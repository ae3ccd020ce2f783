/*
 * Keeps an editable copy of a class's C++ settings for an edition dialog. init reads tags,
 * stereotypes and notes from the IGeneralClass into plain fields and a tree of note zones. The
 * getters and setters change only those fields, never the model. save writes every field back
 * through the given session. makePreview runs save inside a transaction, generates preview code
 * for the class, then rolls the transaction back. setGenerationKind keeps isCLI in step with the
 * kind, while setCLI changes isCLI alone.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.classedition;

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
import com.garvato.modelio.cxxdesigner.impl.gui.model.IClassDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ICodeModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.INoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ReadOnlyNoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewableModel;
import com.garvato.modelio.cxxdesigner.impl.properties.PropertyPageUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassEditionModel
        implements IClassDeclarationModel, ICodeModel, IDocumentationModel, IPreviewableModel {
    private String descriptionValue;
    private String externalCodeValue;
    private IGeneralClass theClass;
    /**
     * Comes from the Cxx.CLI.Class stereotype in init and from setGenerationKind afterwards. It
     * decides whether save touches the DelegateContainer stereotype and whether isAvailable offers
     * the CLI attribute zone.
     */
    private boolean isCLI;
    /**
     * save writes this flag back only while isCLI is true; otherwise the class keeps whatever
     * stereotype it already has.
     */
    private boolean isDelegateContainer;
    private boolean isNoCodeValue;
    /**
     * Holds two roots, header and body, built by initNoteZones; save walks this same tree, so
     * edits made to the zones' content are what get stored.
     */
    private List<INoteZone> noteZones;
    /**
     * Chosen once in init from the class's tags and stereotypes; save uses it to pick which set of
     * stereotypes and tags to add and remove.
     */
    private ClassGenerationKind generationKind;
    /**
     * Holds the Cxx.Specifier tag values joined by single spaces; save splits it on spaces to
     * rebuild the list.
     */
    private String prefixValue;
    private String summaryValue;
    private String umlNameValue;
    private String cxxNameValue;

    /**
     * @param theClass
     *            The class
     */
    public ClassEditionModel(IGeneralClass theClass) {
        // Must be assigned before init, because init and initNoteZones read every value from this
        // class.
        this.theClass = theClass;
        init();
    }

    @Override
    public ClassGenerationKind getGenerationKind() {
        return generationKind;
    }

    @Override
    public void setGenerationKind(ClassGenerationKind generationKind) {
        this.generationKind = generationKind;
        // Update isCli according to kind.
        switch (generationKind) {
        case CLIClass:
        case CLIStruct:
            isCLI = true;
            break;
        default:
            isCLI = false;
            break;
        }
    }

    @Override
    public String getCxxName() {
        return cxxNameValue;
    }

    @Override
    public String getUMLName() {
        return umlNameValue;
    }

    @Override
    public String getDescription() {
        return descriptionValue;
    }

    @Override
    public String getExternalCode() {
        return externalCodeValue;
    }

    /**
     * @return the note zones.
     */
    @Override
    public List<INoteZone> getNoteZones() {
        // Returns the live list rather than a copy, so changes the UI makes to the zones are seen
        // by a later save or makePreview.
        return noteZones;
    }

    @Override
    public String getPrefix() {
        return prefixValue;
    }

    @Override
    public String getSummary() {
        return summaryValue;
    }

    @Override
    public boolean isNoCode() {
        return isNoCodeValue;
    }

    @Override
    public void setCxxName(String name) {
        cxxNameValue = name;
    }

    @Override
    public void setUMLName(String name) {
        umlNameValue = name;
    }

    @Override
    public void setDescription(String description) {
        descriptionValue = description;
    }

    @Override
    public void setExternalCode(String code) {
        externalCodeValue = code;
    }

    @Override
    public void setNoCode(boolean state) {
        isNoCodeValue = state;
    }

    @Override
    public void setPrefix(String prefix) {
        prefixValue = prefix;
    }

    @Override
    public void setSummary(String summary) {
        summaryValue = summary;
    }

    protected void init() {
        // The kind is resolved by priority: External first, then Struct (CLI or not), then Union,
        // then CLI class, else plain C++ class. For example, a CLI-stereotyped class tagged both
        // Struct and Union becomes CLIStruct. A CLI class tagged Union becomes CxxUnion while
        // isCLI stays true.
        isNoCodeValue = theClass.isTagged("Cxx.NoCode");
        boolean isExternal = theClass.isStereotyped("Cxx.External");
        boolean isStruct = theClass.isTagged("Cxx.Struct");
        boolean isUnion = theClass.isTagged("Cxx.Union");
        isCLI = theClass.isStereotyped("Cxx.CLI.Class");
        isDelegateContainer = theClass.isStereotyped("Cxx.CLI.DelegateContainer");

        if (isExternal) {
            generationKind = ClassGenerationKind.External;
        } else if (isStruct) {
            if (isCLI) {
                generationKind = ClassGenerationKind.CLIStruct;
            } else {
                generationKind = ClassGenerationKind.CxxStruct;
            }
        } else if (isUnion) {
            generationKind = ClassGenerationKind.CxxUnion;
        } else if (isCLI) {
            generationKind = ClassGenerationKind.CLIClass;
        } else {
            generationKind = ClassGenerationKind.CxxClass;
        }

        // Missing tag values and notes are replaced by empty strings, so these getters and save's
        // isEmpty checks never see null for them.
        externalCodeValue = ObUtils.getTagValue(theClass, "Cxx.IncludePath");
        if (externalCodeValue == null) {
            externalCodeValue = "";
        }
        umlNameValue = theClass.getName();
        cxxNameValue = ObUtils.getTagValue(theClass, "Cxx.Name");
        if (cxxNameValue == null) {
            cxxNameValue = "";
        }
        prefixValue = "";

        // The values are joined with a trailing space that is then trimmed; for example ["static",
        // "const"] gives "static const". A null or empty list leaves the prefix as "".
        List<String> values = theClass.getTagValues("Cxx.Specifier");
        if (values != null) {
            for (String value : values) {
                prefixValue = prefixValue + value + " ";
            }
            if (prefixValue.endsWith(" ")) {
                prefixValue = prefixValue.substring(0, prefixValue.length() - 1);
            }
        }

        summaryValue = theClass.getNoteContent("comment");
        if (summaryValue == null) {
            summaryValue = "";
        }
        descriptionValue = theClass.getNoteContent(CxxUtils.getInstance().getDescriptionNote());
        if (descriptionValue == null) {
            descriptionValue = "";
        }
        initNoteZones();
    }

    /**
     * Recurses through read-only groups and writes only editable leaves, each under its own note
     * type on theClass; zones of any other type are skipped.
     */
    private void saveNoteZones(IModelingSession session, List<INoteZone> zones) throws NoteTypeNotFoundException {
        for (INoteZone zone : zones) {
            if (zone instanceof ReadOnlyNoteZone) {
                ReadOnlyNoteZone readOnlyZone = (ReadOnlyNoteZone) zone;
                saveNoteZones(session, readOnlyZone.getChildren());
            } else if (zone instanceof EditableNoteZone) {
                EditableNoteZone editableZone = (EditableNoteZone) zone;
                putNoteContent(session, theClass, editableZone.getNoteType(), editableZone.getContent());
            }
        }
    }

    private void putNoteContent(IModelingSession session, IModelElement elt, String noteType, String content)
            throws NoteTypeNotFoundException {

        // Null or empty content removes the note instead of storing an empty one, so clearing a
        // zone in the UI deletes the note on save.
        if (content != null && !content.isEmpty()) {
            elt.putNoteContent(noteType, content);
        } else {
            PropertyPageUtils.removeNote(session, elt, noteType);
        }
    }

    /**
     * Initialize note zones.
     */
    protected void initNoteZones() {
        // Headers notes
        EditableNoteZone topHeaderZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.headertopnote"), "Cxx.Header.Top");
        // Each editable zone has a localized label and the note type it both reads from here and
        // writes back in saveNoteZones; content may be null when the class has no such note.
        topHeaderZone.setContent(theClass.getNoteContent("Cxx.Header.Top"));

        EditableNoteZone useHeaderZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.useheadernote"), "Cxx.Use.Header");
        useHeaderZone.setContent(theClass.getNoteContent("Cxx.Use.Header"));

        EditableNoteZone publicMembersHeaderZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.publicmembernote"), "Cxx.Class.Member.Public");
        publicMembersHeaderZone.setContent(theClass.getNoteContent("Cxx.Class.Member.Public"));

        EditableNoteZone protectedMembersHeaderZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.protectedmembernote"), "Cxx.Class.Member.Protected");
        protectedMembersHeaderZone.setContent(theClass.getNoteContent("Cxx.Class.Member.Protected"));

        EditableNoteZone privateMembersHeaderZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.privatemembernote"), "Cxx.Class.Member.Private");
        privateMembersHeaderZone.setContent(theClass.getNoteContent("Cxx.Class.Member.Private"));

        EditableNoteZone cliAttributeZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.cliattribute"), "Cxx.CLI.Attribute");
        cliAttributeZone.setContent(theClass.getNoteContent("Cxx.CLI.Attribute"));

        // A label-only group nesting the public, protected and private member notes under the
        // header.
        ReadOnlyNoteZone headerMembersZone = new ReadOnlyNoteZone(
                CxxMessages.getString("gui.edition.class.classmembers"));
        headerMembersZone.addChild(publicMembersHeaderZone);
        headerMembersZone.addChild(protectedMembersHeaderZone);
        headerMembersZone.addChild(privateMembersHeaderZone);

        EditableNoteZone bottomHeaderZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.headerbottomnote"), "Cxx.Header.Bottom");
        bottomHeaderZone.setContent(theClass.getNoteContent("Cxx.Header.Bottom"));

        // Children are added in display order: top, use, CLI attribute, members, bottom;
        // saveNoteZones also saves them in this order.
        ReadOnlyNoteZone headerZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.class.header"));
        headerZone.addChild(topHeaderZone);
        headerZone.addChild(useHeaderZone);
        headerZone.addChild(cliAttributeZone);
        headerZone.addChild(headerMembersZone);
        headerZone.addChild(bottomHeaderZone);

        // Bodies notes
        EditableNoteZone topBodyZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.bodytopnote"), "Cxx.Body.Top");
        topBodyZone.setContent(theClass.getNoteContent("Cxx.Body.Top"));

        EditableNoteZone useBodyZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.usebodynote"), "Cxx.Use.Body");
        useBodyZone.setContent(theClass.getNoteContent("Cxx.Use.Body"));

        EditableNoteZone bottomBodyZone = new EditableNoteZone(
                CxxMessages.getString("gui.edition.class.bodybottomnote"), "Cxx.Body.Bottom");
        bottomBodyZone.setContent(theClass.getNoteContent("Cxx.Body.Bottom"));

        ReadOnlyNoteZone bodyZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.class.body"));
        bodyZone.addChild(topBodyZone);
        bodyZone.addChild(useBodyZone);
        bodyZone.addChild(bottomBodyZone);

        // A fresh list replaces any earlier one, so calling this again discards zone edits that
        // have not been saved.
        noteZones = new ArrayList<>();
        noteZones.add(headerZone);
        noteZones.add(bodyZone);
    }

    /**
     * Saves the model into the class.
     * 
     * @param session
     *            the modeling session used to update the class
     * 
     * @throws TagTypeNotFoundException
     *             if the tags cannot be found.
     * @throws NoteTypeNotFoundException
     *             if the note types cannot be found.
     * @throws StereotypeNotFoundException
     *             if the stereotypes cannot be found.
     */
    public void save(IModelingSession session)
            throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {

        theClass.setName(umlNameValue);
        // NoAuto is set on every save, whatever the user changed.
        setTag(session, theClass, "Cxx.Decoration.NoAuto", true);
        setTag(session, theClass, "Cxx.NoCode", isNoCodeValue);

        // Only CLI classes have their DelegateContainer stereotype added or removed.
        if (isCLI) {
            if (isDelegateContainer) {
                theClass.addStereotype("Cxx.CLI.DelegateContainer");
            } else {
                theClass.removeStereotype("Cxx.CLI.DelegateContainer");
            }
        }

        // Each case adds the marks of the chosen kind and removes those of the others, so only one
        // kind stays recorded. For example, CxxUnion adds CxxClass and the Union tag, and removes
        // Cxx.CLI.Class, External and the Struct tag. Only External stores the include path; the
        // other kinds delete it through setTag with false.
        switch (generationKind) {
        case External:
            theClass.removeStereotype("Cxx.CLI.Class");
            theClass.removeTag("Cxx.Struct");
            theClass.removeTag("Cxx.Union");
            theClass.addStereotype("Cxx.External");
            setTag(session, theClass, "Cxx.GenerateHeaderFile", true);
            putTagValue(theClass, "Cxx.IncludePath", externalCodeValue);
            break;
        case CxxStruct:
            theClass.removeStereotype("Cxx.CLI.Class");
            theClass.addStereotype("CxxClass");
            setTag(session, theClass, "Cxx.Struct", true);
            theClass.removeStereotype("Cxx.External");
            setTag(session, theClass, "Cxx.GenerateHeaderFile", false);
            setTag(session, theClass, "Cxx.IncludePath", false);
            theClass.removeTag("Cxx.Union");
            break;
        case CLIStruct:
            theClass.removeStereotype("CxxClass");
            theClass.addStereotype("Cxx.CLI.Class");
            setTag(session, theClass, "Cxx.Struct", true);
            theClass.removeStereotype("Cxx.External");
            setTag(session, theClass, "Cxx.GenerateHeaderFile", false);
            setTag(session, theClass, "Cxx.IncludePath", false);
            theClass.removeTag("Cxx.Union");
            break;
        case CLIClass:
            theClass.removeStereotype("CxxClass");
            theClass.removeStereotype("Cxx.External");
            theClass.addStereotype("Cxx.CLI.Class");
            setTag(session, theClass, "Cxx.GenerateHeaderFile", false);
            setTag(session, theClass, "Cxx.IncludePath", false);
            theClass.removeTag("Cxx.Struct");
            theClass.removeTag("Cxx.Union");
            break;
        case CxxClass:
            theClass.removeStereotype("Cxx.CLI.Class");
            theClass.removeStereotype("Cxx.External");
            theClass.addStereotype("CxxClass");
            setTag(session, theClass, "Cxx.GenerateHeaderFile", false);
            setTag(session, theClass, "Cxx.IncludePath", false);
            theClass.removeTag("Cxx.Struct");
            theClass.removeTag("Cxx.Union");
            break;
        case CxxUnion:
            theClass.removeStereotype("Cxx.CLI.Class");
            theClass.addStereotype("CxxClass");
            setTag(session, theClass, "Cxx.Union", true);
            theClass.removeStereotype("Cxx.External");
            setTag(session, theClass, "Cxx.GenerateHeaderFile", false);
            setTag(session, theClass, "Cxx.IncludePath", false);
            theClass.removeTag("Cxx.Struct");
            break;
        default:
            break;
        }

        // An empty C++ name removes the Cxx.Name tag through putTagValue rather than storing "".
        putTagValue(theClass, "Cxx.Name", cxxNameValue);

        // An empty prefix removes any existing Cxx.Specifier values from the class.
        if (!prefixValue.isEmpty()) {
            List<String> values = new ArrayList<String>();
            // Splitting on single spaces reverses the join done in init; for example "static
            // const" becomes ["static", "const"].
            for (String specifier : prefixValue.split(" ")) {
                values.add(specifier);
            }
            theClass.putTagValues("Cxx.Specifier", values);
        } else {
            theClass.removeTag("Cxx.Specifier");
        }

        // Documentation notes
        putNoteContent(session, theClass, "comment", summaryValue);
        // The description note type is obtained from CxxUtils, the same source init used to read
        // it.
        putNoteContent(session, theClass, CxxUtils.getInstance().getDescriptionNote(), descriptionValue);

        // Generated code notes
        saveNoteZones(session, noteZones);
    }

    /**
     * With state false it deletes every tagged value of that name, asking for the next one until
     * none is left. With true it creates one only when none exists, so repeated saves never add
     * duplicates. It returns true in every path.
     */
    private boolean setTag(IModelingSession session, IModelElement elm, String tagName, boolean state)
            throws TagTypeNotFoundException {
        boolean isOk = true;
        IUmlModel umlModel = session.getModel();
        ITaggedValue tv = ObUtils.getTag(elm, tagName);
        if (state == false) {
            while (tv != null) {
                umlModel.deleteElement(tv);
                tv = ObUtils.getTag(elm, tagName); // next tag with same name.
            }
        } else {
            if (tv == null) {
                tv = umlModel.createTaggedValue(tagName, elm);
            }
        }
        return isOk;
    }

    /**
     * Stores the value as a one-element list, replacing any earlier values; null or empty removes
     * the tag. It returns true in every path.
     */
    protected boolean putTagValue(IModelElement element, String property, String value)
            throws TagTypeNotFoundException {
        boolean result = true;
        if (value == null || value.isEmpty()) {
            element.removeTag(property);
        } else {
            List<String> values = new ArrayList<>();
            values.add(value);
            element.putTagValues(property, values);
        }
        return result;
    }

    @Override
    public boolean isAvailable(INoteZone zone) {
        // The zone is recognised by comparing its label with the same localized message that
        // initNoteZones used, so the CLI attribute zone is offered only while isCLI is true. Every
        // other zone is always available.
        if (zone.getLabel().equals(CxxMessages.getString("gui.edition.class.cliattribute"))) {
            return isCLI();
        }
        return true;
    }

    @Override
    public String makePreview() {
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        // save changes the real class, so all of its changes are made inside this transaction.
        ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.class.preview"));
        try {
            save(session);
            IArtifact generationTarget = PtmUtils.getActiveGenTarget(null);
            // The return value is computed before the finally block runs, so the preview reflects
            // the saved state even though rollback then undoes it.
            return CxxEngine.getInstance().generatePreview(theClass, generationTarget);
        } catch (TagTypeNotFoundException ex) {
            Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
        } catch (NoteTypeNotFoundException ex) {
            Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
        } catch (StereotypeNotFoundException ex) {
            Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound"));
        } finally {
            // Rolls back on success and on each caught exception alike, so the class ends up as it
            // was before the preview.
            session.rollback(t);
        }
        // Reached only when one of the three exceptions was caught and reported; the caller then
        // receives an empty preview.
        return "";
    }

    @Override
    public void setDelegateContainer(boolean isDelegateContainer) {
        // Stored only here; save applies it to the class only while isCLI is true.
        this.isDelegateContainer = isDelegateContainer;
    }

    @Override
    public boolean isDelegateContainer() {
        return isDelegateContainer;
    }

    public void setCLI(boolean isCLI) {
        // Unlike setGenerationKind, this leaves generationKind unchanged, so save's stereotype
        // switch still follows the kind.
        this.isCLI = isCLI;
    }

    @Override
    public boolean isCLI() {
        return isCLI;
    }
}
