package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.ISubstitution;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the Substitution UML Metaclass.
 */
@UMLMetaclassName("Substitution")
public class ObSubstitution extends ObModelElement implements ISubstitution {

    /**
     * Class tag sent as classTag on every native call below and returned by getMetaclassId. The
     * shown Ob classes each use a different value, so changing it makes every call address another
     * metaclass.
     */
    static final int _MetaclassId = 32;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Substitution";
    }

     /**
      * Changing this breaks Java deserialization of instances serialized with the current value.
      */
     private static final long serialVersionUID = 6610626120971300812L;

    /**
     * Modelio interface constructor. DO NOT USE.<br/>
     * @param sessionId Session id.
     * @param hid HID root.
     * @param lid HID leaf.
     */
    ObSubstitution(int sessionId, long hid, long lid) {
        // The object's identity is the session id plus the hid/lid pair, and every native call
        // sends all three again.
        super(sessionId, hid, lid);
    }

    /**
     * Implementation of the Visitable pattern. DO NOT USE.<br/>
     * This method is used to match the generic
     * {@link Object accept(IMetamodelVisitor v) API}.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch: the visitor runs its Substitution branch, and its result is returned
        // unchanged.
        return v.visitSubstitution(this);
    }

     /**
     * Returns the value of the 'Substituting Classifier' reference.
     * @return the value of the Substituting Classifier reference.
     */
    public IClassifier getSubstitutingClassifier() {
        return _getSubstitutingClassifier(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IClassifier _getSubstitutingClassifier(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Substituting Classifier' reference.
     * @param value New value of the Substituting Classifier reference.
     */
    public void setSubstitutingClassifier(IClassifier value) {
        // Null is accepted and sent as class tag 0 with zero ids, so value is never dereferenced.
        // Otherwise the target is identified by its own tag and ids, not this class's.
        if (value == null)
            _setSubstitutingClassifier(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setSubstitutingClassifier(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setSubstitutingClassifier(int sessionId, int classTag, long hid, long lid
                                                                                  , int valueClassTag
                                                                                  , long valueHid
                                                                                  , long valueLid
                                                                                  );

    /**
     * Returns the value of the 'Contract' reference.
     * @return the value of the Contract reference.
     */
    public IClassifier getContract() {
        return _getContract(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IClassifier _getContract(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Contract' reference.
     * @param value New value of the Contract reference.
     */
    public void setContract(IClassifier value) {
        // Uses the same null encoding as setSubstitutingClassifier.
        if (value == null)
            _setContract(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setContract(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setContract(int sessionId, int classTag, long hid, long lid
                                                                   , int valueClassTag
                                                                   , long valueHid
                                                                   , long valueLid
                                                                   );

}
