/*
 * Finds the execution specification on a lifeline that covers a vertical coordinate, by passing
 * the lifeline's session id, metaclass id and HID/LID identifiers to a native lookup.
 */
package com.garvato.modelio.bridges.diagram.elements;

import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;

public class InteractionNavigationServices  {
    
    /**
     * Return the execution specification on the life line covering the given y
     * coordinate
     */
    public static IExecutionSpecification getExecutionAt(
            ILifeline lifeline,
            int yCoordinate) {
        
        // The native side receives only these four identifying values and the coordinate, never
        // the Java lifeline object itself.
        return _getExecutionAt(lifeline.getSessionId(),
                lifeline.getMetaclassId(),
                lifeline.getHid(), 
                lifeline.getLid(), 
                yCoordinate);
    }

    private native static IExecutionSpecification _getExecutionAt(
            int sessionId, 
            int mcId, 
            long hid,
            long lid, 
            int y);
}
