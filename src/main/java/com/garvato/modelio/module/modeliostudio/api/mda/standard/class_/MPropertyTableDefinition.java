/*
 * Wraps a UML class that carries the MPropertyTableDefinition stereotype, exposing its i18n key,
 * uid and native uid tags and the MPropertyDefinition classes it owns. MdaTypes.init must first
 * resolve the stereotype and tag types into static fields, which canInstantiate, create and the
 * tag accessors read. Property definitions live as owned elements of the wrapped class: they are
 * read back by filtering those elements and changed through add and remove. The owner is either a
 * metaclass reference or a stereotype, and both are reached through the element's single owner
 * link.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MPropertyTableDefinition implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "MPropertyTableDefinition";
	public static final String I18NKEY_TAGTYPE = "i18nkey";
	public static final String NATIVEUID_TAGTYPE = "nativeUid";
	public static final String UID_TAGTYPE = "uid";
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		public static TagType I18NKEY_TAGTYPE_ELT;
		public static TagType UID_TAGTYPE_ELT;
		public static TagType NATIVEUID_TAGTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
		public static void init(IModelingSession session) throws MdaProxyException {
			// Collects every unresolved reference so the final exception names all missing
			// elements, not just the first. Fields found before the throw keep their values.
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "7c59a7ea-53db-42a4-8a65-8d0e99b03c08", "MPropertyTableDefinition");
			STEREOTYPE_ELT=(Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "7e42e48e-2f43-40e0-866c-772503963fee", "i18nkey");
			I18NKEY_TAGTYPE_ELT=(TagType) session.findByRef(mRef);
			if (I18NKEY_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "10535933-4ad1-4e6d-8744-9863a72e635b", "uid");
			UID_TAGTYPE_ELT=(TagType) session.findByRef(mRef);
			if (UID_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "e166dc96-cf43-4643-bbda-6634325d50c2", "nativeUid");
			NATIVEUID_TAGTYPE_ELT=(TagType) session.findByRef(mRef);
			if (NATIVEUID_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP=(Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE=(TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
			if (!missingRefs.isEmpty()) throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}
	public static boolean canInstantiate(MObject elt) {
		// Yields false for null, for a non-class, or for a class without the stereotype, and also
		// for any call before init resolves the stereotype.
		return (elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class)elt).isStereotyped (MdaTypes.STEREOTYPE_ELT));
	}
	public static MPropertyTableDefinition create(IModelingSession session) {
		// Relies on init, because the stereotype is attached directly. Instantiate then verifies
		// it before wrapping.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate ((org.modelio.metamodel.uml.statik.Class) e);
	}
	public static MPropertyTableDefinition instantiate(org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate (obj) ? new MPropertyTableDefinition(obj) : null;
	}
	public static MPropertyTableDefinition safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new MPropertyTableDefinition(obj);
		else
			throw new IllegalArgumentException ("MPropertyTableDefinition: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	public void addPropertyDefinitions(MPropertyDefinition obj) {
		// A null definition is ignored. Otherwise its class is appended to this table's owned
		// elements, which is where getPropertyDefinitions looks.
		if (obj != null) elt.getOwnedElement().add(obj.getElement());
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final MPropertyTableDefinition other = (MPropertyTableDefinition) obj;
		// Equality and hashCode both follow the wrapped element, so separate proxies for one class
		// work as the same map key.
		return java.util.Objects.equals (this.getElement (), other.getElement ());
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
	public MMetaclassReference getOwnerReference() {
		// Both owner getters read the same owner link and differ only in the proxy type requested
		// from the factory. The cast fails if the factory returns a different type.
		return(MMetaclassReference) ModelioStudioProxyFactory.instantiate(elt.getOwner(),"MMetaclassReference");
	}
	public MStereotype getOwnerStereotype() {
		return(MStereotype) ModelioStudioProxyFactory.instantiate(elt.getOwner(),"MStereotype");
	}
	public List<MPropertyDefinition> getPropertyDefinitions() {
		List<MPropertyDefinition> results = new ArrayList<>();
		for (ModelTree mObj : elt.getOwnedElement()) {
			// Owned elements without the MPropertyDefinition stereotype, such as other nested
			// classes, are skipped rather than added as null.
			if (MPropertyDefinition.canInstantiate(mObj))
				results.add((MPropertyDefinition) ModelioStudioProxyFactory.instantiate(mObj,"MPropertyDefinition"));
		}
		// The list is a read-only snapshot: later ownership changes do not show in it, and adding
		// to it throws, so use add and remove instead.
		return Collections.unmodifiableList (results);
	}
	public String getUid() {
		return elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
	}
	@Override
	public int hashCode() {
		return 23 + ((elt == null) ? 0 :  elt.hashCode ());
	}
	public boolean removePropertyDefinitions(MPropertyDefinition obj) {
		// Returns false for null or when the class is not among the owned elements, and true only
		// when an element was actually removed.
		return (obj != null) ? elt.getOwnedElement().remove(obj.getElement()) : false;
	}
	public void setI18nkey(String value) {
		elt.putTagValue (MdaTypes.I18NKEY_TAGTYPE_ELT, value);
	}
	public void setNativeUid(String value) {
		elt.putTagValue (MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
	}
	public void setOwnerReference(MMetaclassReference obj) {
		// This method and setOwnerStereotype write the same owner link, so the last call wins and
		// a table cannot have both owners at once.
		elt.setOwner((obj != null) ? (ModelTree) obj.getElement () : null);
	}
	public void setOwnerStereotype(MStereotype obj) {
		elt.setOwner((obj != null) ? (ModelTree) obj.getElement () : null);
	}
	public void setUid(String value) {
		elt.putTagValue (MdaTypes.UID_TAGTYPE_ELT, value);
	}
	protected MPropertyTableDefinition(org.modelio.metamodel.uml.statik.Class elt) {
		this.elt = elt;
	}
	/**
	 * The wrapped class; all tag and ownership operations act on it directly.
	 */
	protected final org.modelio.metamodel.uml.statik.Class elt;
}
