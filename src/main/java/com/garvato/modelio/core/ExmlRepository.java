/*
 * Wraps a native repository handle tied to a file path: the constructor obtains the handle,
 * finalize releases it, and createBase builds a new base at the path only when nothing exists
 * there yet. The lock owner and metamodel version are fixed answers, and repair, migrate and
 * unlock do nothing, so none of these reach native code.
 */
package com.garvato.modelio.core;

import java.io.File;
import java.io.IOException;

public class ExmlRepository implements IBase{

    /**
     * Native handle returned by _init and later passed to _finalize.
     */
    private long id;

    private File path;

    public ExmlRepository(File path) {
        super();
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
     * @throws IOException if the database already exists or cannot be created.
     */
    public void createBase(String name) throws IOException {
        
        if (path.exists())
            throw new IOException(path.toString()+" database to create already exist.");
        _createBase(path.getPath().getBytes(), name.getBytes());
    }

    @Override
    public File getFile() {
        return path;
    }

    @Override
    public String getLockOwner() throws IOException {
		return "";
    }

    @Override
    public int getMetamodelVersion() throws IOException {
        return 7007;
    }

    @Override
    public void repair() throws IOException {
    }

    @Override
    public void migrateTo(File file) throws IOException {
    }

    @Override
    public void unlock() throws IOException {
    }

    private native void _createBase(byte[] path, byte[] name) throws IOException;

    private native void _finalize(long id);

    private native long _init(byte[] path);

}
