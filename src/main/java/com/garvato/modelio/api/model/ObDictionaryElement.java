/*
 * Base for dictionary elements. Besides its metaclass id and visitor dispatch, it reads and writes
 * the owning dictionary through native calls keyed by session id, metaclass id, hid and lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("DictionaryElement")
public abstract class ObDictionaryElement extends ObModelElement implements IDictionaryElement {

	//----
	// Metaclass identification number (see api.model.ObMetaclassCache)
	final static int _MetaclassId = 0x56;
	
	// Serialization identification number
	private static final long serialVersionUID = 131578418748638551L;

	@Override
	public int getMetaclassId() {
		// Subclasses such as ObDictionary override this method, so the inherited owner accessors
		// below send the subclass's id (0x55 for a dictionary), not this one.
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "DictionaryElement";
	}

	//----
	// Internal unique constructor
	ObDictionaryElement(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/** {@inheritDoc} */
	@Override
	public Object accept(IMetamodelVisitor v){
		return v.visitDictionaryElement(this);
	}

	/**
	 * As defined in IDictionaryElement
	 */
	public IDictionary getOwner() {
		return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native IDictionary _getOwner(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As defined in IDictionaryElement
	 */
	public void setOwner(IDictionary value_) {
		if(value_==null){
			// A null owner is sent as metaclass id 0, hid 0 and lid 0; otherwise the owner's own
			// metaclass id, hid and lid identify it.
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}else{
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, value_.getMetaclassId(), value_.getHid(), value_.getLid());
		}
	}
	
	private native void _setOwner(int sessionId, int metaclassId, long hid, long lid, int valueMetaId, long valueHid, long valueLid);

}
