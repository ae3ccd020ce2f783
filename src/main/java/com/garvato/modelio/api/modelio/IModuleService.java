package com.garvato.modelio.api.modelio;

import com.garvato.modelio.api.module.IPeerMdac;

import java.util.List;

/**
 * Access to the services of the started modules.
 */
public interface IModuleService {
    /**
     * @return the peer of the started module implementing the given peer interface
     * @throws com.garvato.modelio.core.mdacs.UnknownMdacException if no started module implements it
     */
    <T extends IPeerMdac> T getPeerMdac(Class<T> peerInterface);

    /**
     * @return the peers of all started modules
     */
    List<IPeerMdac> getAllPeerMdacs();
}
