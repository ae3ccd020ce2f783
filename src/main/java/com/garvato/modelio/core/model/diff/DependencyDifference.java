/*
 * Wraps one native dependency difference as a Java object, whose pointer is kept for later native
 * calls. The constructor reads the dependency name, the difference type and the involved elements
 * from native code, and stores each element in a map under a role key chosen by the type.
 * setStatus switches the change between reference and current state through native undo and redo.
 * update decides, from a merge scope, whether the difference can still be applied: it parks the
 * status as NotApplicable and later brings the saved status back. equals, update and
 * lastMomentApply all read the type, the role map and the status.
 */
package com.garvato.modelio.core.model.diff;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.exceptions.ObElementDeletedException;
import com.garvato.modelio.api.utils.exceptions.ObElementNotFoundException;
import com.garvato.modelio.core.jni.INativeModelingSession;
import com.garvato.modelio.core.model.diff.ObjectDifference.ResolutionStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Ancestor-to-current difference relative to a dependency.
 * 
 */


public class DependencyDifference {
    /**
     * Native pointer to the dependency difference
     */
    private long dependencyDiffPtr = 0;

    /**
     * Name of the dependency that changed
     */
    private String dependencyName;
    
    /**
     * Elements that were involved in the change here.
     * 	Types of change and associated keys into the element map:
     * 		- APPEND_DEPENDENCY : 	- main : the element onto which the dependency was appended
     * 								- added : the element that was added as a new dependency part
     * 		- CREATE_ELEMENT : 		- created : the created element
     * 								- parent : the composition owner of the element, if any
     * 		- DELETE_ELEMENT : 		- deleted : the deleted element
     * 								- parent : the composition owner of the element, if any
     * 		- ERASE_DEPENDENCY : 	- main : the element from which a dependency part was removed
     * 								- removed : the element that composed the removed dependency part
     * 		- MOVE_ELEMENT : 		- moved : the moved element
     * 								- oldParent : old composition owner of the element, if any
     * 								- newParent : new composition owner of the element, if any
     * 		- REORDER_DEPENDENCY : 	- main : the element for which the dependency part order was modified
     * 		- REPLACE_DEPENDENCY : 	- main : the element which is the subject of the dependency part replacement
     * 								- removed : the element that composed the removed dependency part
     * 								- added : the element that was added in place of the removed one
     */
    private Map<String, IElement> elements;
    
    /**
     * The difference type
     */
    public enum DifferenceType {
        /**
         * The constant names must match the strings returned by _getType, because the constructor
         * converts them with DifferenceType.valueOf; a string with no matching constant makes the
         * constructor throw IllegalArgumentException.
         */
        APPEND_DEPENDENCY,
        ERASE_DEPENDENCY,
        REPLACE_DEPENDENCY,
        REORDER_DEPENDENCY,
        CREATE_ELEMENT,
        DELETE_ELEMENT,
        MOVE_ELEMENT;
    }
    /**
     * Set once in the constructor; it decides which role keys the element map holds and which
     * branch equals and update take.
     */
    private DifferenceType type;
    
    /**
     * The current difference status
     */
    private ResolutionStatus status = ResolutionStatus.Unsolved;

    // Used to restore the status
    // if the difference change from or to NotApplicable
    private ResolutionStatus previousStatus = ResolutionStatus.NotApplicable;

    /**
     * False when the native side finds an element this change needs that cannot be modified;
     * update then marks the difference NotApplicable before any scope check.
     */
    private static native boolean _checkNeededElementsAreModifiable(long ptr);
    /**
     * setStatus calls _undo when moving to ReferenceStateChosen and _redo when moving from
     * ReferenceStateChosen back to CurrentStateChosen.
     */
    private static native void _redo(long ptr);
    private static native void _undo(long ptr);
    
