/*
 * Acts as the Java-side handle for one stereotype element whose data lives behind native methods.
 * Each instance holds only a session id and a hid/lid handle pair, taken from the superclass
 * chain, and every accessor passes those values together with getMetaclassId() to a matching
 * private native method. Text attributes cross the boundary as byte arrays, encoded and decoded
 * with CharsetUtils.modelCharset. Collection-valued links share one pattern of add, count, list,
 * filtered count, filtered list and remove. Single-valued links accept null, sent as zeros, and
 * filtered calls first resolve a Class to a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * This class represents the metamodel class Stereotype
**/
@UMLMetaclassName("Stereotype")
public class ObStereotype extends ObModelElement implements IStereotype {
	 /**
	 * Metaclass unique identifier
	 **/
	final static int _MetaclassId = 31;
	/**
	 * Fixes the serialized form's version, so changing it makes instances serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8900560181174295252L;

	/**
	 * @return the unique identifier for the Stereotype metaclass
	 **/
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}
	/**
	 * @return the name of Stereotype metaclass
	 **/
	@Override
	public String getMetaclassName() {
		return "Stereotype";
	}
	/**
	 * Package-private, so only code in this package can build a stereotype handle; the three
	 * identifying values go unchanged to the superclass, whose _sessionId, _hid and _lid fields
	 * every native call below reads.
	 */
	ObStereotype(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}
	@Override
	public Object accept(IMetamodelVisitor v) {
	// Double dispatch: this picks the visitor's stereotype-specific method and returns whatever
	// that method returns, unchanged.
	return v.visitStereotype(this);
	}
	@Override
	public String getIcon() {
		// Every native call passes getMetaclassId() rather than the constant directly, so a
		// subclass that overrides getMetaclassId would send its own id here.
		byte[] res_cb = _getIcon(_sessionId, getMetaclassId(), _hid, _lid);
		// Decodes with the same model charset that setIcon uses to encode, so a value written and
		// read back round-trips as the same characters.
		return new String(res_cb, CharsetUtils.modelCharset);
	}
	native private byte[] _getIcon(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public void setIcon(String value) {
		// Null is rejected with a message naming the method and parameter, before value.getBytes
		// would fail without that context.
		if (value == null) {
			throw new NullPointerException("setIcon: The parameter 'value' cannot be null");
		}
		// The string is encoded to model-charset bytes here because the native setter takes raw
		// bytes, not a Java String.
		_setIcon(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
	}
	native private void _setIcon(int sessionId, int metaclassId, long hid, long lid, byte[] value);
	@Override
	public String getIconBrowser() {
		// The browser icon is a separate attribute from the one getIcon reads, fetched by its own
		// native method but decoded the same way.
		byte[] res_cb = _getIconBrowser(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(res_cb, CharsetUtils.modelCharset);
	}
	native private byte[] _getIconBrowser(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public void setIconBrowser(String value) {
		if (value == null) {
			throw new NullPointerException("setIconBrowser: The parameter 'value' cannot be null");
		}
		// Same null check and encoding as setIcon, applied to the browser icon attribute.
		_setIconBrowser(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
	}
	native private void _setIconBrowser(int sessionId, int metaclassId, long hid, long lid, byte[] value);
	@Override
	public boolean isHidden() {
		// Boolean attributes pass straight through with no charset conversion, unlike the text
		// attributes.
		return _isIsHidden(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private boolean _isIsHidden(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public void setHidden(boolean value) {
		// Either true or false is accepted, so no argument check is needed before the native call.
		_setIsHidden(_sessionId, getMetaclassId(), _hid, _lid, value);
	}
	native private void _setIsHidden(int sessionId, int metaclassId, long hid, long lid, boolean value);
	@Override
	public String getLabel() {
		// The label is decoded with the model charset, like every text attribute in this class.
		byte[] res_cb = _getLabel(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(res_cb, CharsetUtils.modelCharset);
	}
	native private byte[] _getLabel(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public void setLabel(String value) {
		if (value == null) {
			throw new NullPointerException("setLabel: The parameter 'value' cannot be null");
		}
		// A null label is refused rather than stored, so callers must pass a string.
		_setLabel(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
	}
	native private void _setLabel(int sessionId, int metaclassId, long hid, long lid, byte[] value);
	@Override
	public String getBaseClassName() {
		// Reads the base class name as plain text; it is stored through its own native accessor,
		// separate from the IClass link returned by getBaseClass.
		byte[] res_cb = _getBaseClassName(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(res_cb, CharsetUtils.modelCharset);
	}
	native private byte[] _getBaseClassName(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public void setBaseClassName(String value) {
		if (value == null) {
			throw new NullPointerException("setBaseClassName: The parameter 'value' cannot be null");
		}
		// Same null rule and model-charset encoding as the other text setters.
		_setBaseClassName(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
	}
	native private void _setBaseClassName(int sessionId, int metaclassId, long hid, long lid, byte[] value);
	@Override
	public void addExtendedElement(IModelElement element) {
		if (element == null) {
			throw new NullPointerException("addExtendedElement: The 'element' parameter cannot be null.");
		}
		// Only the element's metaclass id and handle pair are sent, so any IModelElement that
		// reports these three values can be linked; this proxy keeps no reference to the element
		// object.
		_addExtendedElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _addExtendedElement(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public int cardExtendedElement() {
		// Returns the count from the native side without building a list, which is cheaper than
		// getExtendedElement().size().
		return _cardExtendedElement(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private int _cardExtendedElement(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public int cardExtendedElement(Class<? extends IModelElement> filterType) {
		int filterMetaclassId;
		try {
			// Maps the filter type to its metaclass id; any failure, checked or not, is rethrown
			// as IllegalArgumentException with the original as its cause, so callers see one
			// exception type for an unusable filter.
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The filter is applied natively, so only the count of matching elements comes back.
		return _cardFilteredExtendedElement(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}
	native private int _cardFilteredExtendedElement(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public ObList<IModelElement> getExtendedElement() {
		// The native array is wrapped by Arrays.asList, a fixed-size view, before it is handed to
		// ObList.
		return new ObList<IModelElement>(Arrays.asList(_getExtendedElement(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	native private IModelElement[] _getExtendedElement(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public <T extends IModelElement> ObList<T> getExtendedElement(Class<T> filterType) {
		int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// Unlike the unfiltered getter, the array goes straight to ObList without Arrays.asList,
		// so a different ObList constructor receives it.
		return new ObList<T>((T[]) _getFilteredExtendedElement(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
	}
	native private IModelElement[] _getFilteredExtendedElement(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public void removeExtendedElement(IModelElement element) {
		if (element == null) {
			throw new NullPointerException("removeExtendedElement: The parameter 'element' cannot be null");
		}
		// Removal identifies the element by the same metaclass id and handle pair used when it was
		// added.
		_removeExtendedElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _removeExtendedElement(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public IProfile getOwner() {
		// The owning profile comes back as an object built on the native side, not one cached in
		// this proxy.
		return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private IProfile _getOwner(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public void setOwner(IProfile value) {
		if (value == null) {
			// Unlike the add and remove methods, a null owner is not rejected; it is sent as
			// metaclass id 0 with hid and lid 0.
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			// A non-null owner is reduced to its metaclass id and handle pair, as for collection
			// elements.
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	native private void _setOwner(int sessionId, int metaclassId, long hid, long lid, int value_metaclassId, long value_hid, long value_lid);
	@Override
	public void addDefinedTagType(ITagType element) {
		if (element == null) {
			throw new NullPointerException("addDefinedTagType: The 'element' parameter cannot be null.");
		}
		// Follows the same add pattern as extended elements, but the argument is typed as
		// ITagType.
		_addDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _addDefinedTagType(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public int cardDefinedTagType() {
		// Counts all defined tag types, with no filter.
		return _cardDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private int _cardDefinedTagType(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public int cardDefinedTagType(Class<? extends ITagType> filterType) {
		int filterMetaclassId;
		try {
			// The filter type is bounded by ITagType, and resolution failures become
			// IllegalArgumentException, as for extended elements.
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}
	native private int _cardFilteredDefinedTagType(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public ObList<ITagType> getDefinedTagType() {
		// Wrapped through Arrays.asList before reaching ObList, as in the other unfiltered
		// getters.
		return new ObList<ITagType>(Arrays.asList(_getDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	native private ITagType[] _getDefinedTagType(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public <T extends ITagType> ObList<T> getDefinedTagType(Class<T> filterType) {
		int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The filtered tag type array is cast to T[] and passed directly to ObList.
		return new ObList<T>((T[]) _getFilteredDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
	}
	native private ITagType[] _getFilteredDefinedTagType(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public void removeDefinedTagType(ITagType element) {
		if (element == null) {
			throw new NullPointerException("removeDefinedTagType: The parameter 'element' cannot be null");
		}
		// Tag type removal sends the same identifying triple as addDefinedTagType.
		_removeDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _removeDefinedTagType(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public void addDefinedNoteType(INoteType element) {
		if (element == null) {
			throw new NullPointerException("addDefinedNoteType: The 'element' parameter cannot be null.");
		}
		// Note types follow the same add, count, list and remove pattern, with arguments bounded
		// by INoteType.
		_addDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _addDefinedNoteType(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public int cardDefinedNoteType() {
		return _cardDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private int _cardDefinedNoteType(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public int cardDefinedNoteType(Class<? extends INoteType> filterType) {
		int filterMetaclassId;
		try {
			// Filter resolution is the same as for the other collections, with failures surfacing
			// as IllegalArgumentException.
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}
	native private int _cardFilteredDefinedNoteType(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public ObList<INoteType> getDefinedNoteType() {
		// Returns every defined note type; the filtered overload below narrows the result on the
		// native side.
		return new ObList<INoteType>(Arrays.asList(_getDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	native private INoteType[] _getDefinedNoteType(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public <T extends INoteType> ObList<T> getDefinedNoteType(Class<T> filterType) {
		int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
	}
	native private INoteType[] _getFilteredDefinedNoteType(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public void removeDefinedNoteType(INoteType element) {
		if (element == null) {
			throw new NullPointerException("removeDefinedNoteType: The parameter 'element' cannot be null");
		}
		// Null is rejected before the element's identifiers are read.
		_removeDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _removeDefinedNoteType(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public void addDefinedExternDocumentType(IExternDocumentType element) {
		if (element == null) {
			throw new NullPointerException("addDefinedExternDocumentType: The 'element' parameter cannot be null.");
		}
		// Extern document types use the same add pattern, with arguments bounded by
		// IExternDocumentType.
		_addDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _addDefinedExternDocumentType(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public int cardDefinedExternDocumentType() {
		return _cardDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private int _cardDefinedExternDocumentType(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public int cardDefinedExternDocumentType(Class<? extends IExternDocumentType> filterType) {
		int filterMetaclassId;
		try {
			// Same filter resolution as the other collections, with failures rethrown as
			// IllegalArgumentException.
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}
	native private int _cardFilteredDefinedExternDocumentType(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public ObList<IExternDocumentType> getDefinedExternDocumentType() {
		// Unfiltered list of extern document types, wrapped through Arrays.asList like the other
		// unfiltered getters.
		return new ObList<IExternDocumentType>(Arrays.asList(_getDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	native private IExternDocumentType[] _getDefinedExternDocumentType(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public <T extends IExternDocumentType> ObList<T> getDefinedExternDocumentType(Class<T> filterType) {
		int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
	}
	native private IExternDocumentType[] _getFilteredDefinedExternDocumentType(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public void removeDefinedExternDocumentType(IExternDocumentType element) {
		if (element == null) {
			throw new NullPointerException("removeDefinedExternDocumentType: The parameter 'element' cannot be null");
		}
		// Removal is keyed by metaclass id and handle pair, matching the add call.
		_removeDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _removeDefinedExternDocumentType(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public IClass getBaseClass() {
		// The base class link is read as an IClass object, independent of the text returned by
		// getBaseClassName.
		return _getBaseClass(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private IClass _getBaseClass(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public void setBaseClass(IClass value) {
		if (value == null) {
			// A null base class is accepted and sent as the zero triple, the same convention
			// setOwner uses.
			_setBaseClass(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setBaseClass(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	native private void _setBaseClass(int sessionId, int metaclassId, long hid, long lid, int value_metaclassId, long value_hid, long value_lid);
	@Override
	public void addChild(IStereotype element) {
		if (element == null) {
			throw new NullPointerException("addChild: The 'element' parameter cannot be null.");
		}
		// Child stereotypes are linked by identifiers only, like every other collection here.
		_addChild(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _addChild(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public int cardChild() {
		// Counts child stereotypes without a filter.
		return _cardChild(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private int _cardChild(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public int cardChild(Class<? extends IStereotype> filterType) {
		int filterMetaclassId;
		try {
			// A filter here must be a subtype of IStereotype; resolution failures become
			// IllegalArgumentException.
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredChild(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
	}
	native private int _cardFilteredChild(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public ObList<IStereotype> getChild() {
		return new ObList<IStereotype>(Arrays.asList(_getChild(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	native private IStereotype[] _getChild(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public <T extends IStereotype> ObList<T> getChild(Class<T> filterType) {
		int filterMetaclassId;
		try {
			filterMetaclassId = ObMetaclassCache.getMetaclassId(filterType);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// Filtered children are returned as T[] wrapped directly in ObList.
		return new ObList<T>((T[]) _getFilteredChild(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
	}
	native private IStereotype[] _getFilteredChild(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
	@Override
	public void removeChild(IStereotype element) {
		if (element == null) {
			throw new NullPointerException("removeChild: The parameter 'element' cannot be null");
		}
		_removeChild(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	native private void _removeChild(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);
	@Override
	public IStereotype getParent() {
		// The parent is the single-valued counterpart of the child collection, read through its
		// own native accessor.
		return _getParent(_sessionId, getMetaclassId(), _hid, _lid);
	}
	native private IStereotype _getParent(int sessionId, int metaclassId, long hid, long lid);
	@Override
	public void setParent(IStereotype value) {
		if (value == null) {
			// A null parent is passed as zeros rather than rejected, matching the other
			// single-valued setters.
			_setParent(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setParent(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	native private void _setParent(int sessionId, int metaclassId, long hid, long lid, int value_metaclassId, long value_hid, long value_lid);
}
