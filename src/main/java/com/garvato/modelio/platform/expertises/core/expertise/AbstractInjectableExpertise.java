package com.garvato.modelio.platform.expertises.core.expertise;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.graphics.Image;

/**
 * Abstract {@link IExpertise} implementation, dedicated to injection-based
 * applications.
 */
public abstract class AbstractInjectableExpertise implements IExpertise {

	private final String id;

	private String label;

	private String tooltip;

	private Image icon;

	/**
	 * Keyed by the declared type, not the implementation class. Adding a type twice replaces the
	 * earlier instance without deactivating it.
	 */
	private final Map<Class<? extends IConfigurationPoint>, IConfigurationPoint> configurationPoints = new HashMap<>();

	@Inject
	private IEclipseContext context;

	@Override
	@SuppressWarnings("unchecked")
	public <T extends IConfigurationPoint> T getConfigurationPoint(Class<T> type) {
		// Lookup uses the exact Class key, so asking for a supertype or the implementation class
		// returns null.
		return (T) configurationPoints.get(type);
	}

	/**
	 * Default construct with no icon, no label, no tooltip (those can be set using
	 * dedicated setters).
	 *
	 * @param id
	 *            The expertise identifier
	 */
	public AbstractInjectableExpertise(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	/**
	 * Sets the label associated to this expertise.
	 *
	 * @param label
	 *            The label associated to this expertise (may be {@code null}).
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public Image getIcon() {
		return this.icon;
	}

	/**
	 * Sets the icon associated to this expertise.
	 *
	 * @param image
	 *            The icon associated to this expertise (may be {@code null}).
	 */
	public void setIcon(Image image) {
		this.icon = image;
	}

	@Override
	public String getTooltip() {
		return this.tooltip;
	}

	/**
	 * Sets the tooltip associated to this expertise.
	 *
	 * @param tooltip
	 *            The tooltip associated to this expertise (may be {@code null}).
	 */
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * Adds a new configuration point to this expertise, creating it by injection
	 * from the expertise context.
	 *
	 * @param type
	 *            The configuration point type
	 * @param impl
	 *            The configuration point implementation
	 * @param <T>
	 *            The expected configuration point type
	 */
	protected <T extends IConfigurationPoint> void addConfigurationPoint(Class<T> type, Class<? extends T> impl) {
		// Built from the expertise context, so the new point's injected members resolve there. Its
		// provider is set before it is stored.
		T newInstance = (T) ContextInjectionFactory.make(impl, this.context);
		newInstance.initializeProvider(this);
		this.configurationPoints.put(type, newInstance);
	}

	/**
	 * Nulling the icon keeps a second call, from the container or the collector, from disposing it
	 * twice. The expertise owns any Image given to setIcon.
	 */
	@Override
	@PreDestroy
	protected void finalize() throws Throwable {
		if (this.icon != null) {
			this.icon.dispose();
			this.icon = null;
		}
		super.finalize();
	}

	@Override
	public void activate() {
		// HashMap iteration gives no set order among configuration points, here or in deactivate.
		for (IConfigurationPoint configurationPoint : this.configurationPoints.values()) {
			configurationPoint.activate();
		}
	}

	@Override
	public void deactivate() {
		for (IConfigurationPoint configurationPoint : this.configurationPoints.values()) {
			configurationPoint.deactivate();
		}
	}

	/**
	 * Initializes custom configuration points by calling
	 * {@link #addConfigurationPoint(Class, Class)} within it.
	 */
	public abstract void initConfigurationPoints();

	/**
	 * Final so subclasses cannot skip point creation. Injected fields are set before this runs, so
	 * the context is available to initConfigurationPoints.
	 */
	@Override
	@PostConstruct
	public final void init() {
		// added configuration points initialization
		initConfigurationPoints();
	}

	/**
	 * Tells whether this {@link IExpertise} is ready or not, i.e. whether its
	 * {@link IEclipseContext} has been injected.
	 *
	 * @return {@code true} if this {@link IExpertise} is ready, {@code false}
	 *         otherwise.
	 */
	public boolean isReady() {
		if (this.context != null) {
			/*
			 * here, we consider that if IEclipseContext is not null, then we can start the
			 * main application part of this expertise.
			 */
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [id=" + getId() + "]";
	}

}
