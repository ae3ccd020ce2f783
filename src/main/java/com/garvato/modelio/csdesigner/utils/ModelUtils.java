package com.garvato.modelio.csdesigner.utils;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;

/**
 * The C# properties of an element are its tagged values: a boolean property is a tag without
 * value, a string property a tag with one value.
 */
public class ModelUtils {

    private static TaggedValue getTaggedValue(ModelElement element, String tagName) {
        for (TaggedValue tag : element.getTag()) {
            TagType type = tag.getDefinition();
            if (type != null && tagName.equals(type.getName())) {
                return tag;
            }
        }
        return null;
    }

    public static boolean hasProperty(ModelElement element, String tagName) {
        return getTaggedValue(element, tagName) != null;
    }

    /**
     * The first value of the tag, "" when the element has no such tag or the tag has no value.
     */
    public static String getProperty(ModelElement element, String tagName) {
        TaggedValue tag = getTaggedValue(element, tagName);
        if (tag == null || tag.getActual().isEmpty()) {
            return "";
        }
        String value = tag.getActual().get(0).getValue();
        return value != null ? value : "";
    }

    public static void setProperty(IModelingSession session, ModelElement element, String moduleName, String tagName,
            String value) throws ExtensionNotFoundException {
        element.putTagValue(moduleName, tagName, value);
    }

    /**
     * true puts the tag (without value), false removes it.
     */
    public static void setProperty(IModelingSession session, ModelElement element, String moduleName, String tagName,
            boolean value) throws ExtensionNotFoundException {
        if (value) {
            if (!element.isTagged(moduleName, tagName)) {
                element.putTagValue(moduleName, tagName, null);
            }
        } else {
            removeProperty(element, moduleName, tagName);
        }
    }

    public static void removeProperty(ModelElement element, String moduleName, String tagName) {
        for (TaggedValue tag : new ArrayList<>(element.getTag())) {
            TagType type = tag.getDefinition();
            if (type != null && tagName.equals(type.getName())) {
                tag.delete();
            }
        }
    }

    /**
     * Deletes the tags of the element whose names are listed.
     */
    public static void deleteTaggedValues(IModelingSession session, ModelElement element, List<String> tagNames) {
        for (TaggedValue tag : new ArrayList<>(element.getTag())) {
            TagType type = tag.getDefinition();
            if (type != null && tagNames.contains(type.getName())) {
                tag.delete();
            }
        }
    }

    /**
     * Deletes the tags that belong to a stereotype the element no longer has.
     */
    public static void cleanTaggedValueUnderStereotype(IModelingSession session, ModelElement element) {
        for (TaggedValue tag : new ArrayList<>(element.getTag())) {
            TagType type = tag.getDefinition();
            Stereotype owner = type != null ? type.getOwnerStereotype() : null;
            if (owner != null && !element.isStereotyped(owner)) {
                tag.delete();
            }
        }
    }
}
