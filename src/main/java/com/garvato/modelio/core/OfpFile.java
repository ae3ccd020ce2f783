/*
 * Wraps a native model base stored at a file path. The constructor obtains a native handle; the
 * lock-owner, metamodel-version and unlock calls use it, and finalize releases it. Creation,
 * migration, repair and integrity checks instead pass the path bytes straight to native code. Each
 * of these path-based operations first checks the file system in Java and rejects an existing
 * target or a missing or unwritable base. A static method also refreshes the predefined types of a
 * whole session.
 */
package com.garvato.modelio.core;

import com.garvato.modelio.core.jni.CannotCopyRepairBaseException;
import com.garvato.modelio.core.jni.CannotReadRepairBaseException;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.io.File;
import java.io.IOException;

public class OfpFile implements IBase{

    /**
     * Works on the session as a whole rather than on one base, so it needs no instance.
     */
    public static void updatePredefinedTypes(INativeModelingSession session) {
        _updatePredefinedTypes(session.getId());
    }

    private static native void _updatePredefinedTypes(int id);

    /**
     * Native handle from _init; it stays fixed for the object's life and is released in finalize.
     */
    private final long id;

    private final File path;

    public OfpFile(File path) {
        id = _init(path.getPath().getBytes());
        this.path = path;
    }

    @Override
    protected void finalize() {
        _finalize(id);
    }

    /**
     * Creates a new empty model.
     * 
     * @param name User Name of the initial user.
     * @throws IOException 
     * @throws CannotReadRepairBaseException 
     * @throws CannotCopyRepairBaseException 
     */
    public void createBase(String name) throws CannotCopyRepairBaseException, IOException, CannotReadRepairBaseException {
        
        if (path.exists())
            throw new IOException(path.toString()+" database to create already exist.");
        // On Windows, paths longer than 259 characters are rejected before native creation, so a
        // 260-character path throws here.
        if (System.getProperty("os.name").toLowerCase().indexOf("win")>=0 && path.getPath().length() > 259)
            throw new IOException("'"+path.toString()+"' database path is too long.\nPlease repeat the operation and provide a shorter file name.");
        _createBase(path.getPath().getBytes(), "".getBytes(), name.getBytes());
    }

    @Override
    public File getFile() {
        return path;
    }

    @Override
    public String getLockOwner() throws IOException {
        // The lock owner bytes returned by native code are decoded with the platform default
        // charset.
        return new String(_getLockOwner(id));
    }

    @Override
    public int getMetamodelVersion() throws IOException {
        return _getMetamodelVersion(id);
    }

    @Override
    public void migrateTo(File file) throws IOException {
        // An existing target file raises IllegalArgumentException, while a missing or unwritable
        // source base raises IOException.
        if (file.isFile())
            throw new IllegalArgumentException(file.getPath() +" already exists.");
        if (!path.canWrite())
            throw new IOException(path.getPath() +" not found or not writable.");
        _migrateBaseTo(path.getPath().getBytes(),file.getPath().getBytes());
    }

    @Override
    public void repair() throws IOException {
        if (!path.canWrite())
            throw new IOException(path.getPath() +" not found or not writable.");
        _repairBase(path.getPath().getBytes());
    }

    @Override
    public void unlock() throws IOException {
        _unlock(id);
    }
    
    public void verifyIntegrity() throws IOException {
        if (!path.canWrite())
            throw new IOException(path.getPath() +" not found or not writable.");
        _verifyIntegrity(path.getPath().getBytes());
    }

    private native void _createBase(byte[] path, byte[] repairPath, byte[] name) throws CannotCopyRepairBaseException, IOException, CannotReadRepairBaseException;

    private native void _finalize(long id);

    private native byte[] _getLockOwner(long id) throws IOException;
    private native int _getMetamodelVersion(long id) throws IOException;
    private native long _init(byte[] path);
    private native void _migrateBaseTo(byte[] path, byte[] target) throws IOException;
    private native void _repairBase(byte[] path) throws IOException;
    private native void _unlock(long id) throws IOException;
    private native void _verifyIntegrity(byte[] path) throws IOException;

}
