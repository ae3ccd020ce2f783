package org.modelio.vcore.session.api.model;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.api.model.IModel} (not in this repo): only what the parts call.
 */
public interface IModel {

}
