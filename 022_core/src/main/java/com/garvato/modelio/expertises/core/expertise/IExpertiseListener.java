/*
 * Callback contract through which an IExpertiseService reports changes to its expertises, passing
 * itself as the source of each event.
 */
package com.garvato.modelio.expertises.core.expertise;

import java.util.List;

public interface IExpertiseListener {
    /**
     * Receives both the previous and the new expertise lists in one call.
     */
    void expertisesChanged(IExpertiseService source, List<IExpertise> oldExpertises, List<IExpertise> newExpertises);
    
    void expertiseAdded(IExpertiseService source, IExpertise expertise);
    
    void expertiseRemoved(IExpertiseService source, IExpertise expertise);
}