    private static native String _getDependency(long ptr);
    private static native String _getType(long ptr);
    /**
     * The meaning of each element getter depends on the type: main is the primary element and
     * minor the secondary one. The constructor calls _getNewParentElement only for MOVE_ELEMENT
     * and _getNewValueElement only for REPLACE_DEPENDENCY.
     */
    private static native IElement _getMainElement(long ptr);
    private static native IElement _getMinorElement(long ptr);
    private static native IElement _getNewParentElement(long ptr);
    private static native IElement _getNewValueElement(long ptr);
    
    
    /**
     * @param ptr The native address of the corresponding C++ object.
     */
    DependencyDifference(long ptr) {
        // Every later native call on this difference passes this pointer, including the undo, redo
        // and modifiability check.
        dependencyDiffPtr = ptr;
        
        dependencyName = _getDependency(dependencyDiffPtr);
        // The type must be read before the switch below, which uses it to pick the native getters
        // and the map keys.
        type = DifferenceType.valueOf(_getType(dependencyDiffPtr));
        elements = new HashMap<String, IElement>();
        // Only the keys listed for the current type are put, so get on any other key returns null.
        // A null returned by a native getter is stored as a null value; equals treats it as
        // matching only another null, and checkElementValidity accepts it at once.
        switch (type) {
            case APPEND_DEPENDENCY:
                IElement main = _getMainElement(dependencyDiffPtr);
                IElement added = _getMinorElement(dependencyDiffPtr);
                elements.put("main", main);
                elements.put("added", added);
                break;
            case CREATE_ELEMENT:
                IElement created = _getMainElement(dependencyDiffPtr);
                IElement createdParent = _getMinorElement(dependencyDiffPtr);
                elements.put("created", created);
                elements.put("parent", createdParent);
                break;
            case DELETE_ELEMENT:
                IElement deleted = _getMainElement(dependencyDiffPtr);
                IElement deletedParent = _getMinorElement(dependencyDiffPtr);
                elements.put("deleted", deleted);
                elements.put("parent", deletedParent);
                break;
            case ERASE_DEPENDENCY:
                IElement origin = _getMainElement(dependencyDiffPtr);
                IElement removed = _getMinorElement(dependencyDiffPtr);
                elements.put("main", origin);
                elements.put("removed", removed);
                break;
            case MOVE_ELEMENT:
                IElement moved = _getMainElement(dependencyDiffPtr);
                IElement oldParent = _getMinorElement(dependencyDiffPtr);
                IElement newParent = _getNewParentElement(dependencyDiffPtr);
                elements.put("moved", moved);
                elements.put("oldParent", oldParent);
                elements.put("newParent", newParent);
                break;
            case REORDER_DEPENDENCY:
                IElement owner = _getMainElement(dependencyDiffPtr);
                elements.put("main", owner);
                break;
            case REPLACE_DEPENDENCY:
                IElement ownerHost = _getMainElement(dependencyDiffPtr);
                IElement replaced = _getMinorElement(dependencyDiffPtr);
                IElement newValue = _getNewValueElement(dependencyDiffPtr);
                elements.put("main", ownerHost);
                elements.put("removed", replaced);
                elements.put("added", newValue);
                break;
        }
    }
    

    
	@Override
	public boolean equals(Object obj) {
		// Name and type are compared with equals, but elements are compared by their hid and lid
		// pairs rather than by object equality, so two wrappers for the same model element count
		// as equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final DependencyDifference other = (DependencyDifference) obj;
		if (dependencyName == null) {
			if (other.dependencyName != null)
				return false;
		} else if (!dependencyName.equals(other.dependencyName))
			return false;
		
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
			
		switch (type) {
		case APPEND_DEPENDENCY:
            IElement aMain = elements.get("main");
            IElement bMain = other.elements.get("main");
            // The same rule holds for every role below: null matches only null, and otherwise both
            // ids must match. For example, hid 5 and lid 12 against hid 5 and lid 13 gives false.
            if (aMain == null) {
                if (bMain != null) {
                    return false;
                }
            } else if (bMain == null || aMain.getHid() != bMain.getHid() || aMain.getLid() != bMain.getLid()) {
                return false;
            }
            IElement aAdded = elements.get("added");
            IElement bAdded = other.elements.get("added");
            if (aAdded == null) {
                if (bAdded != null) {
                    return false;
                }
            } else if (bAdded == null || aAdded.getHid() != bAdded.getHid() || aAdded.getLid() != bAdded.getLid()) {
                return false;
            }
			break;
		case CREATE_ELEMENT:
		    // The created element is compared only while this object's own status is not
		    // ReferenceStateChosen; the other difference's status is not consulted.
		    if (status != ResolutionStatus.ReferenceStateChosen) {
		        IElement aCreated = elements.get("created");
		        IElement bCreated = other.elements.get("created");
		        if (aCreated == null) {
		            if (bCreated != null) {
		                return false;
		            }
		        } else if (bCreated == null || aCreated.getHid() != bCreated.getHid() ||
		                aCreated.getLid() != bCreated.getLid()) {
		            return false;
		        }
		    }
		    // The parent is compared whatever the status.
		    IElement aParentCreated = elements.get("parent");
		    IElement bParentCreated = other.elements.get("parent");
		    if (aParentCreated == null) {
		        if (bParentCreated != null) {
		            return false;
		        }
		    } else if (bParentCreated == null || aParentCreated.getHid() != bParentCreated.getHid() ||
		            aParentCreated.getLid() != bParentCreated.getLid()) {
		        return false;
		    }
		    break;
		case DELETE_ELEMENT:
		    // The reverse of the creation case: the deleted element is compared only when this
		    // object's status is ReferenceStateChosen.
		    if (status == ResolutionStatus.ReferenceStateChosen) {
    		    IElement aDeleted = elements.get("deleted");
    		    IElement bDeleted = other.elements.get("deleted");
    		    if (aDeleted == null) {
    		        if (bDeleted != null) {
    		            return false;
    		        }
    		    } else if (bDeleted == null || aDeleted.getHid() != bDeleted.getHid() ||
    		            aDeleted.getLid() != bDeleted.getLid()) {
    		        return false;
    		    }
		    }
		    IElement aParentDeleted = elements.get("parent");
		    IElement bParentDeleted = other.elements.get("parent");
		    if (aParentDeleted == null) {
		        if (bParentDeleted != null) {
		            return false;
		        }
		    } else if (bParentDeleted == null || aParentDeleted.getHid() != bParentDeleted.getHid() ||
		            aParentDeleted.getLid() != bParentDeleted.getLid()) {
		        return false;
		    }
		    break;
		case ERASE_DEPENDENCY:
		    IElement aEraseMain = elements.get("main");
		    IElement bEraseMain = other.elements.get("main");
		    if (aEraseMain == null) {
		        if (bEraseMain != null) {
		            return false;
		        }
		    } else if (bEraseMain == null || aEraseMain.getHid() != bEraseMain.getHid() ||
		            aEraseMain.getLid() != bEraseMain.getLid()) {
		        return false;
		    }
		    IElement aRemoved = elements.get("removed");
		    IElement bRemoved = other.elements.get("removed");
		    if (aRemoved == null) {
		        if (bRemoved != null) {
		            return false;
		        }
		    } else if (bRemoved == null || aRemoved.getHid() != bRemoved.getHid() ||
		            aRemoved.getLid() != bRemoved.getLid()) {
		        return false;
		    }
		    break;
		case MOVE_ELEMENT:
		    IElement aMoved = elements.get("moved");
		    IElement bMoved = other.elements.get("moved");
		    if (aMoved == null) {
		        if (bMoved != null) {
		            return false;
		        }
		    } else if (bMoved == null || aMoved.getHid() != bMoved.getHid() ||
		            aMoved.getLid() != bMoved.getLid()) {
		        return false;
		    }
		    IElement aOldParent = elements.get("oldParent");
		    IElement bOldParent = other.elements.get("oldParent");
		    if (aOldParent == null) {
		        if (bOldParent != null) {
		            return false;
		        }
		    } else if (bOldParent == null || aOldParent.getHid() != bOldParent.getHid() ||
		            aOldParent.getLid() != bOldParent.getLid()) {
		        return false;
		    }
		    IElement aNewParent = elements.get("newParent");
		    IElement bNewParent = other.elements.get("newParent");
		    if (aNewParent == null) {
		        if (bNewParent != null) {
		            return false;
		        }
		    } else if (bNewParent == null || aNewParent.getHid() != bNewParent.getHid() ||
		            aNewParent.getLid() != bNewParent.getLid()) {
		        return false;
		    }
		    break;
		case REORDER_DEPENDENCY:
		    IElement aReorderMain = elements.get("main");
		    IElement bReorderMain = other.elements.get("main");
		    if (aReorderMain == null) {
		        if (bReorderMain != null) {
		            return false;
		        }
		    } else if (bReorderMain == null || aReorderMain.getHid() != bReorderMain.getHid() ||
		            aReorderMain.getLid() != bReorderMain.getLid()) {
		        return false;
		    }
		    break;
		case REPLACE_DEPENDENCY:
            IElement aReplaceMain = elements.get("main");
            IElement bReplaceMain = other.elements.get("main");
            if (aReplaceMain == null) {
                if (bReplaceMain != null) {
                    return false;
                }
            } else if (bReplaceMain == null || aReplaceMain.getHid() != bReplaceMain.getHid() ||
                    aReplaceMain.getLid() != bReplaceMain.getLid()) {
                return false;
            }
            IElement aReplaceRemoved = elements.get("removed");
            IElement bReplaceRemoved = other.elements.get("removed");
            if (aReplaceRemoved == null) {
                if (bReplaceRemoved != null) {
                    return false;
                }
            } else if (bReplaceRemoved == null || aReplaceRemoved.getHid() != bReplaceRemoved.getHid() ||
                    aReplaceRemoved.getLid() != bReplaceRemoved.getLid()) {
                return false;
            }
            IElement aReplaceAdded = elements.get("added");
            IElement bReplaceAdded = other.elements.get("added");
            if (aReplaceAdded == null) {
                if (bReplaceAdded != null) {
                    return false;
                }
            } else if (bReplaceAdded == null || aReplaceAdded.getHid() != bReplaceAdded.getHid() ||
                    aReplaceAdded.getLid() != bReplaceAdded.getLid()) {
                return false;
            }
            break;
		}
		// Reached only when every role checked for this type matched.
		return true;
	}
	/**
	 * @return the dependencyName
	 */
	public String getDependencyName() {
	    return dependencyName;
	}

