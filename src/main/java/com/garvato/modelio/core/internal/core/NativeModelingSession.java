package com.garvato.modelio.core.internal.core;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.ObRef;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.ObElementNotFoundException;
import com.garvato.modelio.core.Transaction;
import com.garvato.modelio.core.internal.core.audit.NativeCoreAudit;
import com.garvato.modelio.core.internal.core.factory.GenericFactory;
import com.garvato.modelio.core.internal.core.model.AccessManager;
import com.garvato.modelio.core.internal.core.model.C2JModelChangeManager;
import com.garvato.modelio.core.jni.IAccessManager;
import com.garvato.modelio.core.jni.IGenericFactory;
import com.garvato.modelio.core.jni.INativeCoreAudit;
import com.garvato.modelio.core.jni.INativeModelChangeListener;
import com.garvato.modelio.core.jni.INativeModelingSession;
import com.garvato.modelio.core.jni.IProjectPropertiesService;
import com.garvato.modelio.core.jni.ITransaction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Java side of a native modeling session identified by an int id. The transaction lock is static,
 * so at most one thread at a time holds a transaction across all sessions.
 */
public class NativeModelingSession implements INativeModelingSession {

    /**
     * Session lock use for transaction creation.
     */
    private static final ReentrantLock locker = new ReentrantLock();

    /**
     * Plain HashMap with no synchronization. An entry is added by openProject once all services
     * are built and removed by close.
     */
    private static Map<Integer, NativeModelingSession> openedSessions = new HashMap<>();

    /**
     * Get the opened modeling sessions from their unique id.
     * @param sessionId
     * @return the session for sessionId, null if unknown
     */
    public static NativeModelingSession GetSessionFromId(int sessionId) {
        // Closed sessions are removed from the map, so their ids give null here.
        return openedSessions.get(sessionId);
    }

    /**
     * Identifier used to refer to the native modeling session.
     */
    protected int sessionId;

    /**
     * The open session state, true if open, else false.
     */
    private boolean _isOpen;
    
    /**
     * Navtive implementation of the access manager.
     */
    private AccessManager accessManager;

    /**
     * Native implementation of the audit service.
     */
    private NativeCoreAudit iAudit;

    /**
     * Native implementation of Project properties service.
     */
    private ProjectPropertiesService projectPropertiesService;

    /**
     * Model change manager of the modeling session.
     */
    private C2JModelChangeManager modelChangeManager = null;

    /**
     * Generic factory implementation.
     */
    private GenericFactory genericFactory;

    /**
     * Native modeling session constructor.<br>
     * Used to initialize the session member variables to controllable values.
     */
    public NativeModelingSession() {
        // -1 stands for "not opened yet" until a native init returns a real id.
        this.sessionId = -1;
        this._isOpen = false;
        this.accessManager = null;
        this.iAudit = null;
        this.projectPropertiesService = null;
        this.modelChangeManager = null;
        this.genericFactory = null;
    }

    @Override
    protected void finalize() throws Throwable {
        // A session dropped while still open is closed here, so its native side is released.
        System.out.println("trace: Finalizing the session " + this.sessionId);
        if (isOpen()) {
            System.err.println("warn: finalized session " + this.sessionId + " is not closed.");
            close();
        }
        super.finalize();
    }

    @Override
    public void close() {
        // Java-side services are disposed before the native session is closed.
        assertIsOpen();
        this.modelChangeManager.dispose();
        this.modelChangeManager = null;
        this.projectDir = null;
        this.iAudit.dispose();
        this.iAudit = null;
        this.accessManager = null;
        _close(this.sessionId);

        // If _close throws, the session stays marked open and registered.
        this._isOpen = false;
        openedSessions.remove(this.sessionId);
    }

    @Override
    public void commit(ITransaction transaction) throws IllegalStateException {
        assertIsOpen();
        // The transaction must be committed on the thread that created it. Otherwise
        // IllegalStateException is thrown and the lock stays held.
        assertTransactionThread(transaction);
        _commitTransaction(this.sessionId, transaction.getId());
        // Releases the lock taken in createTransaction. A ReentrantLock can only be released by
        // its owner thread, which is why the thread is checked first.
        unlock();
    }

    @Override
    public ITransaction createTransaction(String name) throws TimeoutException, InterruptedException {
        assertIsOpen();
        // Waits up to 10 seconds for the static lock and holds it until commit or rollback.
        // Reentrant, so the same thread can nest transactions, each needing its own commit or
        // rollback.
        lock();
        try {
            return new Transaction(_createTransaction(this.sessionId, name), name);
        } catch (RuntimeException e) {
            unlock();
            throw e;
        }
    }

    @Override
    public List<IElement> findByAtt(Class<? extends IElement> theClass, String nameAtt, String att) {
        // theClass must carry UMLMetaclassName. Without it, getAnnotation returns null and this
        // throws NullPointerException.
        String mcName = theClass.getAnnotation(UMLMetaclassName.class).value();
        return new ObList(Arrays.asList(_findByAtt(this.sessionId, mcName, nameAtt, att)));
    }

