package org.modelio.api.model;

/**
 * Stand-in for the host platform's {@code org.modelio.api.model.IUmlModel} (not in this repo): only what the parts call.
 * Same factory as {@link org.modelio.api.modelio.model.IUmlModel}, under the later package name.
 */
public interface IUmlModel extends org.modelio.api.modelio.model.IUmlModel {
    // nothing more
}
