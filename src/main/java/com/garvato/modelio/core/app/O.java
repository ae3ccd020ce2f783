package com.garvato.modelio.core.app;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.app.events.ActivationService;
import com.garvato.modelio.core.app.events.IActivationService;
import com.garvato.modelio.core.app.events.INavigationService;
import com.garvato.modelio.core.app.events.IPickingClientService;
import com.garvato.modelio.core.app.events.IPickingProviderService;
import com.garvato.modelio.core.app.events.ISessionService;
import com.garvato.modelio.core.app.events.NavigationService;
import com.garvato.modelio.core.app.events.PickingEngine;
import com.garvato.modelio.core.documents.DocumentFormatRegistry;
import com.garvato.modelio.core.documents.IDocumentFormatRegistry;
import com.garvato.modelio.core.internal.core.app.SessionService;
import com.garvato.modelio.core.internal.core.app.SharedImages;
import com.garvato.modelio.core.jni.IAccessManager;
import com.garvato.modelio.core.jni.IProjectPropertiesService;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.plugin.Activator;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.core.workbench.IActionBars;

import java.io.File;
import java.io.IOException;

/**
 * Represents the Modelio Core Application context. This context is stored as a singleton.
 */
public class O {

    private static O instance;
    private ISharedImages sharedImage;

    @Deprecated
    public static void Create(File clientPath, File serverPath, String lang) {
        // The server path is ignored.
        Create(clientPath, lang);
    }

    public static O getDefault() {
        // Create must have been called first, otherwise every access fails with an Error.
        if (instance == null) {
            throw new Error("core.app.O has not been initialized");
        }
        return instance;
    }

    private IActionBars actionBars;

    private IActivationService activateService;

    // The file representing Modelio home
    private File clientPath;

    // The lang to use
    private String lang;

    private INavigationService navigateService;

    private PickingEngine pickingEngine;

    private IModelingSession session = null;

    private ISessionService sessionService;

    private File workspacePath = null;

    // Documents: Exporting and Importing formats
    private IDocumentFormatRegistry documentFormatsRegistry = null;

    /**
     * Closes a modeling session.
     */
    public void closeProject(IModelingSession aSession) {
        // Only the session currently held by this object can be closed. Sessions from openOfpBase
        // are not held here and are rejected.
        if (session != aSession) {
            throw new IllegalArgumentException("The given session to close is not the opened session.");
        }

        // Send close notification to extension points
        getSessionService().fireSessionClosed(aSession);

        // Then close the session
        aSession.close();
        session = null;
    }

    /**
     * Returns the actionBars if possible.
     * 
     * @return the actionBars or null.
     */
    public IActionBars getActionBars() {
        return actionBars;
    }

    /**
     * Gets the activation service.
     * 
     * @return the activation service.
     */
    public IActivationService getActivationService() {
        return activateService;
    }

    /**
     * Returns the client path.
     * 
     * @return the client path.
     */
    public File getClientPath() {
        return clientPath;
    }

    /**
     * Returns the language in which Modelio is running. For example : "en", "fr", "de", ...
     * 
     * @return the "lang" string.
     */
    public String getLang() {
        return lang;
    }

    /**
     * Gets the navigation service.
     * 
     * @return the navigation service.
     */
    public INavigationService getNavigateService() {
        return navigateService;
    }

    /**
     * Gets the picking client service
     * 
     * @return the picking client service
     */
    public IPickingClientService getPickingClientService() {
        // The client and provider views are the same PickingEngine instance.
        return pickingEngine;
    }

    /**
     * Gets the picking provider service
     * 
     * @return the picking provider service
     */
    public IPickingProviderService getPickingProviderService() {
        return pickingEngine;
    }

    /**
     * Gets the session service.
     * 
     * @return the session service.
     */
    public ISessionService getSessionService() {
        return sessionService;
    }

    /**
     * Package-private, so only classes in this package can reach the shared images through here.
     */
    ISharedImages getSharedImages() {
        return sharedImage;
    }

    /**
     * Opens a Modelio OFP base and return the associated session.
     * 
     * @param filePath the file of the ofp base.
     * @throws IOException if the base cannot be opened.
     */
    public IModelingSession openOfpBase(File filePath) throws IOException {

        // This opens a separate session without replacing the current one. It does not migrate
        // options, reset LocalModule or notify listeners.
        ModelingSession asession = new ModelingSession();
        asession.openProject(filePath.getParentFile(), filePath.getName());
        return asession;
    }

