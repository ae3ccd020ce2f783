package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public interface INativeCoreAudit {
	void disable();

	void enable();

	/**
	 * The listener receives the onCommitDiagnostic calls that the audit methods report through
	 * their boolean result.
	 */
	void setDiagnosticListener(INativeCoreAuditListener diagnosticListener);

	/**
	 * Audits a transaction.
	 * 
	 * @param garvatoTransaction
	 *            ITransaction
	 * @return whether a call to "onCommitDiagnostic" has been intended.
	 * 
	 */
	boolean auditTransaction(ITransaction garvatoTransaction);

	/**
	 * Audits an element.
	 * 
	 * @param foregroundElement
	 *            the element to audit
	 * @return whether a call to "onCommitDiagnostic" has been intended.
	 * 
	 */
	boolean auditElement(IElement foregroundElement);
}
