/*
 * Implements the core modeling session and also acts as its own transaction manager, undo manager
 * and diagram manager. openProject opens a native session, builds the model, factory, MDAC
 * registry, audit and config properties over it, then records the session in a static map keyed by
 * native session id; close disposes these and removes the entry. Open transactions form a stack:
 * createTransaction takes the native lock and pushes, commit accepts only the top one once the
 * audit passes, and rollback unwinds down to the given one, releasing one lock per pop.
 */
package com.garvato.modelio.core;

import com.garvato.modelio.api.model.IAnalystModel;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.utils.ObRef;
import com.garvato.modelio.core.diagram.IDiagramManager;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.internal.core.ConfigProperties;
import com.garvato.modelio.core.internal.core.ModelImpl;
import com.garvato.modelio.core.internal.core.NativeModelingSession;
import com.garvato.modelio.core.internal.core.audit.CoreAudit;
import com.garvato.modelio.core.internal.core.audit.ICoreAudit;
import com.garvato.modelio.core.internal.core.factory.UMLFactory;
import com.garvato.modelio.core.internal.core.mdacs.MdacRegistry;
import com.garvato.modelio.core.jni.IAccessManager;
import com.garvato.modelio.core.jni.INativeModelingSession;
import com.garvato.modelio.core.jni.IProjectPropertiesService;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.mdacs.IMdacRegistry;
import com.garvato.modelio.core.model.IConfigProperties;
import com.garvato.modelio.core.model.IMetamodelExtensions;
import com.garvato.modelio.core.model.IModel;
import com.garvato.modelio.core.transaction.ConcurrentTransactionException;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.IUndoManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.core.transaction.NotCurrentTransactionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class ModelingSession implements IModelingSession, ITransactionManager, IUndoManager, IDiagramManager {

    /**
     * Provides the modeling session to which a given element belongs.
     * 
     *Should be used when working with multiple session to ensure you are acting on the right session.
     *
     * @param el
     *            The element to get the ModelingSession from.
     * @return The modeling session to which the element belongs.
     */
    public static IModelingSession GetSessionFromElement(IElement el) {
        // Looks up the element's session id in the static map, so the result is null when no
        // session opened through this class holds that id now, for example after close.
        return openedSessions.get(el.getSessionId());
    }

    /**
     * Provides the modeling session that corresponds to the given Id.
     *
     * @param sessionId
     *            The session id.
     * @return The one with that Id.
     * @deprecated use {@link ModelingSession#GetSessionFromElement(IElement)}
     */
    @Deprecated
    public static IModelingSession GetSessionFromId(final int sessionId) {
        return openedSessions.get(sessionId);
    }

    // Core Session related members
    private INativeModelingSession nativeSession = null;
    /**
     * Shared by every ModelingSession instance; an entry is put only as the last step of a
     * successful openProject and removed in close.
     */
    private static Map<Integer, IModelingSession> openedSessions = new HashMap<>();

    // Model Service related members
    private UMLFactory factory;

    /**
     * Built in openProject and set to null in close; iModel also serves as the requirement model
     * and the source of metamodel extensions.
     */
    private ModelImpl iModel;
    private CoreAudit iAudit;
    private ConfigProperties configProperties = null;
    private IMdacRegistry mdacRegistry; // type should be MdacRegistry

    // Misc
    private boolean _isOpen;
    /**
     * Open transactions, newest on top; each entry matches one native lock taken in
     * createTransaction and released when commit or rollback pops it.
     */
    private Deque<ITransaction> transactionStack = new ArrayDeque<>();

    /**
     * Holds the workspace directory given to openProject, not the project directory inside it, and
     * close does not clear it.
     */
    private File projectSpacePath;

    /**
     * A new session is closed; openProject must succeed before the methods that check openness can
     * be called.
     */
    public ModelingSession() {
        nativeSession = null;


        _isOpen = false;
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes a session that is still open when the object is finalized, releasing its native
        // session.
        if(this.isOpen()) {
        	this.close();
        }

        super.finalize();
    }

    @Override
    public void close() {
        assertIsOpen();

        // Services are released before the native session, and the native id is read for the map
        // removal before nativeSession is closed and nulled.
        iModel.dispose();
        iModel = null;

        configProperties.close();
        configProperties = null;

        iAudit.dispose();
        iAudit = null;

        mdacRegistry = null;

        // remove the session
        openedSessions.remove(nativeSession.getId());
        nativeSession.close();
        nativeSession = null;

        _isOpen = false;
        factory = null;
    }

    @Override
    public void commit(final ITransaction transaction) {
        assertIsOpen();

        // Only the transaction on top of the stack may be committed, and it must not be closed
        // already; otherwise NotCurrentTransactionException or IllegalStateException is thrown and
        // nothing changes.
        checkCurrentTransaction(transaction);
        checkValid(transaction);

        // When the audit rejects the transaction, rollback pops it and releases its lock before
        // the exception is thrown, so the stack and the lock stay paired.
        if ( !iAudit.auditTransaction(transaction)) {
            rollback(transaction);
            throw new InvalidTransactionException("The '" + transaction.getName() + "' transaction is invalid. " + "The transaction has been cancelled.");
        }

        nativeSession.commit(transaction);
        transaction.dispose();
        // Popped and unlocked only after the native commit returns; if that commit throws, the
        // transaction stays on top and the lock stays held.
        transactionStack.pop();
        unlock();
    }

    @Override
    public ITransaction createTransaction(final String name) {
        assertIsOpen();

        // The lock is taken before the transaction exists and is released by commit or rollback.
        // A lock held too long by another thread's transaction (the current one of this session
        // when it is the blocker) is reported as a ConcurrentTransactionException.
        final ITransaction t;
        try {
            lock();
            t = nativeSession.createTransaction(name);
        } catch (TimeoutException e) {
            // With an empty stack peek returns null, so the exception then carries no current
            // transaction; an interrupted wait is converted the same way.
            throw new ConcurrentTransactionException(transactionStack.peek(), e, name);
        } catch (InterruptedException e) {
            throw new ConcurrentTransactionException(transactionStack.peek(), e, name);
        }
        // Pushed only once creation succeeded, making it the transaction that the next commit must
        // receive.
        transactionStack.push(t);

        return t;
    }

    @Override
    public IAccessManager getAccessManager() {
        // No open check here: the call goes straight to nativeSession, which is null before
        // openProject and after close.
        return nativeSession.getAccessManager();
    }

    @Override
    public ICoreAudit getAudit() {
        assertIsOpen();

        return iAudit;
    }

    @Override
    public IConfigProperties getConfigProperties() {
        // Gives null while closed, since the field is set only in openProject and cleared in
        // close.
        return this.configProperties;
    }

    public IDiagramManager getDiagramManager() {
        return this;
    }

    @Override
    @Deprecated
    public IElementStatus getElementStatus(final IElement element) {
        return element.getElementStatus();
    }

    @Override
    @Deprecated
    public int getId() {
        // This is the same id used as the key of the open-sessions map.
        return nativeSession.getId();
    }

    @Override
    public IMdacRegistry getMdacRegistry() {
        assertIsOpen();

        return mdacRegistry;
    }

    @Override
    public IModel getModel() {
        assertIsOpen();

        return iModel;
    }

    @Override
    public IModelFactory getModelFactory() {
        assertIsOpen();

        return factory;
    }

    @Override
    public INativeModelingSession getNativeSession() {
        return nativeSession;
    }

    @Override
    public IProjectPropertiesService getProjectPropertiesService() {

        return this.nativeSession.getProjectPropertiesService();
    }

    @Override
    public File getProjectSpacePath() {
        return projectSpacePath;
    }

    @Override
    public int getRepresentation(final IAbstractDiagram diagram) {
        return 0;
    }

    @Override
    public ITransactionManager getTransactionManager() {
        assertIsOpen();

        // Returns this object, which implements ITransactionManager; getUndoManager likewise
        // returns this as IUndoManager.
        return this;
    }

    @Override
    public IUndoManager getUndoManager() {
        assertIsOpen();

        return this;
    }

    @Override
    @Deprecated
    public File getWorkspacePath() {
        return projectSpacePath;
    }

    public boolean hasLock() {
        return nativeSession.hasLock();
    }

    @Override
    public boolean hasRedo() {
        assertIsOpen();

        return nativeSession.hasRedo();
    }

    @Override
    public boolean hasUndo() {
        assertIsOpen();

        return nativeSession.hasUndo();
    }

    @Override
    public boolean isDirty() {
        assertIsOpen();

        return nativeSession.isDirty();
    }

    @Override
    public boolean isOpen() {
        return _isOpen;
    }

    @Override
    public void openProject(final File workspacePath, final String projectName, final boolean readOnly) throws IOException, IllegalStateException {
        // Checked before any native resource is created, so a call on an open session leaves it
        // untouched.
        if (_isOpen) {
            throw new IllegalStateException("The modeling session is already open. " +
                    "You must close it and instanciate another ModelingSession.");
        }
        try {
            // The project must exist as a child named projectName of workspacePath; for workspace
            // /w and name p the path tested is /w/p.
            final File filePath = new File(workspacePath, projectName);
            if (!filePath.exists()) {
                throw new FileNotFoundException("'" + filePath.getPath() + "' file or directory not found.");
            }

            nativeSession = new NativeModelingSession(); // create the session
            nativeSession.openProject(workspacePath, projectName, readOnly);
            // Set right after the native open succeeds, so the catch block closes the native
            // session only when it was actually opened.
            _isOpen = true;
            // creates the model client
            iModel = new ModelImpl(this);
            nativeSession.registerNativeModelChangeListener(iModel);

            factory = new UMLFactory(iModel, nativeSession.getGenericFactory());
            mdacRegistry = new MdacRegistry(this);
            this.projectSpacePath = workspacePath;
            iAudit = new CoreAudit(nativeSession.getAudit());
            configProperties = new ConfigProperties(this);

            // Registered last, so a failure in any earlier step leaves no map entry.
            openedSessions.put(nativeSession.getId(), this);

		} catch (Exception e) {
			// Every exception, including the FileNotFoundException above, reaches the caller
			// wrapped in an IOException with the same message.
			if (_isOpen) {
				_isOpen = false;
				nativeSession.close();
			}
			nativeSession = null;
			throw new IOException(e.getLocalizedMessage(), e);
		}
    }

    /**
     * Same steps as the read-only overload, but opens without the readOnly flag and calls
     * iModel.postInit once every service exists and before the session is registered.
     */
    @Override
    public void openProject(File workspacePath, String projectName) throws IOException, IllegalStateException {
        if (_isOpen) {
            throw new IllegalStateException("The modeling session is already open. " +
                    "You must close it and instanciate another ModelingSession.");
        }
        try {
            final File filePath = new File(workspacePath, projectName);
            if (!filePath.exists()) {
                throw new FileNotFoundException("'" + filePath.getPath() + "' file or directory not found.");
            }

            nativeSession = new NativeModelingSession(); // create the session
            nativeSession.openProject(workspacePath, projectName);
            _isOpen = true;
            // creates the model client
            iModel = new ModelImpl(this);
            nativeSession.registerNativeModelChangeListener(iModel);

            factory = new UMLFactory(iModel, nativeSession.getGenericFactory());
            mdacRegistry = new MdacRegistry(this);
            this.projectSpacePath = workspacePath;
            iAudit = new CoreAudit(nativeSession.getAudit());
            configProperties = new ConfigProperties(this);

            // If postInit throws, the catch closes the native session and the session is never
            // added to the map.
            iModel.postInit();

            openedSessions.put(nativeSession.getId(), this);

		} catch (Exception e) {
			if (_isOpen) {
				_isOpen = false;
				nativeSession.close();
			}
			nativeSession = null;
			throw new IOException(e.getLocalizedMessage(), e);
		}
    }

    @Override
    public void redo() {
        assertIsOpen();

        nativeSession.redo();
    }

    @Override
    public void rollback(final ITransaction transaction) {
        assertIsOpen();

        // The given transaction may sit anywhere in the stack, and every transaction above it is
        // rolled back too; for a stack T3, T2, T1 with T2 given, T3 then T2 are rolled back and
        // popped, two locks are released and T1 stays open.
        if ( !(transactionStack.peek() == transaction || transactionStack.contains(transaction))) {
            throw new NotCurrentTransactionException("The '" + transaction.getName() + "' transaction is not in the open transactions stack.");
        }
        ITransaction t;
        do {
            t = transactionStack.peek();

            // A closed entry on top (id 0) stops the unwinding with IllegalStateException, leaving
            // it and those below it on the stack.
            checkValid(t);
            nativeSession.rollback(t);
            transactionStack.pop();
            // One unlock per popped transaction.
            unlock();
            // The loop compares by identity, ending once the given transaction itself has been
            // rolled back, popped and disposed.
            t.dispose();
        } while (t != transaction);
    }

    @Override
    public void save() {
        assertIsOpen();

        nativeSession.save();
    }

    @Override
    public void undo() {
        assertIsOpen();

        nativeSession.undo();
    }

    /**
     * Module API form of {@link #commit(ITransaction)}: the transactions this session hands out are
     * all core transactions.
     */
    @Override
    public void commit(final com.garvato.modelio.api.model.ITransaction transaction) {
        // A transaction that is not a core ITransaction makes this cast throw ClassCastException.
        commit((ITransaction) transaction);
    }

    /**
     * Module API form of {@link #rollback(ITransaction)}.
     */
    @Override
    public void rollback(final com.garvato.modelio.api.model.ITransaction transaction) {
        rollback((ITransaction) transaction);
    }

    @Override
    public IAnalystModel getRequirementModel() {
        assertIsOpen();

        return iModel;
    }

    @Override
    public IMetamodelExtensions getMetamodelExtensions() {
        assertIsOpen();

        return iModel.getMetamodelExtensions();
    }

    @Override
    public IElement findElementById(final String metaclassName, final String identifier) {
        assertIsOpen();

        return iModel.findByRef(new ObRef(metaclassName, identifier));
    }

    @Override
    public void addModelHandler(final com.garvato.modelio.api.model.change.IModelChangeHandler handler) {
        assertIsOpen();

        iModel.addModelHandler(handler);
    }

    @Override
    public void removeModelHandler(final com.garvato.modelio.api.model.change.IModelChangeHandler handler) {
        assertIsOpen();

        iModel.removeModelHandler(handler);
    }

    @Override
    public void addStatusHandler(final com.garvato.modelio.api.model.change.IStatusChangeHandler handler) {
        assertIsOpen();

        iModel.addStatusHandler(handler);
    }

    @Override
    public void removeStatusHandler(final com.garvato.modelio.api.model.change.IStatusChangeHandler handler) {
        assertIsOpen();

        iModel.removeStatusHandler(handler);
    }

    void unlock() {
        // Releases one native lock; called once per transaction popped from the stack.
        nativeSession.unlock();
    }

    protected void assertIsOpen() throws IllegalStateException {
        // Reads _isOpen, which is set after the native open succeeds and cleared at the end of
        // close.
        if ( !isOpen()) {
            throw new IllegalStateException("The modeling session is not open. It cannot be used");
        }
    }

    private void checkCurrentTransaction(final ITransaction transaction) throws NotCurrentTransactionException {
        final ITransaction currentTransaction = transactionStack.peek();
        // Compares by identity with the top of the stack; the message differs between an empty
        // stack and another transaction still open on top.
        if (currentTransaction != transaction) {
            if (currentTransaction == null) {
                throw new NotCurrentTransactionException("The '" + transaction.getName() + "' transaction is not the current transaction.\n"
                        + "There is currently no open transaction.");
            }
            throw new NotCurrentTransactionException("The '" + transaction.getName() + "' transaction is not the current transaction.\n"
                    + "You must first close the '" + currentTransaction.getName() + "' transaction.");
        }
    }

    private void checkValid(final ITransaction t) throws IllegalStateException {
        // A transaction whose id is 0 is reported as closed; commit and rollback run this before
        // touching the native session.
        if (t.getId() == 0) {
            throw new IllegalStateException("'" + t.getName() + "' transaction is closed.");
        }
    }

    private void lock() throws TimeoutException, InterruptedException {
        // Waits for the native lock; TimeoutException and InterruptedException pass up to
        // createTransaction, which turns them into ConcurrentTransactionException.
        nativeSession.lock();
    }
}
