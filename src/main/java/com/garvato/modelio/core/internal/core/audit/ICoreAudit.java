package com.garvato.modelio.core.internal.core.audit;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.audit.ICoreAuditListener;
import com.garvato.modelio.core.jni.ITransaction;

/**
 * This class provides the API to audit the model.
 * 
 */
public interface ICoreAudit {

    /**
     * Add specified Listener to listen to audit diagnostics.
     * 
     * @param l
     *            the listener to add.
     */
    public void addAuditDiagnosticListener(ICoreAuditListener l);

    /**
     * Remove specified listener from listening to audit diagnostics.
     * 
     * @param l
     *            A core diagnosticListener.
     */
    public void removeAuditDiagnosticListener(ICoreAuditListener l);

    /**
     * Audit one element. A Diagnostic will be added in the event raised.
     * 
     * @param element
     *            Element to audit.
     * @return true if no error has been found.
     */
    public boolean auditElement(IElement element);

    /**
     * Audit a transaction. A Diagnostic will be added in the event raised.
     * 
     * @param transaction
     *            the transaction to audit.
     * @return true if no error has been found.
     */
    public boolean auditTransaction(ITransaction transaction);
}
