package com.garvato.modelio.expertises.core.expertise;

import java.util.List;

/**
 * An IExpertiseService for {@link IExpertise} management.
 */
public interface IExpertiseService {

    /**
     * Register an {@link IExpertise}. Already registered expertises will be
     * ignored.
     * 
     * @param expertise
     *            an {@link IExpertise} to register.
     */
    void registerExpertise(IExpertise expertise);

    /**
     * Unregister an {@link IExpertise}, does nothing if the expertise is not
     * registered.
     * 
     * @param expertise
     *            an {@link IExpertise} to unregister.
     */
    void unregisterExpertise(IExpertise expertise);

    /**
     * Get all active expertises.
     * @return all active expertises as a List.
     */
    List<IExpertise> getActiveExpertises();

    /**
     * Get an expertise by its id.
     * @param id expertise id.
     * @return the IExpertise with specified id or null if not found.
     */
    IExpertise getExpertise(final String id);

    /**
     * Get all registered expertises.
     * @return all registered expertises as a List.
     */
    List<IExpertise> getExpertises();

    /**
     * Register an {@link IExpertiseListener}, does nothing if specified
     * {@link IExpertiseListener} is already registered.
     * @param listener expertise listener to register.
     */
    void registerExpertiseListener(IExpertiseListener listener);

    /**
     * Un-register an {@link IExpertiseListener}. If specified listener is not
     * registered, then the method does nothing.
     * 
     * @param listener the expertise listener to unregister.
     */
    void unregisterExpertiseListener(IExpertiseListener listener);
}
