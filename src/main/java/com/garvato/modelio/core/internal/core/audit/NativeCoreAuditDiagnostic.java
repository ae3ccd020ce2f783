/*
 * Wraps one native audit diagnostic handle and reads its entries. getNextEntry asks native code
 * for entry values of this diagnostic. The per-entry getters then take such an entry value
 * directly, not the diagnostic handle. Text fields arrive from native code as byte arrays and are
 * turned into Strings. Element lookups also pass the session id.
 */
package com.garvato.modelio.core.internal.core.audit;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.jni.INativeCoreAuditDiagnostic;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.util.Arrays;
import java.util.List;

public class NativeCoreAuditDiagnostic implements INativeCoreAuditDiagnostic {

	private long auditDiagnosticPtr = 0;
	private INativeModelingSession nativeSession;

	public NativeCoreAuditDiagnostic(INativeModelingSession nativeSession, long auditDiagnosticPtr) {
		this.auditDiagnosticPtr = auditDiagnosticPtr;
		this.nativeSession = nativeSession;
	}

	@Override
	public boolean isApplied(String id) {
		// The id is encoded with the platform default charset before the native check.
		return _isApplied(auditDiagnosticPtr, id.getBytes());
	}

	@Override
	public IElement getElement(long entry) {
		return _getElement(nativeSession.getId(), entry);
	}

	@Override
	public String getEntryId(long entry) {
		// Decodes the native bytes with the platform default charset; getMessage, getPlanId and
		// getRuleId decode the same way.
		return new String(_getEntryId(entry));
	}

	@Override
	public List<IElement> getLinkedElements(long entry) {
		// Arrays.asList returns a fixed-size list backed by the native array, so add and remove
		// throw UnsupportedOperationException.
		return Arrays.asList(_getLinkedElements(nativeSession.getId(), entry));
	}

	@Override
	public String getMessage(long entry) {
		return new String(_getMessage(entry));
	}

	@Override
	public long getNextEntry() {
		// Only this call uses the diagnostic handle; the value it returns is the entry argument
		// the other getters expect.
		return _getNextEntry(auditDiagnosticPtr);
	}

	@Override
	public String getPlanId(long entry) {
		return new String(_getPlanId(entry));
	}

	@Override
	public String getRuleId(long entry) {
		return new String(_getRuleId(entry));
	}

	@Override
	public int getSeverity(long entry) {
		// Returned as the raw native int, with no mapping on the Java side.
		return _getSeverity(entry);
	}

	// ////////////////////////////////////////////////////////////////////////
	// //// Native methods
	// /////////////////////////////////////////////////////////////////////////
	private native IElement _getElement(int sessionId, long entry);

	private native byte[] _getEntryId(long entry);

	private native IElement[] _getLinkedElements(int sessionId, long entry);

	private native byte[] _getMessage(long entry);

	private native boolean _isApplied(long auditDiagnosticPtr, byte[] id);

	private native long _getNextEntry(long auditDiagnosticPtr);

	private native byte[] _getPlanId(long entry);

	private native byte[] _getRuleId(long entry);

	private native int _getSeverity(long entry);
}
