package com.garvato.modelio.api.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * Elements whose access rights, CMS status or RAMC status changed.
 */
public interface IStatusChangeEvent {
    ObList<IElement> getAccessChangeEvents();

    ObList<IElement> getCmsChangeEvents();

    ObList<IElement> getRamcChangeEvents();
}
