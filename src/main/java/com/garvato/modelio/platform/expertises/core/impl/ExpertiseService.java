package com.garvato.modelio.platform.expertises.core.impl;

import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseListener;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * {@link IExpertiseService} implementation, managing the registered expertises
 * and the active ones.
 * <p>
 * The active expertises are set by the {@link WorkbenchService}, from the
 * selection of its current workbench.
 * </p>
 */
public class ExpertiseService implements IExpertiseService {

	private final IEclipseContext context;

	private final List<IExpertise> expertises = new ArrayList<>();

	private List<IExpertise> activeExpertises = new ArrayList<>();

	private final List<IExpertiseListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * @param context
	 *            The context injected into the registered
	 *            {@link AbstractInjectableExpertise} objects.
	 */
	public ExpertiseService(IEclipseContext context) {
		this.context = context;
	}

	/**
	 * An {@link AbstractInjectableExpertise} made by {@code new} gets the context
	 * injected here, which builds its configuration points.
	 */
	@Override
	public void registerExpertise(IExpertise expertise) {
		if (expertise instanceof AbstractInjectableExpertise && !((AbstractInjectableExpertise) expertise).isReady()) {
			ContextInjectionFactory.inject(expertise, this.context);
		}
		this.expertises.add(expertise);
		for (IExpertiseListener listener : this.listeners) {
			listener.expertiseAdded(this, expertise);
		}
	}

	/**
	 * An active expertise is deactivated first.
	 */
	@Override
	public void unregisterExpertise(IExpertise expertise) {
		if (this.activeExpertises.contains(expertise)) {
			List<IExpertise> newState = new ArrayList<>(this.activeExpertises);
			newState.remove(expertise);
			setActiveExpertises(newState);
		}
		if (this.expertises.remove(expertise)) {
			for (IExpertiseListener listener : this.listeners) {
				listener.expertiseRemoved(this, expertise);
			}
		}
	}

	@Override
	public List<IExpertise> getActiveExpertises() {
		return Collections.unmodifiableList(this.activeExpertises);
	}

	@Override
	public IExpertise getExpertise(String id) {
		for (IExpertise expertise : this.expertises) {
			if (expertise.getId().equals(id)) {
				return expertise;
			}
		}
		return null;
	}

	@Override
	public List<IExpertise> getExpertises() {
		return Collections.unmodifiableList(this.expertises);
	}

	@Override
	public void registerExpertiseListener(IExpertiseListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void unregisterExpertiseListener(IExpertiseListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Makes the given expertises the active ones: the expertises no longer active
	 * are deactivated, the new ones activated, then the listeners get the old and
	 * the new list. Expertises that are not registered (a workbench may name one
	 * that no module registered) are skipped.
	 *
	 * @param selected
	 *            The expertises to activate, in their order.
	 */
	void setActiveExpertises(List<IExpertise> selected) {
		List<IExpertise> oldState = this.activeExpertises;
		List<IExpertise> newState = new ArrayList<>();
		for (IExpertise expertise : selected) {
			if (this.expertises.contains(expertise) && !newState.contains(expertise)) {
				newState.add(expertise);
			}
		}
		if (newState.equals(oldState)) {
			return;
		}
		for (IExpertise expertise : oldState) {
			if (!newState.contains(expertise)) {
				expertise.deactivate();
			}
		}
		this.activeExpertises = newState;
		for (IExpertise expertise : newState) {
			if (!oldState.contains(expertise)) {
				expertise.activate();
			}
		}
		for (IExpertiseListener listener : this.listeners) {
			listener.expertisesChanged(this, Collections.unmodifiableList(oldState), getActiveExpertises());
		}
	}

}
