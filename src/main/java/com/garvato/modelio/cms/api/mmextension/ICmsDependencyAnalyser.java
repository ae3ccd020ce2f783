package com.garvato.modelio.cms.api.mmextension;

import java.util.Collection;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.services.IMetamodelDependentService;

/**
 * Service devoted analysis of impacts (dependences) brought on other elements when locking or committing a given element.
 * 
 */
public interface ICmsDependencyAnalyser extends IMetamodelDependentService {
    /**
     * Get elements that should be committed with an element.
     * 
     * @param mObject
     *            the element to commit.
     * @param versionnedOwnerAndChildren
     *            the state of  the mObject's three after commit
     * @return the list of dependent elements.
     */
    Collection<? extends MObject> getCommitDependencies(MObject mObject, boolean versionnedOwnerAndChildren);

    /**
     * Get elements that should be reverted with an element.
     * 
     * @param mObject
     *            the element to revert.
     * @param versionnedOwnerAndChildren
     *            the state of  the mObject's three after revert
     * @return the list of dependent elements.
     * 
     */
    Collection<? extends MObject> getRevertDependencies(MObject mObject, boolean versionnedOwnerAndChildren);

    /**
     * Get elements that should be locked with an element.
     * 
     * @param mObject
     *            the element to lock.
     * @param versionnedOwnerAndChildren
     *            the state of  the mObject's three
     * @return the list of dependent elements.
     * 
     */
    Collection<? extends MObject> getLockingDependencies(MObject mObject, boolean versionnedOwnerAndChildren);
    
    /**
     * Get elements that should be added with an element.
     * 
     * @param mObject
     *            the element to add
     * @param versionnedOwnerAndChildren
     *            describing the mObject's three after adding
     * @return the list of dependent elements.
     */    
    Collection<? extends MObject> getAddToVersionDependencies(MObject mObject, boolean versionnedOwnerAndChildren);
}
