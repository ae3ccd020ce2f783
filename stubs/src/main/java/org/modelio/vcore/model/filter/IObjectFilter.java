package org.modelio.vcore.model.filter;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.model.filter.IObjectFilter} (not in this repo): only what the parts call.
 */
public interface IObjectFilter {

}
