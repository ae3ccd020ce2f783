package org.modelio.vstore.exml.common;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.common.RepositoryVersions} (not in this repo): only what the parts call.
 */
public interface RepositoryVersions {

}
