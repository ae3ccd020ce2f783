package com.garvato.modelio.core.model.diff;

import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.exceptions.ObElementDeletedException;
import com.garvato.modelio.api.utils.exceptions.ObElementNotFoundException;
import com.garvato.modelio.core.internal.core.NativeModelingSession;
import com.garvato.modelio.core.model.diff.ObjectDifference.ResolutionStatus;

import java.util.Set;

/**
 * A difference on an attribute between an object from the reference repository and the
 * corresponding object in the working repository.
 * 
 */


public class AttributeDifference {

	/**
	 * Native handle of this difference, passed to every native call below; the constructor sets it
	 * and nothing changes it afterwards.
	 */
	private long attributeDiffPtr = 0;

	/**
	 * Name of the attribute that changed between current and reference state
	 */
	private String attribute;

	/**
	 * New value of the attribute
	 */
	private Object newValue;

	/**
	 * Old value of the attribute
	 */
	private Object oldValue;
	
	/**
	 * The status of the difference (merged/solved...)
	 */
	private ResolutionStatus status = ResolutionStatus.Unsolved; 
	
	// Used to restore the status
	// if the difference change from or to NotApplicable
	private ResolutionStatus previousStatus = ResolutionStatus.NotApplicable;
	
	
	@Override
	public String toString() {
	    
	    // Diagram content, PDE properties and note content get a fixed message without their
	    // values; any other attribute prints both values through String.valueOf.
	    if (attribute.equals("uiData")) {
	        return "Diagram content changed";
	    }
	    
	    // add some comments for properties changed
	    if (attribute.equals("pdeProperties")) {
	        return "PDE properties changed";
	    }
	    
	    // add some comments for notes that contents changed
	    if (attribute.equals("Content")) {
	        return "Note content changed";
	    }
	    return "Attribute " + attribute + " was: " + String.valueOf(oldValue) //$NON-NLS-1$ 
				       + " is now: " + String.valueOf(newValue); //$NON-NLS-1$
	  
	}
	
	/**
	 * @return the current resolution status.
	 */
	public ResolutionStatus getStatus() {
		return status;
	}
	
	/**
	 * @param status
	 * 
	 *            The status to set.
	 *  @return true if this action actually changed the status of the difference  
	 */
	public boolean setStatus(ResolutionStatus status) {
	    // Once a difference is NotApplicable, only a reset to Unsolved is accepted; any other
	    // request returns false and leaves the status untouched.
	    if (this.status == ResolutionStatus.NotApplicable &&
	            status != ResolutionStatus.Unsolved) {
	        return false;
	    }
	    boolean statusChanged = false;
	    // Choosing the reference state undoes the change in the working repository, and going back
	    // to the current state redoes it. Merged and the other statuses only record the new value,
	    // with no native call.
	    switch(status) {
	        case ReferenceStateChosen :
	            // Undo runs only from states where the change is still in place, so choosing
	            // ReferenceStateChosen twice undoes once.
	            if (this.status == ResolutionStatus.Unsolved || this.status == ResolutionStatus.CurrentStateChosen || this.status == ResolutionStatus.Merged) {
	                _undo(attributeDiffPtr);
	                statusChanged = true;
	            }
	            break;
	        case CurrentStateChosen :
                // Redo runs from ReferenceStateChosen or Merged; from Unsolved nothing is
                // replayed.
                if (this.status == ResolutionStatus.ReferenceStateChosen || this.status == ResolutionStatus.Merged) {
                    _redo(attributeDiffPtr);
                    statusChanged = true;
                }
                break;
	        case Merged :
	            if (this.status != ResolutionStatus.Merged) {
                    statusChanged = true;
	            }
                break;
	        case NotApplicable:
	        case Unsolved:
	        default :
	    }
	    // Stored even when no native call ran, so NotApplicable to Unsolved or a repeated value
	    // returns false.
	    this.status = status;
	    return statusChanged;
	}

	private static native String _getAncestorState(long currentObjectPointer);
	
	private static native String _getAttribute(long currentObjectPointer);

	private static native Object _getNewValue(long currentObjectPointer);

	private static native Object _getOldValue(long currentObjectPointer);
	
	private static native void _undo(long currentObjectPointer);
	
