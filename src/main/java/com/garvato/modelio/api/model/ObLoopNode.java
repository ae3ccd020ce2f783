/*
 * Represents a loop node of an activity, adding a tested-first flag and two text attributes, setup
 * and test, to its structured-node parent. Each accessor forwards the session id, metaclass id and
 * hid/lid to a private native method. The text attributes are decoded from and encoded to bytes
 * with CharsetUtils.modelCharset, and their setters reject null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.ILoopNode;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("LoopNode")
public class ObLoopNode extends ObStructuredActivityNode implements ILoopNode {
    /**
     * Metaclass id returned by getMetaclassId and passed into each native call below.
     */
    static final int _MetaclassId = 177;
    private static final long serialVersionUID = 3187185574003349175L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "LoopNode";
    }

    /**
     * Package-private constructor; identity is passed up to ObStructuredActivityNode, which
     * supplies the fields the accessors read.
     */
    ObLoopNode(int _SessionId, final long _Hid, final long _Lid) {
        super(_SessionId, _Hid, _Lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to the visitor's LoopNode method, returning its result.
        return v.visitLoopNode(this);
    }


    /*
     * -------------------------------------------------------------
     * Attribute: IsTestedFirst. 
     * The boolean combined with the position of the result pin
     * specifies whether the test or body will be executed
     * initially after the completion of the setup part
     * -------------------------------------------------------------
     */
    @Override
    public boolean isTestedFirst() {
        // The flag is fetched from native storage on each call; nothing is cached here.
        return _isIsTestedFirst(_sessionId, getMetaclassId(), _hid, _lid);

    }

    private native boolean _isIsTestedFirst(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setTestedFirst(boolean value) {
        _setIsTestedFirst(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsTestedFirst(int _SessionId, int _MetaclassId, long _Hid, long _Lid, boolean value);


    /*
     * -------------------------------------------------------------
     * Attribute: Setup. 
     * The setup activity and any predecessor activities will be
     * executed only once before the first evaluation of the test
     * -------------------------------------------------------------
     */

    @Override
    public String getSetup() {
        // The native side returns raw bytes, which are decoded with modelCharset, matching the
        // encoding used by setSetup.
        byte[] b = _getSetup(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(b, CharsetUtils.modelCharset);
    }

    private native byte[] _getSetup(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setSetup(String value) {
        // Null is rejected in Java; any other string is converted to modelCharset bytes before the
        // native write.
        if (value == null)
            throw new NullPointerException("setSetup: The parameter 'value' cannot be null");
        else
            _setSetup(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setSetup(int _SessionId, int _MetaclassId, long _Hid, long _Lid, byte[] value);

    /*
     * -------------------------------------------------------------
     * Attribute: Test. 
     * The test activity and any predecessor activities will be
     * executed before each iteration
     * -------------------------------------------------------------
     */

    @Override
    public String getTest() {
        // Decoded with the same model charset as the setup text, so a value written by setTest
        // reads back unchanged.
        byte[] b = _getTest(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(b, CharsetUtils.modelCharset);
    }

    private native byte[] _getTest(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setTest(String value) {
        // Same rule as setSetup: null raises NullPointerException, otherwise the string is encoded
        // with modelCharset.
        if (value == null)
            throw new NullPointerException("setTest: The parameter 'value' cannot be null");
        else
            _setTest(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setTest(int _SessionId, int _MetaclassId, long _Hid, long _Lid, byte[] value);
}
