package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Each setter acts on one element: state true sets the flag or right, false clears it. The
 * user-right setters apply to the current user, which setUser selects by its int id.
 */
public interface IAccessManager {
    /**
     * Set the current user in the session
     * 
     * @param id
     */
    void setUser(int id);

    /**
     * Set or unset the specified element as RAMC object
     * 
     * @param recipient
     * @param setRamc
     */
    void setRamcObject(IElement recipient, boolean setRamc);

    /**
     * Set the Admin right of the current user on the specified CMS node
     * 
     * @param recipient
     * @param state
     */
    void setUserAdminRight(IElement recipient, boolean state);

    /**
     * Set the write right of the current user on the specified CMS node
     * 
     * @param recipient
     * @param state
     */
    void setUserWriteRight(IElement recipient, boolean state);

    /**
     * Set the read right of the current user on the specified CMS node
     * 
     * @param recipient
     * @param state
     */
    void setUserReadRight(IElement recipient, boolean state);

    /**
     * Set the Added flag in cms
     * 
     * @param recipient
     * @param state
     */
    void setCmsAdded(IElement recipient, boolean state);

    /**
     * Set the Managed flag in cms
     * 
     * @param recipient
     * @param state
     */
    void setCmsManaged(IElement recipient, boolean state);

    /**
     * Set the Synchronized flag in cms
     * 
     * @param recipient
     * @param state
     */
    void setCmsSynchronized(IElement recipient, boolean state);

    /**
     * Set the Modified flag in cms
     * 
     * @param recipient
     * @param state
     */
    void setCmsModified(IElement recipient, boolean state);

    /**
     * Set the Locked flag in cms
     * 
     * @param recipient
     * @param state
     */
    void setCmsLocked(IElement recipient, boolean state);
}
