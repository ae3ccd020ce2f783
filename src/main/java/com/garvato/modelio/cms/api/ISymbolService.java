package com.garvato.modelio.cms.api;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Builds the user labels of the elements and files in CMS messages.
 */
public interface ISymbolService {
    void cacheSymbol(MRef ref);

    String getFullName(MRef obRef);

    String getFullName(MObject el);

    String getName(MObject el);

    String getName(MRef ref);
}
