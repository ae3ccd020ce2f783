/*
 * Connects a modeling session to a native audit engine. The constructor registers the session with
 * native code and keeps two returned handles: one for the audit and one for a diagnostic listener
 * driver. Element and transaction audits, enable and disable all pass the audit handle down.
 * Commit diagnostics come back through onCommitDiagnostic and reach whichever listener was set
 * last. dispose, also run from finalize, releases the listener driver handle and zeroes it.
 */
package com.garvato.modelio.core.internal.core.audit;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.jni.INativeCoreAudit;
import com.garvato.modelio.core.jni.INativeCoreAuditListener;
import com.garvato.modelio.core.jni.INativeModelingSession;
import com.garvato.modelio.core.jni.ITransaction;

public class NativeCoreAudit implements INativeCoreAudit {

	private long iAuditPtr;
	private long iDiagnosticListenerPtr;
	private INativeModelingSession nativeSession;
	private INativeCoreAuditListener diagnosticListener;

	public NativeCoreAudit(INativeModelingSession nativeSession) {
		this.nativeSession = nativeSession;
		// Both native calls take the session id, and their results are kept as opaque handles for
		// later native calls.
		this.iAuditPtr = _sessionOpened(nativeSession.getId());
		this.iDiagnosticListenerPtr = _initDiagnosticListener(nativeSession.getId());
		this.diagnosticListener = null;
	}

	@Override
	public void setDiagnosticListener(INativeCoreAuditListener diagnosticListener) {
		// Replaces any earlier listener. Passing null stops commit diagnostics from being
		// forwarded, because onCommitDiagnostic checks for null.
		this.diagnosticListener = diagnosticListener;
	}

	@Override
	public boolean auditElement(IElement element) {
		// The element reaches native code as its metaclass id, hid and lid, together with the
		// session id and the audit handle.
		return _auditElement(this.iAuditPtr, this.nativeSession.getId(), element.getMetaclassId(), element.getHid(),
				element.getLid());
	}

	@Override
	public boolean auditTransaction(ITransaction transaction) {
		// Only the transaction's id is passed, as the native transaction argument; no session id
		// is sent.
		return _auditTransaction(iAuditPtr, transaction.getId());
	}

	/**
	 * Disables the automatic audit.
	 */
	@Override
	public void disable() {
		_disable(iAuditPtr);
	}

	@Override
	public void enable() {
		// Counterpart of disable, acting on the same audit handle.
		_enable(iAuditPtr);
	}

	@Override
	protected void finalize() throws Throwable {
		dispose();
	}

	public void dispose() {
		// Zeroing the handle after release makes repeat calls do nothing, such as an explicit
		// dispose followed later by finalize.
		if (iDiagnosticListenerPtr != 0) {
			_disposeDiagnosticListenerDriver(iDiagnosticListenerPtr);
			iDiagnosticListenerPtr = 0;
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// //// Native methods
	// /////////////////////////////////////////////////////////////////////////
	private native boolean _auditElement(long iAuditPtr, int sessionId, int metaclassId, long hid, long lid);

	private native boolean _auditTransaction(long iAuditPtr, long iTransactionPtr);

	private native void _disposeDiagnosticListenerDriver(long iDiagnosticListenerPtr);

	private native long _initDiagnosticListener(int sessionId);

	private native long _sessionOpened(int sessionId);

	// ////////////////////////////////////////////////////////////////////////
	// //// Callbacks
	// /////////////////////////////////////////////////////////////////////////
	private void onCommitDiagnostic(long iDiagnosticPtr) {
		// The wrapper is built before the listener check, so it is created even when no listener
		// is set.
		NativeCoreAuditDiagnostic diagnostic = new NativeCoreAuditDiagnostic(nativeSession, iDiagnosticPtr);

		if (diagnosticListener != null) {
			diagnosticListener.onCommitDiagnostic(diagnostic);
		}

	}

	private native void _disable(long auditPtr);

	private native void _enable(long auditPtr);
}
