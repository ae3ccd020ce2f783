/*
 * Java handle for a Module model element whose data is read and written through private native
 * methods, each given this object's session id, metaclass id 41 and hid/lid pair. The
 * javaClassName property crosses the native boundary as bytes in CharsetUtils.modelCharset, while
 * the required and current version strings are read by attribute name through a Meta wrapper
 * instead. Four to-many links (modules depended on, modules impacted, owned profiles, module
 * parameters) each have add, remove, count and list calls. They also have count and list forms
 * filtered by a Java interface, which ObMetaclassCache first turns into a metaclass id. The single
 * project link can be read or set, and its setter accepts null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.core.model.Meta;

import java.util.Arrays;

@UMLMetaclassName("Module")
public class ObModule extends ObComponent implements IModule {
	/**
	 * Returns the class constant, not a stored value; every native call in this class passes it as
	 * the second argument, so all of them identify this object as metaclass 41.
	 */
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Module";
	}

	/**
	 * Module metaclass id, package-private so other classes in this package can read it without an
	 * instance.
	 */
	static final int _MetaclassId = 41;
	private static final long serialVersionUID = -7308635111108469332L;

	/**
	 * Reads the minBinVersionCompatibility attribute through a new Meta wrapper rather than a
	 * native accessor; a null attribute value is returned unchanged, and a non-String value fails
	 * the cast with ClassCastException.
	 */
	public String getModelioRequiredVersion() {
		String requiredVersion = (String) new Meta(this).getAttributeValue("minBinVersionCompatibility");
		return requiredVersion;
	}

	/**
	 * Builds "major.minor.third" from three separate attributes, with the third part taken from
	 * minMinVersion. For example, majVersion "2", minVersion "1" and minMinVersion "03" give
	 * "2.1.03". A module made without a version (the local module) has none: null, which Version
	 * reads as 0.0.00. A non-String value fails the cast with ClassCastException.
	 */
	public String getVersion() {
		Meta m = new Meta(this);
		String adminV = (String) m.getAttributeValue("minMinVersion");
		String minV = (String) m.getAttributeValue("minVersion");
		String maj = (String) m.getAttributeValue("majVersion");
		// Only the major part decides the null result; the minor and third parts are not tested.
		if (maj == null) {
			return null;
		}
		return "" + maj + "." + minV + "." + adminV;
	}

	/**
	 * Package-private, so instances come only from code in this package, which supplies the
	 * session id and hid/lid pair that every accessor below forwards.
	 */
	@SuppressWarnings("unchecked")
	ObModule(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * Double dispatch: passes this object to the visitor's module-specific method and returns that
	 * method's result unchanged.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitModule(this);
	}

	/**
	 * Decodes the native byte array with CharsetUtils.modelCharset, the same charset
	 * setjavaClassName encodes with, so both directions agree on one charset.
	 */
	public String getjavaClassName() {
		byte[] val = _getjavaClassName(_sessionId, getMetaclassId(), _hid, _lid);
		return new String(val, CharsetUtils.modelCharset);
	}

	/*
	 * native access to the property : java implementing class name
	 */
	private native byte[] _getjavaClassName(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Null is rejected before encoding, so the native setter always receives a byte array.
	 */
	public void setjavaClassName(final String value) {
		if (value == null) {
			throw new NullPointerException("setjavaClassName: The parameter 'value' cannot be null");
		}
		_setjavaClassName(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
	}

	/*
	 * native modify to the property : java implementing class name
	 */
	private native void _setjavaClassName(final int sessionId, final int metaclassId, final long hid, final long lid,
			final byte[] value);

	/**
	 * Reads the project link afresh on each call; this object holds no copy of it.
	 */
	public IProject getproject() {
		return _getproject(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native access to association : project
	 */
	private native IProject _getproject(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Unlike the [1..1] setters such as ObNamespaceUse.setused, null does not throw here: it is
	 * forwarded as metaclass id 0 with hid 0 and lid 0.
	 */
	public void setproject(IProject value) {
		if (value == null) {
			_setproject(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			// A non-null project is named to the native side by its own metaclass id and hid/lid
			// pair, not by passing the Java object.
			_setproject(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(),
					value.getLid());

		}
	}

	/*
	 * native set for association : project
	 */
	private native void _setproject(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int value_mc, final long value_hid, final long value_lid);

	/**
	 * Null fails fast with NullPointerException; otherwise the target goes down as its metaclass
	 * id and hid/lid pair, the encoding every add and remove method in this class uses.
	 */
	public void addDependsOn(IModule element) {
		if (element == null) {
			throw new NullPointerException("addDependsOn: The 'element' parameter cannot be null.");
		} else {
			_addDependsOn(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native add for association : Modules this module depends on
	 */
	private native void _addDependsOn(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

	/**
	 * Gets the size from one native call, so callers needing only a count avoid building the list
	 * that getDependsOn creates.
	 */
	public int cardDependsOn() {
		return _cardDependsOn(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native card for association : Modules this module depends on
	 */
	private native int _cardDependsOn(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * The interface is mapped to a metaclass id first; any exception from that lookup, checked or
	 * unchecked, is rethrown as IllegalArgumentException with the original as cause, so the native
	 * count runs only with an id the cache produced.
	 */
	public int cardDependsOn(Class<? extends IModule> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredDependsOn(_sessionId, getMetaclassId(), _hid, _lid, filterMC);

	}

	/*
	 * native filtered card for association : Modules this module depends on
	 */
	private native int _cardFilteredDependsOn(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * The native array goes through Arrays.asList before ObList receives it, whereas the filtered
	 * getter hands ObList the array itself.
	 */
	public ObList<IModule> getDependsOn() {
		return new ObList<IModule>(Arrays.asList(_getDependsOn(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/*
	 * native access for association : Modules this module depends on
	 */
	private native IModule[] _getDependsOn(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Same lookup and exception wrapping as cardDependsOn(Class); the native array, declared
	 * IModule[], is cast to T[] and given to ObList directly.
	 */
	public <T extends IModule> ObList<T> getDependsOn(Class<T> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredDependsOn(_sessionId, getMetaclassId(), _hid, _lid, filterMC));

	}

	/*
	 * native filtered access for association : Modules this module depends on
	 */
	private native IModule[] _getFilteredDependsOn(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * Mirror of addDependsOn: same null check and same id encoding of the target, sent to the
	 * matching native remove.
	 */
	public void removeDependsOn(IModule element) {
		if (element == null) {
			throw new NullPointerException("removeDependsOn: The parameter 'element' cannot be null");
		} else {
			_removeDependsOn(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native remove for association : Modules this module depends on
	 */
	private native void _removeDependsOn(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

	/**
	 * Impacted modules form a link separate from DependsOn, each with its own native calls;
	 * nothing on the Java side adds the reverse link when one is added.
	 */
	public void addImpacted(IModule element) {
		if (element == null) {
			throw new NullPointerException("addImpacted: The 'element' parameter cannot be null.");
		} else {
			_addImpacted(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native add for association : Modules impacted by this one
	 */
	private native void _addImpacted(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

	/**
	 * Unfiltered count of impacted modules, taken in one native call with no list built.
	 */
	public int cardImpacted() {
		return _cardImpacted(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native card for association : Modules impacted by this one
	 */
	private native int _cardImpacted(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * A failing metaclass lookup surfaces here as IllegalArgumentException, as in the other
	 * filtered methods.
	 */
	public int cardImpacted(Class<? extends IModule> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredImpacted(_sessionId, getMetaclassId(), _hid, _lid, filterMC);

	}

	/*
	 * native filtered card for association : Modules impacted by this one
	 */
	private native int _cardFilteredImpacted(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * Arrays.asList wraps the native array before ObList takes it, as in getDependsOn.
	 */
	public ObList<IModule> getImpacted() {
		return new ObList<IModule>(Arrays.asList(_getImpacted(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/*
	 * native access for association : Modules impacted by this one
	 */
	private native IModule[] _getImpacted(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * jclass sets both the element type of the returned list and the filterMC passed to the native
	 * call.
	 */
	public <T extends IModule> ObList<T> getImpacted(Class<T> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredImpacted(_sessionId, getMetaclassId(), _hid, _lid, filterMC));

	}

	/*
	 * native filtered access for association : Modules impacted by this one
	 */
	private native IModule[] _getFilteredImpacted(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * Same null check as removeDependsOn; the target is named by its metaclass id and hid/lid
	 * pair.
	 */
	public void removeImpacted(IModule element) {
		if (element == null) {
			throw new NullPointerException("removeImpacted: The parameter 'element' cannot be null");
		} else {
			_removeImpacted(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native remove for association : Modules impacted by this one
	 */
	private native void _removeImpacted(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

	/**
	 * Takes an IProfile, yet the Java side reads only its metaclass id and hid/lid pair from it
	 * before the native add.
	 */
	public void addOwnedProfile(IProfile element) {
		if (element == null) {
			throw new NullPointerException("addOwnedProfile: The 'element' parameter cannot be null.");
		} else {
			_addOwnedProfile(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native add for association : owned profiles
	 */
	private native void _addOwnedProfile(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

	/**
	 * Count of owned profiles, taken from one native call.
	 */
	public int cardOwnedProfile() {
		return _cardOwnedProfile(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native card for association : owned profiles
	 */
	private native int _cardOwnedProfile(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Bounded to IProfile subtypes at compile time; the metaclass lookup may still fail at run
	 * time, and then this throws IllegalArgumentException.
	 */
	public int cardOwnedProfile(Class<? extends IProfile> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredOwnedProfile(_sessionId, getMetaclassId(), _hid, _lid, filterMC);

	}

	/*
	 * native filtered card for association : owned profiles
	 */
	private native int _cardFilteredOwnedProfile(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * Returns owned profiles as an ObList built from the native array via Arrays.asList.
	 */
	public ObList<IProfile> getOwnedProfile() {
		return new ObList<IProfile>(Arrays.asList(_getOwnedProfile(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/*
	 * native access for association : owned profiles
	 */
	private native IProfile[] _getOwnedProfile(final int sessionId, final int metaclassId, final long hid,
			final long lid);

	/**
	 * The unchecked cast to T[] gives the list its element type; no per-element type check happens
	 * on the Java side.
	 */
	public <T extends IProfile> ObList<T> getOwnedProfile(Class<T> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredOwnedProfile(_sessionId, getMetaclassId(), _hid, _lid, filterMC));

	}

	/*
	 * native filtered access for association : owned profiles
	 */
	private native IProfile[] _getFilteredOwnedProfile(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * Removes by identity triple; the argument must be non-null, as with every remove method here.
	 */
	public void removeOwnedProfile(IProfile element) {
		if (element == null) {
			throw new NullPointerException("removeOwnedProfile: The parameter 'element' cannot be null");
		} else {
			_removeOwnedProfile(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native remove for association : owned profiles
	 */
	private native void _removeOwnedProfile(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

	/**
	 * Module parameters are IConfigParam elements; as with the other add methods, null is rejected
	 * before any native call.
	 */
	public void addModuleParameter(IConfigParam element) {
		if (element == null) {
			throw new NullPointerException("addModuleParameter: The 'element' parameter cannot be null.");
		} else {
			_addModuleParameter(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native add for association : module parameters
	 */
	private native void _addModuleParameter(final int sessionId, final int metaclassId, final long hid, final long lid,
			final int elt_mc, final long elt_hid, final long elt_lid);

	/**
	 * Parameter count from one native call, without building a list.
	 */
	public int cardModuleParameter() {
		return _cardModuleParameter(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/*
	 * native card for association : module parameters
	 */
	private native int _cardModuleParameter(final int sessionId, final int metaclassId, final long hid, final long lid);

	/**
	 * Filter form for parameters; lookup errors become IllegalArgumentException with the cause
	 * kept.
	 */
	public int cardModuleParameter(Class<? extends IConfigParam> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredModuleParameter(_sessionId, getMetaclassId(), _hid, _lid, filterMC);

	}

	/*
	 * native filtered card for association : module parameters
	 */
	private native int _cardFilteredModuleParameter(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int filterMC);

	/**
	 * All parameters, unfiltered, wrapped through Arrays.asList into an ObList.
	 */
	public ObList<IConfigParam> getModuleParameter() {
		return new ObList<IConfigParam>(Arrays.asList(_getModuleParameter(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/*
	 * native access for association : module parameters
	 */
	private native IConfigParam[] _getModuleParameter(final int sessionId, final int metaclassId, final long hid,
			final long lid);

	/**
	 * jclass gives both the list element type and the filterMC sent to the native call.
	 */
	public <T extends IConfigParam> ObList<T> getModuleParameter(Class<T> jclass) {
		int filterMC;
		try {
			filterMC = ObMetaclassCache.getMetaclassId(jclass);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredModuleParameter(_sessionId, getMetaclassId(), _hid, _lid, filterMC));

	}

	/*
	 * native filtered access for association : module parameters
	 */
	private native IConfigParam[] _getFilteredModuleParameter(final int sessionId, final int metaclassId,
			final long hid, final long lid, final int filterMC);

	/**
	 * Same null check and identity encoding as the other remove methods in this class.
	 */
	public void removeModuleParameter(IConfigParam element) {
		if (element == null) {
			throw new NullPointerException("removeModuleParameter: The parameter 'element' cannot be null");
		} else {
			_removeModuleParameter(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
					element.getLid());
		}
	}

	/*
	 * native remove for association : module parameters
	 */
	private native void _removeModuleParameter(final int sessionId, final int metaclassId, final long hid,
			final long lid, final int elt_mc, final long elt_hid, final long elt_lid);

}
