package org.modelio.api.modelio.model;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.IMetamodelExtensions} (not in this repo): only what the parts call.
 * Finds the stereotypes, tag types and note types that the modules' profiles define in a session.
 * A module name matches the module component the extension belongs to (a null name, or an extension
 * of no known module, matches any);
 * an extension applies to a metaclass when its base metaclass is that metaclass or one of its
 * ancestors.
 */
public interface IMetamodelExtensions {
    /**
     * @return the first stereotype of that name that the module defines for the metaclass, or null.
     */
    Stereotype getStereotype(String moduleName, String name, MClass metaclass);

    /**
     * @return every stereotype of that name that the module defines for the metaclass (possibly empty).
     */
    List<Stereotype> findStereotypes(String moduleName, String name, MClass metaclass);

    /**
     * @return the tag type of that name that the module defines for the metaclass, or null.
     */
    TagType getTagType(String moduleName, String name, MClass metaclass);

    /**
     * @return the note type of that name that the module defines for the metaclass, or null.
     */
    NoteType getNoteType(String moduleName, String name, MClass metaclass);

    /**
     * @return the label shown for an extension element: its name.
     */
    String getLabel(ModelElement element);
}
