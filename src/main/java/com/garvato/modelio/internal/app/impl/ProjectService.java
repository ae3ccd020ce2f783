/*
 * Broadcasts project and modeling-session lifecycle events from one shared instance to two kinds
 * of listeners. The first kind is plug-in extensions declared under the listener extension point;
 * their class is instantiated again on every event. The second kind is listeners added at runtime
 * through addSessionListener. Extensions are called first, each through SafeRunner; runtime
 * listeners follow, in registration order. The instance tracks which sessions are open, so a
 * listener added late is told about them right away. Every public method locks on the instance, so
 * registration and event delivery never interleave.
 */
package com.garvato.modelio.internal.app.impl;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.IProjectListener;
import com.garvato.modelio.internal.app.impl.events.IProjectService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;

/**
 * The instance from getInstance is the only one, because the constructor is private.
 */
public class ProjectService implements IProjectService {

    /**
     * Runtime listeners in registration order. Duplicates are not filtered, so a listener added
     * twice is notified twice.
     */
    private final List<IProjectListener> listeners = new ArrayList<>();
    /**
     * Sessions opened and not yet closed. fireModelOpened adds a session before notifying, and
     * fireModelClosed removes it only after notifying, so any listener registered in between gets
     * it replayed.
     */
    private final List<IModelingSession> openedSessions = new ArrayList<>();

    /**
     * Extension point id whose configuration elements each fire method reads again from the
     * registry on every call.
     */
    private static final String PROJECTLISTENER_EXTENSION_ID = "org.modelio.project.listeners";

    /**
     * Created eagerly when the class loads.
     */
    private static ProjectService instance = new ProjectService();

    private ProjectService() {
    
    }
    
    @Override
    public void addSessionListener(IProjectListener listener) {
    	// Null is rejected before taking the lock, so the list never holds null.
    	if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
    
    	// The fire methods take the same lock, so no session can open or close between the add and
    	// the replay. The new listener therefore gets modelOpened once for each session open at
    	// that moment, oldest first.
    	synchronized (this) {
    		this.listeners.add(listener);
 
    		for (IModelingSession session : this.openedSessions) {
    			listener.modelOpened(session);
    		}
    	}   	
    }

	@Override
    public void fireModelClosed(final IModelingSession session) {
        synchronized (this) {
        	    	
        	// Notify registered project listeners
        	IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(PROJECTLISTENER_EXTENSION_ID);
        	// A CoreException while creating one extension is logged and only that extension is
        	// skipped for this event; later extensions and listeners added through
        	// addSessionListener are still notified.
        		/*
        		 *  For each extension,
        		 *  try to instantiate the extension.
        		 */
        		for (final IConfigurationElement e : config) {
        		// createExecutableExtension builds a new object on each call, so an extension
        		// instance sees only this one event.
        		try {
        			final Object extension = e.createExecutableExtension("class");
        			// Extensions whose class does not implement IProjectListener are skipped
        			// without any log entry.
        			if (extension instanceof IProjectListener) {
        				ISafeRunnable runnable = new ISafeRunnable() {

        					@Override
        					public void handleException(Throwable exception) {
        						LOG.error("org.modelio.app.internal", exception);
        					}

        					@Override
        					public void run() throws Exception {
        						((IProjectListener) extension).modelClosed(session);
        					}
        				};
        				// SafeRunner passes anything thrown by run to handleException, so one
        				// failing extension is logged and the loop goes on to the next.
        				SafeRunner.run(runnable);
        			}
        		}
        		catch (CoreException ex) {
        			LOG.error("org.modelio.app.internal", ex);
        		}
        	}

            // Iterating over a copy keeps a listener that calls add or removeSessionListener from
            // changing the list being walked. The lock is reentrant, so such a call from the same
            // thread does not block. An exception from a runtime listener is not caught here and
            // leaves this method.
            for (IProjectListener listener : new ArrayList<>(this.listeners)) {
                listener.modelClosed(session);
            }
            
            // The session is removed only after every listener has seen modelClosed. remove
            // matches by equals and drops just the first occurrence, so a session opened twice
            // stays listed once.
            this.openedSessions.remove(session);
        }
    }

