package com.garvato.modelio.expertises.core.cp;

/**
 * A configuration point that can provide a preferred perspective.
 * 
 */
public interface IPerspectiveConfigurationPoint extends IConfigurationPoint {
    /**
     * Get the preferred perspective.
     * @return the preferred perspective id, may be null.
     */
    String getPreferredPerspective();
    
    /**
     * Check if a perspective is available.
     * @param perspectiveId perspective id to test
     * @return true if the perspective is available, false otherwise.
     */
    boolean isPerspectiveAvailable(String perspectiveId);
}
