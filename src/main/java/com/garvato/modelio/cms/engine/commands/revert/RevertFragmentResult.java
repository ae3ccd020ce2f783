/*
 * Records the outcome of reverting one repository. init copies the analysis plan from one fragment
 * detail: deleted objects become MRefs, and undeleted references and modified elements are copied
 * as they are. Recreated elements are resolved through the model on the first getCreatedElements
 * call and then cached, and refs that do not resolve become per-element errors. The fatal error
 * and the blob change event are set by callers.
 */
package com.garvato.modelio.cms.engine.commands.revert;

import com.garvato.modelio.cms.api.CmsException;
import com.garvato.modelio.cms.api.IRevertFragmentDetail;
import com.garvato.modelio.cms.api.IRevertFragmentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.vcore.session.api.blob.IBlobChangeEvent;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Default implementation.
 */
class RevertFragmentResult implements IRevertFragmentResult {
    /**
     * Holds one message per ref; a later addErrorOn for the same ref replaces the earlier message.
     */
    private final Map<MRef, String> elementErrors;
    private boolean batchMode;
    private final List<MObject> modifiedElements;
    /**
     * Stays null until the first getCreatedElements call, which fills and caches it.
     */
    private List<MObject> undeletedElements;
    private final List<MRef> deletedElements;
    private CmsException fatalError;
    private IBlobChangeEvent blobEvent;
    private final IRepository repository;
    private final List<MRef> undeletedReferences;
    private final IModel model;

    /**
     * Constructor.
     * @param model the model.
     * @param repository the context repository.
     */
    RevertFragmentResult(IModel model, IRepository repository) {
        this.model = model;
        this.repository = repository;

        this.deletedElements = new ArrayList<>();
        this.undeletedReferences = new ArrayList<>();
        this.modifiedElements = new ArrayList<>();
        this.elementErrors = new HashMap<>();
    }

    @Override
    public List<MObject> getModifiedElements() {
        return this.modifiedElements;
    }

    @Override
    public List<MObject> getCreatedElements() {
        // The first call resolves each undeleted ref; a ref the model cannot find is left out and
        // recorded as an element error. For example, three refs with one missing yield a list of
        // two and one error entry. Later calls return this cached list unchanged.
        if (this.undeletedElements == null) {
            this.undeletedElements = new ArrayList<>(this.undeletedReferences.size());
            for (MRef ref : this.undeletedReferences) {
                MObject obj = this.model.findByRef(ref);
                if (obj != null) {
                    this.undeletedElements.add(obj);
                } else {
                    this.addErrorOn(ref, "Undeleted " + ref + " not found.");
                }
            }
        }

        return this.undeletedElements;
    }

    @Override
    public List<MRef> getDeletedElements() {
        return this.deletedElements;
    }

    public void addErrorOn(MRef ref, String error) {
        this.elementErrors.put(ref, error);

    }

    @Override
    public Map<MRef, String> getElementErrors() {
        return this.elementErrors;
    }

    /**
     * Must run before the first getCreatedElements call, because that call caches its list from
     * undeletedReferences; refs added after the cache is built are not seen.
     */
    void init(IRevertFragmentDetail revertDetails) {
        for (MObject d : revertDetails.getDeletedElements()) {
            // Deleted elements are stored as refs.
            this.deletedElements.add(new MRef(d));
        }
        this.undeletedReferences.addAll(revertDetails.getUndeletedElements());
        this.modifiedElements.addAll(revertDetails.getModifiedElements());

    }

    public void addFatalError(CmsException e) {
        // Only one fatal error is kept; a later call replaces it.
        this.fatalError = e;
    }

    public CmsException getFatalError() {
        return this.fatalError;
    }

    public void setBlobChanges(IBlobChangeEvent blobEvent) {
        this.blobEvent = blobEvent;
    }

    public IBlobChangeEvent getBlobChanges() {
        return this.blobEvent;
    }

    public IRepository getRepository() {
        return this.repository;
    }

}