    /**
     * Open a project from a given project path.
     * 
     * @param projectPath the project path.
     * @param ofpFileName the ofp file name to open.
     * @throws IOException if the project cannot be opened.
     */
    public IModelingSession openProject(File projectPath, String ofpFileName) throws IOException {
        // The field is set before the helper calls because initApplicationOptions and
        // fixLocalModule read the session field, not a parameter.
        session = new ModelingSession();
        session.openProject(projectPath, ofpFileName);

        // Read application parameters stored in ofp
        initApplicationOptions();

        // This runs after initApplicationOptions, so its own save also covers any property writes
        // made there.
        fixLocalModule();

        File configFile = new File(projectPath, ".config");
        if (!configFile.exists()) {
            configFile.mkdirs();
        }

        // Send open notification to extensions
        sessionService.fireSessionOpened(session);

        return session;
    }

    /**
     * This method lets the application set its GUI action bars. This is used to allow Extensions to update the action
     * bars and menu entries.
     * 
     * @param bars the action bars.
     */
    public void setActionBars(IActionBars bars) {
        actionBars = bars;
    }

    public IModelingSession getModelingSession() {
        return session;
    }

    public void setWorkspacePath(File workspacePath) {
        this.workspacePath = workspacePath;
    }

    public File getWorkspacePath() throws IllegalStateException {
        // This throws until a non-null path has been set. Setting null makes it throw again.
        if (workspacePath == null) {
            throw new IllegalStateException("The workspace path is not yet initialized");
        }
        return workspacePath;
    }

    /**
     * Initializes the session application options.
     */
    private void initApplicationOptions() {
        // Read default attribute type or initialize if the key does not exist
        IProjectPropertiesService propertiesService = session.getProjectPropertiesService();
        String attributeCreationDefaultType = propertiesService.readProperty("Modelio", "Preferences.Attribute.DefaultType");
        // For each preference the rule is the same. If the new key is null or empty, copy the
        // non-empty legacy ParametersDlg value into it. Otherwise write the default: "string",
        // "PUBLIC", "string", "boolean". A non-empty new key is never overwritten.
        if ((attributeCreationDefaultType == null) || attributeCreationDefaultType.equals("")) {
            // may be an old value ?
            attributeCreationDefaultType = propertiesService.readProperty("Modelio", "ParametersDlg.AttributeCreationDefaultType");
            if ((attributeCreationDefaultType != null) && !attributeCreationDefaultType.equals("")) {
                // copy obsolete key value to the expected key
                propertiesService.writeProperty("Modelio", "Preferences.Attribute.DefaultType", attributeCreationDefaultType);
            } else {
                propertiesService.writeProperty("Modelio", "Preferences.Attribute.DefaultType", "string");
            }
        }

        // Read default attribute visibility or initialize if the key does not exist
        String attributeCreationDefaultVisibility = propertiesService.readProperty("Modelio", "Preferences.Attribute.DefaultVisibility");
        if ((attributeCreationDefaultVisibility == null) || attributeCreationDefaultVisibility.equals("")) {
            attributeCreationDefaultVisibility = propertiesService.readProperty("Modelio",
                    "ParametersDlg.AttributeCreationDefaultVisibility");
            if ((attributeCreationDefaultVisibility != null) && !attributeCreationDefaultVisibility.equals("")) {
                // copy obsolete key value to the expected key
                propertiesService.writeProperty("Modelio", "Preferences.Attribute.DefaultVisibility",
                        attributeCreationDefaultVisibility);
            } else {
                propertiesService.writeProperty("Modelio", "Preferences.Attribute.DefaultVisibility", "PUBLIC");
            }
        }

        // Read default parameter type or initialize if the key does not exist
        String parameterCreationDefaultType = propertiesService.readProperty("Modelio", "Preferences.IOParameter.DefaultType");
        if ((parameterCreationDefaultType == null) || parameterCreationDefaultType.equals("")) {
            // may be an old value ?
            parameterCreationDefaultType = propertiesService.readProperty("Modelio", "ParametersDlg.ParameterCreationDefaultType");
            if ((parameterCreationDefaultType != null) && !parameterCreationDefaultType.equals("")) {
                // copy obsolete key value to the expected key
                propertiesService.writeProperty("Modelio", "Preferences.IOParameter.DefaultType", parameterCreationDefaultType);
            } else {
                propertiesService.writeProperty("Modelio", "Preferences.IOParameter.DefaultType", "string");
            }
        }

        // Read default return type or initialize if the key does not exist
        String returnParameterCreationDefaultType = propertiesService.readProperty("Modelio", "Preferences.ReturnParameter.DefaultType");
        if ((returnParameterCreationDefaultType == null) || returnParameterCreationDefaultType.equals("")) {
            // may be an old value ?
            returnParameterCreationDefaultType = propertiesService.readProperty("Modelio",
                    "ParametersDlg.ReturnParameterCreationDefaultType");
            if ((returnParameterCreationDefaultType != null) && !returnParameterCreationDefaultType.equals("")) {
                // copy obsolete key value to the expected key
                propertiesService.writeProperty("Modelio", "Preferences.ReturnParameter.DefaultType", returnParameterCreationDefaultType);
            } else {
                propertiesService.writeProperty("Modelio", "Preferences.ReturnParameter.DefaultType", "boolean");
            }
        }

        // The session is saved on every open, even when no property was written.
        session.save();
    }

