/*
 * Wraps a UML package stereotyped MProfile in a typed proxy that exposes its uid, nativeUid and
 * mdaApi tagged values, the stereotype and metaclass-reference elements it owns, and its owning
 * container. Static factories test, create and wrap packages. All of them are gated by the
 * stereotype that MdaTypes.init resolves from the modeling session, so init must succeed before
 * any proxy is made. The proxy holds the package in a protected final field shared with
 * subclasses, and every accessor reads or writes the model directly, so the proxy keeps no state
 * of its own. Equality and hashing follow the wrapped package.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MMetaclassReference;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MStereotype;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ProfileContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MProfile implements IMdaProxy {
    public final static String STEREOTYPE_NAME = "MProfile";
    public final static String MDAAPI_TAGTYPE = "mdaApi";
    public final static String NATIVEUID_TAGTYPE = "nativeUid";
    public final static String UID_TAGTYPE = "uid";
    /**
     * Wrapped package, set once by the constructor; the subclass MMethodology reads it too.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * True only for a Package carrying the MProfile stereotype; false for all elements until
     * MdaTypes.init has resolved it.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.statik.Package) && MdaTypes.STEREOTYPE_ELT != null
                && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Applies the stereotype before calling instantiate, so its check passes on the newly created
     * package.
     */
    public static MProfile create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static MProfile instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        return canInstantiate(obj) ? new MProfile(obj) : null;
    }

    /**
     * Throws IllegalArgumentException where instantiate would return null.
     */
    public static MProfile safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new MProfile(obj);
        }
        throw new IllegalArgumentException("MProfile: Cannot instantiate " + obj
                + ": wrong element type or stereotype");
    }

    /**
     * Null is ignored; otherwise the reference's element is appended to the package's owned
     * elements.
     */
    public void addReferences(MMetaclassReference obj) {
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    public void addStereotypes(MStereotype obj) {
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass proxy never equals an MProfile over the same package.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MProfile other = (MProfile) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    public String getNativeUid() {
        return this.elt.getTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT);
    }

    /**
     * Wraps the package owner through the factory under the ProfileContainer key.
     */
    public ProfileContainer getProfileContainer() {
        return (ProfileContainer) ModelioStudioProxyFactory.instantiate(this.elt
                .getOwner(), "ProfileContainer");
    }

    /**
     * Filters the owned elements through MMetaclassReference.canInstantiate and wraps each match
     * through the factory; the result is a read-only snapshot rebuilt on each call.
     */
    public List<MMetaclassReference> getReferences() {
        List<MMetaclassReference> results = new ArrayList<>();
        for (ModelTree mObj : this.elt.getOwnedElement()) {
            if (MMetaclassReference.canInstantiate(mObj)) {
                results.add((MMetaclassReference) ModelioStudioProxyFactory.instantiate(mObj, "MMetaclassReference"));
            }
        }

        return Collections.unmodifiableList(results);
    }

    /**
     * Same scan as getReferences but for stereotype elements; both draw on the one owned-element
     * list, so a package holds references and stereotypes side by side.
     */
    public List<MStereotype> getStereotypes() {
        List<MStereotype> results = new ArrayList<>();
        for (ModelTree mObj : this.elt.getOwnedElement()) {
            if (MStereotype.canInstantiate(mObj)) {
                results.add((MStereotype) ModelioStudioProxyFactory.instantiate(mObj, "MStereotype"));
            }
        }

        return Collections.unmodifiableList(results);
    }

    public String getUid() {
        return this.elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
    }

    /**
     * Consistent with equals: 23 plus the package hash, or 23 for a null package.
     */
    @Override
    public int hashCode() {
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * The mdaApi flag carries no value: it is true whenever a tagged value of that type is present
     * on the package.
     */
    public boolean isMdaApi() {
        return this.elt.isTagged(MdaTypes.MDAAPI_TAGTYPE_ELT) ? true : false;
    }

    /**
     * Returns false for null or when the element was not owned.
     */
    public boolean removeReferences(MMetaclassReference obj) {
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    public boolean removeStereotypes(MStereotype obj) {
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    /**
     * Setting true creates a tagged value through the session that owns the package, and only when
     * none exists, so repeated calls add no duplicates; setting false removes the tags of that
     * type.
     */
    public void setMdaApi(boolean value) {
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            if (!this.elt.isTagged(MdaTypes.MDAAPI_TAGTYPE_ELT))
                session.getModel().createTaggedValue(MdaTypes.MDAAPI_TAGTYPE_ELT, this.elt);
        } else {
            this.elt.removeTags(MdaTypes.MDAAPI_TAGTYPE_ELT);
        }
    }

    public void setNativeUid(String value) {
        this.elt.putTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
    }

    /**
     * Null detaches the package from its owner instead of being ignored.
     */
    public void setProfileContainer(ProfileContainer obj) {
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    public void setUid(String value) {
        this.elt.putTagValue(MdaTypes.UID_TAGTYPE_ELT, value);
    }

    protected MProfile(org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        public static TagType UID_TAGTYPE_ELT;
        public static TagType NATIVEUID_TAGTYPE_ELT;
        public static TagType MDAAPI_TAGTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Resolves each stereotype and tag type by metaclass, identifier and name, collecting
         * every failure so that one MdaProxyException names them all; found fields keep their
         * values even when it throws, while missing ones are left null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();

            MRef mRef = new MRef("Infrastructure.Stereotype", "fa05a9c4-4cca-4de4-b37e-a067de6ffe39", "MProfile");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "46677a89-f1ee-4e8c-a9e3-469c5a753f25", "uid");
            UID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (UID_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "9f47a6a5-bf67-498f-89fa-2c99167d7d46", "nativeUid");
            NATIVEUID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (NATIVEUID_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "ae595fc5-9b8b-448c-b672-cde161124b54", "mdaApi");
            MDAAPI_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MDAAPI_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }

            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
