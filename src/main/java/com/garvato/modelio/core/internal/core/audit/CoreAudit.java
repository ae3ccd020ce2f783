/*
 * Wraps a native audit engine so that Java listeners receive its commit diagnostics. The
 * constructor registers this object as the engine's diagnostic listener. onCommitDiagnostic wraps
 * each native diagnostic and passes it to every registered listener, while the audit calls go
 * straight through to the engine. dispose detaches this object from the engine and drops the
 * reference, and finalize calls it so the engine is detached even without an explicit dispose.
 */
package com.garvato.modelio.core.internal.core.audit;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.audit.ICoreAuditListener;
import com.garvato.modelio.core.jni.INativeCoreAudit;
import com.garvato.modelio.core.jni.INativeCoreAuditDiagnostic;
import com.garvato.modelio.core.jni.INativeCoreAuditListener;
import com.garvato.modelio.core.jni.ITransaction;

import java.util.ArrayList;

/**
 * Core implementation of the model audit.
 */
public class CoreAudit implements ICoreAudit, INativeCoreAuditListener {

    private INativeCoreAudit audit;
    /**
     * Listeners are notified in the order they were added. A listener added twice receives each
     * diagnostic twice, and one remove call drops only its first occurrence.
     */
    private ArrayList<ICoreAuditListener> diagnosticListeners;

    @SuppressWarnings("javadoc")
    public CoreAudit(INativeCoreAudit audit) {
        this.audit = audit;
        this.audit.setDiagnosticListener(this);
        this.diagnosticListeners = new ArrayList<>();
    }

    @Override
    public void addAuditDiagnosticListener(ICoreAuditListener listener) {
        diagnosticListeners.add(listener);
    }

    @Override
    public boolean auditElement(IElement element) {
        return audit.auditElement(element);
    }

    @Override
    public boolean auditTransaction(ITransaction transaction) {
        return audit.auditTransaction(transaction);
    }

    public void dispose() {
        if (audit != null) {
            audit.setDiagnosticListener(null);
            audit = null;
        }
    }

    @Override
    public void onCommitDiagnostic(INativeCoreAuditDiagnostic nativeDiagnostic) {
        // One wrapper is built per native diagnostic and shared by all listeners, so its lazily
        // read entries are fetched from the native side only once.
        CoreAuditDiagnostic diagnostic = new CoreAuditDiagnostic(nativeDiagnostic);
        for (ICoreAuditListener diagnosticListener : diagnosticListeners) {
            diagnosticListener.onCommitDiagnostic(diagnostic);
        }
    }

    @Override
    public void removeAuditDiagnosticListener(ICoreAuditListener listener) {
        diagnosticListeners.remove(listener);
    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
    }
}
