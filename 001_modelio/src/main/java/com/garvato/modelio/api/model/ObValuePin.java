package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IValuePin;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents a UML Value pin (an InputPin with a value set)
 * <p>
 * It may either provide a run-time value or specify a static value that is used
 * at run time before any input values arrive.
 * 
 */
@UMLMetaclassName("ValuePin")
public class ObValuePin extends ObInputPin implements IValuePin {

	private static final long serialVersionUID = 1L;

	/** this class metaclass identifier. */
	static final int _MetaclassId = 165;

	@Override
	public String getMetaclassName() {
		// Kept identical to the UMLMetaclassName annotation on this class.
		return "ValuePin";
	}

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * This constructor is reserved for Modelio internal usage.
	 * <p>
	 * The parameters are model element identifiers provided by the Modelio
	 * Kernel. Applications must never call this method directly.
	 * 
	 * @param sessionId internal identifier provided by the Modelio Kernel.
	 * @param hid the HID of that element.
	 * @param lid the LID of that element.
	 */
	ObValuePin(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor v) {
		return v.visitValuePin(this);
	}
	
    /**
     * Get the value of this object.
     * <p>
     * The specification of the value computed by this ValueSpecification whose
     * type must conform to the type of the ActivityParameterNode.
     * 
     */
    public String getValue() {
        // getMetaclassId() is virtual, so a subclass that overrides it changes the identifier sent
        // to the native layer here and in setValue.
        byte[] bytes = _getValue(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with CharsetUtils.modelCharset, the same charset setValue encodes with, so both
        // directions stay symmetric.
        return new String(bytes, CharsetUtils.modelCharset);
    }

    /**
     * JNI implementation for {@link #getValue()}.
     */
    private native byte[] _getValue(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Set the value of this object.
     * <p>
     * The specification of the value computed by this ValueSpecification whose
     * type must conform to the type of the ActivityParameterNode.
     * 
     * @param value the content to set. Must not be {@code null}.
     * @throws NullPointerException if <code>value == null</code>
     */
    public void setValue(String value) {
        // Checked before any native call, so the native side never receives a null array.
        if (value == null) {
            throw new NullPointerException("setValue: The parameter 'value' cannot be null");
        }
        _setValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    
    /**
     * JNI implementation for {@link #setValue(String)}.
     */
    private native void _setValue(int sessionId, int metaclassId, long hid, long lid, byte[] value);
}
