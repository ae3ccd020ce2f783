package com.garvato.modelio.expertises.core.expertise;

import com.garvato.modelio.expertises.core.cp.IConfigurationPoint;

import org.eclipse.swt.graphics.Image;

/**
 * A Modelio Expertise. An Expertise is made of several configuration points.
 */
public interface IExpertise {
    /**
     * Unique expertise ID, used to work with expertise combinations in a
     * consistent way.
     * 
     * @return this {@link IExpertise} id.
     */
    String getId();

    /**
     * Get this {@link IExpertise} label.
     * 
     * @return this {@link IExpertise} label.
     */
    String getLabel();

    /**
     * Get this {@link IExpertise} icon.
     * 
     * @return this {@link IExpertise} icon, may be null.
     */
    Image getIcon();

    /**
     * Get this {@link IExpertise} tooltip.
     * 
     * @return this {@link IExpertise} tooltip, may be null.
     */
    String getTooltip();

    /**
     * Get this {@link IExpertise} {@link IConfigurationPoint} corresponding to
     * specified type.
     * 
     */
    <T extends IConfigurationPoint> T getConfigurationPoint(Class<T> type);

    /**
     * Activate this {@link IExpertise}.
     */
    void activate();

    /**
     * Deactivate this {@link IExpertise}.
     */
    void deactivate();

    /**
     * Initialize this expertise.
     * <p>
     * Initialize this expertise configuration point providers.
     * </p>
     */
    void init();
}
