package com.garvato.modelio.cms.api;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * A failure on an element.
 */
public interface IRefResultEntry {
    String getMessage();

    MRef getRef();
}
