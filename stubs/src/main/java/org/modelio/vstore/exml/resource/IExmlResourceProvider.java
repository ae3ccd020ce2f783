package org.modelio.vstore.exml.resource;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.resource.IExmlResourceProvider} (not in this repo): only what the parts call.
 */
public interface IExmlResourceProvider {

}
