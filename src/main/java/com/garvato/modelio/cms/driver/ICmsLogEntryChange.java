/*
 * Pairs a model element reference with the CmsChangeType it underwent.
 */
package com.garvato.modelio.cms.driver;

import org.modelio.vcore.smkernel.mapi.MRef;

public interface ICmsLogEntryChange {
    MRef getRef();
    CmsChangeType getType();
}
