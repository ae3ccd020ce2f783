package com.garvato.subversion.api;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Stands in for the code reverser interface of the Subversion module's API (not in this repository):
 * a code module registers one with the Subversion module, which calls it around an update of the
 * working copy, once per element whose code changed.
 */
public interface ICodeReverser {

    void setMdac(IMdac mdac);

    void beginReverseSession();

    void reverseCode(IElement element) throws ReverseFailedException;

    void endReverseSession();
}
