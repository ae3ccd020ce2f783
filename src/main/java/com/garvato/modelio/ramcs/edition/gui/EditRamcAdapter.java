/*
 * Wraps one RAMC artifact as a row of the dependencies table. It caches three values: the
 * artifact's name, a Version parsed from its tagged values, and the content of its description
 * note. The getters only return these cached fields, so later changes to the model are not
 * reflected.
 */
package com.garvato.modelio.ramcs.edition.gui;

import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.utils.ObList;

/**
 * A RAMC the edited RAMC depends on, as listed in the dependencies table. Name, version and
 * description are read once in the constructor.
 */
public class EditRamcAdapter {
    private String ramcName = "";
    private String ramcDescription = "";
    private Version ramcVersion = null;
    private IArtifact ramc = null;

    public EditRamcAdapter(IArtifact ramc) {
        // This field must be set before the two private readers below run, because they read it; a
        // null artifact fails on the next line with a NullPointerException.
        this.ramc = ramc;
        ramcName = ramc.getName();
        ramcVersion = getVersion();
        ramcDescription = getDescription();
    }

    private String getDescription() {
        ObList<INote> notes = ramc.getDescriptor();
        // The first note whose type is named "description" wins and later ones are ignored; notes
        // with no type are skipped.
        for (INote note : notes) {
            INoteType type = note.getModel();
            if (type != null && type.getName().equals("description")) {
                return note.getContent();
            }
        }
        // Falling back to an empty string keeps getRamcDescription from ever returning null.
        return "";
    }

    private Version getVersion() {
        // Only a ModelComponentVersion tag with exactly one parameter gives the version.
        ObList<ITaggedValue> taggedValues = ramc.getTag();
        for (ITaggedValue taggedValue : taggedValues) {
            ITagType type = taggedValue.getDefinition();
            if (type != null && type.getName().equals("ModelComponentVersion")) {
                ObList<ITagParameter> parameters = taggedValue.getActual();
                // A matching tag with zero or two parameters is passed over, and the search
                // continues with the next tag.
                if (parameters.size() == 1) {
                    return new Version(parameters.get(0).getValue());
                }
            }
        }
        // No version: the label provider shows the no-version text.
        return null;
    }

    public String getRamcName() {
        return ramcName;
    }

    public String getRamcDescription() {
        return ramcDescription;
    }

    /**
     * This is null when no tag supplied a version.
     */
    public Version getRamcVersion() {
        return ramcVersion;
    }

    public IArtifact getRamc() {
        return ramc;
    }
}
