/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.rcp.inputpart;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;

/**
 * Opens and hides the editor parts that show one input each.
 */
public interface IInputPartService {
    /**
     * Key of the persisted state of a part opened by this service that holds its input identifier.
     */
    String INPUT_URI = "inputUri";

    /**
     * @param partId the part descriptor id
     * @param inputUri the input identifier
     * @return the part showing that input, null if none
     */
    MPart getInputPart(String partId, String inputUri);

    void hideInputPart(MPart part);
}
