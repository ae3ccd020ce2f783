package com.garvato.modelio.platform.expertises.core.impl;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseListener;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchListener;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * {@link IWorkbenchService} implementation. The expertises selected by the
 * current workbench are the active ones of its {@link ExpertiseService}.
 * <p>
 * The default workbench selects every registered expertise; it is the current
 * one until another is switched to.
 * </p>
 */
public class WorkbenchService implements IWorkbenchService {

	/**
	 * Identifier of the default workbench.
	 */
	public static final String DEFAULT_WORKBENCH_ID = "default";

	private final ExpertiseService expertiseService;

	private final Workbench defaultWorkbench = new Workbench(DEFAULT_WORKBENCH_ID);

	private final List<IWorkbench> workbenches = new ArrayList<>();

	private final List<IWorkbenchListener> listeners = new CopyOnWriteArrayList<>();

	private IWorkbench currentWorkbench;

	/**
	 * Creates the service and its {@link ExpertiseService}.
	 *
	 * @param context
	 *            The context injected into the registered expertises.
	 */
	public WorkbenchService(IEclipseContext context) {
		this.expertiseService = new ExpertiseService(context);
		this.workbenches.add(this.defaultWorkbench);
		this.currentWorkbench = this.defaultWorkbench;
		this.expertiseService.registerExpertiseListener(new IExpertiseListener() {
			@Override
			public void expertisesChanged(IExpertiseService source, List<IExpertise> oldState, List<IExpertise> newState) {
				// Nothing to do
			}

			@Override
			public void expertiseAdded(IExpertiseService source, IExpertise expertise) {
				WorkbenchService.this.defaultWorkbench.selectExpertise(expertise);
				// A workbench registered before one of its expertises gets it once it is there
				WorkbenchService.this.expertiseService.setActiveExpertises(WorkbenchService.this.currentWorkbench.getSelectedExpertises());
			}

			@Override
			public void expertiseRemoved(IExpertiseService source, IExpertise expertise) {
				WorkbenchService.this.defaultWorkbench.deselectExpertise(expertise);
			}
		});
	}

	/**
	 * Activates the expertises now selected by the workbench, when it is the
	 * current one, and tells the listeners it was modified.
	 */
	@Override
	public void fireWorkbenchReconfiguration(IWorkbench workbench) {
		if (workbench == this.currentWorkbench) {
			this.expertiseService.setActiveExpertises(workbench.getSelectedExpertises());
		}
		for (IWorkbenchListener listener : this.listeners) {
			listener.workbenchModified(this, workbench);
		}
	}

	@Override
	public IWorkbench getDefaultWorkbench() {
		return this.defaultWorkbench;
	}

	@Override
	public IWorkbench getCurrentWorkbench() {
		return this.currentWorkbench;
	}

	@Override
	public IWorkbench getWorkbench(String id) {
		for (IWorkbench workbench : this.workbenches) {
			if (workbench.getId().equals(id)) {
				return workbench;
			}
		}
		return null;
	}

	@Override
	public List<IWorkbench> getWorkbenches() {
		return Collections.unmodifiableList(this.workbenches);
	}

	@Override
	public void registerWorkbench(IWorkbench workbench) {
		this.workbenches.add(workbench);
		for (IWorkbenchListener listener : this.listeners) {
			listener.workbenchAdded(this, workbench);
		}
	}

	@Override
	public void registerWorkbenchListener(IWorkbenchListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Deactivates the expertises of the old workbench that the new one does not
	 * select and activates the others, then tells the listeners.
	 */
	@Override
	public void switchWorkbench(IWorkbench workbench) {
		IWorkbench oldWorkbench = this.currentWorkbench;
		this.currentWorkbench = workbench;
		this.expertiseService.setActiveExpertises(workbench.getSelectedExpertises());
		for (IWorkbenchListener listener : this.listeners) {
			listener.workbenchSwitched(this, oldWorkbench, workbench);
		}
	}

	/**
	 * Removing the current workbench switches back to the default one.
	 */
	@Override
	public void unregisterWorkbench(IWorkbench workbench) {
		if (!this.workbenches.remove(workbench)) {
			return;
		}
		if (workbench == this.currentWorkbench) {
			switchWorkbench(this.defaultWorkbench);
		}
		for (IWorkbenchListener listener : this.listeners) {
			listener.workbenchRemoved(this, workbench);
		}
	}

	@Override
	public void unregisterWorkbenchListener(IWorkbenchListener listener) {
		this.listeners.remove(listener);
	}

	@Override
	public IExpertiseService getExpertiseService() {
		return this.expertiseService;
	}

}