    @Override
    public List<IElement> findByClass(Class<? extends IElement> theClass) {
        String mcName = theClass.getAnnotation(UMLMetaclassName.class).value();
        return new ObList(Arrays.asList(_findByClass(this.sessionId, mcName)));
    }

    @Override
    public IElement findByRef(ObRef ref) {
        try {
            // An unknown reference gives null rather than an exception.
            return _findByRef(this.sessionId, ref.mc, ref.uuid);
        }
        catch (ObElementNotFoundException e) {
            return null;
        }
    }

    @Override
    public IAccessManager getAccessManager() {
        // No open check: null before openProject and after close.
        return this.accessManager;
    }

    @Override
    public INativeCoreAudit getAudit() {
        assertIsOpen();
        return this.iAudit;
    }

    @Override
    public IElementStatus getElementStatus(IElement element) {
        return element.getElementStatus();
    }

    @Override
    public IGenericFactory getGenericFactory() {
        return this.genericFactory;
    }

    @Override
    public int getId() {
        return this.sessionId;
    }

    @Override
    public IProjectPropertiesService getProjectPropertiesService() {
        return this.projectPropertiesService;
    }

    @Override
    public IProject getProject() {
        return _getProject(this.sessionId);
    }


    @Override
    public boolean hasLock() {
        // True if any thread holds the shared lock, for any session, not only the caller.
        return locker.isLocked();
    }

    @Override
    public boolean hasRedo() {
        assertIsOpen();
        return _hasRedo(this.sessionId);
    }

    @Override
    public boolean hasUndo() {
        assertIsOpen();
        return _hasUndo(this.sessionId);
    }

    @Override
    public boolean isDirty() {
        assertIsOpen();
        return _isDirty(this.sessionId);
    }
    
    @Override
    public boolean isOpen() {
        return _isOpen;
    }

    @Override
    public void lock () throws TimeoutException, InterruptedException {
        // The owner thread re-enters immediately. Other threads wait at most 10 seconds.
        if (!locker.tryLock(10, TimeUnit.SECONDS)) {
            throw new TimeoutException ("10 seconds time out while waiting for transaction lock.");
        }
    }

    private File projectDir ;
    
    @Override
    public void openProject(File projectDirectory, String projectName) throws IOException, IllegalStateException {
        // Only an instance that is currently open is rejected.
        if (this._isOpen) {
            throw new IllegalStateException("The modeling session is already open. You must close it and instanciate another ModelingSession.");
        }
        try {
            File projectFile = new File(projectDirectory, projectName);
            if (!projectFile.exists()) {
                throw new FileNotFoundException("'" + projectFile.getPath()+ "' not found.");
            }
            // The path is passed as default-charset bytes.
            this.sessionId = _init(projectFile.toString().getBytes(),"".getBytes());
            // Marked open before the services are built, so each one is created against an open
            // session.
            this._isOpen = true;
            this.projectDir = projectDirectory;
            // Init member models.
            this.modelChangeManager = new C2JModelChangeManager(this);
            this.genericFactory = new GenericFactory(this);
            this.iAudit = new NativeCoreAudit(this);
            this.accessManager = new AccessManager(this);
            this.projectPropertiesService = new ProjectPropertiesService(this);
            
            // Register the session.
            openedSessions.put(this.sessionId, this);
        }
        catch (Exception e) {
            // Any failure here, including FileNotFoundException and runtime exceptions, is
            // rethrown as IOException with the original as cause. The already-open check sits
            // outside the try, so its IllegalStateException is not wrapped.
            throw new IOException(e.getLocalizedMessage(),e);
        }
    }

    @Override
    public void openProject(File projectDirectory, String projectName, boolean readOnly) throws IOException, IllegalStateException {
        if (this._isOpen) {
            throw new IllegalStateException("The modeling session is already open. You must close it and instanciate another ModelingSession.");
        }
        try {
            File projectFile = new File(projectDirectory, projectName);
            if (!projectFile.exists()) {
                throw new FileNotFoundException("'" + projectFile.getPath()+ "' not found.");
            }
            // Same sequence as the two-argument form, but through the native init that takes
            // readOnly.
            this.sessionId = _init(projectFile.toString().getBytes(),"".getBytes(), readOnly);
            this._isOpen = true;
            this.projectDir = projectDirectory;
            // Init member models.
            this.modelChangeManager = new C2JModelChangeManager(this);
            this.genericFactory = new GenericFactory(this);
            this.iAudit = new NativeCoreAudit(this);
            this.accessManager = new AccessManager(this);
            this.projectPropertiesService = new ProjectPropertiesService(this);
            
            // Register the session.
            openedSessions.put(this.sessionId, this);
        }
        catch (Exception e) {
            throw new IOException(e.getLocalizedMessage(),e);
        }
    }

    @Override
    public void redo() {
        assertIsOpen();
        _redo(this.sessionId);
    }

