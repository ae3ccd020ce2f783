package com.garvato.modelio.cms.engine;

import com.garvato.modelio.cms.driver.ICmsStatus;

import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.StatusState;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * Centralises the rules that govern how an element move must be handled: what action the
 * change keeper takes on its 'moved' record, and what action the storage must apply to the
 * moved element.
 * <p/>
 * The decision is driven by two pieces of information :
 * <ul>
 * <li>the {@linkplain CmsState CMS state of the moved element} before the move</li>
 * <li>the {@linkplain CmsState CMS state of the destination CMS parent}.</li>
 * </ul>
 * <p/>
 * Both decisions are taken from the same (movedState, destState) tuple, using one table
 * for the record action and one table for the storage action.
 */
public class CmsMovePolicy {

	/**
	 * CMS state of a model element involved in a move.
	 */
	public enum CmsState {
		/**
		 * Element is not under CMS control.
		 */
		NON_VERSIONED,

		/**
		 * Element is marked "to add" on the CMS, or is to add locally while recording.
		 */
		CMS_ADDED,
		/**
		 * Element is a CMS node resting in check-in mode.
		 */
		CHECKIN,

		/**
		 * Element is a CMS node under checkout.
		 */
		CHECKOUT,

		/**
		 * Element is under CMS control and pending CMS deletion.
		 */
		CMS_DELETED;
	}

	/**
	 * Action that the change keeper must apply to its internal 'moved' record.
	 */
	public enum RecordAction {
		/**
		 * Leaves the internal 'moved' record unchanged.
		 */
		Nothing,

		/**
		 * Records the move from old parent to new parent.
		 */
		Record,

		/**
		 * The move pattern is unexpected for the current element states.
		 */
		Error
	}

	/**
	 * Action that the storage must apply on the moved element to keep the CMS in sync with
	 * the model.
	 */
	public enum StorageAction {

		/**
		 * Nothing to do on the storage.
		 */
		Nothing,
		/**
		 * Element must be added to the CMS.
		 */
		CmsAdd,

		/**
		 * The pending CMS add of the element must be cancelled.
		 */
		CancelCmsAdd,
		
		/**
		 * Element must be removed.
		 */
		Remove,
			
		/**
		 * Element pending CMS deletion must be restored.
		 */
		Restore,

		/**
		 * The move must be denied.
		 */
		Forbid
	};

	/**
	 * Static-only holder for the move tables and classifiers; there is no instance state.
	 */
	private CmsMovePolicy() {
		// not meant to be instantiated
	}

	/**
	 * Result of {@link #checkMove}, combining both the record action and the storage action.
	 */
	public static record MoveDecision(CmsState movedState, CmsState destState, RecordAction recordAction,
			StorageAction storageAction) {

		/**
		 * @return {@code true} if the move must be denied.
		 */
		public boolean isForbidden() {
			// Only the storage table can forbid a move; a record Error on its own does not make
			// the move forbidden.
			return storageAction == StorageAction.Forbid;
		}

		/**
		 * @return {@code true} if the move matches no expected pattern for the record.
		 */
		public boolean isRecordError() {
			return recordAction == RecordAction.Error;
		}

	}

	/**
	 * Classify an element from its model status and its local "to add" status bit.
	 * @param obj the element to classify
	 * @return the CMS state of the element
	 */
	public static CmsState classifyLocal(SmObjectImpl obj) {
	    // Classifies from the element's current model status, plus the local "to add" bit kept in
	    // its data.
	    MStatus status = obj.getStatus();

	    // Order matters: "to add" wins over every other flag, then "to delete", then managed. An
	    // element that is both managed and to-add is therefore CMS_ADDED.
	    if (status.isCmsToAdd()
	         ||  obj.getData().hasAnyStatus(STATUS_TO_ADD_LOCAL) == StatusState.TRUE) {
	    
	    	return CmsState.CMS_ADDED;
		} else if (status.isCmsToDelete()) {
			return CmsState.CMS_DELETED;
		} else if (!status.isCmsManaged()) {
	        return CmsState.NON_VERSIONED;
	    } else if (status.isCmsReadOnly()){
	        return CmsState.CHECKIN;
	    }
	    return  CmsState.CHECKOUT;
		
	}
	 /**
	  * Same order as classifyLocal, but without the local STATUS_TO_ADD_LOCAL bit, so a locally
	  * added element is classified from its model status only.
	  */
	 public static CmsState classifyStatus(MStatus status) {
		    if (status.isCmsToAdd()) 
		    	return CmsState.CMS_ADDED;
		    else if (status.isCmsToDelete()) 
		    	return CmsState.CMS_DELETED;
		    else if (!status.isCmsManaged()) 
		        return CmsState.NON_VERSIONED;
		    else if (status.isCmsReadOnly()) 
		        return CmsState.CHECKIN;
		    else 
			    return  CmsState.CHECKOUT;
	    
	  }
	
