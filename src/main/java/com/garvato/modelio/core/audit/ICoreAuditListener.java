package com.garvato.modelio.core.audit;

/**
 * Listener interface for Audit
 * 
 */
public interface ICoreAuditListener {

	/**
	 * This method is called when element audit is commited.
	 * 
	 * @param diagnostic
	 *            the diagnostic resulted from audit
	 */
	void onCommitDiagnostic(ICoreAuditDiagnostic diagnostic);
}
