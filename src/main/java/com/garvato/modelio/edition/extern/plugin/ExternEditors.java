/*
 * A lazily created singleton holds the per-session state of the extern editors plugin, along with
 * the shared plugin id, logger and message bundle. sessionOpened creates a new editor registry, an
 * activation listener and a rich-note change handler, and registers the last two with the
 * application and the model. sessionClosed closes the tracked editors, unregisters the handler and
 * the listener, and clears every field, so the getters return null between sessions.
 */
package com.garvato.modelio.edition.extern.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.IActivationListener;
import com.garvato.modelio.core.app.events.ISessionListener;
import com.garvato.modelio.core.documents.IDocumentFormatRegistry;
import com.garvato.modelio.core.log.PluginLogger;
import com.garvato.modelio.edition.extern.model.RichNoteChangeHandler;
import com.garvato.modelio.ui.i18n.BundledMessages;

import java.util.ResourceBundle;

public class ExternEditors implements ISessionListener {

	/**
	 * The instance is created on the first getInstance call.
	 */
	private static ExternEditors _instance = null;

	private IModelingSession modelingSession;

	private ExternEditorRegistry editorsRegistry = null;

	public static final String PLUGIN_ID = "org.modelio.edition.extern";
	
	// opens the matching extern editor when an element is activated
	private IActivationListener activationListener;
	
	public static final PluginLogger LOG = new PluginLogger(PLUGIN_ID);

	public static final BundledMessages I18N = new BundledMessages(PLUGIN_ID, ResourceBundle.getBundle("edition_extern"));

	/**
	 * Gets the singleton
	 */
	public static ExternEditors getInstance() {
		if (_instance == null) {
			_instance = new ExternEditors();
		}
		return _instance;
	}

	public IModelingSession getModelingSession() {
		return this.modelingSession;
	}

	@Override
	public void sessionClosed(IModelingSession session) {
		// Before any session has opened these fields are null, so closing only clears the session
		// reference.
		if (this.editorsRegistry != null) {
			this.editorsRegistry.closeAll();
			this.editorsRegistry = null;
		}
		if (changeHandler != null) {
			// The stored session is used here, since the handler was added to the model of the
			// session given at open.
			modelingSession.getModel().removeModelListener(changeHandler);
			modelingSession.getModel().removeModelHandler(changeHandler);
			changeHandler = null;
		}
		if (activationListener != null) {
			O.getDefault().getActivationService().removeActivationListener(activationListener);
			activationListener = null;
		}
		
		this.modelingSession = null;
	}

	@Override
	public void sessionOpened(IModelingSession session) {
		this.modelingSession = session;
		// Each session gets a new registry, so no editor part carries over from an earlier
		// session.
		this.editorsRegistry = new ExternEditorRegistry();
		// Artifact file names that are not found as given are resolved against the session's
		// project space path.
		this.activationListener = new ExternEditorActivationListener(session.getProjectSpacePath());
		changeHandler = new RichNoteChangeHandler(session);
		session.getModel().addModelHandler(changeHandler);
		session.getModel().addModelListener(changeHandler);
		O.getDefault().getActivationService().addActivationListener(activationListener);
	}
	
	/**
	 * Singleton constructor
	 */
	private ExternEditors() {
		// do nothing
	}

	/**
	 * Returns the current registry
	 */
	public ExternEditorRegistry getRegistry() {
		// The result is null while no session is open.
		return this.editorsRegistry;
	}

	/**
	 * @deprecated use O.getDefault().getDocumentFormatsRegistry()
	 */
	@Deprecated
	public IDocumentFormatRegistry getProviderRegistry() {
		return O.getDefault().getDocumentFormatsRegistry();
	}

	/**
	 * A single object serves as both model handler and model listener, and it is set only during
	 * an open session.
	 */
	private RichNoteChangeHandler changeHandler;

};
