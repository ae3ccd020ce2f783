package com.garvato.subversion.api;

import com.garvato.modelio.api.module.IPeerMdac;

/**
 * Stands in for the peer interface of the Subversion module (not in this repository): the code
 * reversers other modules register with it.
 */
public interface ISubversionPeerMdac extends IPeerMdac {

    void addCodeReverser(ICodeReverser reverser);

    void removeCodeReverser(ICodeReverser reverser);
}
