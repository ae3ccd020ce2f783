/*
 * Callbacks fired by ModelChangeListener for elements bearing a registered stereotype; delete
 * receives the deleted element's former parent, not the element itself.
 */
package com.garvato.modelio.utils.listener;

import com.garvato.modelio.api.model.change.IElementMovedEvent;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

public interface IElementListener {
    public void action_create(IModelElement ev_element);
    public void action_ubdate(IModelElement ev_element);
    public void action_move(IElementMovedEvent ev_element);
    public void action_delete(IModelElement parent);
}
