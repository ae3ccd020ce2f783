/*
 * Stand-in for the host platform: how the in-memory model finds stereotypes, tag types and note types by name and
 * keeps tagged values, notes and property tables; used by the default methods of the metamodel interfaces.
 */
package org.modelio.metamodel.mem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Link;
import org.modelio.metamodel.uml.statik.LinkEnd;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stereotypes, tag types and note types are model elements: they are found in the store of the element by name, by
 * the module whose profile defines them, and by the metaclass they apply to.
 */
public final class Extensions {
    /**
     * @return the module whose profile defines the stereotype, tag type or note type; null if there is none.
     */
    public static ModuleComponent moduleOf(ModelElement ext) {
        Profile profile = null;
        if (ext instanceof Stereotype) {
            profile = ((Stereotype) ext).getOwner();
        } else if (ext instanceof TagType) {
            TagType t = (TagType) ext;
            return t.getOwnerStereotype() != null ? moduleOf(t.getOwnerStereotype()) : moduleOf(t.getOwnerReference());
        } else if (ext instanceof NoteType) {
            NoteType t = (NoteType) ext;
            return t.getOwnerStereotype() != null ? moduleOf(t.getOwnerStereotype()) : moduleOf(t.getOwnerReference());
        } else if (ext instanceof MetaclassReference) {
            profile = ((MetaclassReference) ext).getOwnerProfile();
        }
        return profile != null ? profile.getOwnerModule() : null;
    }

    /**
     * @return true if the extension is of the named module, or if the name or the extension's module is unknown.
     */
    public static boolean isOfModule(ModelElement ext, String moduleName) {
        ModuleComponent m = moduleOf(ext);
        return moduleName == null || m == null || moduleName.equals(m.getName());
    }

    /**
     * @return the simple name of the metaclass the extension applies to, null if it applies to any.
     */
    private static String baseOf(ModelElement ext) {
        String qn = null;
        if (ext instanceof Stereotype) {
            qn = ((Stereotype) ext).getBaseClassName();
        } else if (ext instanceof TagType || ext instanceof NoteType) {
            Stereotype st = ext instanceof TagType ? ((TagType) ext).getOwnerStereotype() : ((NoteType) ext).getOwnerStereotype();
            MetaclassReference ref = ext instanceof TagType ? ((TagType) ext).getOwnerReference() : ((NoteType) ext).getOwnerReference();
            qn = st != null ? st.getBaseClassName() : ref != null ? ref.getReferencedClassName() : null;
        }
        if (qn == null || qn.isEmpty()) {
            return null;
        }
        return qn.substring(qn.lastIndexOf('.') + 1);
    }

    private static boolean appliesTo(ModelElement ext, MClass mc) {
        String base = baseOf(ext);
        MClass b = base != null ? MemMetamodel.INSTANCE.getMClass(base) : null;
        return b == null || mc.hasBase(b);
    }

    private static boolean named(ModelElement ext, String metaclassName) {
        if (metaclassName == null) {
            return true;
        }
        String base = baseOf(ext);
        return base == null || base.equals(metaclassName.substring(metaclassName.lastIndexOf('.') + 1));
    }

    private static ModelStore storeOf(MObject ctx) {
        ModelStore store = ModelStore.of(ctx);
        if (store == null) {
            throw new IllegalStateException(ctx + " is not in a model");
        }
        return store;
    }

    /**
     * Finds the stereotype of that name and module; one that applies to the element's metaclass comes first.
     */
    public static Stereotype findStereotype(ModelElement ctx, String moduleName, String name) throws ExtensionNotFoundException {
        Stereotype found = null;
        for (Stereotype s : storeOf(ctx).findByClass(Stereotype.class, true)) {
            if (s.getName().equals(name) && isOfModule(s, moduleName)) {
                if (appliesTo(s, ctx.getMClass())) {
                    return s;
                }
                if (found == null) {
                    found = s;
                }
            }
        }
        if (found == null) {
            throw new ExtensionNotFoundException("Stereotype '" + moduleName + "#" + name + "' not found");
        }
        return found;
    }

    /**
     * Finds the tag type of that name and module (for that metaclass when given); those of the element's
     * stereotypes come first.
     */
    public static TagType findTagType(ModelElement ctx, String moduleName, String metaclassName, String name) throws ExtensionNotFoundException {
        for (Stereotype s : ctx.getExtension()) {
            for (Stereotype p = s; p != null; p = p.getParent()) {
                for (TagType t : p.getDefinedTagType()) {
                    if (t.getName().equals(name) && isOfModule(t, moduleName)) {
                        return t;
                    }
                }
            }
        }
        for (TagType t : storeOf(ctx).findByClass(TagType.class, true)) {
            if (t.getName().equals(name) && isOfModule(t, moduleName) && named(t, metaclassName)
                    && (metaclassName != null || appliesTo(t, ctx.getMClass()))) {
                return t;
            }
        }
        throw new ExtensionNotFoundException("Tag type '" + moduleName + "#" + name + "' not found");
    }

