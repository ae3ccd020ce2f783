package com.garvato.modelio.expertises.core.expertise;

import com.garvato.modelio.expertises.core.cp.IConfigurationPoint;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.graphics.Image;

/**
 * Abstract implementation for {@link IExpertise}. Helps implement configuration
 * points.
 * <p>
 * Configuration points are declared with
 * {@link #addConfigurationPoint(Class, Class)} method.
 * </p>
 */
public abstract class AbstractInjectableExpertise implements IExpertise {

    private final String id;

    private String label;

    private String tooltip;

    private Image icon;

    /**
     * Keyed by the interface type passed to addConfigurationPoint, not by the implementation
     * class. Registering the same type twice replaces the earlier instance, and looking up by
     * implementation class returns null.
     */
    @SuppressWarnings("rawtypes")
	private final Map<Class<? extends IConfigurationPoint>, IConfigurationPoint> configurationPoints = new HashMap<>();

    /**
     * Field injection fills this before the PostConstruct init runs. That is why configuration
     * points are declared from initConfigurationPoints: addConfigurationPoint needs this context.
     */
    @Inject
    private IEclipseContext context;

    /**
     * Instantiate an abstract expertise by providing its id.
     * 
     * @param id
     *            this {@link IExpertise} id.
     */
    public AbstractInjectableExpertise(final String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Set this {@link IExpertise} label.
     * 
     * @param label
     *            this {@link IExpertise} label.
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    @Override
    public Image getIcon() {
        return icon;
    }

    /**
     * Set this {@link IExpertise} icon.
     * 
     * @param image
     *            this {@link IExpertise} icon.
     */
    public void setIcon(final Image image) {
        this.icon = image;
    }

    @Override
    public String getTooltip() {
        return tooltip;
    }

    /**
     * Set this {@link IExpertise} tooltip.
     * 
     * @param tooltip
     *            this {@link IExpertise} tooltip.
     */
    public void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Warning: returned {@link IConfigurationPoint} is an instance of the
     * implementation class given to {@link #addConfigurationPoint(Class, Class)}.
     * </p>
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IConfigurationPoint> T getConfigurationPoint(Class<T> type) {
        return (T) this.configurationPoints.get(type);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected <T extends IConfigurationPoint> void addConfigurationPoint(Class<T> type, Class<? extends T> impl) {
        // Built through injection so the implementation can receive values from this expertise's
        // context. initializeProvider runs before the point is stored, so it already knows its
        // provider when getConfigurationPoint can return it.
        T newInstance = (T) ContextInjectionFactory.make(impl, this.context);
        newInstance.initializeProvider(this);
        this.configurationPoints.put((Class<? extends IConfigurationPoint>) type, newInstance);
    }

    /**
     * PreDestroy makes the container call this on disposal, in addition to garbage collection.
     * Clearing the icon after disposing it prevents a second dispose.
     */
    @Override
    @PreDestroy
    protected void finalize() throws Throwable {
        // Dispose the icon.
        if (this.icon != null) {
            this.icon.dispose();
            this.icon = null;
        }
        super.finalize();
    }

    @Override
    public void activate() {
        // Order follows HashMap iteration, not the order in which points were declared.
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

    public abstract void initConfigurationPoints();

    @Override
    @PostConstruct
    public final void init() {
        initConfigurationPoints();
    }

    /**
     * True once the context has been injected.
     */
    public boolean isReady() {
        return this.context != null;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(getClass().getSimpleName())
                .append(" [id=")
                .append(getId())
                .append("]")
                .toString();
    }
}
