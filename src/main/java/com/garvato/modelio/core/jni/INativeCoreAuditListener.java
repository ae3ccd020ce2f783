/*
 * Receives the diagnostic that auditTransaction and auditElement report calling.
 */
package com.garvato.modelio.core.jni;

public interface INativeCoreAuditListener {

	void onCommitDiagnostic(INativeCoreAuditDiagnostic auditDiagnostic);

}