    /**
     * @return the elements
     */
    public Map<String, IElement> getElements() {
        // Returns the map itself, so changes made by a caller alter what equals, update and
        // lastMomentApply later read.
        return elements;
    }

    /**
     * @return the current merge action state
     */
    public ResolutionStatus getStatus() {
        return status;
    }

    /**
     * @return the difference type
     */
    public DifferenceType getType() {
        return type;
    }
    
    /**
     * Method 'lastMomentApply'
     * Do what needs to be done, depending on its current status, right after difference computation, 
     * and before merging anything.
     */
    public void lastMomentApply(INativeModelingSession currentSession) {
    	// if a creation to be merged as 'NoChange', then delete that element
    	if (type == DifferenceType.CREATE_ELEMENT && 
    		status == ResolutionStatus.ReferenceStateChosen &&
    		elements.get("created").isValid()) {	// then we are in NoChange case that is no longer valid
    		// Reached only for a creation whose reference state was chosen and whose created
    		// element is still valid. The element is deleted through the session's generic
    		// factory, and the isValid test skips an element that is already gone.
    		currentSession.getGenericFactory().deleteElement(elements.get("created"));
    	}
    }
    
    /**
     * @param newStatus
     * 
     *            The status to set.
     * @return true if this action actually changed the status of the difference  
     */
    public boolean setStatus(ResolutionStatus newStatus) {
        // NotApplicable can only be left for Unsolved. That move goes through no native call
        // below, so it stores Unsolved but still returns false.
        if (status == ResolutionStatus.NotApplicable &&
                newStatus != ResolutionStatus.Unsolved) {
            return false;
        }
        
        boolean statusChanged = false;
        // Only two moves touch the native side: Unsolved or CurrentStateChosen to
        // ReferenceStateChosen undoes the change, and ReferenceStateChosen to CurrentStateChosen
        // redoes it. Every other move, such as Unsolved to CurrentStateChosen, to Merged, or
        // ReferenceStateChosen to Unsolved, is stored with no native call and returns false.
        if ((status == ResolutionStatus.Unsolved || status == ResolutionStatus.CurrentStateChosen) &&
                newStatus == ResolutionStatus.ReferenceStateChosen) {
            _undo(dependencyDiffPtr);
            statusChanged = true;
        } else if (status == ResolutionStatus.ReferenceStateChosen &&
                newStatus == ResolutionStatus.CurrentStateChosen) {
            _redo(dependencyDiffPtr);
            statusChanged = true;
        }
        // The new status is stored even when nothing native ran, so for example
        // ReferenceStateChosen set again returns false but keeps the value.
        status = newStatus;
        return statusChanged;
    }

