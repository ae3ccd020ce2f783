/*
 * Maps a BPMN data association element onto storage reached only through private native methods.
 * Three string properties (assignment, transfomation, language) are encoded and decoded with
 * CharsetUtils.modelCharset. Two many-valued references, sourceRef and visualShortCut, each get
 * add, remove, count and list operations plus variants filtered by a metaclass. Five single
 * references, the target and the starting and ending activity and event, are read and set. Every
 * native call carries the session id, this class's metaclass id and the element's two handles. Any
 * referenced element is sent as its own metaclass id and handle pair.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlowDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnThrowEvent;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * BPMN data association
 * 
 */
@UMLMetaclassName("BpmnDataAssociation")
public class ObBpmnDataAssociation extends ObBpmnBaseElement implements IBpmnDataAssociation{
	private static final long serialVersionUID = 1L;

	@Override
	public String getMetaclassName() {
		return "BpmnDataAssociation";
	}
	
	/**
	 * Unique metaclass ID.
	 */
	static final int _MetaclassId = 238;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * For internal use only.
	 */
	ObBpmnDataAssociation(int sid, long hid, long lid) {
		// The three identity values go to ObBpmnBaseElement; each native call below reads them
		// back as _sessionId, _hid and _lid.
		super(sid, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor v) {
		// Double dispatch to the visitor's data-association method; its result is returned
		// unchanged.
		return v.visitBpmnDataAssociation(this);
	}

	public String getAssignment() {
		// Bytes from the native side are decoded with the same charset setAssignment encodes with.
		byte[] data = _getAssignment(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(data, CharsetUtils.modelCharset);
	}

	private native byte[] _getAssignment(int sid, int intid, long hid, long lid);

	public void setAssignment(String value) {
		// Null is refused before encoding; an empty string is sent as a zero-length array.
		if (value == null) {
			throw new NullPointerException("setAssignment: The parameter 'value' cannot be null");
		}
		byte[] data = value.getBytes(CharsetUtils.modelCharset);
		_setAssignment(_sessionId, getMetaclassId(), _hid, _lid, data);
	}

	private native void _setAssignment(int sid, int intid, long hid, long lid, byte[] value);

	public String getTransfomation() {
		// Same decode path as getAssignment, applied to the transfomation property; the name is
		// used as it stands in both the Java and native methods.
		byte[] data = _getTransfomation(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(data, CharsetUtils.modelCharset);
	}

	private native byte[] _getTransfomation(int sid, int intid, long hid, long lid);

	public void setTransfomation(String value) {
		// Null check mirrors setAssignment so the native setter only receives a real array.
		if (value == null) {
			throw new NullPointerException("setTransfomation: The parameter 'value' cannot be null");
		}
		byte[] data = value.getBytes(CharsetUtils.modelCharset);
		_setTransfomation(_sessionId, getMetaclassId(), _hid, _lid, data);
	}

	private native void _setTransfomation(int sid, int intid, long hid, long lid, byte[] value);

	public String getLanguage() {
		byte[] data = _getLanguage(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(data, CharsetUtils.modelCharset);
	}

	private native byte[] _getLanguage(int sid, int intid, long hid, long lid);

	public void setLanguage(String value) {
		if (value == null) {
			// As with the other two string properties, null is refused while an empty string is
			// accepted.
			throw new NullPointerException("setLanguage: The parameter 'value' cannot be null");
		}
		byte[] data = value.getBytes(CharsetUtils.modelCharset);
		_setLanguage(_sessionId, getMetaclassId(), _hid, _lid, data);
	}

	private native void _setLanguage(int sid, int intid, long hid, long lid, byte[] value);

	public void addSourceRef(IBpmnItemAwareElement element) {
		// Adding null is refused; otherwise the new source is identified to the native side by its
		// metaclass id and handles.
		if (element == null) {
			throw new NullPointerException("addSourceRef: The 'element' parameter cannot be null.");
		}
		_addSourceRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addSourceRef(int sid, int intid, long hid, long lid, int eMid, long eHid, long eLid);

	public int cardSourceRef() {
		// The count comes straight from the native side, without building the array that
		// getSourceRef fetches.
		return _cardSourceRef(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardSourceRef(int sid, int intid, long hid, long lid);

	public int cardSourceRef(Class<? extends IBpmnItemAwareElement> clazz){
		final int filterId;
		try {
			// The interface class is turned into a metaclass id; any failure in the lookup becomes
			// an IllegalArgumentException before a native call is made.
			filterId = ObMetaclassCache.getMetaclassId(clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		
		// The filter id is the only extra argument; the counting itself happens natively.
		return _cardFilteredSourceRef(_sessionId, getMetaclassId(), _hid, _lid, filterId);
	}
	
	private native int _cardFilteredSourceRef(int sid, int intid, long hid, long lid, int metaclassId);
	
	@Override
	public ObList<IBpmnItemAwareElement> getSourceRef() {
		// Arrays.asList wraps the returned array as a fixed-size list view, from which the ObList
		// is built.
		return new ObList<IBpmnItemAwareElement>(Arrays.asList(_getSourceRef(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IBpmnItemAwareElement[] _getSourceRef(int sid, int intid, long hid, long lid);

	@SuppressWarnings("unchecked")
	public <T extends IBpmnItemAwareElement> ObList<T> getSourceRef(Class<T> clazz){
		final int filterId;
		try {
			// Same class-to-metaclass lookup and exception wrapping as cardSourceRef(Class).
			filterId = ObMetaclassCache.getMetaclassId(clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// Because of erasure, the cast to T[] is not checked at runtime; the array goes to ObList
		// directly rather than through Arrays.asList as in the unfiltered getter.
		return new ObList<T>((T[]) _getFilteredSourceRef(_sessionId, getMetaclassId(), _hid, _lid, filterId));
	}
	
	private native IBpmnItemAwareElement[] _getFilteredSourceRef(int sid, int intid, long hid, long lid, int metaclassId);
	
	public void removeSourceRef(IBpmnItemAwareElement element) {
		// Removing null is refused; otherwise the element to drop is named by its metaclass id and
		// handles.
		if (element == null) {
			throw new NullPointerException("removeSourceRef: The parameter 'element' cannot be null");
		}
		_removeSourceRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeSourceRef(int sid, int intid, long hid, long lid, int eMid, long eHid, long eLid);

	@Override
	public IBpmnItemAwareElement getTargetRef() {
		return _getTargetRef(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IBpmnItemAwareElement _getTargetRef(int sid, int intid, long hid, long lid);

	@Override
	public void setTargetRef(IBpmnItemAwareElement element) {
		// A null target is not rejected; it is forwarded as metaclass id 0 with handles 0L, 0L.
		if (element == null) {
			_setTargetRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		} else {
			_setTargetRef(_sessionId, getMetaclassId(), _hid, _lid, 
				element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	
	private native void _setTargetRef(int sid, int intid, long hid, long lid, int m, long h, long l);
	
	public void addVisualShortCut(IBpmnSequenceFlowDataAssociation element) {
		// Same pattern as addSourceRef, applied to the visual shortcut list of sequence-flow data
		// associations.
		if (element == null) {
			throw new NullPointerException("addVisualShortCut: The 'element' parameter cannot be null.");
		}
		_addVisualShortCut(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addVisualShortCut(int sid, int intid, long hid, long lid, int eMid, long eHid, long eLid);

	public int cardVisualShortCut() {
		// Native count of visual shortcuts, with no array built.
		return _cardVisualShortCut(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardVisualShortCut(int sid, int intid, long hid, long lid);
	
	public int cardVisualShortCut(Class<? extends IBpmnSequenceFlowDataAssociation> clazz){
		final int filterId;
		try {
			// Class-to-metaclass lookup; any failure is rethrown as IllegalArgumentException
			// before the native call.
			filterId = ObMetaclassCache.getMetaclassId(clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		
		return _cardFilteredVisualShortCut(_sessionId, getMetaclassId(), _hid, _lid, filterId);
	}
	
	private native int _cardFilteredVisualShortCut(int sid, int intid, long hid, long lid, int metaclassId);
	
	@Override
	public ObList<IBpmnSequenceFlowDataAssociation> getVisualShortCut() {
		// Wrapped through Arrays.asList like getSourceRef.
		return new ObList<IBpmnSequenceFlowDataAssociation>(Arrays.asList(_getVisualShortCut(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IBpmnSequenceFlowDataAssociation[] _getVisualShortCut(int sid, int intid, long hid, long lid);

	@SuppressWarnings("unchecked")
	public <T extends IBpmnSequenceFlowDataAssociation> ObList<T> getVisualShortCut(Class<T> clazz){
		final int filterId;
		try {
			filterId = ObMetaclassCache.getMetaclassId(clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// Unchecked T[] cast as in getSourceRef(Class); the native array is handed to ObList as
		// is.
		return new ObList<T>((T[]) _getFilteredVisualShortCut(_sessionId, getMetaclassId(), _hid, _lid, filterId));
	}
	
	private native IBpmnSequenceFlowDataAssociation[] _getFilteredVisualShortCut(int sid, int intid, long hid, long lid, int metaclassId);
	
	public void removeVisualShortCut(IBpmnSequenceFlowDataAssociation element) {
		// Null is refused before any native call.
		if (element == null) {
			throw new NullPointerException("removeVisualShortCut: The parameter 'element' cannot be null");
		}
		_removeVisualShortCut(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeVisualShortCut(int sid, int intid, long hid, long lid, int eMid, long eHid, long eLid);

	@Override
	public IBpmnActivity getStartingActivity(){
		return _getStartingActivity(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	@Override
	public void setStartingActivity(IBpmnActivity element){
		// A null starting activity is forwarded as a zero triple rather than refused.
		if (element == null) {
			_setStartingActivity(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		} else {
			_setStartingActivity(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	
	private native IBpmnActivity _getStartingActivity(int sid, int intid, long hid, long lid);

	private native void _setStartingActivity(int sid, int intid, long hid, long lid, int m, long h, long l);
	
	@Override
	public IBpmnThrowEvent getStartingEvent(){
		return _getStartingEvent(_sessionId, getMetaclassId(), _hid, _lid);
	}

	@Override
	public void setStartingEvent(IBpmnThrowEvent element){
		// Same null handling as setStartingActivity, for the throw event that starts the
		// association.
		if (element == null) {
			_setStartingEvent(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		} else {
			_setStartingEvent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	
	private native IBpmnThrowEvent _getStartingEvent(int sid, int intid, long hid, long lid);

	private native void _setStartingEvent(int sid, int intid, long hid, long lid, int m, long h, long l);
	
	@Override
	public IBpmnActivity getEndingActivity(){
		return _getEndingActivity(_sessionId, getMetaclassId(), _hid, _lid);
	}

	@Override
	public void setEndingActivity(IBpmnActivity element){
		// Null becomes metaclass id 0 and handles 0L, 0L; any other activity is sent by its own
		// triple.
		if (element == null) {
			_setEndingActivity(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		} else {
			_setEndingActivity(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	
	private native IBpmnActivity _getEndingActivity(int sid, int intid, long hid, long lid);

	private native void _setEndingActivity(int sid, int intid, long hid, long lid, int m, long h, long l);
	
	@Override
	public IBpmnCatchEvent getEndingEvent(){
		return _getEndingEvent(_sessionId, getMetaclassId(), _hid, _lid);
	}

	@Override
	public void setEndingEvent(IBpmnCatchEvent element){
		// The ending side takes a catch event, while the starting side takes a throw event; null
		// is forwarded as zeros here too.
		if (element == null) {
			_setEndingEvent(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		} else {
			_setEndingEvent(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	
	private native IBpmnCatchEvent _getEndingEvent(int sid, int intid, long hid, long lid);

	private native void _setEndingEvent(int sid, int intid, long hid, long lid, int m, long h, long l);
	
	
}
