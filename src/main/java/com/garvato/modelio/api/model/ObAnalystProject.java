/*
 * Exposes one AnalystProject model element as a thin Java proxy whose getters and setters forward
 * to private native methods. Each forwarding call passes the session id, this class's metaclass id
 * and the two-part id (_hid, _lid) inherited from the superclass. Five single-valued association
 * ends are covered, each as a getter and setter pair. Setters also pass the target element's
 * metaclass id and id pair, so the native side can identify both ends of the link. The class
 * declares no instance fields, so all element state lives behind the native calls.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Model object of the AnalystProject metaclass, backed by native session calls.
 */
@UMLMetaclassName("AnalystProject")
public class ObAnalystProject extends ObModelElement implements IAnalystProject {
    /**
     * Returned by getMetaclassId and sent as metaId to every native call; the calls read it
     * through getMetaclassId() rather than this constant, so an override would change what is
     * sent.
     */
    static final int _MetaclassId = 97;

    /**
     * Fixed serialization identifier; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 439390619434745335L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "AnalystProject";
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
    ObAnalystProject(int sessionId, long hid,long lid) {
        // Package-private, so instances are created inside this package; the superclass keeps the
        // session and id pair that every native call below reuses.
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's AnalystProject-specific method runs and its result is
        // returned unchanged.
        return visitor.visitAnalystProject(this);
    }

    /**
    * Gets the [1..1] 'DictionaryRoot' association end.
    *
    */
    @Override
    public IDictionary getDictionaryRoot() {
        // The value comes straight from native code with no check here, so callers get whatever
        // the native side returns.
        return _getDictionaryRoot(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
    * Gets the [1..1] 'DictionaryRoot' association end.
    *
    */
    private native IDictionary _getDictionaryRoot(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Sets the [1..1] 'DictionaryRoot' association end.
    *
    */
    @Override
    public void setDictionaryRoot(IDictionary element) {
    	// The null check runs first, so a [1..1] end is never passed an empty link; the element's
    	// own metaclass id, not this object's, is sent as linkMetaId.
    	if (element != null)
    		_setDictionaryRoot(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("setDictionaryRoot: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
    }
    /**
     * Argument order is this object's session, metaclass and id pair, then the linked element's
     * metaclass and id pair; the setters below use the same layout.
     */
    private native void _setDictionaryRoot(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


    /**
    * Gets the [1..1] 'RequirementRoot' association end.
    *
    */
    @Override
    public IRequirementContainer getRequirementRoot() {
        // RequirementRoot, GoalRoot and BusinessRuleRoot all use IRequirementContainer, so the
        // method called, not the argument's type, decides which end is read or set.
        return _getRequirementRoot(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
    * Gets the [1..1] 'RequirementRoot' association end.
    *
    */
    private native IRequirementContainer _getRequirementRoot(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Sets the [1..1] 'RequirementRoot' association end.
    *
    */
    @Override
    public void setRequirementRoot(IRequirementContainer element) {
    	// Same null rule as the other [1..1] setters: a null argument throws before any native
    	// call, leaving the current link untouched.
    	if (element != null)
    		_setRequirementRoot(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("setRequirementRoot: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
    }
    private native void _setRequirementRoot(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


    /**
    * Gets the [1..1] 'GoalRoot' association end.
    *
    */
    @Override
    public IRequirementContainer getGoalRoot() {
        return _getGoalRoot(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
    * Gets the [1..1] 'GoalRoot' association end.
    *
    */
    private native IRequirementContainer _getGoalRoot(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Sets the [1..1] 'GoalRoot' association end.
    *
    */
    @Override
    public void setGoalRoot(IRequirementContainer element) {
    	// Passing the container already used for RequirementRoot is not checked here; any such
    	// rule is left to the native side.
    	if (element != null)
    		_setGoalRoot(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("setGoalRoot: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
    }
    private native void _setGoalRoot(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


    /**
    * Gets the [1..1] 'BusinessRuleRoot' association end.
    *
    */
    @Override
    public IRequirementContainer getBusinessRuleRoot() {
        return _getBusinessRuleRoot(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
    * Gets the [1..1] 'BusinessRuleRoot' association end.
    *
    */
    private native IRequirementContainer _getBusinessRuleRoot(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Sets the [1..1] 'BusinessRuleRoot' association end.
    *
    */
    @Override
    public void setBusinessRuleRoot(IRequirementContainer element) {
    	// Null is rejected with NullPointerException rather than IllegalArgumentException,
    	// matching the other setters in this class.
    	if (element != null)
    		_setBusinessRuleRoot(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("setBusinessRuleRoot: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
    }
    private native void _setBusinessRuleRoot(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


    /**
    * Gets the [1..1] 'Properties' association end.
    *
    */
    @Override
    public IPropertyContainer getProperties() {
        // Like the other getters, this resolves the end natively on each call and keeps no cached
        // copy in Java.
        return _getProperties(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
    * Gets the [1..1] 'Properties' association end.
    *
    */
    private native IPropertyContainer _getProperties(int sessionId, int metaId, long _hid, long _lid);

    /**
    * Sets the [1..1] 'Properties' association end.
    *
    */
    @Override
    public void setProperties(IPropertyContainer element) {
    	// The element's getHid and getLid supply the target id pair sent to the native setter.
    	if (element != null)
    		_setProperties(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    	else
    		throw new java.lang.NullPointerException("setProperties: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
    }
    private native void _setProperties(int sessionId, int metaId, long _hid, long _lid, int linkMetaId, long linkHid, long linkLid);


}
