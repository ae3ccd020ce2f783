/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.api.repository.RepositoryErrorSupport;
import org.modelio.vcore.session.impl.storage.IModelLoaderProvider;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.meta.SmClass;
import org.modelio.vcore.smkernel.meta.descriptor.MetamodelDescriptor;
import org.modelio.vstore.exml.resource.IExmlResourceProvider;
import org.modelio.vstore.exml.resource.IExmlResourceProvider.ExmlResource;

/**
 * Base of the repositories whose files are given by an {@link IExmlResourceProvider}: the stored objects, the
 * blobs, the metamodel descriptor.
 */
public abstract class AbstractExmlRepository implements IRepository {
    private final IExmlResourceProvider resourceProvider;

    private final RepositoryErrorSupport errorSupport = new RepositoryErrorSupport();

    private final Set<MObject> objects = Collections.synchronizedSet(new LinkedHashSet<>());

    private IModelLoaderProvider modelLoaderProvider;

    private byte repositoryId;

    private boolean open;

    protected AbstractExmlRepository(IExmlResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public IExmlResourceProvider getResourceProvider() {
        return this.resourceProvider;
    }

    @Override
    public byte getRepositoryId() {
        return this.repositoryId;
    }

    @Override
    public void setRepositoryId(byte id) {
        this.repositoryId = id;
    }

    @Override
    public void open(IModelLoaderProvider aModelLoaderProvider, IModelioProgress monitor) throws IOException {
        this.resourceProvider.open();
        this.modelLoaderProvider = aModelLoaderProvider;
        this.open = true;
    }

    @Override
    public boolean isOpen() {
        return this.open;
    }

    @Override
    public void close() {
        this.open = false;
        try {
            this.resourceProvider.close();
        } catch (IOException e) {
            this.errorSupport.fireWarning(e);
        }
    }

    /** Maintenance operations on the repository files. */
    public class Maintenance {
        /**
         * Builds the indexes again from the files.
         */
        public void rebuildIndexes(IModelioProgress monitor) throws IOException {
            AbstractExmlRepository.this.resourceProvider.buildIndexes(monitor);
        }

        /**
         * Writes the storage format version this platform writes.
         */
        public void writeFormatVersion() throws IOException {
            try (OutputStream out = AbstractExmlRepository.this.resourceProvider.getRepositoryVersionResource().bufferedWrite()) {
                new RepositoryVersions(RepositoryVersions.CURRENT_FORMAT).write(out);
            }
        }
    }

    public Maintenance getMaintenance() {
        return new Maintenance();
    }

    public IModelLoaderProvider getModelLoaderProvider() {
        return this.modelLoaderProvider;
    }

    /**
     * Creates the empty repository files.
     */
    public void create(MMetamodel metamodel) throws IOException {
        this.resourceProvider.createRepository(metamodel);
    }

    public URI getURI() {
        return this.resourceProvider.getURI();
    }

    /**
     * @return the metamodel descriptor stored with the repository, empty if none
     */
    public Optional<MetamodelDescriptor> getMetamodelDescriptor() {
        try (InputStream in = this.resourceProvider.getMetamodelDescriptorResource().bufferedRead()) {
            return Optional.of(MetamodelDescriptor.read(in));
        } catch (NoSuchFileException e) {
            return Optional.empty();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public RepositoryErrorSupport getErrorSupport() {
        return this.errorSupport;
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

    /**
     * @return the stored kernel object of that metaclass and identifier, null if none
     */
    public SmObjectImpl findById(MClass mc, String uuid) {
        for (MObject o : getObjects()) {
            if (o instanceof SmObjectImpl && o.getUuid().equals(uuid) && (mc == null || o.getMClass().equals(mc) || o.getMClass().hasBase(mc))) {
                return (SmObjectImpl) o;
            }
        }
        return null;
    }

    /**
     * @return the stored objects of the metaclass (and of its sub metaclasses if asked)
     */
    public Collection<MObject> findByClass(MClass mc, boolean withSubClasses) {
        Collection<MObject> ret = new ArrayList<>();
        for (MObject o : getObjects()) {
            MClass c = o.getMClass();
            if (c.equals(mc) || withSubClasses && c.hasBase(mc)) {
                ret.add(o);
            }
        }
        return ret;
    }

    /**
     * @return the objects this repository has loaded
     */
    public ILoadCache getLoadCache() {
        return new ILoadCache() {
            @Override
            public MObject findByRef(MRef ref) {
                for (MObject o : getObjects()) {
                    if (o.getUuid().equals(ref.uuid)) {
                        return o;
                    }
                }
                return null;
            }

            @Override
            public void findByClass(SmClass mc, boolean withSubClasses, Collection<MObject> result) {
                result.addAll(AbstractExmlRepository.this.findByClass(mc, withSubClasses));
            }
        };
    }

    private ExmlResource blobResource(String key) throws IOException {
        return this.resourceProvider.getRelativePathResource(this.resourceProvider.getGeometry().getBlobRelativePath(key));
    }

    @Override
    public Collection<String> getAllBlobs() throws IOException {
        Collection<String> ret = new ArrayList<>();
        String prefix = this.resourceProvider.getGeometry().getBlobRelativePath("");
        for (ExmlResource r : this.resourceProvider.getAllBlobs(null)) {
            String loc = r.getPublicLocation().replace(java.io.File.separatorChar, '/');
            int i = loc.lastIndexOf(prefix);
            ret.add(i >= 0 ? loc.substring(i + prefix.length()) : loc);
        }
        return ret;
    }

    @Override
    public InputStream readBlob(String key) throws IOException {
        try {
            return blobResource(key).bufferedRead();
        } catch (NoSuchFileException e) {
            return null;
        }
    }

    @Override
    public OutputStream writeBlob(String key) throws IOException {
        return blobResource(key).bufferedWrite();
    }

    @Override
    public void removeBlob(String key) throws IOException {
        blobResource(key).delete();
    }

    @Override
    public String toString() {
        return "'" + this.resourceProvider.getName() + "' repository";
    }
}
