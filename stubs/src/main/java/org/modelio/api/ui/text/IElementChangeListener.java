package org.modelio.api.ui.text;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.text.IElementChangeListener} (not in this repo): only what the parts call.
 */
public interface IElementChangeListener {
    void selectedElementChanged(MObject oldElement, MObject newElement);
}
