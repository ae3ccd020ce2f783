/*
 * Reports whether the given core session's transaction support has a current transaction.
 */
package com.garvato.modelio.cms.utils;

import org.modelio.vcore.session.api.ICoreSession;

public class TransactionChecker {

    private TransactionChecker() {
        // not applicable
    }

    public static boolean isActiveTransaction(ICoreSession coreSession) {
        return coreSession.getTransactionSupport().hasCurrentTransaction();
    }
}
