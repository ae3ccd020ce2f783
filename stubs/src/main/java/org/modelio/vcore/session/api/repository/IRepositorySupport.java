/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.repository;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The repositories connected to a session.
 */
public interface IRepositorySupport {
    /**
     * @return the repository that stores the object, null if none.
     */
    IRepository getRepository(MObject obj);

    Collection<IRepository> getRepositories();

    /**
     * @return the repository new objects go to.
     */
    IRepository getDefaultRepository();
}
