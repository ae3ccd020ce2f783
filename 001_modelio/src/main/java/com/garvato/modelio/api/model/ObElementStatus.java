package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;

/**
 * Implementation of the IElementStatus interface
 * @objid 19935AD8-088B-4752-8BAD-547FEE35EADA
 */
public class ObElementStatus implements IElementStatus {
    /**
     * This is the only state kept. Every query below reads the repository anew with the element's
     * session id, metaclass id, hid and lid, so answers reflect the current state, not the state
     * at construction.
     */
    private ObElement element = null;

    /**
     * Constructor.
     * @objid 2E64AB81-CD17-4ab0-B197-DE92D43EBAB0
     */
    public ObElementStatus(ObElement anElement) {
        super();
        // The element is not checked here. A null element makes every query throw
        // NullPointerException.
        element = anElement;
    }

    /**
     * Get the element linked to the status
     * @objid EFB09285-7002-4f13-8619-4849FC06680B
     * @return ObElement the element
     */
    public ObElement getElement() {
        // Returns the same handle passed to the constructor.
        return element;
    }

    /**
     * Checks whether the current user has the admin rights on the element.
     * @return true if the current user has the admin rights on the element or false otherwise.
     * @objid 99ba56ff-0011-4017-b017-8f8952991961
     */
    public boolean hasUserAdminRight() {
        // getMetaclassId() returns the element's overridden value, so the native side sees the
        // concrete metaclass, not Element.
        return _hasUserAdminRight(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks whether the current user has the read rights on the element.
     * @return true if the current user has the read rights on the element or false otherwise.
     * @objid 1df605c6-cb4c-4466-9309-889d90bd98b2
     */
    public boolean hasUserReadRight() {
        return _hasUserReadRight(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks whether the current user has the write right on the element.
     * @return true if the current user has the write right on the element or false otherwise.
     * @objid f3515146-04c4-4f15-8fa9-4a809e21c6b6
     */
    public boolean hasUserWriteRight() {
        return _hasUserWriteRight(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks whether the element is newly added in the CMS.
     * @return true if the element is new in the cms or false otherwise.
     * @objid 540bcb20-2960-46c2-9869-b5ef034e042c
     */
    public boolean isCmsAdded() {
        return _isCmsAdded(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks whether the element is locked in the CMS.
     * @return true if the element is locked in the cms or false otherwise.
     * @objid 6509e05f-089d-4528-958d-0eeda35c21d7
     */
    public boolean isCmsLocked() {
        return _isCmsLocked(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks whether the element is managed by the CMS.
     * @return true if the element is managed by the cms or false otherwise.
     * @objid ca0a77e0-2d02-45a4-84cf-00691900715b
     * @see com.garvato.modelio.api.model.uml.infrastructure.IElementStatus#isCmsManaged()
     */
    @Override
    public boolean isCmsManaged() {
        // Each CMS query is a separate native call. Two successive queries can therefore disagree
        // if the element changes in between.
        return _isCmsManaged(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks whether the element is modified in the current project's CMS.
     * @return true if the element is modified in the cms or false otherwise.
     * @objid cceea4f9-3ca1-4bfb-93cc-16c517c19c64
     */
    public boolean isCmsModified() {
        return _isCmsModified(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks if the item has been moved or added in another module.
     * @return true if the item has been added in another module or false otherwise
     * @objid adc93a43-b452-4d30-997f-a5c14da4a5f4
     * @see com.garvato.modelio.api.model.uml.infrastructure.IElementStatus#isCmsNode()
     */
    @Override
    public boolean isCmsNode() {
        return _isCmsNode(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks whether the element is synchronized in the current project's CMS.
     * @return true if the element is synchronized in the cms or false otherwise.
     * @objid eb9a4485-764c-455e-b889-b81a312f0873
     */
    public boolean isCmsSynchronized() {
        return _isCmsSynchronized(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks whether the element is modifiable in the repository.
     * @return true if the element is modifiable in the repository or false otherwise.
     * @objid 59bf3e79-7517-4b5c-8f23-4c5c3faf7a98
     * @see com.garvato.modelio.api.model.uml.infrastructure.IElementStatus#isModifiable()
     */
    @Override
    public boolean isModifiable() {
        return _isModifiable(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Checks whether the element is a RAMC object or not.
     * An element is a RAMC object if it's state indicates that it was not loaded or if it was deleted.
     * @return true if the element is a ramc object.
     * @see com.garvato.modelio.api.model.uml.infrastructure.IElementStatus#isRamcObject()
     */
    @Override
    public boolean isRamcObject() {
        return _isRamcObject(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * All natives take the same four values that identify an element within a session.
     */
    private native boolean _hasUserAdminRight(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _hasUserReadRight(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _hasUserWriteRight(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _isCmsAdded(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _isCmsLocked(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _isCmsManaged(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _isCmsModified(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _isCmsNode(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _isCmsSynchronized(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _isModifiable(int sessionId, int metaclassId, long hid, long lid);

    private native boolean _isRamcObject(int sessionId, int metaclassId, long hid, long lid);
}
