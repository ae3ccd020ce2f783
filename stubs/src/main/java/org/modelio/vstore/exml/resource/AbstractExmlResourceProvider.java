package org.modelio.vstore.exml.resource;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.resource.AbstractExmlResourceProvider} (not in this repo): only what the parts call.
 */
public class AbstractExmlResourceProvider {

}
