package com.garvato.modelio.expertises.core.cp;

import com.garvato.modelio.expertises.core.expertise.IExpertise;

/**
 * A configuration point in an {@link IExpertise}.
 * @see IExpertise
 *
 */
public interface IConfigurationPoint {
    /**
     * Get this configuration point unique id. 
     * <p> This id is used for instance to load/save configuration point preferences. 
     * </p>
     * @return the id of this {@link IConfigurationPoint}.
     */
    default String getId() {
        // The default id is the fully qualified class name, so all instances of one class share an
        // id. Renaming or moving the class changes the id under which preferences are loaded and
        // saved.
        return getClass().getName();
    }

    /**
     * Get this configuration point expertise provider.
     * @return the {@link IExpertise} that provides this configuration point.
     */
    IExpertise getProvider();

    /**
     * Activate this configuration point
     */
    default void activate() {
        // Do nothing
    }

    /**
     * Deactivate this configuration point
     */
    default void deactivate() {
        // Do nothing
    }

    /**
     * Initialize this configuration point provider.
     * <p> Called at {@link IExpertise} creation time
     * 
     * @param expertise
     *            the configuration point {@link IExpertise} provider.
     */
    void initializeProvider(IExpertise expertise);
}
