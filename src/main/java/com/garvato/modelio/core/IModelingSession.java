package com.garvato.modelio.core;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.internal.core.audit.ICoreAudit;
import com.garvato.modelio.core.jni.IAccessManager;
import com.garvato.modelio.core.jni.INativeModelingSession;
import com.garvato.modelio.core.jni.IProjectPropertiesService;
import com.garvato.modelio.core.mdacs.IMdacRegistry;
import com.garvato.modelio.core.model.IConfigProperties;
import com.garvato.modelio.core.model.IModel;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.IUndoManager;

import java.io.File;
import java.io.IOException;

/**
 * A session holds at most one open project. openProject throws IllegalStateException while the
 * session is open, and a closed session must not be used again. The service getters return objects
 * tied to the open project. The deprecated getElementStatus, getId and getWorkspacePath each have
 * a replacement: IElement.getElementStatus, ModelingSession.GetSessionFromElement and
 * getProjectSpacePath. It is also the session that modules get through the module API.
 */
public interface IModelingSession extends com.garvato.modelio.api.model.IModelingSession {
	/**
	 * Closes the modeling session. The session must not be used anymore.
	 */
	void close();

    /**
     * Provides access to the access manager.
     *
     * @return The access manager.
     */
    IAccessManager getAccessManager();

    /**
	 * Provides access to the audit service.
	 *
	 * @return The audit service.
	 */
	ICoreAudit getAudit();

	/**
	 * Provides access to the session's config properties.
	 *
	 * @return The config properties provider.
	 */
	IConfigProperties getConfigProperties();


	/**
	 * Returns the status of an element.
	 * @deprecated use IElement.getElementStatus instead
	 * @param element
	 *            The element return the status for.
	 * @return The element status for this element.
	 */
	@Deprecated
	IElementStatus getElementStatus(IElement element);

    /**
     * Returns the session's Id.
     *
     * @return The session's id.
     */
    @Deprecated
    int getId();

	/**
	 * Provides access to the MDAC registry.
	 *
	 * @return The MDAC registry.
	 */
	IMdacRegistry getMdacRegistry();

	/**
	 * Provides access to the model service.
	 *
	 * @return The model service.
	 */
	IModel getModel();

	/**
	 * Provides access to the model factory service.
	 *
	 * @return The model factory service.
	 */
	IModelFactory getModelFactory();

	/**
     * Gets the native modeling session out of this core modeling session.
     *
     * <p>
     * <b>This method should never be called from an API plug-in.</b></br>
     * The native session is intended to be used by the Bridges plug-ins. They have rights to use the JNI and the
     * model core.
     * <p>
	 * @return the native modeling session for this core modeling session.
	 */
	INativeModelingSession getNativeSession();

	/**
	 * Gets the project properties service for this session.
	 *
	 * @return the project properties service for this session.
	 */
	IProjectPropertiesService getProjectPropertiesService();

	/**
	 * Gets the project space path of the opened session.
	 *
	 * @return The path of the opened project space.
	 */
	File getProjectSpacePath();

	/**
	 * Provides access to the transaction manager service.
	 *
	 * @return The transaction manager.
	 */
	ITransactionManager getTransactionManager();

	/**
	 * Provides access to the undo manager service.
	 *
	 * @return The undo manager.
	 */
	IUndoManager getUndoManager();

	/**
	 * @deprecated Use {@link IModelingSession#getProjectSpacePath()} instead.
	 *
	 * @return The path of the opened project space.
	 */
	@Deprecated
	File getWorkspacePath();

	/**
	 * Tells if the session has uncommitted changes.
	 *
	 * @return true if the session is dirty.
	 */
	boolean isDirty();

	/**
	 * Tells if the modeling session is open.
	 *
	 * @return True if the modeling session is open.
	 */
	boolean isOpen();

	/**
	 * Opens an existing Modelio project.
	 *
	 * @param workspacePath
	 *            The project workspace path.
	 * @param projectName
	 *            The project name.
	 * @throws IOException
	 *             whenever there is a problem while opening the project.
	 * @throws IllegalStateException
	 *             The modeling session is already open. You must close before open again.
	 */
	void openProject(final File workspacePath, final String projectName) throws IOException, IllegalStateException;


    /**
	 * Opens an existing Modelio project.
	 *
	 * @param workspacePath
	 *            The project workspace path.
	 * @param projectName
	 *            The project name.
	 * @param readOnly
	 *            True if the project has to be opened in read-only mode.
	 * @throws IOException
	 *             whenever there is a problem while opening the project.
	 * @throws IllegalStateException
	 *             The modeling session is already open. You must close before open again.
	 */
	void openProject(final File workspacePath, final String projectName, final boolean readOnly) throws IOException, IllegalStateException;

	/**
	 * Saves the session changes.
	 *
	 */
	void save();


}