    @Override
    public String toString() {
        // The type prints as its enum constant name, so a dependency named X of append type gives
        // "Dependency X changed: APPEND_DEPENDENCY".
        return "Dependency " + dependencyName + " changed: " + type.toString();
    }
    
    /**
     * Updates the difference's status if affected elements are no longer present in the
     * merge scope or can't be modified anymore.  
     * @param scope : the current merge scope
     */
    public void update(Set<IElement> scope) {
        // When this fails, checkNeededElementsAreModifiable has already set NotApplicable, so
        // returning here skips the scope checks and the restore at the end.
        if (!checkNeededElementsAreModifiable()) {
            return;
        }
        // Each role of the type is checked in turn, and the first failure returns with
        // NotApplicable already set by checkElementValidity. The saved status is restored only if
        // every check passes.
        switch (type) {
            case APPEND_DEPENDENCY:
                if (!checkElementValidity(elements.get("main"), scope)) {
                    return;
                }
                if (!checkElementValidity(elements.get("added"), scope)) {
                    return;
                }
                break;
            case CREATE_ELEMENT:
                // When the reference state is chosen the created element is left out of the check;
                // lastMomentApply deletes it in that case. Only the parent has to pass.
                if (status != ResolutionStatus.ReferenceStateChosen) {
                    if (!checkElementValidity(elements.get("created"), scope)) {
                        return;
                    }
                }
                if (!checkElementValidity(elements.get("parent"), scope)) {
                    return;
                }
                break;
            case DELETE_ELEMENT:
                // The mirror of creation: the deleted element is checked only when the reference
                // state is chosen; otherwise only the parent is checked.
                if (status == ResolutionStatus.ReferenceStateChosen) {
                    if (!checkElementValidity(elements.get("deleted"), scope)) {
                        return;
                    }
                }
                if (!checkElementValidity(elements.get("parent"), scope)) {
                    return;
                }
                break;
            case ERASE_DEPENDENCY:
                if (!checkElementValidity(elements.get("main"), scope)) {
                    return;
                }
                if (!checkElementValidity(elements.get("removed"), scope)) {
                    return;
                }
                break;
            case MOVE_ELEMENT:
                if (!checkElementValidity(elements.get("moved"), scope)) {
                    return;
                }
                if (!checkElementValidity(elements.get("oldParent"), scope)) {
                    return;
                }
                if (!checkElementValidity(elements.get("newParent"), scope)) {
                    return;
                }
                break;
            case REORDER_DEPENDENCY:
                if (!checkElementValidity(elements.get("main"), scope)) {
                    return;
                }
                break;
            case REPLACE_DEPENDENCY:
                if (!checkElementValidity(elements.get("main"), scope)) {
                    return;
                }
                if (!checkElementValidity(elements.get("removed"), scope)) {
                    return;
                }
                if (!checkElementValidity(elements.get("added"), scope)) {
                    return;
                }
                break;
        }
        
        // A difference that was parked but now passes every check gets its saved status back. For
        // example, CurrentStateChosen parked as NotApplicable returns to CurrentStateChosen.
        // Resetting previousStatus keeps a later restore from reusing this value.
        if (status == ResolutionStatus.NotApplicable) {
            // Restore the previous status as the dependency difference should
            // now be able to be merged
            status = previousStatus;
            previousStatus = ResolutionStatus.NotApplicable;
        }
        
    }

