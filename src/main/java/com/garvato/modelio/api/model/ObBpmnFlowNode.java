/*
 * Java-side handle for a BPMN flow node whose data lives behind native methods. Each public
 * operation forwards the session id, getMetaclassId() and the _hid/_lid pair to a private native
 * counterpart and returns what that call produces. It manages three multi-valued links: resources,
 * outgoing sequence flows and incoming sequence flows. Each link has the same six operations: add,
 * count, filtered count, list, filtered list and remove. Filtered operations first turn a Java
 * interface class into a numeric id through ObMetaclassCache and then pass that id to the native
 * side. The class declares no instance fields of its own.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("BpmnFlowNode")
public abstract class ObBpmnFlowNode extends ObBpmnFlowElement implements IBpmnFlowNode {
	private static final long serialVersionUID = 1L;
	/**
	 * Numeric metaclass id returned by getMetaclassId. It is package-private, so other classes in
	 * this package can read it without an instance.
	 */
	static final int _MetaclassId = 156;
	
	@Override
	public String getMetaclassName() {
		return "BpmnFlowNode";
		}
	
	/**
	 * Every native call in this class sends getMetaclassId() rather than _MetaclassId. The call is
	 * virtual, so a subclass that overrides it passes its own id through these inherited methods.
	 */
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
		}
	
	/**
	 * Package-private, so only code in this package can create one. The three values go to the
	 * superclass, which supplies the _sessionId, _hid and _lid fields used by every call below.
	 */
	ObBpmnFlowNode(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
		}
	
	/**
	 * Double dispatch: selects the visitor method for this metaclass and returns whatever that
	 * method returns.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnFlowNode(this);
		}
	
	@Override
	public void addResource(IBpmnResourceRole element) {
		// A null element is rejected here, with a message, before it reaches native code. A
		// non-null element is sent as its metaclass id plus its hid and lid.
		if(element==null) throw new NullPointerException("addResource: The 'element' parameter cannot be null.");
		_addResource(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _addResource(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	@Override
	public int cardResource() {
		return _cardResource(_sessionId, getMetaclassId(), _hid, _lid);
		}
	private native int _cardResource(int sessionId, int classid, long hid, long lid);
	
	@Override
	public int cardResource(Class<? extends IBpmnResourceRole> filterClass) {
		int filterClassId;
		// Maps the filter interface to its metaclass id. Any failure of that lookup, whatever its
		// type, is rethrown as IllegalArgumentException with the original as cause, so callers see
		// one exception type for a bad filter class.
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		return _cardFilteredResource(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
		}
	private native int _cardFilteredResource(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public ObList<IBpmnResourceRole> getResource() {
		IBpmnResourceRole[] tab = _getResource(_sessionId, getMetaclassId(), _hid, _lid);
		// Arrays.asList gives a fixed-size list view over the array returned by native code, and
		// ObList then receives that list.
		return new ObList<IBpmnResourceRole>(Arrays.asList(tab));
		}
	private native IBpmnResourceRole[] _getResource(int sessionId, int classid, long hid, long lid);

	@Override
	public <T extends IBpmnResourceRole> ObList<T> getResource(Class<T> filterClass) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		// The cast to T[] is unchecked. T erases to IBpmnResourceRole, so the cast always succeeds
		// at runtime, and the element type promised to the caller depends on the native side
		// returning only elements of filterClassId. This overload hands the array to ObList
		// directly, with no Arrays.asList step.
		return new ObList<T>((T[]) _getFilteredResource(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
		}
	private native IBpmnResourceRole[] _getFilteredResource(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public void removeResource(IBpmnResourceRole element) {
		// Mirrors addResource: the same null check and the same identity triple.
		if(element==null) throw new NullPointerException("removeResource: The parameter 'element' cannot be null");
		_removeResource(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _removeResource(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	/**
	 * The outgoing and incoming links below repeat the resource pattern exactly. They differ only
	 * in the element type, IBpmnSequenceFlow, and in which native methods they call.
	 */
	@Override
	public void addOutgoing(IBpmnSequenceFlow element) {
		if(element==null) throw new NullPointerException("addOutgoing: The 'element' parameter cannot be null.");
		_addOutgoing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _addOutgoing(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	@Override
	public int cardOutgoing() {
		return _cardOutgoing(_sessionId, getMetaclassId(), _hid, _lid);
		}
	private native int _cardOutgoing(int sessionId, int classid, long hid, long lid);
	
	@Override
	public int cardOutgoing(Class<? extends IBpmnSequenceFlow> filterClass) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		return _cardFilteredOutgoing(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
		}
	private native int _cardFilteredOutgoing(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public ObList<IBpmnSequenceFlow> getOutgoing() {
		IBpmnSequenceFlow[] tab = _getOutgoing(_sessionId, getMetaclassId(), _hid, _lid);
		return new ObList<IBpmnSequenceFlow>(Arrays.asList(tab));
		}
	private native IBpmnSequenceFlow[] _getOutgoing(int sessionId, int classid, long hid, long lid);

	@Override
	public <T extends IBpmnSequenceFlow> ObList<T> getOutgoing(Class<T> filterClass) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		return new ObList<T>((T[]) _getFilteredOutgoing(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
		}
	private native IBpmnSequenceFlow[] _getFilteredOutgoing(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public void removeOutgoing(IBpmnSequenceFlow element) {
		if(element==null) throw new NullPointerException("removeOutgoing: The parameter 'element' cannot be null");
		_removeOutgoing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _removeOutgoing(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	/**
	 * Incoming and outgoing both take IBpmnSequenceFlow, so passing a flow to the wrong add or
	 * remove method is not caught at compile time.
	 */
	@Override
	public void addIncoming(IBpmnSequenceFlow element) {
		if(element==null) throw new NullPointerException("addIncoming: The 'element' parameter cannot be null.");
		_addIncoming(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _addIncoming(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	@Override
	public int cardIncoming() {
		return _cardIncoming(_sessionId, getMetaclassId(), _hid, _lid);
		}
	private native int _cardIncoming(int sessionId, int classid, long hid, long lid);
	
	@Override
	public int cardIncoming(Class<? extends IBpmnSequenceFlow> filterClass) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		return _cardFilteredIncoming(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
		}
	private native int _cardFilteredIncoming(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public ObList<IBpmnSequenceFlow> getIncoming() {
		IBpmnSequenceFlow[] tab = _getIncoming(_sessionId, getMetaclassId(), _hid, _lid);
		return new ObList<IBpmnSequenceFlow>(Arrays.asList(tab));
		}
	private native IBpmnSequenceFlow[] _getIncoming(int sessionId, int classid, long hid, long lid);

	@Override
	public <T extends IBpmnSequenceFlow> ObList<T> getIncoming(Class<T> filterClass) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
			}
		catch(Exception e) {
			throw new IllegalArgumentException(e);
			}
		return new ObList<T>((T[]) _getFilteredIncoming(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
		}
	private native IBpmnSequenceFlow[] _getFilteredIncoming(int sessionId, int classid, long hid, long lid, int filterClassId);

	@Override
	public void removeIncoming(IBpmnSequenceFlow element) {
		if(element==null) throw new NullPointerException("removeIncoming: The parameter 'element' cannot be null");
		_removeIncoming(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	private native void _removeIncoming(int sessionId, int classid, long hid, long lid, int elementclassid, long elementhid, long elementlid);
	
	}
