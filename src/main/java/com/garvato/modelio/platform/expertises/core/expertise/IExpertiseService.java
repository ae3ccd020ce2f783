package com.garvato.modelio.platform.expertises.core.expertise;

import java.util.List;

/**
 * An {@link IExpertiseService} is an API which provides several useful services
 * related to the set of {@link IExpertise} instances.
 *
 */
public interface IExpertiseService {

	/**
	 * Registers a new {@link IExpertise} instance to this
	 * {@link IExpertiseService}.
	 *
	 * @param expertise
	 *            The {@link IExpertise} to register.
	 */
	void registerExpertise(IExpertise expertise);

	/**
	 * Unregisters an {@link IExpertise} instance from this
	 * {@link IExpertiseService}.
	 *
	 * @param expertise
	 *            The {@link IExpertise} to unregister.
	 */

	void unregisterExpertise(IExpertise expertise);

	/**
	 * Gets the current list of active expertises.
	 *
	 * @return The list of active {@link IExpertise} instances.
	 */
	List<IExpertise> getActiveExpertises();

	/**
	 * Gets an expertise using its unique identifier ({@link IExpertise#getId()}).
	 *
	 * @param id
	 *            The expertise unique identifier to search for.
	 * @return The found {@link IExpertise} (may be {@code null}).
	 */
	IExpertise getExpertise(String id);

	/**
	 * Gets the list of registered expertises.
	 *
	 * @return The list of registered {@link IExpertise} instances.
	 */
	List<IExpertise> getExpertises();

	/**
	 * Registers a new {@link IExpertiseListener} object.
	 *
	 * @param listener
	 *            The {@link IExpertiseListener} to register.
	 */
	void registerExpertiseListener(IExpertiseListener listener);

	/**
	 * Unregisters an existing {@link IExpertiseListener} object.
	 *
	 * @param listener
	 *            The {@link IExpertiseListener} to unregister.
	 */
	void unregisterExpertiseListener(IExpertiseListener listener);

}