    @Override
    public void registerNativeModelChangeListener(INativeModelChangeListener listener) {
        // No open check: before open or after close the manager is null and this throws
        // NullPointerException.
        this.modelChangeManager.registerNativeModelChangeListener(listener);
    }

    @Override
    public void rollback(ITransaction transaction) {
        assertIsOpen();
        // Must run on the thread that created the transaction, since the unlock below releases
        // that thread's hold on the lock.
        try {
            _rollbackTransaction(this.sessionId, transaction.getId());
        } finally {
            unlock();
        }
    }

    @Override
    public void save() {
        assertIsOpen();
        _save(this.sessionId);
    }

    @Override
    public void undo() {
        assertIsOpen();
        _undo(this.sessionId);
    }

    @Override
    public void unlock() {
        // A thread that does not hold the lock gets IllegalMonitorStateException. Each successful
        // lock needs exactly one unlock.
        locker.unlock();
    }

    @Override
    public boolean isTransactionManagerEnabled() {
        // No open check. Before open this passes the id -1 to native code.
        return _isTransactionManagerEnabled(this.sessionId);    }

    @Override
    public void setTransactionManagerEnabled(boolean enabled) {
        _setTransactionManagerEnabled(this.sessionId, enabled);
    }

    /**
     * Thrown an exception if the session is not open
     * @throws IllegalStateException if session is closed.
     */
    protected void assertIsOpen() throws IllegalStateException {
        if (!isOpen()) {
            throw new IllegalStateException("The modeling session is not open. It cannot be used");
        }
    }

    /**
     * Native model close.
     * @param modelId
     */
    private native void _close(int modelId);

    /**
     * Native commit transaction.
     * @param modelId
     * @param transactId
     */
    private native void _commitTransaction(int modelId, long transactId);
    
    /**
     * Start native transaction.
     * @param modelId
     * @param transactionName
     * @return the transaction identifier
     */
    private native long _createTransaction(int modelId, String transactionName);

    /**
     * Native find by string attribute code value.
     * @param modelId
     * @param dynamicName
     * @param att
     * @param val
     * @return the array of found elements
     */
    private native IElement[] _findByAtt(int modelId, String dynamicName, String att, String val);

    /**
     * Native find all elements by class.
     * @param modelId
     * @param dynamicName
     * @return the array of found elements
     */
    private native IElement[] _findByClass(int modelId, String dynamicName);

    /**
     * Native find element by reference.
     * @param modelId
     * @param mcName
     * @param guid
     * @return the element
     */
    private native IElement _findByRef(int modelId, String mcName, String guid);

    /**
     * Get the project of the current model.
     * @param modelId
     * @return the project of the model.
     */
    private native IProject _getProject(int modelId);

    /**
     * Native has redo.
     * @param modelId
     * @return true if redo is available
     */
    private native boolean _hasRedo(int modelId);

    /**
     * Native has undo.
     * @param modelId 
     * @return true if undo is available
     */
    private native boolean _hasUndo(int modelId);

    /**
     * Native session ID initiation.
     * @param path the project location path.
     * @return the session id.
     * @throws IOException
     */
    private native int _init(byte[] path, byte[] dbRoot) throws IOException;

    /**
     * Native session ID initiation.
     * @param projectPath the project location path.
     * @param readOnly read-only state of the session
     * @return the session id.
     * @throws IOException
     */
    private native int _init(byte[] projectPath, byte[] dbRoot, boolean readOnly) throws IOException;

    /**
     * Test if the model has pending changes.
     * @param modelId
     * @return true if the model is modified else false
     */
    private native boolean _isDirty(int modelId);

    /**
     * Native transaction redo.
     * @param modelId
     */
    private native void _redo(int modelId);

    /**
     * Native transaction rollback.
     * @param modelId
     * @param transactId
     */
    private native void _rollbackTransaction(int modelId, long transactId);

    /**
     * Perform native model save.
     * @param modelId
     */
    private native void _save(int modelId);

    /**
     * Native transaction undo.
     * @param modelId
     */
    private native void _undo(int modelId);

    /**
     * @param modelId
     * @return The state of transaction manager for model identify by modelId argument. 
     */
    private native boolean _isTransactionManagerEnabled (int modelId);

    /**
     * Set the  state of transaction manager for model identify by modelId argument. 
     * @param modelId
     * @param enabled true to enable.
     */
    private native void _setTransactionManagerEnabled (int modelId, boolean enabled);


    /**
     * Threads are compared by identity. The exception's cause is transaction.getCaller(), which
     * points to where the transaction was created.
     */
    private void assertTransactionThread(ITransaction transaction)  throws IllegalStateException  {
        if (transaction.getCallerThread() != Thread.currentThread()) {
            throw new IllegalStateException("Trying to close the '" + transaction.getName() + "' (" + transaction.getId() +  ") transaction created in the '" + transaction.getCallerThread().toString() +  "' thread in the '" + Thread.currentThread().toString()+"' thread.", transaction.getCaller()) ;
        }
        
    }

    @Override
    public File getProjectDirectory() {
        assertIsOpen(); 
        return projectDir;
    }

}
