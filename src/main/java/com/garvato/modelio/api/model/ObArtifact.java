package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Model object of the Artifact metaclass, backed by native session calls.
 */
@UMLMetaclassName("Artifact")
public class ObArtifact extends ObClassifier implements IArtifact {
    /**
     * Metaclass id of Artifact. Static fields are not overridden, so code needing the runtime
     * class's id must call getMetaclassId().
     */
    static final int _MetaclassId = 42;

    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = -7401544536290122823L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Artifact";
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
    ObArtifact(int sessionId, long hid,long lid) {
        // Package-private constructor. The session id plus the hid/lid pair name the native
        // object.
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch to the Artifact-specific visitor method; its result is returned unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitArtifact(this);
    }

    /**
    * Gets the 'FileName' attribute.
    *
    */
    @Override
    public String getFileName() {
        // The native side gives the attribute as raw bytes. They are decoded with
        // CharsetUtils.modelCharset, the same charset setFileName encodes with, so both directions
        // convert text the same way.
        byte[] result = _getFileName(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(result, CharsetUtils.modelCharset);
    }

    /**
    * Gets the 'FileName' attribute.
    *
    */
    private native byte[] _getFileName(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Sets the 'FileName' attribute.
    *
    */
    @Override
    public void setFileName(String value) {
    	// Null throws before any native call. An empty string is not rejected; it is sent as a
    	// zero-length array.
    	if (value != null)
    		_setFileName(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    	else
    		throw new java.lang.NullPointerException("setFileName: The parameter 'value' cannot be null");
    }
    private native void _setFileName(int sessionId, int metaId, long _hid, long _lid, byte[] value);

    /**
    * Links the specified 'DeploymentLocation' association node in this object.
    *
    */
    @Override
    public void addDeploymentLocation(INode element) {
    	// Null throws before the native call. Nothing here checks whether the node is already
    	// linked.
    	if (element != null)
    		_addDeploymentLocation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("addDeploymentLocation: The 'element' parameter cannot be null.");
    }
    private native void _addDeploymentLocation(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);

    /**
    * Count elements linked to this object via the 'DeploymentLocation' association.
    *
    */
    @Override
    public int cardDeploymentLocation() {
        // Counts every linked node, of any metaclass.
        return _cardDeploymentLocation(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardDeploymentLocation(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Count elements of a specific type linked to this object via the 'DeploymentLocation' association.
    *
    */
    @Override
    public int cardDeploymentLocation(Class<? extends INode> clazz) {
     	// The Class is first mapped to a metaclass id. Any exception from that lookup is rethrown
     	// as IllegalArgumentException with the original as cause, so callers see one exception
     	// type.
     	int linkMetaId;
        try {
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredDeploymentLocation(_sessionId, getMetaclassId(), _hid, _lid,linkMetaId);
    }
    private native int _cardFilteredDeploymentLocation(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Gets the elements linked to this object via the 'DeploymentLocation' association.
    *
    */
    @Override
    public ObList<INode> getDeploymentLocation() {
        // The native array is wrapped with Arrays.asList and handed to ObList.
        return new ObList<INode>(Arrays.asList(_getDeploymentLocation(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native INode[] _getDeploymentLocation(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Gets the elements of a specific type linked to this object via the 'DeploymentLocation' association.
    *
    */
    @Override
     public <T extends INode> ObList<T> getDeploymentLocation(Class<T> clazz) {
     	// Same lookup and exception rule as cardDeploymentLocation(Class). The resulting id goes
     	// to the native query as the filter.
     	int linkMetaId;
        try {
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredDeploymentLocation(_sessionId, getMetaclassId(), _hid, _lid, linkMetaId));
    }
    private native INode[] _getFilteredDeploymentLocation(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Unlinks the specified 'DeploymentLocation' association end from this object.
    *
    */
    @Override
    public void removeDeploymentLocation(INode element) {
    	// Null throws before the native call, as in addDeploymentLocation.
    	if (element != null)
    		_removeDeploymentLocation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("removeDeploymentLocation: The parameter 'element' cannot be null");
    }
    private native void _removeDeploymentLocation(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


    /**
    * Links the specified 'Utilized' association node in this object.
    *
    */
    @Override
    public void addUtilized(IManifestation element) {
    	// Null throws before the native call. Nothing here checks for an existing link.
    	if (element != null)
    		_addUtilized(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("addUtilized: The 'element' parameter cannot be null.");
    }
    private native void _addUtilized(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);

    /**
    * Count elements linked to this object via the 'Utilized' association.
    *
    */
    @Override
    public int cardUtilized() {
        return _cardUtilized(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardUtilized(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Count elements of a specific type linked to this object via the 'Utilized' association.
    *
    */
    @Override
    public int cardUtilized(Class<? extends IManifestation> clazz) {
     	int linkMetaId;
        try {
            // Any lookup failure becomes IllegalArgumentException with the original as cause.
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredUtilized(_sessionId, getMetaclassId(), _hid, _lid,linkMetaId);
    }
    private native int _cardFilteredUtilized(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Gets the elements linked to this object via the 'Utilized' association.
    *
    */
    @Override
    public ObList<IManifestation> getUtilized() {
        return new ObList<IManifestation>(Arrays.asList(_getUtilized(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IManifestation[] _getUtilized(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Gets the elements of a specific type linked to this object via the 'Utilized' association.
    *
    */
    @Override
     public <T extends IManifestation> ObList<T> getUtilized(Class<T> clazz) {
     	int linkMetaId;
        try {
            // Same lookup and exception rule as cardUtilized(Class). The id is sent as the filter.
            linkMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredUtilized(_sessionId, getMetaclassId(), _hid, _lid, linkMetaId));
    }
    private native IManifestation[] _getFilteredUtilized(int sessionId, int metaId, long _hid, long _lid, int linkMetaclassId);

    /**
    * Unlinks the specified 'Utilized' association end from this object.
    *
    */
    @Override
    public void removeUtilized(IManifestation element) {
    	// Null throws before the native call, as in addUtilized.
    	if (element != null)
    		_removeUtilized(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("removeUtilized: The parameter 'element' cannot be null");
    }
    private native void _removeUtilized(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


}
