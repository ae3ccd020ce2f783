package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.utils.ObRef;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * INativeModelingSession. A modeling session allows to query and manage a set of models. It gives access to an
 * instance of <code>IProject</code> and allows to build transactions.
 * 
 */
public interface INativeModelingSession {

    /**
     * Open a project file.
     * 
     * @param name
     *            Full path to the project file to open.
     * @param mmrepPath
     *            the metamodel repository path
     * @throws IOException
     *             if the project file cannot be read
     * @throws IllegalStateException
     *             if this session instance is not valid.
     */
    void openProject(final File name, final String mmrepPath) throws IOException, IllegalStateException;

    /**
     * Open a project file, possibly a broken one when <code>allowBroken</code> is true.
     * 
     * @param name
     *            Full path to the project file to open.
     * @param mmrepPath
     *            the metamodel repository path
     * @param allowBroken
     *            true if broken project should not generate an error.
     * @throws IOException
     *             if the project file cannot be read
     * @throws IllegalStateException
     *             if this session instance is not valid.
     */
    void openProject(final File name, final String mmrepPath, final boolean allowBroken) throws IOException,
            IllegalStateException;

    /**
     * Forces save on this modeling session.
     */
    void save();

    /**
     * Undo the latest executed Modelio transaction.
     */
    void undo();

    /**
     * Redo the latest undone Modelio transaction.
     */
    void redo();

    /**
     * Test if an undo is performable in the modeling session.
     * 
     * @return <code>true</code> if an undo is performable, <code>false</code> otherwise.
     */
    boolean hasUndo();

    /**
     * Test if a redo is performable in the modeling session.
     * 
     * @return <code>true</code> if a redo is performable, <code>false</code> otherwise.
     */
    boolean hasRedo();

    /**
     * Creates a new transaction.
     * 
     * @param name
     *            the name of the transaction
     * @return a valid and opened transaction
     * @throws TimeoutException
     *             if waiting for the transaction timed out.
     * @throws InterruptedException
     *             if the calling thread is interrupted while waiting.
     */
    ITransaction createTransaction(final String name) throws TimeoutException, InterruptedException;

    /**
     * Commit a transaction.
     * 
     * @param transaction
     * @throws IllegalStateException
     *             if the transaction is invalid.
     */
    void commit(ITransaction transaction) throws IllegalStateException;

    /**
     * Rollback a transaction.
     * 
     * @param transaction
     */
    void rollback(ITransaction transaction);

    /**
     * Gets the {@link INativeCoreAudit modeling transaction and element audit manager}.
     * 
     * @return the audit manager.
     */
    INativeCoreAudit getAudit();

    /**
     * Determines whether the session has uncommitted or unsaved changes.
     * 
     * @return <code>true</code> if there is a modification of the model in the current session, <code>false</code>
     *         otherwise
     */
    boolean isDirty();

    /**
     * Returns the access manager of this session, to manage access right on elements.
     * 
     * @return the access manager for this session
     */
    IAccessManager getAccessManager();

    /**
     * Returns the status flags of an element in this session. AuthExpert reads the modifiable, CMS
     * node, CMS managed and RAMC flags before allowing an element to be added or removed.
     */
    IElementStatus getElementStatus(IElement handle);

    /**
     * Gets the native session id
     * 
     * @return native session id
     */
    int getId();

    /**
     * Sets a listener on the native model-change events.
     * 
     * @param listener
     *            the listener to register
     */
    void registerNativeModelChangeListener(INativeModelChangeListener listener);

    /**
     * Close this modeling session.
     */
    void close();

    ////////////
    // Finders
    ////////////

    /**
     * Retrieves a list of elements of a class having a given string attribute value.
     * 
     * @param clazz
     *            the class whose instances are to be searched
     * @param attribute
     *            the name of the string attribute whose value the desired objects must have
     * @param value
     *            the wanted value of the string attribute
     * @return the list of the objects found
     */
    List<IElement> findByAtt(final Class<? extends IElement> clazz, final String attribute, final String value);

    /**
     * Retrieves a list of elements of a given class.
     * 
     * @param clazz
     *            the desired class
     * @return the list of objects of the class specified
     */
    List<IElement> findByClass(final Class<? extends IElement> clazz);

    /**
     * Returns the element the given <b>ref</b> refers to.
     * 
     * @param ref
     *            the reference to the element
     * 
     * @return the element, or null if none is found.
     */
    IElement findByRef(ObRef ref);

    /**
     * Get the root project handled by this session.
     * 
     * @return the root project.
     */
    IProject getProject();

    /**
     * Gets a generic factory to instanciate metamodel objects.
     * 
     * @return a metamodel objects factory.
     */
    IGenericFactory getGenericFactory();

    /**
     * Get a service to access project properties.
     * 
     * @return the project properties service.
     */
    public IProjectPropertiesService getProjectPropertiesService();

    /**
     * Tries to acquire the native lock owned by this session.
     * 
     * @throws TimeoutException
     *             if waiting for the lock timed out.
     * @throws InterruptedException
     *             if the calling thread is interrupted while waiting.
     */
    void lock() throws TimeoutException, InterruptedException;

    /**
     * Does this session own the lock on the project?
     * 
     * @return <code>true</code> when the lock has been reserved by the current session, <code>false</code> otherwise.
     */
    boolean hasLock();

    /**
     * Release the lock held by this session.
     */
    void unlock();

    /**
     * Is this modeling session open?
     * 
     * @return <code>true</code> if this session is open.
     */
    boolean isOpen();

    /**
     * Enables or disables the transaction manager.
     * 
     * @param enabled
     *            false to disable, true to enable.
     */
    void setTransactionManagerEnabled(boolean enabled);

    /**
     * Tells whether the transaction manager is enabled.
     * 
     * @return true if enabled, false otherwise.
     */
    boolean isTransactionManagerEnabled();

    /**
     * Get the project directory.
     * 
     * @return the project directory.
     */
    File getProjectDirectory();
}