	private static native void _redo(long currentObjectPointer);
		
	// Native constructor
	AttributeDifference(long pointer) {
		attributeDiffPtr = pointer;
		attribute = _getAttribute(attributeDiffPtr);
		oldValue = _getOldValue(attributeDiffPtr);
		newValue = _getNewValue(attributeDiffPtr);
	}
	
	/**
	 * Updates the difference's status if its main element is no longer present in the
	 * merge scope or can't be modified anymore.  
	 * @param parent : the owning object difference
	 * @param scope : the current merge scope
	 */
	public void update(ObjectDifference parent, Set<IElement> scope) {
		// Each failed check moves the status to NotApplicable. The earlier status is saved only on
		// the first move, so a second failure cannot overwrite it with NotApplicable.
		try {
			IElement mainElement = parent.getMainElement();		// Throws ObElementNotFoundException

			if (mainElement instanceof ISequenceDiagram) {
				// Returns before the scope walk, so a sequence diagram's uiData difference is
				// never restored by this method.
				if (attribute.equals("uiData")) { //$NON-NLS-1$
					// Content changes of sequence diagrams are always made non applicable
					if (status != ResolutionStatus.NotApplicable) {
						previousStatus = status;
						status = ResolutionStatus.NotApplicable;
					}
				    return;
				}
			}
			
			// Check that the element is not read-only
			if (!NativeModelingSession.GetSessionFromId(mainElement.getSessionId()).getElementStatus(mainElement).isModifiable()) {
				if (status != ResolutionStatus.NotApplicable) {
					previousStatus = status;
					status = ResolutionStatus.NotApplicable;
				}
				return;
			}
			
			// Check that none of the element's parents is out of scope
	        IElement potentialOutOfScopeParent = mainElement;
	        try {
	            // Climbs composition owners until it reaches null. It fails as soon as an element
	            // on the chain is invalid or is contained in the scope set.
	            while (potentialOutOfScopeParent != null) {
	                if (potentialOutOfScopeParent.isValid() && !scope.contains(potentialOutOfScopeParent))
	                    potentialOutOfScopeParent = potentialOutOfScopeParent.getCompositionOwner();		// Throws ObElementDeletedException
	                else {
	                    if (status != ResolutionStatus.NotApplicable) {
	                        previousStatus = status;
	                        status = ResolutionStatus.NotApplicable;
	                    }
	                    return;
	                }
	            }
	        } catch (ObElementDeletedException exc) {
	            if (status != ResolutionStatus.NotApplicable) {
	                previousStatus = status;
	                status = ResolutionStatus.NotApplicable;
	            }

	            return;
	        }
	        
	        if (status == ResolutionStatus.NotApplicable) {
                // Restore the previous status as the object difference should
	            // now be able to be merged
	            status = previousStatus;
	            // Cleared so that a later restore cannot bring back a stale status.
	            previousStatus = ResolutionStatus.NotApplicable;
	        }
		} catch (ObElementNotFoundException exc) {
			if (status != ResolutionStatus.NotApplicable) {
				previousStatus = status;
				status = ResolutionStatus.NotApplicable;
			}
		} catch (ObElementDeletedException exc) {
			if (status != ResolutionStatus.NotApplicable) {
				previousStatus = status;
				status = ResolutionStatus.NotApplicable;
			}
		}
	}
	
	/**
	 * Equality uses the attribute name and both values only; the status and the native pointer are
	 * ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final AttributeDifference other = (AttributeDifference) obj;
		if (attribute == null) {
			if (other.attribute != null)
				return false;
		} else if (!attribute.equals(other.attribute))
			return false;
		if (newValue == null) {
			if (other.newValue != null)
				return false;
		} else if (!newValue.equals(other.newValue))
			return false;
		if (oldValue == null) {
			if (other.oldValue != null)
				return false;
		} else if (!oldValue.equals(other.oldValue))
			return false;
		return true;
	}
	/**
	 * @return the attribute
	 */
	public String getAttribute() {
	    return attribute;
	}
	/**
	 * @return the newValue
	 */
	public Object getNewValue() {
	    return newValue;
	}
	/**
	 * @return the oldValue
	 */
	public Object getOldValue() {
	    return oldValue;
	}
	

}
