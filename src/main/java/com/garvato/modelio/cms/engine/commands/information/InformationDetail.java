package com.garvato.modelio.cms.engine.commands.information;

import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.driver.ICmsLock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of InformationEngine.execute, filled in place by it. Each versioned element lands in
 * exactly one of notLockedElements, lockedBySelfElements or lockedByOtherElements, and may also be
 * in elementsToUpdate. Each other element goes to cmsAddedElements or notVersionedElements.
 * Refactoring fields hold references rather than objects.
 */
class InformationDetail {

    /**
     * bogus SVN elements
     */
    Map<MObject, String> bogusElements = new HashMap<> ();

    /**
     * Not locked but svn controlled elements.
     */
    Collection<MObject> notLockedElements = new ArrayList<> ();

    /**
     * Not version controlled
     */
    Collection<MObject> notVersionedElements = new ArrayList<> ();

    /**
     * Additions, need commit
     */
    Collection<MObject> cmsAddedElements = new ArrayList<> ();

    /**
     * Elements deleted from repository but not commited locally.
     */
    Collection<MObject> deletedFromRepositoryElements = new ArrayList<> ();

    /**
     * Svn approved affected elements.
     */
    Collection<MObject> elementsToUpdate = new ArrayList<> ();

    /**
     * Refactoring data
     */
    Set<IElementMoveRef> elementMoves = new HashSet<> ();

    /**
     * Refactoring data
     */
    Collection<MRef> newElements = new ArrayList<> ();

    /**
     * Refactoring data: deleted in model but not commit.
     */
    Collection<MRef> deletedInModelElements = new ArrayList<> ();

    /**
     * Locked by self elements and their lock.
     */
    Map<MObject, ICmsLock> lockedBySelfElements = new HashMap<> ();

    /**
     * locked by other elements
     */
    Map<MObject, ICmsLock> lockedByOtherElements = new HashMap<> ();

}