	/**
	 * Classifies from the driver status. CMS_DELETED and CHECKIN are returned only when the node
	 * is not self-locked and locking is needed. A versioned node that is self-locked or needs no
	 * locking is CHECKOUT, even if it is to delete.
	 */
	public static CmsState classifyIcmsStatus(ICmsStatus cmsStat) {
		if ( cmsStat.isToAdd()) {
			return CmsState.CMS_ADDED;
		}else  if (!cmsStat.isVersioned())
			return CmsState.NON_VERSIONED;
		else if (!cmsStat.isSelfLocked() && cmsStat.isLockingNeeded()) {
			if (cmsStat.isToDelete())
				return CmsState.CMS_DELETED;
			return CmsState.CHECKIN;
	      }
	    return CmsState.CHECKOUT;
	}
	

	/** Bit mask set when an element is considered to be added locally, while recording */
	public static final long STATUS_TO_ADD_LOCAL = 1L << 44;

	// @formatter:off
	private static final RecordAction RECORD_TABLE[][] = {
	//   Dest:     NON_VERS  CMS_ADD  CHECKIN  CHECKOUT  CMS_DELETED
	/* Element         */
	/* NON_VERS   */ { RecordAction.Nothing,  RecordAction.Nothing, 	RecordAction.Nothing, 		RecordAction.Nothing,RecordAction.Nothing},
	/* CMS_ADDED  */ { RecordAction.Nothing,  RecordAction.Nothing, 	RecordAction.Nothing, 		RecordAction.Nothing,RecordAction.Nothing},
	/* CHECKIN    */ { RecordAction.Error,    RecordAction.Error, 	RecordAction.Error, 		RecordAction.Error, 	RecordAction.Error},
	/* CHECKOUT   */ { RecordAction.Record, 	RecordAction.Record, 	RecordAction.Error, 		RecordAction.Record,RecordAction.Record },
	/* CMS_DELETED   */ { RecordAction.Record, 	RecordAction.Record, 	RecordAction.Record, 		RecordAction.Record,	RecordAction.Record },
	};
	/**     moved/target CMS state            Dest CMS parent state (after move)             Storage action */
	private static final StorageAction STORAGE_TABLE[][]  = {
	/**                                      NON_VERSIONNED              CMS_ADDED         CHECKIN                CHECKOUT               CMS_DELETED   */
	/*  NON_VERSIONNED*/    { StorageAction.Nothing, 
							  StorageAction.CmsAdd, 
							  StorageAction.Nothing, 
							  StorageAction.CmsAdd, 
							  StorageAction.Nothing },
	/* CMS_ADDED     */    {  StorageAction.CancelCmsAdd, 
							  StorageAction.Nothing, 
							  StorageAction.CancelCmsAdd, 
							  StorageAction.Nothing, 
							  StorageAction.CancelCmsAdd},
	/* CHECKIN    */    { StorageAction.Forbid, 
							  StorageAction.Forbid, 
							  StorageAction.Forbid, 
							  StorageAction.Forbid, 
							  StorageAction.Forbid},
	/* CHECKOUT */          { StorageAction.Forbid, 
							  StorageAction.Nothing, 
							  StorageAction.Forbid, 
							  StorageAction.Nothing, 
							  StorageAction.Forbid },	
	/* CMS_DELETED*/         { StorageAction.Nothing, 
							  StorageAction.Restore, 
							  StorageAction.Forbid,  
							  StorageAction.Restore, 
							  StorageAction.Nothing },	
	};

	/**
	 * Both tables are 5x5 and indexed by ordinal in CmsState declaration order, rows by moved
	 * state and columns by destination. Reordering or adding a CmsState constant must be mirrored
	 * in both tables, or lookups return the wrong action or throw ArrayIndexOutOfBoundsException.
	 * A null state throws NullPointerException. Example: CHECKOUT moved under a CHECKIN parent
	 * gives Error, and a CHECKIN element gives Error for every destination.
	 */
	public static RecordAction getRecordAction(CmsState movedState, CmsState destState) {
		return RECORD_TABLE[movedState.ordinal()][destState.ordinal()];
	}
	/**
	 * Examples: NON_VERSIONED under CHECKOUT gives CmsAdd; CMS_ADDED under NON_VERSIONED gives
	 * CancelCmsAdd; CMS_DELETED under CMS_ADDED gives Restore; any CHECKIN element gives Forbid.
	 */
	public static StorageAction getStorageAction(CmsState movedState, CmsState destState) {
		return STORAGE_TABLE[movedState.ordinal()][destState.ordinal()];
	}
	
	/**
	 * Single entry point for the move consumers : returns the joint decision (record + storage)
	 * based on the current states of both sides of the move.
	 */
	public static MoveDecision checkMove(CmsState movedState, CmsState destState) {
		// Both actions come from the same (movedState, destState) pair, and the pair is kept in
		// the result for reporting.
		return new MoveDecision(movedState, destState, getRecordAction(movedState, destState), getStorageAction(movedState, destState)                    );
	}

}
