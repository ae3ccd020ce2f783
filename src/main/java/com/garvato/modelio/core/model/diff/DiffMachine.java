package com.garvato.modelio.core.model.diff;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.util.ArrayList;
import java.util.List;

/**
 * generate differences between the generation ancestor repository and the working repository.
 */
public class DiffMachine {

	/**
	 * JNI pointer
	 */
	private long diffMachinePtr = 0;

	/**
	 * differences list
	 */
	private List<ObjectDifference> objectDifferences = new ArrayList<ObjectDifference>();

	/**
	 * interface for merge differences computation
	 */
	public static DiffMachine compare(INativeModelingSession refSession, IElement ref,
				INativeModelingSession curSession) {
		// The root element is passed as its metaclass id, hid and lid. The returned native handle
		// is drained by the constructor.
		long diffCompute = _compare(refSession.getId(),
									ref.getMetaclassId(), ref.getHid(), ref.getLid(), 
									curSession.getId());
		return new DiffMachine(diffCompute);
	}

	/**
	 * interface for merge differences computation with ancestor difference computation
	 */
	public static DiffMachine compareWithAncestor(INativeModelingSession refSession, IElement ref,
				INativeModelingSession incoSession, INativeModelingSession ancSession) {
		long diffCompute = _compareWithAncestor(refSession.getId(),
												ref.getMetaclassId(), ref.getHid(), ref.getLid(), 
												incoSession.getId(), ancSession.getId());
		return new DiffMachine(diffCompute);
	}

	/**
     * Call this method when you are no use of this object anymore, in order to ensure objects were
     * properly disposed (rather than using the finalize method that might not be called for a long
     * time).
     */
    public void dispose() {
        // Zeroing the pointer makes a second dispose, or a dispose followed by finalize, call
        // _endComparison only once.
        if (diffMachinePtr != 0) {
            _endComparison(diffMachinePtr);
            diffMachinePtr = 0;
        }
    }

    
	private static native void _endComparison(long diffMachinePtr);

	private static native boolean _hasNextObjectDifference(long diffMachinePtr);

	private static native long _getNextObjectDifference(long diffMachinePtr);

	private static native long _compare(int refSessionId,
			int refElementId1, long refElementId2,  long refElementId3,
			int curSessionId);

	private static native long _compareWithAncestor(int refSessionId, 
			int refElementId1, long refElementId2,  long refElementId3,
			int incoSessionId, int ancSessionId);

	/**
	 * @return the differences list
	 */
	public List<ObjectDifference> getObjectDifferences() {
		return objectDifferences;
	}

	@Override
	public String toString() {
		StringBuffer ret = new StringBuffer("*** DiffMachine: Start string dump ***\n"); //$NON-NLS-1$
		for (ObjectDifference diff : objectDifferences) {
		    ret.append(diff.toString()).append("\n"); //$NON-NLS-1$
		}
		ret.append("*** DiffMachine: End string dump ***"); //$NON-NLS-1$
		return ret.toString();
	}
	/**
	 * All object differences are read eagerly here, in the order the native iterator yields them.
	 * The list is filled only in this constructor.
	 */
	private DiffMachine(long jniPtr) {
		diffMachinePtr = jniPtr;

		while (_hasNextObjectDifference(diffMachinePtr)) {
			long obj_ptr = _getNextObjectDifference(diffMachinePtr);
			objectDifferences.add(new ObjectDifference(obj_ptr));
		}
	}

    /**
     * A fallback for callers that never call dispose; dispose runs before the superclass
     * finalizer.
     */
    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }
}
