/*
 * Wraps a Modelio UML class that carries the MPropertyDefinition stereotype and exposes its tagged
 * values as typed getters and setters. MdaTypes.init must first resolve the stereotype and tag
 * types against a session into static fields that every proxy shares, because canInstantiate,
 * create and each accessor read them. Proxies come from create, instantiate or safeInstantiate,
 * and all three pass through canInstantiate. Each accessor reads or writes the wrapped element
 * directly, so the proxy keeps no state of its own beyond that element.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MPropertyDefinition implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "MPropertyDefinition";
	public static final String DEFAULTVALUE_TAGTYPE = "defaultValue";
	public static final String EDITABLE_TAGTYPE = "editable";
	public static final String I18NKEY_TAGTYPE = "i18nkey";
	public static final String NATIVEUID_TAGTYPE = "nativeUid";
	public static final String TYPEREF_TAGTYPE = "typeRef";
	public static final String UID_TAGTYPE = "uid";
	/**
	 * Static holders for the metamodel elements this proxy needs. They stay null until init
	 * resolves them, and every MPropertyDefinition instance reads the same fields.
	 */
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		public static TagType TYPEREF_TAGTYPE_ELT;
		public static TagType I18NKEY_TAGTYPE_ELT;
		public static TagType EDITABLE_TAGTYPE_ELT;
		public static TagType DEFAULTVALUE_TAGTYPE_ELT;
		public static TagType UID_TAGTYPE_ELT;
		public static TagType NATIVEUID_TAGTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
		public static void init(IModelingSession session) throws MdaProxyException {
			// Every lookup still runs after one fails, and each unresolved reference is collected
			// here, so the single exception reports all of them rather than only the first.
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "cf5d56b1-1d62-48e2-ad73-a2e035c3d91d", "MPropertyDefinition");
			STEREOTYPE_ELT=(Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "dbbb4934-37b2-48d1-8e8b-29bebc32e085", "typeRef");
			TYPEREF_TAGTYPE_ELT=(TagType) session.findByRef(mRef);
			if (TYPEREF_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "e5675504-ea84-4d3e-99d2-0999757062ea", "i18nkey");
			I18NKEY_TAGTYPE_ELT=(TagType) session.findByRef(mRef);
			if (I18NKEY_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "2a46b6de-c90b-42ce-ab7a-563bca19042c", "editable");
			EDITABLE_TAGTYPE_ELT=(TagType) session.findByRef(mRef);
			if (EDITABLE_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "499ae54d-bbf5-4c05-aa97-6a84b3a3e790", "defaultValue");
			DEFAULTVALUE_TAGTYPE_ELT=(TagType) session.findByRef(mRef);
			if (DEFAULTVALUE_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "be663401-1738-4498-ae59-2774e92b823c", "uid");
			UID_TAGTYPE_ELT=(TagType) session.findByRef(mRef);
			if (UID_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "d1762a05-f530-44c3-b1d9-517eadbf10e7", "nativeUid");
			NATIVEUID_TAGTYPE_ELT=(TagType) session.findByRef(mRef);
			if (NATIVEUID_TAGTYPE_ELT == null) missingRefs.add(mRef);
			// The association-dependency stereotype and its role tag are checked too, so a missing
			// one also makes init fail.
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP=(Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE=(TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
			// Fields resolved before the throw keep their values, so a partial failure can leave
			// some tag types set and others null.
			if (!missingRefs.isEmpty()) throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}
	public static boolean canInstantiate(MObject elt) {
		// Returns false for null, for a non-class, or for any call before init resolves the
		// stereotype. In those cases instantiate yields null and safeInstantiate throws.
		return (elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class)elt).isStereotyped (MdaTypes.STEREOTYPE_ELT));
	}
	public static MPropertyDefinition create(IModelingSession session) {
		// The stereotype is attached directly, so init must already have resolved it. Instantiate
		// then confirms the stereotype before wrapping the new class.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate ((org.modelio.metamodel.uml.statik.Class) e);
	}
	public static MPropertyDefinition instantiate(org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate (obj) ? new MPropertyDefinition(obj) : null;
	}
	public static MPropertyDefinition safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new MPropertyDefinition(obj);
		else
			throw new IllegalArgumentException ("MPropertyDefinition: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final MPropertyDefinition other = (MPropertyDefinition) obj;
		// Proxies are equal when they wrap the same element, so two separately built proxies for
		// one class compare equal.
		return java.util.Objects.equals (this.getElement (), other.getElement ());
	}
	public String getDefaultValue() {
		// Reads the tag's value through the resolved tag type. The other string getters work the
		// same way on their own tag types.
		return elt.getTagValue(MdaTypes.DEFAULTVALUE_TAGTYPE_ELT);
	}
	@Override
		public org.modelio.metamodel.uml.statik.Class getElement() {
		return elt;
	}
	public String getI18nkey() {
		return elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
	}
	public String getNativeUid() {
		return elt.getTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT);
	}
	public MPropertyTableDefinition getOwner() {
		// Asks the factory for an MPropertyTableDefinition proxy of the containing element. The
		// cast fails at runtime if the factory returns another proxy type.
		return(MPropertyTableDefinition) ModelioStudioProxyFactory.instantiate(elt.getOwner(),"MPropertyTableDefinition");
	}
	public String getTypeRef() {
		return elt.getTagValue(MdaTypes.TYPEREF_TAGTYPE_ELT);
	}
	public String getUid() {
		return elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
	}
	@Override
	public int hashCode() {
		// Adds a constant to the element's hash so the result agrees with equals: proxies around
		// one element hash alike.
		return 23 + ((elt == null) ? 0 :  elt.hashCode ());
	}
	public boolean isEditable() {
		// The editable flag is stored as the tag's presence, not as a value, so any tagged value
		// of this type counts as editable.
		return elt.isTagged (MdaTypes.EDITABLE_TAGTYPE_ELT);
	}
	public void setDefaultValue(String value) {
		elt.putTagValue (MdaTypes.DEFAULTVALUE_TAGTYPE_ELT, value);
	}
	public void setEditable(boolean value) {
		if (value) {
			IModelingSession session = ModelingSessionRegistry.getSession (this.getElement());
			// The isTagged guard stops a second tagged value of this type from being added when
			// the flag is already set.
			if (!elt.isTagged (MdaTypes.EDITABLE_TAGTYPE_ELT)) session.getModel ().createTaggedValue(MdaTypes.EDITABLE_TAGTYPE_ELT, elt);
		} else {
			// Clearing removes the tag outright, which is what makes isEditable return false.
			elt.removeTags (MdaTypes.EDITABLE_TAGTYPE_ELT);
		}	}
	public void setI18nkey(String value) {
		elt.putTagValue (MdaTypes.I18NKEY_TAGTYPE_ELT, value);
	}
	public void setNativeUid(String value) {
		elt.putTagValue (MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
	}
	public void setOwner(MPropertyTableDefinition obj) {
		// A null table passes null as the new owner; otherwise the table's underlying class
		// becomes this element's owner.
		elt.setOwner((obj != null) ? (ModelTree) obj.getElement () : null);
	}
	public void setTypeRef(String value) {
		elt.putTagValue (MdaTypes.TYPEREF_TAGTYPE_ELT, value);
	}
	public void setUid(String value) {
		elt.putTagValue (MdaTypes.UID_TAGTYPE_ELT, value);
	}
	protected MPropertyDefinition(org.modelio.metamodel.uml.statik.Class elt) {
		this.elt = elt;
	}
	/**
	 * The wrapped class, fixed at construction; every accessor delegates to it.
	 */
	protected final org.modelio.metamodel.uml.statik.Class elt;
}
