package org.modelio.vcore.session.api.model.change;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.api.model.change.IElementMovedEvent} (not in this repo): only what the parts call.
 */
public interface IElementMovedEvent {

}
