/*
 * Java-side handle for a BPMN group, holding a string category and a multi-valued categorized link
 * to flow elements. Category text crosses the native boundary as bytes, encoded and decoded with
 * CharsetUtils.modelCharset. The categorized link follows the add, count, list and remove pattern,
 * and its filtered variants resolve a class to a metaclass id before calling native code.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnGroup;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("BpmnGroup")
public class ObBpmnGroup extends ObBpmnArtifact implements IBpmnGroup {
	private static final long serialVersionUID = 1L;
	/**
	 * Sent as classid by every native call below, through getMetaclassId().
	 */
	static final int _MetaclassId = 206;
	
	@Override
	public String getMetaclassName() {
		return "BpmnGroup";
		}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
		}
	
	/**
	 * Package-private constructor; the identity values are handed to the superclass.
	 */
	ObBpmnGroup(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
		}
	
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnGroup(this);
		}
	
	@Override
	public String getCategory() {
		// The native getter returns raw bytes. Decoding them with modelCharset matches the
		// encoding used by setCategory, so a value written and then read back round-trips.
		byte[] bytes = _getCategory(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(bytes, CharsetUtils.modelCharset);
		}
	private native byte[] _getCategory(int sessionId, int classid, long hid, long lid);
	
	@Override
	public void setCategory(String value) {
		// Null is rejected with NullPointerException before encoding, unlike the single-reference
		// setters such as setOwner, which accept null.
		if(value==null) throw new NullPointerException("setCategory: The parameter 'value' cannot be null");
		_setCategory(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
		}
	private native void _setCategory(int sessionId, int classid, long hid, long lid, byte[] value);

	@Override
	public void addCategorized(IBpmnFlowElement element) {
		// The element is identified to native code by its metaclass id, hid and lid; a null
		// element fails fast.
		if(element==null) throw new NullPointerException("addCategorized: The 'element' parameter cannot be null.");
		_addCategorized(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _addCategorized(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	@Override
	public int cardCategorized() {
		return _cardCategorized(_sessionId, getMetaclassId(), _hid, _lid);
		}
	private native int _cardCategorized(int sessionId, int classid, long hid, long lid);
	
	@Override
	public int cardCategorized(Class<? extends IBpmnFlowElement> filterClass) {
		int filterClassId;
		try {
			// Any failure of the lookup becomes an IllegalArgumentException that carries the
			// original cause.
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		return _cardFilteredCategorized(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
		}
	private native int _cardFilteredCategorized(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public ObList<IBpmnFlowElement> getCategorized() {
		IBpmnFlowElement[] tab = _getCategorized(_sessionId, getMetaclassId(), _hid, _lid);
		return new ObList<IBpmnFlowElement>(Arrays.asList(tab));
		}
	private native IBpmnFlowElement[] _getCategorized(int sessionId, int classid, long hid, long lid);

	@Override
	public <T extends IBpmnFlowElement> ObList<T> getCategorized(Class<T> filterClass) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		// The cast is unchecked: T[] erases to IBpmnFlowElement[], so it never fails at runtime.
		// The caller's element type relies on the native side filtering by filterClassId.
		return new ObList<T>((T[]) _getFilteredCategorized(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
		}
	private native IBpmnFlowElement[] _getFilteredCategorized(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public void removeCategorized(IBpmnFlowElement element) {
		if(element==null) throw new NullPointerException("removeCategorized: The parameter 'element' cannot be null");
		_removeCategorized(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _removeCategorized(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	}
