/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.ArrayList;
import java.util.List;
import org.modelio.metamodel.mem.Extensions;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;

/**
 * Metaclass ModelElement.
 */
public interface ModelElement extends Element {
    List<Stereotype> getExtension();

    List<TaggedValue> getTag();

    List<Note> getDescriptor();

    List<Dependency> getDependsOnDependency();

    List<Dependency> getImpactedDependency();

    List<PropertyTable> getProperties();

    List<MatrixDefinition> getMatrix();

    default PropertyTable getLocalProperties() {
        for (PropertyTable t : getProperties()) {
            if (!(t instanceof TypedPropertyTable)) {
                return t;
            }
        }
        return null;
    }

    default PropertyTable getProperties(String tableName) {
        for (PropertyTable t : getProperties()) {
            if (tableName.equals(t.getName())) {
                return t;
            }
        }
        return null;
    }

    default String getProperty(Stereotype stereotype, String propertyName) {
        TypedPropertyTable t = Extensions.table(this, stereotype.getDefinedTable());
        return t != null ? t.getProperty(propertyName) : null;
    }

    default boolean isStereotyped(String moduleName, String stereotypeName) {
        for (Stereotype s : getExtension()) {
            for (Stereotype p = s; p != null; p = p.getParent()) {
                if (p.getName().equals(stereotypeName) && Extensions.isOfModule(p, moduleName)) {
                    return true;
                }
            }
        }
        return false;
    }

    default boolean isStereotyped(Stereotype stereotype) {
        for (Stereotype s : getExtension()) {
            for (Stereotype p = s; p != null; p = p.getParent()) {
                if (p.equals(stereotype)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the stereotype of that name of the module, as found in the model.
     */
    default void addStereotype(String moduleName, String stereotypeName) throws ExtensionNotFoundException {
        Stereotype s = Extensions.findStereotype(this, moduleName, stereotypeName);
        if (!getExtension().contains(s)) {
            getExtension().add(s);
        }
    }

    default boolean isTagged(TagType tagType) {
        return Extensions.tag(this, tagType) != null;
    }

    default boolean isTagged(String moduleName, String tagTypeName) {
        return Extensions.tag(this, moduleName, tagTypeName) != null;
    }

    default String getTagValue(TagType tagType) {
        return Extensions.firstValue(Extensions.tag(this, tagType));
    }

    default String getTagValue(String moduleName, String tagTypeName) {
        return Extensions.firstValue(Extensions.tag(this, moduleName, tagTypeName));
    }

    default List<String> getTagValues(TagType tagType) {
        return Extensions.values(Extensions.tag(this, tagType));
    }

    default List<String> getTagValues(String moduleName, String tagTypeName) {
        return Extensions.values(Extensions.tag(this, moduleName, tagTypeName));
    }

    /**
     * Tags the element with the tag type (once) and makes the value its only parameter; a null value leaves no parameter.
     */
    default void putTagValue(TagType tagType, String value) {
        List<String> values = new ArrayList<>();
        if (value != null) {
            values.add(value);
        }
        putTagValues(tagType, values);
    }

    default void putTagValues(TagType tagType, List<String> values) {
        TaggedValue tv = Extensions.tag(this, tagType);
        if (tv == null) {
            tv = Extensions.create(this, TaggedValue.class);
            tv.setDefinition(tagType);
            getTag().add(tv);
        }
        for (TagParameter p : new ArrayList<>(tv.getActual())) {
            p.delete();
        }
        for (String v : values) {
            TagParameter p = Extensions.create(this, TagParameter.class);
            p.setValue(v);
            tv.getActual().add(p);
        }
    }

    default void putTagValue(String moduleName, String tagTypeName, String value) throws ExtensionNotFoundException {
        putTagValue(Extensions.findTagType(this, moduleName, null, tagTypeName), value);
    }

    default void putTagValues(String moduleName, String tagTypeName, List<String> values) throws ExtensionNotFoundException {
        putTagValues(Extensions.findTagType(this, moduleName, null, tagTypeName), values);
    }

    default void removeTags(TagType tagType) {
        for (TaggedValue tv : new ArrayList<>(getTag())) {
            if (tagType.equals(tv.getDefinition())) {
                tv.delete();
            }
        }
    }

    default String getNoteContent(NoteType noteType) {
        Note n = Extensions.note(this, noteType);
        return n != null ? n.getContent() : null;
    }

    default String getNoteContent(String moduleName, String noteTypeName) {
        Note n = Extensions.note(this, moduleName, null, noteTypeName);
        return n != null ? n.getContent() : null;
    }

    default String getNoteContent(String moduleName, String metaclassName, String noteTypeName) {
        Note n = Extensions.note(this, moduleName, metaclassName, noteTypeName);
        return n != null ? n.getContent() : null;
    }

    /**
     * Sets the content of the element's note of that type, adding the note if there is none.
     */
    default void putNoteContent(NoteType noteType, String content) throws ExtensionNotFoundException {
        Note n = Extensions.note(this, noteType);
        if (n == null) {
            n = Extensions.create(this, Note.class);
            n.setModel(noteType);
            getDescriptor().add(n);
        }
        n.setContent(content);
    }

    default void putNoteContent(String moduleName, String noteTypeName, String content) throws ExtensionNotFoundException {
        putNoteContent(Extensions.findNoteType(this, moduleName, null, noteTypeName), content);
    }

    default void putNoteContent(String moduleName, String metaclassName, String noteTypeName, String content) throws ExtensionNotFoundException {
        putNoteContent(Extensions.findNoteType(this, moduleName, metaclassName, noteTypeName), content);
    }

    default void removeNotes(NoteType noteType) {
        for (Note n : new ArrayList<>(getDescriptor())) {
            if (noteType.equals(n.getModel())) {
                n.delete();
            }
        }
    }

    /**
     * Sets a property of the stereotype's property table on the element, adding the element's table if it has none.
     */
    default void setProperty(Stereotype stereotype, String propertyName, String value) {
        PropertyTableDefinition def = stereotype.getDefinedTable();
        if (def == null) {
            throw new IllegalArgumentException("Stereotype '" + stereotype.getName() + "' defines no property table");
        }
        TypedPropertyTable t = Extensions.table(this, def);
        if (t == null) {
            t = Extensions.create(this, TypedPropertyTable.class);
            t.setType(def);
            t.setName(def.getName());
            getProperties().add(t);
        }
        t.setProperty(propertyName, value);
    }
}
