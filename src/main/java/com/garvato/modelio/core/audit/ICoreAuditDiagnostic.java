/*
 * An audit result: its entries, overall severity, and which plans were applied.
 */
package com.garvato.modelio.core.audit;

import java.util.List;

public interface ICoreAuditDiagnostic {
	List<IErrorEntry> getEntries();

	public boolean isApplied(String planId);

	public AuditSeverity getSeverity();
}
