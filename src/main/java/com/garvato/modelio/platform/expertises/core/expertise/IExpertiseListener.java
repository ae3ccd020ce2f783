package com.garvato.modelio.platform.expertises.core.expertise;

import java.util.List;

/**
 * Listener class, which can be notified by {@link IExpertiseService}
 * implementations every time the managed list of expertises changed.
 *
 */
public interface IExpertiseListener {

	/**
	 * Called when expertises are updated.
	 *
	 * @param source
	 *            The {@link IExpertiseService} which fired this method call.
	 * @param oldState
	 *            The old expertise list.
	 * @param newState
	 *            The updated expertise list.
	 */
	void expertisesChanged(IExpertiseService source, List<IExpertise> oldState, List<IExpertise> newState);

	/**
	 * Called when an expertise is added.
	 *
	 * @param source
	 *            The {@link IExpertiseService} which fired this method call.
	 * @param expertise
	 *            The added {@link IExpertise} instance.
	 */
	void expertiseAdded(IExpertiseService source, IExpertise expertise);

	/**
	 * Called when an expertise is removed.
	 *
	 * @param source
	 *            The {@link IExpertiseService} which fired this method call.
	 * @param expertise
	 *            The removed {@link IExpertise} instance.
	 */
	void expertiseRemoved(IExpertiseService source, IExpertise expertise);

}
