package org.modelio.vcore.session.api.repository;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.api.repository.IRepositorySupport} (not in this repo): only what the parts call.
 */
public interface IRepositorySupport {

}