    /**
     * Resets the java class name of the "LocalModule" module when it still refers to the default Java MDAC.
     */
    private void fixLocalModule() {
        IProject project = session.getModel().getProject();
        if (project == null) {
            // Without a project the method returns before the save at the end, so nothing is
            // saved.
            return;
        }
        ObList<IModule> modules = project.getInstalled();
        IModule localModule = null;
        for (IModule module : modules) {
            if (module.getName().equals("LocalModule")) {
                localModule = module;
                break;
            }
        }

        if (localModule != null) {
            String javaClassName = localModule.getjavaClassName();
            // Only a LocalModule whose java class name is still this exact default is rewritten.
            // Any other value, or a null one, is left untouched.
            if ((javaClassName != null) && javaClassName.equals("com.garvato.modelio.mdainfra.mdacs.core.DefaultJavaMdac")) {
                ITransactionManager manager = session.getTransactionManager();
                ITransaction transaction = manager.createTransaction("Reset modules states");
                try {
                    IElementStatus status = localModule.getElementStatus();
                    IAccessManager accessManager = session.getAccessManager();
                    boolean mustCMSLock = false;
                    // A CMS lock is lifted only for the write and put back before commit, so the
                    // module keeps its lock state.
                    if (status.isCmsLocked()) {
                        accessManager.setCmsLocked(localModule, false);
                        mustCMSLock = true;
                    }
                    localModule.setjavaClassName("<FAKE>");
                    if (mustCMSLock)
                        accessManager.setCmsLocked(localModule, true);
                    manager.commit(transaction);
                    // Clearing the transaction after commit stops the finally block from rolling
                    // it back. The catch blocks clear it too, so each path rolls back at most
                    // once.
                    transaction = null;
                } catch (InvalidTransactionException e) {
                    transaction = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    manager.rollback(transaction);
                    transaction = null;
                } finally {
                    if (transaction != null) {
                        manager.rollback(transaction);
                        transaction = null;
                    }
                }
            }
        }
        session.save();
    }

    /**
     * Is private as this class is a Singleton.
     * 
     * @param clientPath client path.
     * @param lang Language in which Modelio is launched.
     */
    private O(File clientPath, String lang) {
        sessionService = new SessionService();
        navigateService = new NavigationService();
        pickingEngine = new PickingEngine();
        activateService = new ActivationService();
        this.clientPath = clientPath;
        this.lang = lang;

        documentFormatsRegistry = new DocumentFormatRegistry();

        // Images are resolved against the bundle of the core plug-in Activator.
        sharedImage = new SharedImages(Activator.getDefault().getBundle());
    }

    public static void Create(File clientPath, String lang) {
        // Only one instance may be built. A second call is an Error, not a replacement.
        if (instance != null) {
            throw new Error("Instanciating 2 times O");
        }
        instance = new O(clientPath, lang);
    }

    public IDocumentFormatRegistry getDocumentFormatsRegistry() {
        return documentFormatsRegistry;
    }
}
