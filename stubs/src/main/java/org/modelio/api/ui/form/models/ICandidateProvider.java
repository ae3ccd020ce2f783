package org.modelio.api.ui.form.models;

import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.models.ICandidateProvider} (not in this repo): only what the parts call.
 * The elements a field may refer to, for an element.
 */
public interface ICandidateProvider {
    List<MObject> getElements(MObject element);
}