    /**
     * Walks from the element up its chain of composition owners until an owner is null. The walk
     * fails as soon as one visited element is invalid or is contained in the scope set. For
     * example, an element E owned by P, where P has no owner and neither is in the scope, checks
     * E, then P, then stops on null and returns true; a null element returns true at once.
     */
    private boolean checkElementValidity(IElement element, Set<IElement> scope) {
        try {
            // Check that none of the element's parents is out of scope
            IElement potentialOutOfScopeParent = element;
            try {
                while (potentialOutOfScopeParent != null) {
                    if (potentialOutOfScopeParent.isValid() && !scope.contains(potentialOutOfScopeParent))
                        potentialOutOfScopeParent = potentialOutOfScopeParent.getCompositionOwner();     // Throws ObElementDeletedException
                    else {
                        // previousStatus is saved only when the status is not already
                        // NotApplicable, so repeated failures keep the status that was in place
                        // before the first one.
                        if (status != ResolutionStatus.NotApplicable) {
                            previousStatus = status;
                        }
                        status = ResolutionStatus.NotApplicable;
                        return false;
                    }
                }
            } catch (ObElementDeletedException exc) {
                if (status != ResolutionStatus.NotApplicable) {
                    previousStatus = status;
                }
                status = ResolutionStatus.NotApplicable;
                return false;
            }
            return true;
        } catch (ObElementNotFoundException exc) {
            if (status != ResolutionStatus.NotApplicable) {
                previousStatus = status;
            }
            status = ResolutionStatus.NotApplicable;
            return false;
        } catch (ObElementDeletedException exc) {
            if (status != ResolutionStatus.NotApplicable) {
                previousStatus = status;
            }
            status = ResolutionStatus.NotApplicable;
            return false;
        }        
    }
    
    private boolean checkNeededElementsAreModifiable() {
        // Asks the native side with this difference's pointer. On failure the status is parked,
        // and the result is returned so update can stop early.
        boolean checkResult = _checkNeededElementsAreModifiable(dependencyDiffPtr);
        if (!checkResult) {
            if (status != ResolutionStatus.NotApplicable) {
                previousStatus = status;
                status = ResolutionStatus.NotApplicable;
            }
        }
        return checkResult;
    }
    
}
