/*
 * No-op implementation of every IElementListener callback, letting a subclass override only the
 * events it needs to react to.
 */
package com.garvato.modelio.utils.listener;

import com.garvato.modelio.api.model.change.IElementMovedEvent;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

public class ElementListener implements IElementListener {
    public void action_create(IModelElement ev_element) {
    }
    public void action_ubdate(IModelElement ev_element) {
    }
    public void action_move(IElementMovedEvent ev_element) {
    }
    public void action_delete(IModelElement parent) {
    }
}
