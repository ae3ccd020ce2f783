/*
 * Tracks which modeling sessions are open and tells listeners when a session opens or closes.
 * Listeners come from two places: extensions contributed to the "org.modelio.session" point,
 * instantiated anew on every event, and listeners registered at run time. Every call runs under
 * the service's own lock. Each notification goes through SafeRunner, so one failing listener does
 * not stop the others.
 */
package com.garvato.modelio.core.internal.core.app;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;
import com.garvato.modelio.core.app.events.ISessionService;
import com.garvato.modelio.core.plugin.Core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;

public class SessionService implements ISessionService {
    private List<ISessionListener> listeners = new ArrayList<ISessionListener>();
    private List<IModelingSession> openedSessions = new ArrayList<IModelingSession>();

    @Override
    public void addSessionListener(ISessionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null.");
        }
        // A new listener is immediately sent sessionOpened for every session already open, so it
        // sees the same state as listeners that were present from the start.
        synchronized (this) {
            this.listeners.add(listener);

            for (IModelingSession session : this.openedSessions) {
                listener.sessionOpened(session);
            }

        }
    }

    @Override
    public void fireSessionClosed(IModelingSession session) {
        synchronized (this) {
            // One runner is reused for all listeners, and its listener field is replaced before
            // each run.
            SafeCloseSessionRunner r = new SafeCloseSessionRunner(session);
            final String id = "org.modelio.session";
            IExtensionRegistry reg = Platform.getExtensionRegistry();
            for (IConfigurationElement e : reg.getConfigurationElementsFor(id)) {
                try {
                    // createExecutableExtension builds a fresh listener object each time, so
                    // extension listeners keep no state between events. Contributions whose class
                    // is not an ISessionListener are ignored, and a creation failure is logged as
                    // a warning.
                    Object o = e.createExecutableExtension("class"); //$NON-NLS-1$
                    if (o instanceof ISessionListener) {
                        r.listener = (ISessionListener) o;
                        SafeRunner.run(r);
                    }
                } catch (CoreException e1) {
                    Core.LOG.warning(e1);
                }
            }
            // Iterating over a copy lets a listener add or remove listeners from its callback
            // without disturbing the loop.
            for (ISessionListener l : new ArrayList<ISessionListener>(this.listeners)) {
                r.listener = l;
                SafeRunner.run(r);
            }

            // The session is removed only after every listener was told, so a listener added
            // during the callbacks is still sent sessionOpened for it.
            this.openedSessions.remove(session);
        }
    }

    @Override
    public void fireSessionOpened(IModelingSession session) {
        synchronized (this) {
            // Registering the session before notifying means a listener added from within a
            // callback is also told about this session.
            this.openedSessions.add(session);

            SafeOpenSessionRunner r = new SafeOpenSessionRunner(session);
            final String id = "org.modelio.session";
            IExtensionRegistry reg = Platform.getExtensionRegistry();
            for (IConfigurationElement e : reg.getConfigurationElementsFor(id)) {
                try {
                    Object o = e.createExecutableExtension("class"); //$NON-NLS-1$
                    if (o instanceof ISessionListener) {
                        r.listener = (ISessionListener) o;
                        SafeRunner.run(r);
                    }
                } catch (CoreException e1) {
                    Core.LOG.warning(e1);
                }
            }

            for (ISessionListener l : new ArrayList<ISessionListener>(this.listeners)) {
                r.listener = l;
                SafeRunner.run(r);
            }
        }
    }

    @Override
    public void removeSessionListener(ISessionListener listener) {
        synchronized (this) {
            this.listeners.remove(listener);
        }
    }

    private static class SafeOpenSessionRunner implements ISafeRunnable {
        private IModelingSession session;
        ISessionListener listener;

        public SafeOpenSessionRunner(IModelingSession session) {
            this.session = session;
        }

        /**
         * Any exception thrown by the listener ends here and is dropped by this runner.
         */
        @Override
        public void handleException(Throwable exception) {
            // If safe runner, just swallow the exception
        }

        @Override
        public void run() throws Exception {
            this.listener.sessionOpened(this.session);
        }
    }

    private static class SafeCloseSessionRunner implements ISafeRunnable {
        private IModelingSession session;
        ISessionListener listener;

        public SafeCloseSessionRunner(IModelingSession session) {
            this.session = session;
        }

        @Override
        public void handleException(Throwable exception) {
            // If safe runner, just swallow the exception
        }

        @Override
        public void run() throws Exception {
            this.listener.sessionClosed(this.session);
        }
    }

    private static final String SESSIONLISTENER_EXTENSION_ID = "org.modelio.session";
}
