/*
 * Exposes a native status change event as three element lists: access right changes, CMS status
 * changes and RAMC status changes. Each list is copied from the native event the first time its
 * getter is called, then cached in a field and returned as the same object afterwards.
 */
package com.garvato.modelio.core.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.jni.INativeStatusChangeEvent;

public class StatusChangeEvent implements IStatusChangeEvent {
    /**
     * Queried once per list, on that list's first access.
     */
    private INativeStatusChangeEvent nativeStatusChangeEvent = null;

    @Override
    public ObList<IElement> getAccessChangeEvents() {
        // Null marks a list not yet built; once built it is never rebuilt.
        if (accessChangeEvents == null) {
            accessChangeEvents = new ObList<IElement>(nativeStatusChangeEvent.getAccessChangeEvents());
        }
        return accessChangeEvents;
    }

    @Override
    public ObList<IElement> getCmsChangeEvents() {
        if (cmsChangeEvents == null) {
            cmsChangeEvents = new ObList<IElement>(nativeStatusChangeEvent.getCmsChangeEvents());
        }
        return cmsChangeEvents;
    }

    @Override
    public ObList<IElement> getRamcChangeEvents() {
        if (ramcChangeEvents == null) {
            ramcChangeEvents = new ObList<IElement>(nativeStatusChangeEvent.getRamcChangeEvents());
        }
        return ramcChangeEvents;
    }

    /**
     * Filled lazily by the getters above; these fields are independent of each other.
     */
    private ObList<IElement> cmsChangeEvents;
    private ObList<IElement> accessChangeEvents;
    private ObList<IElement> ramcChangeEvents;

    public StatusChangeEvent(INativeStatusChangeEvent nativeStatusChangeEvent) {
        this.nativeStatusChangeEvent = nativeStatusChangeEvent;
    }

}
