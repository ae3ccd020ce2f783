package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy class for the {@link org.modelio.metamodel.uml.statik.Class} stereotyped "Parameter"<br/>
 * Parameter is used by handler constructor, dynamic group and command.
 */
@SuppressWarnings("unused")
public class Parameter
		implements
			IMdaProxy {
	/**
	 * "Parameter" MDA stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "Parameter";
	/**
	 * "defaultValue" MDA tag type name.
	 */
	public static final String DEFAULTVALUE_TAGTYPE = "defaultValue";
	/**
	 * "i18nkey" MDA tag type name.
	 */
	public static final String I18NKEY_TAGTYPE = "i18nkey";
	/**
	 * "nativeUid" MDA tag type name.
	 */
	public static final String NATIVEUID_TAGTYPE = "nativeUid";
	/**
	 * "type" MDA tag type name.
	 */
	public static final String TYPE_TAGTYPE = "type";
	/**
	 * "uid" MDA tag type name.
	 */
	public static final String UID_TAGTYPE = "uid";
	/**
	 * Final, so the proxy wraps one element for its whole life, and equals and hashCode depend on
	 * it.
	 */
	protected final org.modelio.metamodel.uml.statik.Class elt;
	/**
	 * @param elt an element to test compatibility with Parameter.
	 * @return true if the specified element know the "Parameter" stereotype and is compatible with the Parameter proxy class.
	 */
	public static boolean canInstantiate(MObject elt) {
		// The instanceof test must precede the cast. The null test makes this false until
		// MdaTypes.init has found the stereotype, so instantiate returns null and safeInstantiate
		// throws.
		return elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}
	/**
	 * Creates a Parameter Class element and add the "Parameter" stereotype.
	 */
	public static Parameter create(IModelingSession session) {
		ModelElement e =
				(ModelElement) session.getModel().createElement("Standard.Class");
		// The stereotype is added first because instantiate requires it. Without it the new class
		// would be returned as null.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Class) e);
	}
	/**
	 * Instantiates a Parameter Class if possible.
	 * @param obj an element to create the proxy on.
	 * @return the Parameter proxy or null if obj cannot be instantiated.
	 */
	public static Parameter instantiate(org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate(obj) ? new Parameter(obj) : null;
	}
	/**
	 * Converts the specified object into a Parameter Class.
	 * @param obj an element to create the proxy on.
	 * @return the Parameter proxy.
	 * @throws IllegalArgumentException if obj is not a compatible class or does not have the "Parameter" stereotype.
	 */
	public static Parameter safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new Parameter(obj);
		
		throw new IllegalArgumentException("Parameter: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The classes must match exactly, so a subclass proxy on the same element is not equal.
		if (getClass() != obj.getClass())
			return false;
		Parameter other = (Parameter) obj;
		return Objects.equals(getElement(), other.getElement());
	}
	/**
	 * Gets the defaultValue property (0..1).
	 * OPTIONAL: gives the default value to pass to the parameter
	 * @return the defaultValue of this Parameter.
	 */
	public String getDefaultValue() {
		// Single-valued tag (0..1). Each setter replaces the value through putTagValue rather than
		// adding another.
		return this.elt.getTagValue(MdaTypes.DEFAULTVALUE_TAGTYPE_ELT);
	}
	@Override
	public org.modelio.metamodel.uml.statik.Class getElement() {
		return this.elt;
	}
	/**
	 * Gets the owner of this Parameter as a "Group".
	 * @return the group of this Parameter.
	 */
	public Group getGroup() {
		// The factory is given the stereotype name "Group", so the result depends on what the
		// owner is.
		return (Group) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "Group");
	}
	/**
	 * Gets the i18nkey property (0..1).
	 * OPTIONAL: used internationalize the parameter value
	 * @return the i18nkey of this Parameter.
	 */
	public String getI18nkey() {
		return this.elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
	}
	/**
	 * Gets the nativeUid property (0..1).
	 * @return the nativeUid of this Parameter.
	 */
	public String getNativeUid() {
		return this.elt.getTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT);
	}
	/**
	 * Gets the type property (0..1).
	 * @return the type of this Parameter.
	 */
	public String getType() {
		return this.elt.getTagValue(MdaTypes.TYPE_TAGTYPE_ELT);
	}
	/**
	 * Gets the uid property (0..1).
	 * @return the uid of this Parameter.
	 */
	public String getUid() {
		return this.elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
	}
	@Override
	public int hashCode() {
		// Agrees with equals, which compares only the element. With no element the hash is 23.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}
	/**
	 * Sets the defaultValue property.
	 * OPTIONAL: gives the default value to pass to the parameter
	 * @param value the new value.
	 */
	public void setDefaultValue(String value) {
		this.elt.putTagValue(MdaTypes.DEFAULTVALUE_TAGTYPE_ELT, value);
	}
	/**
	 * Sets the owner of this Parameter to a "Group".
	 * @param obj the group of this Parameter.
	 */
	public void setGroup(Group obj) {
		// Replaces any current owner, and null detaches the parameter from its group.
		this.elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
	}
	/**
	 * Sets the i18nkey property.
	 * OPTIONAL: used internationalize the parameter value
	 * @param value the new value.
	 */
	public void setI18nkey(String value) {
		this.elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
	}
	/**
	 * Sets the nativeUid property.
	 * @param value the new value.
	 */
	public void setNativeUid(String value) {
		this.elt.putTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
	}
	/**
	 * Sets the type property.
	 * @param value the new value.
	 */
	public void setType(String value) {
		this.elt.putTagValue(MdaTypes.TYPE_TAGTYPE_ELT, value);
	}
	/**
	 * Sets the uid property.
	 * @param value the new value.
	 */
	public void setUid(String value) {
		this.elt.putTagValue(MdaTypes.UID_TAGTYPE_ELT, value);
	}
	protected Parameter(org.modelio.metamodel.uml.statik.Class elt) {
		this.elt = elt;
	}
	/**
	 * Handles filled by init. Each is null until its reference has been found.
	 */
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		public static TagType I18NKEY_TAGTYPE_ELT;
		/**
		 * A separate reference from Handler's "type" tag type despite the shared name, so the two
		 * cannot be swapped.
		 */
		public static TagType TYPE_TAGTYPE_ELT;
		public static TagType DEFAULTVALUE_TAGTYPE_ELT;
		public static TagType UID_TAGTYPE_ELT;
		public static TagType NATIVEUID_TAGTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
		/**
		 * The MDAAssocDep references are required alongside the Parameter ones. Lookups all run
		 * before the throw, so the exception names every missing reference. Fields already
		 * resolved keep their values, and each call reassigns them all.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "0edb74ad-5a99-4c5c-b80a-8f19c766eae0", "Parameter");
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "e0b91e28-962d-471e-ad7b-9a5d58508bb4", "i18nkey");
			I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (I18NKEY_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "5ac86982-dffa-42a2-acf4-6b54a33e9ae2", "type");
			TYPE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (TYPE_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "79c8d4b7-8671-4832-8c61-7e664a5700ff", "defaultValue");
			DEFAULTVALUE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (DEFAULTVALUE_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "4e17d141-f4f7-40a4-9f4d-ca167a4fb2a1", "uid");
			UID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (UID_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "5ce1c579-6d20-4cd2-8a36-92065f823663", "nativeUid");
			NATIVEUID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (NATIVEUID_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
			if (!missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}
}
