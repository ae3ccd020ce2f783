package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.ObKindOfAccessEnum;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.impl.events.EventHandlerFactory;
import com.garvato.modelio.cxxdesigner.impl.events.IEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Static helpers for the C++ property pages that read and write the Cxx tags, stereotypes, notes,
 * visibility and access levels of model elements.
 */
public class PropertyPageUtils {

    /**
     * Test if the Cxx Specifier tagged value is present for the attribute.
     *
     * @param specifier the specifier to test.
     * @return true if the specifier is present.
     */
    public static boolean isCxxSpecifierPresent(final IModelElement modelElement, final String specifier) {
        // A null tag list and a list without the specifier both give false.
        List<String> tv = modelElement.getTagValues("Cxx.Specifier");
        if (tv != null && tv.contains(specifier)) {
            return true;
        }
        return false;
    }

    /**
     * Get Access level for association end.
     *
     * @return the string associated with current access level.
     */
    public static String getAccessLevel(final IAssociationEnd modelElement) {
        // These labels are the ones setAccesLevel parses back; an unlisted enum value gives "",
        // which setAccesLevel turns into ACCES_NONE.
        String strValue = "";
        switch (modelElement.getChangeable()) {
        case READ:
            strValue = "Get";
            break;
        case WRITE:
            strValue = "Set";
            break;
        case READ_WRITE:
            strValue = "Get/Set";
            break;
        case ACCES_NONE:
            strValue = "No access";
            break;
        default:
            break;
        }
        return strValue;
    }

    /**
     * Get Access level for attribute.
     *
     * @return the string associated with current access level.
     */
    public static String getAccessLevel(final IAttribute modelElement) {
        String strValue = "";
        switch (modelElement.getChangeable()) {
        case READ:
            strValue = "Get";
            break;
        case WRITE:
            strValue = "Set";
            break;
        case READ_WRITE:
            strValue = "Get/Set";
            break;
        case ACCES_NONE:
            strValue = "No access";
            break;
        default:
            break;
        }
        return strValue;
    }

    public static String getDirectoryName(final IPackage modelElement) {
        // A missing or empty tag falls back to the package name, so the directory defaults to the
        // package name.
        String name = ObUtils.getTagValue(modelElement, "Cxx.Package.DirectoryName");
        if (name == null || name.equals("")) {
            name = modelElement.getName();
        }
        return name;
    }

    public static boolean getVirtualSpecifier(final IOperation modelElement) {
        return isCxxSpecifierPresent(modelElement, "virtual");
    }

    /**
     * Get visibility of element.
     * 
     * @return the string associated with current visibility.
     */
    public static String getVisibility(final IFeature modelElement) {
        // Keeps the first character and lowercases the rest, e.g. "PUBLIC" becomes "Public";
        // setVisibility reverses this with toUpperCase.
        String visibility = modelElement.getVisibility().toString();
        String ret;
        if (visibility.length() > 1) {
            ret = visibility.substring(0, 1) + visibility.substring(1).toLowerCase();
        } else {
            ret = visibility;
        }
        return ret;
    }

    /**
     * Set name property either CxxName or ModelElementName.
     * 
     * @param el
     *            model element
     * @param name
     *            new name
     * @throws TagTypeNotFoundException
     */
    public static void setCxxName(final IModelElement el, final String name) throws TagTypeNotFoundException {
        // When the element carries a Cxx.Name tag, only the tag changes and the model name is
        // kept; otherwise the element itself is renamed.
        if (el.isTagged("Cxx.Name")) {
            List<String> list = new ArrayList<>();
            list.add(name);
            el.putTagValues("Cxx.Name", list);
        } else {
            el.setName(name);
        }

    }

    /**
     * Add/remove specifier on model element.
     * 
     * @param modelElement
     *            model element
     * @param value
     *            specifier to set
     * @param toAdd
     *            true if value has to be added, false if it has to be removed
     * @throws TagTypeNotFoundException
     */
    public static void setSpecifier(final IModelElement modelElement, final String value, final boolean toAdd)
            throws TagTypeNotFoundException {
        // A null list is replaced by an empty one. The tag is written only when the list really
        // changes, so adding a duplicate or removing an absent value leaves the model untouched.
        List<String> v = modelElement.getTagValues("Cxx.Specifier");
        if (v == null) {
            v = new ArrayList<>();
        }
        if (toAdd) {
            if (!v.contains(value)) {
                v.add(value);
                modelElement.putTagValues("Cxx.Specifier", v);
            }
        } else {
            if (v.contains(value)) {
                v.remove(value);
                modelElement.putTagValues("Cxx.Specifier", v);
            }
        }
    }

    /**
     * Test if the Container Specifier tagged value is present for the package.
     *
     * @param specifier the specifier to test.
     * @return true if the specifier is present.
     */
    public static boolean isContainerCxxSpecifierPresent(final IModelElement modelElement, final String specifier) {
        List<String> tv = modelElement.getTagValues("Cxx.Container.Specifier");
        if (tv != null && tv.contains(specifier)) {
            return true;
        }
        return false;
    }

