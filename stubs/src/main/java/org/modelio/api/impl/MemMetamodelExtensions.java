package org.modelio.api.impl;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.metamodel.mem.Extensions;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Stand-in for the host platform's metamodel extensions of a session (not in this repo): looks the
 * stereotypes, tag types and note types up among the elements of the session's model store, by name,
 * module (as {@link Extensions#isOfModule} tells) and metaclass.
 */
public class MemMetamodelExtensions implements IMetamodelExtensions {
    private final ModelStore store;

    public MemMetamodelExtensions(ModelStore store) {
        this.store = store;
    }

    @Override
    public Stereotype getStereotype(String moduleName, String name, MClass metaclass) {
        List<Stereotype> found = findStereotypes(moduleName, name, metaclass);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<Stereotype> findStereotypes(String moduleName, String name, MClass metaclass) {
        List<Stereotype> ret = new ArrayList<>();
        for (Stereotype s : this.store.findByClass(Stereotype.class, true)) {
            if (matches(s, moduleName, name) && appliesTo(baseOf(s), metaclass)) {
                ret.add(s);
            }
        }
        return ret;
    }

    @Override
    public TagType getTagType(String moduleName, String name, MClass metaclass) {
        for (TagType t : this.store.findByClass(TagType.class, true)) {
            if (matches(t, moduleName, name) && appliesTo(t.getOwnerStereotype() != null ? baseOf(t.getOwnerStereotype()) : referencedBy(t.getOwnerReference()), metaclass)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public NoteType getNoteType(String moduleName, String name, MClass metaclass) {
        for (NoteType t : this.store.findByClass(NoteType.class, true)) {
            if (matches(t, moduleName, name) && appliesTo(t.getOwnerStereotype() != null ? baseOf(t.getOwnerStereotype()) : referencedBy(t.getOwnerReference()), metaclass)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String getLabel(ModelElement element) {
        return element.getName();
    }

    private static boolean matches(ModelElement ext, String moduleName, String name) {
        return name.equals(ext.getName()) && Extensions.isOfModule(ext, moduleName);
    }

    /**
     * The base metaclass name of a stereotype, inherited from its parents when it names none.
     */
    private static String baseOf(Stereotype s) {
        for (Stereotype p = s; p != null; p = p.getParent()) {
            if (p.getBaseClassName() != null && !p.getBaseClassName().isEmpty()) {
                return p.getBaseClassName();
            }
        }
        return null;
    }

    private static String referencedBy(MetaclassReference ref) {
        return ref != null ? ref.getReferencedClassName() : null;
    }

    /**
     * @return true when the metaclass is the base metaclass or one of its descendants (a null
     * metaclass or base accepts any).
     */
    private static boolean appliesTo(String baseName, MClass metaclass) {
        if (metaclass == null || baseName == null) {
            return true;
        }
        for (MClass mc = metaclass; mc != null; mc = mc.getSuper()) {
            if (baseName.equals(mc.getName()) || baseName.equals(mc.getQualifiedName())) {
                return true;
            }
        }
        return false;
    }
}
