/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.impl.memory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.api.repository.RepositoryErrorSupport;
import org.modelio.vcore.session.impl.storage.IModelLoaderProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Repository that keeps its objects and blobs in memory only: the default repository of a session.
 */
public class MemoryRepository implements IRepository {
    private final Set<MObject> objects = java.util.Collections.synchronizedSet(new LinkedHashSet<>());

    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();

    private final RepositoryErrorSupport errorSupport = new RepositoryErrorSupport();

    private byte id;

    private boolean open;

    @Override
    public byte getRepositoryId() {
        return this.id;
    }

    @Override
    public void setRepositoryId(byte id) {
        this.id = id;
    }

    @Override
    public void open(IModelLoaderProvider modelLoaderProvider, IModelioProgress monitor) {
        this.open = true;
    }

    @Override
    public boolean isOpen() {
        return this.open;
    }

    @Override
    public void close() {
        this.open = false;
    }

    @Override
    public void save(IModelioProgress monitor) {
        // kept in memory only
    }

    @Override
    public boolean isStored(MObject obj) {
        return this.objects.contains(obj);
    }

    @Override
    public void addObject(MObject obj) {
        this.objects.add(obj);
    }

    @Override
    public void removeObject(MObject obj) {
        this.objects.remove(obj);
    }

    @Override
    public Collection<MObject> getObjects() {
        synchronized (this.objects) {
            return new ArrayList<>(this.objects);
        }
    }

    @Override
    public RepositoryErrorSupport getErrorSupport() {
        return this.errorSupport;
    }

    @Override
    public Collection<String> getAllBlobs() {
        return new ArrayList<>(this.blobs.keySet());
    }

    @Override
    public InputStream readBlob(String key) {
        byte[] b = this.blobs.get(key);
        return b == null ? null : new ByteArrayInputStream(b);
    }

    @Override
    public OutputStream writeBlob(String key) {
        return new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                super.close();
                MemoryRepository.this.blobs.put(key, toByteArray());
            }
        };
    }

    @Override
    public void removeBlob(String key) {
        this.blobs.remove(key);
    }

    @Override
    public String toString() {
        return "memory repository #" + this.id;
    }
}
