/*
 * Loads the C++ generation settings of a UML association end into plain fields, lets an editor
 * read and change them, and writes them back into the model. The constructor derives the CLI flag
 * from the owner's stereotypes, then init copies tags, notes, visibility, multiplicity and the
 * opposite end's owner into the fields. Accessors only touch those fields, so nothing reaches the
 * model until save runs; save rewrites names, multiplicity, tags and notes from the current field
 * values. makePreview calls save inside a transaction, asks the C++ engine for generated text, and
 * rolls the transaction back in its finally block.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.associationendedition;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IAssociationEndDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewableModel;
import com.garvato.modelio.cxxdesigner.impl.properties.PropertyPageUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.util.ArrayList;
import java.util.List;

public class AssociationEndEditionModel implements IAssociationEndDeclarationModel, IDocumentationModel, IPreviewableModel {

    /**
     * Element that init reads from and save writes to; save and makePreview change it in place,
     * not a copy.
     */
    protected IAssociationEnd theAssociationEnd;
    /**
     * True when the element carried a Cxx.NoCode tag at load time; save adds or removes that tag
     * to match.
     */
    private boolean isNoCode;
    private String umlName;
    private String cxxName;
    private String library;
    /**
     * Set by init to true exactly when a Cxx.TypeExpr tag value was found; save uses it to keep or
     * remove that tag.
     */
    private boolean manualDeclaration;
    private String declaration;
    /**
     * Space-separated Cxx.Specifier values other than "const", which is tracked separately in
     * isConst.
     */
    private String prefix;
    private boolean isConst;
    private String pointerKind;
    private IClassifier type;
    /**
     * Kept as the model's multiplicity strings, not numbers; isMultiple compares the maximum as
     * text.
     */
    private String maxMultiplicity;
    private String minMultiplicity;
    private String collectionPrefix;
    private boolean isCollectionConst;
    private String collectionPointerKind;
    /**
     * First value of the Cxx.Container tag; the remaining values are joined by spaces into
     * collectionArguments.
     */
    private String collectionType;
    private String collectionArguments;
    private String summary;
    private String description;
    /**
     * Computed once in the constructor and not refreshed by init or save.
     */
    private boolean isCLI;

    private AssociationEndGenerationKind generationKind;
    private Visibility visibility;

    /**
     * The owner lookup needs a non-null owner, and init runs last so every field is loaded before
     * the object is used.
     */
    public AssociationEndEditionModel(IAssociationEnd theAssociationEnd) {
        this.theAssociationEnd = theAssociationEnd;

        IClassifier attributeOwner = this.theAssociationEnd.getOwner();
        // Either CLI stereotype on the owning classifier enables CLI mode.
        this.isCLI = attributeOwner.isStereotyped("Cxx.CLI.Class") || attributeOwner.isStereotyped("Cxx.CLI.Interface");

        init();
    }

    @Override
    public boolean isManualDeclaration() {
        return manualDeclaration;
    }

    @Override
    public void setManualDeclaration(boolean manualDeclaration) {
        this.manualDeclaration = manualDeclaration;
    }

    /**
     * Reads and writes the same field as getUMLName and setUMLName.
     */
    public String getUmlName() {
        return umlName;
    }

    public void setUmlName(String name) {
        umlName = name;
    }

    public String getPointerKind() {
        return pointerKind;
    }

    public void setPointerKind(String pointerKind) {
        this.pointerKind = pointerKind;
    }

    public IClassifier getType() {
        return type;
    }

    public void setType(IClassifier type) {
        this.type = type;
    }

    public String getCollectionPrefix() {
        return collectionPrefix;
    }

    public void setCollectionPrefix(String collectionPrefix) {
        this.collectionPrefix = collectionPrefix;
    }

    public boolean isCollectionConst() {
        return isCollectionConst;
    }

    public void setCollectionConst(boolean isCollectionConst) {
        this.isCollectionConst = isCollectionConst;
    }

    public String getCollectionPointerKind() {
        return collectionPointerKind;
    }

    public void setCollectionPointerKind(String collectionPointerKind) {
        this.collectionPointerKind = collectionPointerKind;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public String getCollectionArguments() {
        return collectionArguments;
    }

    public void setCollectionArguments(String collectionArguments) {
        this.collectionArguments = collectionArguments;
    }

    /**
     * Only the exact strings "1" and "0" count as single-valued; "*", "5" or "0..1" all count as
     * multiple. maxMultiplicity must be non-null here, and save relies on this check to decide
     * whether a container is written.
     */
    public boolean isMultiple() {
        if (maxMultiplicity.equals("1") || maxMultiplicity.equals("0")) {
            return false;
        }
        return true;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public boolean isNoCode() {
        return isNoCode;
    }

    public void setNoCode(boolean isNoCode) {
        this.isNoCode = isNoCode;
    }

    public AssociationEndGenerationKind getGenerationKind() {
        return generationKind;
    }

    public void setGenerationKind(AssociationEndGenerationKind generationKind) {
        this.generationKind = generationKind;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public String getUMLName() {
        return umlName;
    }

    @Override
    public void setUMLName(String umlName) {
        this.umlName = umlName;
    }

    @Override
    public String getCxxName() {
        return cxxName;
    }

    @Override
    public void setCxxName(String cxxName) {
        this.cxxName = cxxName;
    }

    @Override
    public String getLibrary() {
        return library;
    }

    @Override
    public void setLibrary(String library) {
        this.library = library;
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

    @Override
    public String getDeclaration() {
        return declaration;
    }

    @Override
    public String getMaxMultiplicity() {
        return maxMultiplicity;
    }

    @Override
    public String getMinMultiplicity() {
        return minMultiplicity;
    }

    @Override
    public void setMaxMultiplicity(String multiplicity) {
        maxMultiplicity = multiplicity;
    }

    @Override
    public void setMinMultiplicity(String multiplicity) {
        minMultiplicity = multiplicity;
    }

    /**
     * Copies the model state into the fields; the lookups below assume the element has at least
     * one opposite end.
     */
    protected void init() {
        // The generation kind is not read from the model; every load starts at AssociationEnd, the
        // only kind save handles.
        generationKind = AssociationEndGenerationKind.AssociationEnd;

        isNoCode = theAssociationEnd.isTagged("Cxx.NoCode");

        // Package and undefined visibility both fold into Private, so a later save writes PRIVATE
        // for them.
        switch (theAssociationEnd.getVisibility())
        {
        case PUBLIC: 
            visibility = Visibility.Public; 
            break;
        case PROTECTED: 
            visibility = Visibility.Protected; 
            break;
        case PRIVATE: 
        case PACKAGE_VISIBILITY: 
        case VISIBILITY_UNDEFINED: 
        default: 
            visibility = Visibility.Private; 
            break;
        }

        umlName = theAssociationEnd.getName();
        cxxName = ObUtils.getTagValue(theAssociationEnd, "Cxx.Name");
        // A missing Cxx.Name becomes "", which putTagValue later treats as remove-the-tag.
        if (cxxName == null) {
            cxxName = "";
        }

        library = ObUtils.getTagValue(theAssociationEnd, "Cxx.Lib");
        if (library == null) {
            // "Default" stands for no Cxx.Lib tag; save turns it back into a removal.
            library = "Default";
        }

        prefix = "";
        // Splits "const" from the other specifiers: values ["static", "const", "mutable"] give
        // isConst true and prefix "static mutable".
        List<String> values = theAssociationEnd.getTagValues("Cxx.Specifier");
        if (values != null) {
            isConst = false;
            for (String value : values) {
                if (value.equals("const")) {
                    isConst = true;
                } else {
                    prefix += value + " ";
                }
            }
            // Drops the single trailing space the loop leaves after the last value.
            if (prefix.endsWith(" ")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
        }

        collectionPrefix = "";
        // Same split as above, applied to the container's own specifiers.
        values = theAssociationEnd.getTagValues("Cxx.Container.Specifier");
        if (values != null) {
            isCollectionConst = false;
            for (String value : values) {
                if (value.equals("const")) {
                    isCollectionConst = true;
                } else {
                    collectionPrefix += value + " ";
                }
            }
            if (collectionPrefix.endsWith(" ")) {
                collectionPrefix = collectionPrefix.substring(0, collectionPrefix.length() - 1);
            }
        }

        collectionType = "";
        collectionArguments = "";
        values = theAssociationEnd.getTagValues("Cxx.Container");
        // A non-null list must hold at least one value, since the first is read without a size
        // check.
        if (values != null) {
            // First value is the container type, the following ones its arguments
            collectionType = values.get(0);

            // Values ["vector", "A", "B"] give collectionType "vector" and collectionArguments "A
            // B"; save writes the arguments back as one value, so "A B" reloads unchanged.
            for (int i = 1; i < values.size(); i++) {
                String value = values.get(i);
                collectionArguments += value + " ";
            }

            if (collectionArguments.endsWith(" ")) {
                collectionArguments = collectionArguments.substring(0, collectionArguments.length() - 1);
            }
        }

        pointerKind = ObUtils.getTagValue(theAssociationEnd, "Cxx.Pointer");
        if (pointerKind == null) {
            pointerKind = "";
        }

        collectionPointerKind = ObUtils.getTagValue(theAssociationEnd, "Cxx.Container.Pointer");
        if (collectionPointerKind == null) {
            collectionPointerKind = "";
        }

        // The target type is the owner of the first opposite end, and save writes the type back to
        // that same end.
        type = theAssociationEnd.getOppositeEnds().get(0).getOwner();

        minMultiplicity = theAssociationEnd.getMultiplicityMin();
        maxMultiplicity = theAssociationEnd.getMultiplicityMax();

        // A present Cxx.TypeExpr value switches the editor to manual declaration mode.
        declaration = ObUtils.getTagValue(theAssociationEnd, "Cxx.TypeExpr");
        if (declaration == null) {
            declaration = "";
            manualDeclaration = false;
        } else {
            manualDeclaration = true;
        }

        summary = theAssociationEnd.getNoteContent("comment");
        if (summary == null) {
            summary = "";
        }

        // The description note type comes from CxxUtils rather than a fixed name, unlike the
        // "comment" note used for the summary.
        description = theAssociationEnd.getNoteContent(CxxUtils.getInstance().getDescriptionNote());
        if (description == null) {
            description = "";
        }
    }

    /**
     * Writes every field back to the element; tag or note type lookups that fail propagate and may
     * leave earlier writes applied.
     */
    public void save(IModelingSession session) throws TagTypeNotFoundException, NoteTypeNotFoundException {
        theAssociationEnd.setName(umlName);
        // Changing the type moves the opposite end to another classifier rather than editing a
        // tag.
        theAssociationEnd.getOppositeEnds().get(0).setOwner(type);

        theAssociationEnd.setMultiplicityMin(minMultiplicity);
        theAssociationEnd.setMultiplicityMax(maxMultiplicity);

        // Cxx.Decoration.NoAuto is added on every save whatever the user edited.
        setTag(session, theAssociationEnd, "Cxx.Decoration.NoAuto", true);

        setTag(session, theAssociationEnd, "Cxx.NoCode", isNoCode);

        // AssociationEnd and any other kind run the same branch.
        switch (generationKind) {
        case AssociationEnd:
        default: {
            // Only Public and Protected map directly; every other value is written as PRIVATE.
            switch (visibility) {
            case Public:
                theAssociationEnd.setVisibility(ObVisibilityModeEnum.PUBLIC);
                break;
            case Protected:
                theAssociationEnd.setVisibility(ObVisibilityModeEnum.PROTECTED);
                break;
            default:
                theAssociationEnd.setVisibility(ObVisibilityModeEnum.PRIVATE);
                break;
            }

            putTagValue(theAssociationEnd, "Cxx.Name", cxxName);

            // Writing null removes Cxx.Lib, so "Default" round-trips as an absent tag.
            if (library.equals("Default")) {
                putTagValue(theAssociationEnd, "Cxx.Lib", null);
            } else {
                putTagValue(theAssociationEnd, "Cxx.Lib", library);
            }

            // Prefix "static mutable" with isConst true becomes ["static", "mutable", "const"];
            // "const" is not added twice if the user typed it into the prefix.
            List<String> specifiers = new ArrayList<String>();
            if (!prefix.isEmpty()) {
                String[] prefixes = prefix.split(" ");
                for (String specifier : prefixes) {
                    specifiers.add(specifier);
                }
            }
            if (isConst && !specifiers.contains("const")) {
                specifiers.add("const");
            }
            // Passing an empty list still overwrites any earlier specifier values.
            theAssociationEnd.putTagValues("Cxx.Specifier", specifiers);

            if (manualDeclaration) {
                // An empty manual declaration removes every Cxx.TypeExpr tag and then creates one
                // fresh tag, dropping the old value while keeping the tag present.
                if (declaration.isEmpty()) {
                    setTag(session, theAssociationEnd, "Cxx.TypeExpr", false);
                    setTag(session, theAssociationEnd, "Cxx.TypeExpr", true);
                } else {
                    putTagValue(theAssociationEnd, "Cxx.TypeExpr", declaration);
                }
            } else {
                // Automatic mode removes every Cxx.TypeExpr occurrence.
                setTag(session, theAssociationEnd, "Cxx.TypeExpr", false);
            }

            // Empty pointer kinds remove their tags through putTagValue.
            putTagValue(theAssociationEnd, "Cxx.Pointer", pointerKind);

            putTagValue(theAssociationEnd, "Cxx.Container.Pointer", collectionPointerKind);

            List<String> containers = new ArrayList<String>();
            // A container is kept only for multiple ends with a non-empty type; otherwise the
            // empty list clears Cxx.Container, even if container fields were edited.
            if (isMultiple() && !collectionType.isEmpty()) {
                containers.add(collectionType);
                if (!collectionArguments.isEmpty()) {
                    containers.add(collectionArguments);
                }
            }
            theAssociationEnd.putTagValues("Cxx.Container", containers);

            List<String> collectionSpecifiers = new ArrayList<String>();
            if (!collectionPrefix.isEmpty()) {
                String[] prefixes = collectionPrefix.split(" ");
                for (String specifier : prefixes) {
                    collectionSpecifiers.add(specifier);
                }
            }
            if (isCollectionConst && !collectionSpecifiers.contains("const")) {
                collectionSpecifiers.add("const");
            }
            theAssociationEnd.putTagValues("Cxx.Container.Specifier", collectionSpecifiers);

            // Empty summary or description deletes the note instead of storing an empty one.
            putNoteContent(session, theAssociationEnd, "comment", summary);
            putNoteContent(session, theAssociationEnd, CxxUtils.getInstance().getDescriptionNote(), description);
        }
            break;
        }
    }

    /**
     * With state false every occurrence is deleted, looping until the lookup returns null; with
     * state true a tag is created only when none exists, leaving an existing tag and its values
     * untouched. Returns true on every path.
     */
    protected boolean setTag(IModelingSession session, IModelElement element, String tagName, boolean state) throws TagTypeNotFoundException {
        boolean result = true;
        IUmlModel model = session.getModel();
        ITaggedValue tag = ObUtils.getTag(element, tagName);
        if (!state) {
            // Remove every occurrence of the tag
            while (tag != null) {
                model.deleteElement(tag);
                tag = ObUtils.getTag(element, tagName);
            }
        } else {
            if (tag == null) {
                tag = model.createTaggedValue(tagName, element);
            }
        }
        return result;
    }

    /**
     * Null or empty removes the property; any other value replaces the property's values with a
     * one-element list. Returns true on every path.
     */
    protected boolean putTagValue(IModelElement element, final String property, final String value) throws TagTypeNotFoundException {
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
     * Stores non-empty content in the note of the given type, otherwise removes that note through
     * PropertyPageUtils.
     */
    private void putNoteContent(IModelingSession session, IModelElement elt, String noteType, String content) throws NoteTypeNotFoundException {
        if (content != null && !content.isEmpty()) {
            elt.putNoteContent(noteType, content);
        } else {
            PropertyPageUtils.removeNote(session, elt, noteType);
        }
    }

    /**
     * The model edits exist only inside the transaction long enough for the engine to read them;
     * the rollback in finally undoes them whether generation returns text or a tag or note
     * exception yields "".
     */
    @Override
    public String makePreview() {
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.associationend.preview"));

        try {
            save(session);

            // The engine renders against the active generation target found by PtmUtils.
            IArtifact generationTarget = PtmUtils.getActiveGenTarget(null);
            return CxxEngine.getInstance().generatePreview(theAssociationEnd, generationTarget);
        } catch (TagTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
            return "";
        } catch (NoteTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
            return "";
        } finally {
            session.rollback(t);
        }
    }

    /**
     * Value fixed at construction from the owner's CLI stereotypes.
     */
    @Override
    public boolean isCLI() {
        return this.isCLI;
    }
}
