/*
 * Wraps a native importer that copies model elements from one modeling session into another. The
 * constructor gets a native handle from _init and keeps it in id. Each import call passes that
 * handle and the ids of both sessions to native code. finalize hands the handle back through
 * _finalize.
 */
package com.garvato.modelio.core.app;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.util.List;

public class BaseImporter {
	private long id;

	@Override
	protected void finalize() {
		_finalize(id);
	}

	public BaseImporter() {
		id = _init();
	}

	public void importBase(INativeModelingSession src,
			INativeModelingSession dest, IElement base) {
		// The base element reaches native code as its metaclass id plus its hid/lid pair.
		_import(id, src.getId(), dest.getId(), base.getMetaclassId(),
				base.getHid(), base.getLid());
	}

	public void importElements(INativeModelingSession src,
			INativeModelingSession dest, List<IElement> elementsToImport,
			IElement owner) throws InvalidModelManipulationException {

		// The list becomes three parallel arrays: index i holds the metaclass id, hid and lid of
		// the i-th element in iteration order. An empty list gives three empty arrays.
		int[] elementsToImport_metaclassId = new int[elementsToImport.size()];
		long[] elementsToImport_hid = new long[elementsToImport.size()];
		long[] elementsToImport_lid = new long[elementsToImport.size()];

		int i = 0;
		for (IElement x : elementsToImport) {
			elementsToImport_metaclassId[i] = x.getMetaclassId();
			elementsToImport_hid[i] = x.getHid();
			elementsToImport_lid[i] = x.getLid();
			i += 1;
		}

		// The owner is passed the same way, as metaclass id, hid and lid.
		_importElements(id, src.getId(), dest.getId(),
				elementsToImport_metaclassId, elementsToImport_hid,
				elementsToImport_lid, owner.getMetaclassId(), owner.getHid(),
				owner.getLid());
	}

	private native static long _init();

	private native void _import(long mid, int src_sessionId,
			int dest_sessionId, int base_metaclassId, long base_hid,
			long base_lid);

	private native void _importElements(long mid, int src_sessionId,
			int dest_sessionId, int[] elementsToImport_metaclassId,
			long[] elementsToImport_hid, long[] elementsToImport_lid,
			int owner_metaclassId, long owner_hid, long owner_lid)
			throws InvalidModelManipulationException;

	private native void _finalize(long mid);
}
