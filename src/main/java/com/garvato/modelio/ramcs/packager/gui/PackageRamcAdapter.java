/*
 * Wraps a model component artifact for display in the dependency list, reading its name, version
 * and description once in the constructor and caching them for the getters. The version comes from
 * a ModelComponentVersion tagged value and the description from a note typed description, so later
 * edits to the artifact do not change what the getters return.
 */
package com.garvato.modelio.ramcs.packager.gui;

import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.utils.ObList;

public class PackageRamcAdapter {
    private String ramcName = "";
    private String ramcDescription = "";
    private Version ramcVersion = null;
    private IArtifact ramc = null;

    public PackageRamcAdapter(IArtifact ramc) {
        // The field must be set before the helpers below run, since both read it.
        this.ramc = ramc;
        ramcName = ramc.getName();
        ramcVersion = getVersion();
        ramcDescription = getDescription();
    }

    private String getDescription() {
        // Look for the note whose type is description
        ObList<INote> notes = ramc.getDescriptor();
        for (INote note : notes) {
            INoteType type = note.getModel();
            if (type != null) {
                // The first note whose type is named description wins, and notes without a type
                // are skipped.
                if (type.getName().equals("description")) {
                    return note.getContent();
                }
            }
        }

        return ""; // Return an empty string to prevent from a null answer
    }

    private Version getVersion() {
        // Look for the tagged value whose type is ModelComponentVersion
        ObList<ITaggedValue> taggedValues = ramc.getTag();
        for (ITaggedValue taggedValue : taggedValues) {
            ITagType type = taggedValue.getDefinition();
            if (type != null) {
                if (type.getName().equals("ModelComponentVersion")) {
                    ObList<ITagParameter> parameters = taggedValue.getActual();
                    // A tag with zero or several parameters is ignored, and the search moves on to
                    // the next tagged value.
                    if (parameters.size() == 1) {
                        return new Version(parameters.get(0).getValue());
                    }
                }
            }
        }
        // A null result makes the dependency label print the no-version text instead of a number.
        return null;
    }

    public String getRamcName() {
        return ramcName;
    }

    public String getRamcDescription() {
        return ramcDescription;
    }

    public Version getRamcVersion() {
        return ramcVersion;
    }

    public IArtifact getRamc() {
        return ramc;
    }
}