    /**
     * Set corresponding access level on association end.
     *
     * @param level
     *            access level to set.
     */
    public static void setAccesLevel(final IMdac mdac, final IAssociationEnd modelElement, final String level) {
        ObKindOfAccessEnum accessEnum;
        // Any string other than the three labels, including "No access" and "", maps to
        // ACCES_NONE.
        if (level.equals("Get")) {
            accessEnum = ObKindOfAccessEnum.READ;
        } else if (level.equals("Set")) {
            accessEnum = ObKindOfAccessEnum.WRITE;
        } else if (level.equals("Get/Set")) {
            accessEnum = ObKindOfAccessEnum.READ_WRITE;
        } else {
            accessEnum = ObKindOfAccessEnum.ACCES_NONE;
        }
        modelElement.setChangeable(accessEnum);
        // GenerateAccessors is saved, forced to "true" so the handler regenerates the getters and
        // setters, then restored to the saved value.
        String generateAccessors = mdac.getConfiguration().getParameterValue("GenerateAccessors");
        mdac.getConfiguration().setParameterValue("GenerateAccessors", "true");
        // Regenerate the getter/setters
        EventHandlerFactory m = new EventHandlerFactory();
        // The handler is chosen from the element passed in.
        IEventHandler eventHandler = m.getEventHandler(modelElement);
        eventHandler.handleUpdate(mdac.getModelingSession(), mdac);
        mdac.getConfiguration().setParameterValue("GenerateAccessors", generateAccessors);
    }

    /**
     * Set corresponding access level on attribute.
     *
     * @param level
     *            access level to set.
     */
    public static void setAccesLevel(final IMdac mdac, final IAttribute modelElement, final String level) {
        // Same mapping as for association ends: an unknown label gives ACCES_NONE.
        ObKindOfAccessEnum accessEnum;
        if (level.equals("Get")) {
            accessEnum = ObKindOfAccessEnum.READ;
        } else if (level.equals("Set")) {
            accessEnum = ObKindOfAccessEnum.WRITE;
        } else if (level.equals("Get/Set")) {
            accessEnum = ObKindOfAccessEnum.READ_WRITE;
        } else {
            accessEnum = ObKindOfAccessEnum.ACCES_NONE;
        }
        modelElement.setChangeable(accessEnum);
        // Same save, force and restore of GenerateAccessors around the regeneration.
        String generateAccessors = mdac.getConfiguration().getParameterValue("GenerateAccessors");
        mdac.getConfiguration().setParameterValue("GenerateAccessors", "true");
        // regenerate the getter/setters.
        EventHandlerFactory m = new EventHandlerFactory();
        IEventHandler eventHandler = m.getEventHandler(modelElement);
        eventHandler.handleUpdate(mdac.getModelingSession(), mdac);
        mdac.getConfiguration().setParameterValue("GenerateAccessors", generateAccessors);
    }

    /**
     * Set visibility of element.
     *
     * @param visibility
     *            visibility to set.
     */
    public static void setVisibility(final IFeature modelElement, final String visibility) {
        // The text must match an enum constant name once uppercased, e.g. "Public" becomes PUBLIC;
        // otherwise valueOf throws IllegalArgumentException.
        modelElement.setVisibility(ObVisibilityModeEnum.valueOf(visibility.toUpperCase()));
    }

    public static void setDirectoryName(final IModelingSession session, final IPackage modelElement, final String text) throws TagTypeNotFoundException {
        List<String> v = new ArrayList<>();
        v.add(text);
        // An existing tag is overwritten. A new tag is created only when the text differs from the
        // package name, since getDirectoryName already falls back to that name.
        if (modelElement.isTagged("Cxx.Package.DirectoryName")) {
            ObUtils.putTagValues(session, modelElement, "Cxx.Package.DirectoryName", v);
        } else {
            if (!Objects.equals(text, modelElement.getName())) {
                modelElement.putTagValues("Cxx.Package.DirectoryName", v);
            }
        }
    }

    /**
     * Test name consistency with operator names.
     * 
     * @param value
     *            the name to check.
     * @return true if it corresponds to a valid operator, false otherwize.
     */
    public static boolean isValidOperatorName(final String value) {
        /** Valid operator strings. */
        String[] strOperators = { ",", "!", "!=", "%", "%=", "&", "&&", "&=", "()", "*", "*=", "+", "++", "+=", "-", "--", "-=", "->", "->*", "/", "/=", "<", "<<", "<<=", "<=",
                "=", "==", ">", ">=", ">>", ">>=", "[]", "^", "^=", "|", "|=", "||", "~", "delete", "new" };
        // Basic verifications only: function params are not checked (eg.
        // operator=(int, int)).
        if (value.length() == 0) {
            return false;
        }
        for (String s : strOperators) {
            if (value.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remove a note given its Type (in String) from a element.
     * 
     * @param session
     *            modeling session.
     * @param element
     *            The model element
     * @param type
     *            name of the note type to remove.
     */
    public static void removeNote(final IModelingSession session, final IModelElement element, final String type) {
        IUmlModel model = session.getModel();
        // Only the first note of that type is deleted; with no such note nothing happens.
        INote note = getNote(element, type);
        if (note != null) {
            model.deleteElement(note);
        }
    }

    private static INote getNote(final IModelElement element, final String type) {
        // Notes without a type are skipped; the type name must match exactly.
        for (INote note : element.getDescriptor()) {
            INoteType noteType = note.getModel();
            if (noteType != null && noteType.getName().contentEquals(type)) {
                return note;
            }
        }
        return null;
    }
}
