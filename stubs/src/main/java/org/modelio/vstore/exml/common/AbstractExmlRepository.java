package org.modelio.vstore.exml.common;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.common.AbstractExmlRepository} (not in this repo): only what the parts call.
 */
public interface AbstractExmlRepository {

}