	@Override
    public void fireModelOpened(final IModelingSession session) {
        synchronized (this) {
        	// Added before any notification, so a listener reacting to this event already finds
        	// the session counted. Duplicates are not filtered.
        	this.openedSessions.add(session);
        	
            // Notify registered project listeners
        	IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(PROJECTLISTENER_EXTENSION_ID);
        		/*
        		 *  For each extension,
        		 *  try to instantiate the extension.
        		 */
        		for (final IConfigurationElement e : config) {
        		try {
        			final Object extension = e.createExecutableExtension("class");
        			if (extension instanceof IProjectListener) {
        				ISafeRunnable runnable = new ISafeRunnable() {

        					@Override
        					public void handleException(Throwable exception) {
        						LOG.error("org.modelio.app.internal", exception);
        					}

        					@Override
        					public void run() throws Exception {
        						((IProjectListener) extension).modelOpened(session);
        					}
        				};
        				SafeRunner.run(runnable);
        			}
        		}
        		catch (CoreException ex) {
        			LOG.error("org.modelio.app.internal", ex);
        		}
        	}
        	
            // Runtime listeners always run after all extensions for the same event.
            for (IProjectListener listener : new ArrayList<>(this.listeners)) {
                listener.modelOpened(session);
            }
        }
    }

	@Override
    public void removeSessionListener(IProjectListener listener) {
        synchronized (this) {
            // Removes the first entry equal to the argument; an unknown listener or null changes
            // nothing.
            this.listeners.remove(listener);
        }
    }

    /**
     * Notify the project listeners that the project has just been opened.
     * @param project
     */
	@Override
    public void fireProjectOpened(final IProject project) {
        // Project events do not touch openedSessions, and nothing replays them to listeners added
        // later.
        synchronized (this) {
        	
            // Notify registered project listeners 
        	IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(PROJECTLISTENER_EXTENSION_ID);
        		/*
        		 *  For each extension,
        		 *  try to instantiate the extension.
        		 */
        		for (final IConfigurationElement e : config) {
        		try {
        			final Object extension = e.createExecutableExtension("class");
        			if (extension instanceof IProjectListener) {
        				ISafeRunnable runnable = new ISafeRunnable() {

        					@Override
        					public void handleException(Throwable exception) {
        						LOG.error("org.modelio.app.internal", exception);
        					}

        					@Override
        					public void run() throws Exception {
        						((IProjectListener) extension).projectOpened(project);
        					}
        				};
        				SafeRunner.run(runnable);
        			}
        		}
        		catch (CoreException ex) {
        			LOG.error("org.modelio.app.internal", ex);
        		}
        	}
            
        	// Notify registered project listeners
            for (IProjectListener listener : new ArrayList<>(this.listeners)) {
                listener.projectOpened(project);
            }
        }
    }

	@Override
    public void fireProjectClosed(final IProject project) {
        synchronized (this) {
        	
            // Notify registered project listeners
        	IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(PROJECTLISTENER_EXTENSION_ID);

        		/*
        		 *  For each extension,
        		 *  try to instantiate the extension.
        		 */
        		for (final IConfigurationElement e : config) {
        		try {
        			final Object extension = e.createExecutableExtension("class");
        			if (extension instanceof IProjectListener) {
        				ISafeRunnable runnable = new ISafeRunnable() {

        					@Override
        					public void handleException(Throwable exception) {
        						LOG.error("org.modelio.app.internal", exception);
        					}

        					@Override
        					public void run() throws Exception {
        						((IProjectListener) extension).projectClosed(project);
        					}
        				};
        				SafeRunner.run(runnable);
        			}
        		}
        		catch (CoreException ex) {
        			LOG.error("org.modelio.app.internal", ex);
        		}
        	}
            
        	// Notify registered project listeners
            for (IProjectListener listener : new ArrayList<>(this.listeners)) {
                listener.projectClosed(project);
            }
        }
    }

	/**
	 * Returns the eagerly created shared instance.
	 */
	public static ProjectService getInstance() {
		return instance;
	}
}
