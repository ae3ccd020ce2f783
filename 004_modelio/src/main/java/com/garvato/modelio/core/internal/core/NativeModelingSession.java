/*
 * Java side of a native modeling session: the int id returned by native _init names the session,
 * and each operation forwards that id to a native method. openProject creates the native session,
 * builds the helper objects (change manager, factory, audit, access manager, property service) and
 * registers the session in a static map keyed by its id. close disposes the helpers, closes the
 * native session and unregisters it. Most operations call assertIsOpen first. Transactions are
 * serialized by one static ReentrantLock shared by every session in the JVM: createTransaction
 * takes it and commit or rollback releases it, so both ends of a transaction must run on the same
 * thread.
 */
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
import java.util.concurrent.locks.ReentrantLock;

/**
 * Main Modelio entry point, this class holds the loaded models and handles all
 * initial operations (loading, creating, committing, rollbacking
 * transactions,...)
 */
public class NativeModelingSession implements INativeModelingSession
{

    /**
     * used to indicate that elements (ModelElement) during transactions must be
     * locked: taken by createTransaction and released by commit or rollback.
     */
    private static final ReentrantLock locker = new ReentrantLock();
    /**
     * Looks up a native session id in the registry that openProject fills and close empties. It
     * returns null for an id that is not currently registered.
     */
    public static NativeModelingSession GetSessionFromId(int sessionId)
    {
        return openedSessions.get(sessionId);
    }
    private static Map<Integer, NativeModelingSession> openedSessions = new HashMap<Integer, NativeModelingSession>();

    /**
     * native session id holder
     */
    protected int sessionId;

    /**
     * private field to detect the 'closed' state.
     */
    private boolean _isOpen;

    /**
     * access manager object
     */
    private AccessManager accessManager;

    /**
     * Session audit object
     */
    private NativeCoreAudit iAudit;

    /**
     * property service holder for the Model
     */
    private ProjectPropertiesService projectPropertiesService;

    /**
     * listen for model change and notifies on model Java modifications
     */
    private C2JModelChangeManager modelChangeManager = null;

    /**
     * factory instance
     */
    private GenericFactory genericFactory;

    // PUBLIC interface of the Modeling session

