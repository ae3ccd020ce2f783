package com.garvato.modelio.mda.explorer.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;
import com.garvato.modelio.ui.i18n.BundledMessages;

import java.util.ResourceBundle;

import org.eclipse.ui.IWorkbenchPage;

/**
 * Singleton session listener holding the current modeling session, which is null while no session
 * is open.
 */
public class MdaExplorer implements ISessionListener {

    private IModelingSession modelingSession = null;

    private static MdaExplorer _instance;

    public static final String PLUGIN_ID = "org.modelio.mda.explorer";

    /**
     * The "mdaexplorer" bundle is loaded when the class initializes; if it is missing,
     * ResourceBundle throws MissingResourceException and class initialization fails.
     */
    public static final BundledMessages I18N = new BundledMessages(PLUGIN_ID,
            ResourceBundle.getBundle("mdaexplorer"));

    private MdaExplorer() {

    }

    /**
     * Get an instance of the {@link MdaExplorer}.
     * 
     * @return an instance of the {@link MdaExplorer}
     */
    public static MdaExplorer getInstance() {
        // Created lazily on the first call, and the same instance is returned afterwards.
        if (_instance == null) {
            _instance = new MdaExplorer();
        }
        return _instance;
    }

    /**
     * Listener an event of closing opened project.
     * 
     * @param session the closed session
     */
    @Override
    public void sessionClosed(final IModelingSession session) {

        // Clears the session whichever session is passed in.
        modelingSession = null;
    }

    /**
     * add listener for event sent when a model is open
     */
    @Override
    public void sessionOpened(final IModelingSession session) {
        // The last opened session replaces any previous one without a close being required first.
        modelingSession = session;
    }

    /**
     * get a reference to the current modeling session.
     * 
     * @return a reference to the current modeling session.
     */
    public IModelingSession getModelingSession() {
        return this.modelingSession;
    }

    /**
     * set the modeling session.
     * 
     * @param value the modeling session to set.
     */
    public void setModelingSession(final IModelingSession value) {
        this.modelingSession = value;
    }

    /**
     * When run, activates the given view on the given page; page must be non-null.
     */
    private class ActivateViewRunnable implements Runnable {

        private MdaExplorerView view = null;

        private IWorkbenchPage page = null;

        public ActivateViewRunnable(final IWorkbenchPage page, final MdaExplorerView view) {
            this.page = page;
            this.view = view;
        }

        @Override
        public void run() {

            page.activate(this.view);
        }
    }

}
