package com.garvato.modelio.core.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * Event produced by a status change.
 */
public interface IStatusChangeEvent extends com.garvato.modelio.api.model.change.IStatusChangeEvent {
    /**
     * @return A list of {@link IElement}s which CMS access right changed.
     */
    public ObList<IElement> getAccessChangeEvents();

    /**
     * @return A list of {@link IElement}s which CMS status changed.
     */
    public ObList<IElement> getCmsChangeEvents();

    /**
     * @return A list of {@link IElement}s which RAMC status changed.
     */
    public ObList<IElement> getRamcChangeEvents();

}