    public NativeModelingSession()
    {
        // -1 marks a session that has not been opened. Until openProject runs, the helper getters
        // return null.
        this.sessionId = -1;
        this._isOpen = false;
        this.accessManager = null;
        this.iAudit = null;
        this.projectPropertiesService = null;
        this.modelChangeManager = null;
        this.genericFactory = null;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Caution : this method should not be called outside the specific case
     * where the session is not correctly caught
     * </p>
     * 
     */
    @Override
    protected void finalize() throws Throwable
    {
        System.out.println("trace: Finalizing the session " + this.sessionId);
        // close calls assertIsOpen, so it is only invoked when the session is still open;
        // otherwise finalization would throw IllegalStateException.
        if (isOpen())
        {
            this.close();
        }
        super.finalize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close()
    {
        // A second close throws IllegalStateException here. The helpers are disposed before the
        // native session is closed, while genericFactory and projectPropertiesService stay set.
        assertIsOpen();
        this.modelChangeManager.dispose();
        this.modelChangeManager = null;
        this.iAudit.dispose();
        this.iAudit = null;
        this.accessManager = null;

        _close(sessionId);
        _isOpen = false;
        // sessionId is not reset after closing, so the registry entry is removed by that id and
        // getId still returns it.
        openedSessions.remove(this.sessionId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commit(final ITransaction transaction)
    {
        assertIsOpen();
        // The lock taken in createTransaction is released only after the native commit returns.
        _commitTransaction(sessionId, transaction.getId());
        this.unlock();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITransaction createTransaction(final String name)
    {
        assertIsOpen();
        // The lock is acquired before the native transaction exists and held until commit or
        // rollback. Because the lock is reentrant, a thread that nests transactions holds it once
        // per open transaction.
        this.lock();
        try
        {
            return new Transaction(_createTransaction(this.sessionId, name), name);
        }
        catch (RuntimeException e)
        {
            // If creation fails, the hold just taken is released before rethrowing, so a caller
            // owns the lock only when a Transaction is returned.
            this.unlock();
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public java.util.List<IElement> findByAtt(Class<? extends IElement> clazz, String attr, String value)
    {
        // The native metaclass name comes from the UMLMetaclassName annotation on clazz. A class
        // without that annotation makes getAnnotation return null, and this line then throws
        // NullPointerException. No open check is made here.
        String name = clazz.getAnnotation(UMLMetaclassName.class).value();
        IElement[] x = this._findByAtt(this.sessionId, name, attr, value);
        // The native result array is exposed as a list through Arrays.asList, then wrapped in an
        // ObList.
        return new ObList(Arrays.asList(x));
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public java.util.List<IElement> findByClass(Class<? extends IElement> clazz)
    {
        String name = clazz.getAnnotation(UMLMetaclassName.class).value();
        final IElement[] x = this._findByClass(this.sessionId, name);
        return new ObList(Arrays.asList(x));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IElement findByRef(final ObRef reference)
    {
        try
        {
            // The reference is split into its mc and uuid fields. A native
            // ObElementNotFoundException becomes a null result instead of propagating.
            return this._findByRef(this.sessionId, reference.mc, reference.uuid);
        }
        catch (ObElementNotFoundException e)
        {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IAccessManager getAccessManager()
    {
        // Not guarded by assertIsOpen: this returns null before openProject and after close.
        return this.accessManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public INativeCoreAudit getAudit()
    {
        assertIsOpen();
        return this.iAudit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IElementStatus getElementStatus(IElement element)
    {
        // Delegates to the element itself; the session is not consulted.
        return element.getElementStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGenericFactory getGenericFactory()
    {
        return this.genericFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getId()
    {
        return this.sessionId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IProjectPropertiesService getProjectPropertiesService()
    {
        return this.projectPropertiesService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IProject getProject()
    {
        return _getProject(this.sessionId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasLock()
    {
        // Reports whether any thread holds the shared static lock, not only this session or the
        // calling thread.
        return NativeModelingSession.locker.isLocked();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasRedo()
    {
        assertIsOpen();
        return _hasRedo(this.sessionId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasUndo()
    {
        assertIsOpen();
        return _hasUndo(this.sessionId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDirty()
    {
        assertIsOpen();
        return _isDirty(this.sessionId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOpen()
    {
        return this._isOpen;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void lock()
    {
        try
        {
            // Blocks until the shared lock is free. Any exception is printed and swallowed.
            NativeModelingSession.locker.lock();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openProject(File repo, String fileName) throws IOException,
            IllegalStateException
    {
        // An instance opens at most once; opening another project needs a new instance.
        if (_isOpen) throw new IllegalStateException(
                "The modeling session is already open. You must close it and instanciate another ModelingSession.");
        try
        {
            File sel = new File(repo, fileName);
            // This FileNotFoundException is caught by the catch below and leaves as an IOException
            // carrying its message.
            if (!sel.exists())
                throw new FileNotFoundException("'" + sel.getPath() + "' not found.");
            // The path is passed as bytes in the platform default charset, with an empty byte
            // array as the user name.
            this.sessionId = _init(sel.toString().getBytes(), "".getBytes());
            _isOpen = true;
            this.modelChangeManager = new C2JModelChangeManager(this);
            this.genericFactory = new GenericFactory(this);
            this.iAudit = new NativeCoreAudit(this);
            this.accessManager = new AccessManager(this);
            this.projectPropertiesService = new ProjectPropertiesService(this);
            // Registration is the last step, so GetSessionFromId only returns sessions whose
            // helpers were all built.
            openedSessions.put(this.sessionId, this);
        }
        catch (Exception e)
        {
            // Every failure inside the try, including runtime exceptions, is rethrown as
            // IOException with the original as its cause.
            throw new IOException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openProject(File repo, String fileName,
            boolean readOnly) throws IOException, IllegalStateException
    {
        if (_isOpen) throw new IllegalStateException(
                "The modeling session is already open. You must close it and instanciate another ModelingSession.");
        try
        {
            File sel = new File(repo, fileName);
            if (!sel.exists())
                throw new FileNotFoundException("'" + sel.getPath() + "' not found.");
            // Same steps as the two-argument openProject, except that readOnly is forwarded to the
            // three-argument native _init.
            this.sessionId = _init(sel.toString().getBytes(), "".getBytes(), readOnly);
            _isOpen = true;
            this.modelChangeManager = new C2JModelChangeManager(this);
            this.genericFactory = new GenericFactory(this);
            this.iAudit = new NativeCoreAudit(this);
            this.accessManager = new AccessManager(this);
            this.projectPropertiesService = new ProjectPropertiesService(this);
            openedSessions.put(this.sessionId, this);
        }
        catch (Exception e)
        {
            throw new IOException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void redo()
    {
        assertIsOpen();
        _redo(this.sessionId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerNativeModelChangeListener(final INativeModelChangeListener listener)
    {
        // No open check: modelChangeManager is null before openProject and after close, so a call
        // then throws NullPointerException.
        this.modelChangeManager.registerNativeModelChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rollback(final ITransaction transaction)
    {
        assertIsOpen();
        try
        {
            _rollbackTransaction(sessionId, transaction.getId());
        }
        finally
        {
            // The finally block releases the lock whether or not the native rollback throws.
            this.unlock();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void save()
    {
        assertIsOpen();
        _save(this.sessionId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void undo()
    {
        assertIsOpen();
        _undo(this.sessionId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unlock()
    {
        try
        {
            // ReentrantLock.unlock throws IllegalMonitorStateException when the calling thread
            // holds no lock. That exception is printed and swallowed here, so an unmatched unlock
            // has no other effect.
            NativeModelingSession.locker.unlock();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTransactionManagerEnabled()
    {
        // Not guarded by assertIsOpen: before openProject the id passed to native code is -1.
        return this._isTransactionManagerEnabled(sessionId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTransactionManagerEnabled(boolean enabled)
    {
        // Not guarded by assertIsOpen either; the flag is forwarded to native code with the
        // current sessionId.
        this._setTransactionManagerEnabled(sessionId, enabled);
    }

    /**
     * throws a IllegalStateException if the session is not open.
     */
    protected void assertIsOpen() throws IllegalStateException
    {
        // isOpen reflects only the Java flag set by openProject and cleared by close.
        if (!isOpen())
            throw new IllegalStateException("The modeling session is not open. It cannot be used");
    }

    /**
     * specific to C2J
     */

    private native void _close(int sessionid);

    private native void _redo(int sessionid);

    private native boolean _isTransactionManagerEnabled(int sessionId);

    private native void _setTransactionManagerEnabled(int sessionId, boolean enable);

    private native void _commitTransaction(int sessionid, long transid);

    private native long _createTransaction(int sessionid, String name);

    private native IElement[] _findByAtt(int sessionid, String cls, String attr,
            String value);

    private native IElement[] _findByClass(int sessionid, String cls);

    private native IElement _findByRef(int sessionid, String tid, String guid)
            throws ObElementNotFoundException;

    private native IProject _getProject(int id);

    private native boolean _hasRedo(int sessionid);

    private native boolean _hasUndo(int sessionid);

    private native int _init(byte[] path, byte[] username) throws IOException;

    private native int _init(byte[] path, byte[] username, boolean readOnly) throws IOException;

    private native boolean _isDirty(int sessionid);

    private native void _rollbackTransaction(int sessionid, long transid);

    private native void _save(int sessionId);

    private native void _undo(int sessionid);
}