    /**
     * Finds the note type of that name and module (for that metaclass when given); those of the element's
     * stereotypes come first.
     */
    public static NoteType findNoteType(ModelElement ctx, String moduleName, String metaclassName, String name) throws ExtensionNotFoundException {
        for (Stereotype s : ctx.getExtension()) {
            for (Stereotype p = s; p != null; p = p.getParent()) {
                for (NoteType t : p.getDefinedNoteType()) {
                    if (t.getName().equals(name) && isOfModule(t, moduleName)) {
                        return t;
                    }
                }
            }
        }
        for (NoteType t : storeOf(ctx).findByClass(NoteType.class, true)) {
            if (t.getName().equals(name) && isOfModule(t, moduleName) && named(t, metaclassName)
                    && (metaclassName != null || appliesTo(t, ctx.getMClass()))) {
                return t;
            }
        }
        throw new ExtensionNotFoundException("Note type '" + moduleName + "#" + name + "' not found");
    }

    public static TaggedValue tag(ModelElement e, TagType tagType) {
        for (TaggedValue tv : e.getTag()) {
            if (tagType.equals(tv.getDefinition())) {
                return tv;
            }
        }
        return null;
    }

    public static TaggedValue tag(ModelElement e, String moduleName, String tagTypeName) {
        for (TaggedValue tv : e.getTag()) {
            TagType t = tv.getDefinition();
            if (t != null && t.getName().equals(tagTypeName) && isOfModule(t, moduleName)) {
                return tv;
            }
        }
        return null;
    }

    public static String firstValue(TaggedValue tv) {
        return tv == null || tv.getActual().isEmpty() ? null : tv.getActual().get(0).getValue();
    }

    public static List<String> values(TaggedValue tv) {
        List<String> ret = new ArrayList<>();
        if (tv != null) {
            for (TagParameter p : tv.getActual()) {
                ret.add(p.getValue());
            }
        }
        return ret;
    }

    public static Note note(ModelElement e, NoteType noteType) {
        for (Note n : e.getDescriptor()) {
            if (noteType.equals(n.getModel())) {
                return n;
            }
        }
        return null;
    }

    public static Note note(ModelElement e, String moduleName, String metaclassName, String noteTypeName) {
        for (Note n : e.getDescriptor()) {
            NoteType t = n.getModel();
            if (t != null && t.getName().equals(noteTypeName) && isOfModule(t, moduleName) && named(t, metaclassName)) {
                return n;
            }
        }
        return null;
    }

    /**
     * Creates an object in the model of the context object.
     */
    public static <T extends MObject> T create(MObject ctx, Class<T> metaclass) {
        return storeOf(ctx).create(metaclass);
    }

    /**
     * @return the element's property table of that definition, null if it has none.
     */
    public static TypedPropertyTable table(ModelElement e, PropertyTableDefinition def) {
        if (def == null) {
            return null;
        }
        for (PropertyTable t : e.getProperties()) {
            if (t instanceof TypedPropertyTable && def.equals(((TypedPropertyTable) t).getType())) {
                return (TypedPropertyTable) t;
            }
        }
        return null;
    }

    /**
     * Reads the content of a property table: one "name=value" a line, '\' escaping '\', '=' and line breaks.
     */
    public static Map<String, String> readProperties(String content) {
        Map<String, String> ret = new LinkedHashMap<>();
        if (content == null) {
            return ret;
        }
        for (String line : content.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            StringBuilder key = new StringBuilder();
            StringBuilder cur = key;
            StringBuilder value = null;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (c == '\\' && i + 1 < line.length()) {
                    char n = line.charAt(++i);
                    cur.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
                } else if (c == '=' && value == null) {
                    value = new StringBuilder();
                    cur = value;
                } else {
                    cur.append(c);
                }
            }
            ret.put(key.toString(), value != null ? value.toString() : "");
        }
        return ret;
    }

    public static String writeProperties(Map<String, String> props) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : props.entrySet()) {
            sb.append(escape(e.getKey())).append('=').append(escape(e.getValue())).append('\n');
        }
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("=", "\\=").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Reads a property value as its base type says.
     */
    public static Object convertToObject(PropertyBaseType type, String value, ModelElement context) {
        if (value == null || type == null) {
            return value;
        }
        switch (type) {
        case INTEGER:
            return value.isEmpty() ? null : Integer.valueOf(value.trim());
        case FLOAT:
            return value.isEmpty() ? null : Double.valueOf(value.trim());
        case BOOLEAN:
            return Boolean.valueOf(value.trim());
        case ELEMENT:
            return value.isEmpty() || context == null ? null : storeOf(context).findById(value.trim());
        default:
            return value;
        }
    }

    public static String convertToString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof MObject) {
            return ((MObject) value).getUuid();
        }
        return value.toString();
    }

    /**
     * Gives a link its two ends: the source's end targets the target and is navigable, the target's end is not.
     */
    public static void addEnds(Link link, LinkEnd srcEnd, LinkEnd dstEnd, Instance source, Instance target) {
        srcEnd.setOwner(source);
        srcEnd.setTarget(target);
        srcEnd.setNavigable(true);
        dstEnd.setOwner(target);
        dstEnd.setTarget(source);
        dstEnd.setNavigable(false);
        srcEnd.setOpposite(dstEnd);
        link.getLinkEnd().add(srcEnd);
        link.getLinkEnd().add(dstEnd);
    }

    private Extensions() {
    }
}
