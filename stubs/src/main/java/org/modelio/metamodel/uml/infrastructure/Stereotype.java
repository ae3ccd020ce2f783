/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure;

import java.util.List;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.Extensions;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * Metaclass Stereotype.
 */
public interface Stereotype extends ModelElement {
    String getBaseClassName();

    void setBaseClassName(String value);

    boolean isIsAbstract();

    void setIsAbstract(boolean value);

    Stereotype getParent();

    void setParent(Stereotype value);

    Profile getOwner();

    void setOwner(Profile value);

    List<TagType> getDefinedTagType();

    List<NoteType> getDefinedNoteType();

    List<ModelElement> getExtendedElement();

    String getIcon();

    void setIcon(String value);

    boolean isIsHidden();

    PropertyTableDefinition getDefinedTable();

    void setDefinedTable(PropertyTableDefinition value);

    /**
     * @return the module whose profile defines the stereotype, null if it is in no module's profile.
     */
    default ModuleComponent getModule() {
        return Extensions.moduleOf(this);
    }
}
