package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Model object of the Association metaclass, backed by native session calls.
 */
@UMLMetaclassName("Association")
public class ObAssociation extends ObModelElement implements IAssociation {
    /**
     * Metaclass id of Association. It is sent with the hid/lid pair on every native call, read
     * through getMetaclassId().
     */
    static final int _MetaclassId = 43;

    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 8879297881251870491L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Association";
    }

    /**
     * Class constructor. For internal use only.
     *
     * @param sessionId
     *            The session id associated to this object.
     * @param hid
     *            high part of the id.
     * @param lid
     *            low part of the id.
     */
    ObAssociation(int sessionId, long hid,long lid) {
        // Package-private constructor. The session id plus the hid/lid pair name the native
        // object.
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch to the Association-specific visitor method; its result is returned
     * unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitAssociation(this);
    }

    /**
    * Links the specified 'Connection' association node in this object.
    *
    */
    @Override
    public void addConnection(IAssociationEnd element) {
    	// Null throws before the native call. The end is sent as its metaclass id and hid/lid
    	// pair, and nothing here checks for an existing link.
    	if (element != null)
    		_addConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("addConnection: The 'element' parameter cannot be null.");
    }
    private native void _addConnection(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);

    /**
    * Count elements linked to this object via the 'Connection' association.
    *
    */
    @Override
    public int cardConnection() {
        // Counts every linked end, of any metaclass.
        return _cardConnection(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardConnection(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Count elements of a specific type linked to this object via the 'Connection' association.
    *
    */
    @Override
    public int cardConnection(Class<? extends IAssociationEnd> clazz) {
     	int linkMetaId;
        try {
            // The Class is mapped to a metaclass id first. Any exception from that lookup is
            // rethrown as IllegalArgumentException with the original as cause.
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid,linkMetaId);
    }
    private native int _cardFilteredConnection(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Gets the elements linked to this object via the 'Connection' association.
    *
    */
    @Override
    public ObList<IAssociationEnd> getConnection() {
        // The native array is wrapped with Arrays.asList and handed to ObList.
        return new ObList<IAssociationEnd>(Arrays.asList(_getConnection(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IAssociationEnd[] _getConnection(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Gets the elements of a specific type linked to this object via the 'Connection' association.
    *
    */
    @Override
     public <T extends IAssociationEnd> ObList<T> getConnection(Class<T> clazz) {
     	int linkMetaId;
        try {
            // Same lookup and exception rule as cardConnection(Class). The id is sent to the
            // native query as the filter.
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, linkMetaId));
    }
    private native IAssociationEnd[] _getFilteredConnection(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Unlinks the specified 'Connection' association end from this object.
    *
    */
    @Override
    public void removeConnection(IAssociationEnd element) {
    	// Null throws before the native call, as in addConnection.
    	if (element != null)
    		_removeConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("removeConnection: The parameter 'element' cannot be null");
    }
    private native void _removeConnection(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


    /**
    * Gets the [0..1] 'LinkToClass' association end.
    *
    */
    @Override
    public IClassAssociation getLinkToClass() {
        // LinkToClass is an optional [0..1] end, unlike the multi-valued ends of this class.
        return _getLinkToClass(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
    * Gets the [0..1] 'LinkToClass' association end.
    *
    */
    private native IClassAssociation _getLinkToClass(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Sets the [0..1] 'LinkToClass' association end.
    *
    */
    @Override
    public void setLinkToClass(IClassAssociation element) {
    	// The end is [0..1], so null does not throw here, unlike every add and remove method. It
    	// is passed on as zero for the metaclass id and both id parts.
    	if (element != null)
    		_setLinkToClass(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		_setLinkToClass(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    }
    private native void _setLinkToClass(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


    /**
    * Links the specified 'RealizedInformationFlow' association node in this object.
    *
    */
    @Override
    public void addRealizedInformationFlow(IInformationFlow element) {
    	// Null throws before the native call. Nothing here checks for an existing link.
    	if (element != null)
    		_addRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("addRealizedInformationFlow: The 'element' parameter cannot be null.");
    }
    private native void _addRealizedInformationFlow(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);

    /**
    * Count elements linked to this object via the 'RealizedInformationFlow' association.
    *
    */
    @Override
    public int cardRealizedInformationFlow() {
        // Counts every linked flow, of any metaclass.
        return _cardRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardRealizedInformationFlow(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Count elements of a specific type linked to this object via the 'RealizedInformationFlow' association.
    *
    */
    @Override
    public int cardRealizedInformationFlow(Class<? extends IInformationFlow> clazz) {
     	int linkMetaId;
        try {
            // Any lookup failure becomes IllegalArgumentException with the original as cause.
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid,linkMetaId);
    }
    private native int _cardFilteredRealizedInformationFlow(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Gets the elements linked to this object via the 'RealizedInformationFlow' association.
    *
    */
    @Override
    public ObList<IInformationFlow> getRealizedInformationFlow() {
        // The native array is wrapped with Arrays.asList and handed to ObList.
        return new ObList<IInformationFlow>(Arrays.asList(_getRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IInformationFlow[] _getRealizedInformationFlow(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Gets the elements of a specific type linked to this object via the 'RealizedInformationFlow' association.
    *
    */
    @Override
     public <T extends IInformationFlow> ObList<T> getRealizedInformationFlow(Class<T> clazz) {
     	int linkMetaId;
        try {
            // Same lookup and exception rule as cardRealizedInformationFlow(Class). The id is sent
            // as the filter.
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, linkMetaId));
    }
    private native IInformationFlow[] _getFilteredRealizedInformationFlow(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Unlinks the specified 'RealizedInformationFlow' association end from this object.
    *
    */
    @Override
    public void removeRealizedInformationFlow(IInformationFlow element) {
    	// Null throws before the native call, as in addRealizedInformationFlow.
    	if (element != null)
    		_removeRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("removeRealizedInformationFlow: The parameter 'element' cannot be null");
    }
    private native void _removeRealizedInformationFlow(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


    /**
    * Links the specified 'Representing' association node in this object.
    *
    */
    @Override
    public void addRepresenting(ILink element) {
    	// Null throws before the native call. Nothing here checks for an existing link.
    	if (element != null)
    		_addRepresenting(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("addRepresenting: The 'element' parameter cannot be null.");
    }
    private native void _addRepresenting(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);

    /**
    * Count elements linked to this object via the 'Representing' association.
    *
    */
    @Override
    public int cardRepresenting() {
        // Counts every linked link, of any metaclass.
        return _cardRepresenting(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardRepresenting(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Count elements of a specific type linked to this object via the 'Representing' association.
    *
    */
    @Override
    public int cardRepresenting(Class<? extends ILink> clazz) {
     	int linkMetaId;
        try {
            // Any lookup failure becomes IllegalArgumentException with the original as cause.
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresenting(_sessionId, getMetaclassId(), _hid, _lid,linkMetaId);
    }
    private native int _cardFilteredRepresenting(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Gets the elements linked to this object via the 'Representing' association.
    *
    */
    @Override
    public ObList<ILink> getRepresenting() {
        // The native array is wrapped with Arrays.asList and handed to ObList.
        return new ObList<ILink>(Arrays.asList(_getRepresenting(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native ILink[] _getRepresenting(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Gets the elements of a specific type linked to this object via the 'Representing' association.
    *
    */
    @Override
     public <T extends ILink> ObList<T> getRepresenting(Class<T> clazz) {
     	int linkMetaId;
        try {
            // Same lookup and exception rule as cardRepresenting(Class). The id is sent as the
            // filter.
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRepresenting(_sessionId, getMetaclassId(), _hid, _lid, linkMetaId));
    }
    private native ILink[] _getFilteredRepresenting(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Unlinks the specified 'Representing' association end from this object.
    *
    */
    @Override
    public void removeRepresenting(ILink element) {
    	// Null throws before the native call, as in addRepresenting.
    	if (element != null)
    		_removeRepresenting(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("removeRepresenting: The parameter 'element' cannot be null");
    }
    private native void _removeRepresenting(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


}
