/*
 * Wraps a Modelio Class that carries the MPropertyType stereotype and exposes its tagged values
 * and its owner as typed getters and setters. The nested MdaTypes holds the stereotype and tag
 * types, which are looked up once from a modeling session. MdaTypes.init must succeed before
 * canInstantiate, create or any accessor is used, since they all read those static fields. Proxies
 * are built only through instantiate, safeInstantiate or create, which check the element first.
 * Equality and hashing go by the wrapped element, so two proxies over the same Class are equal.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.PropertyTypeContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MPropertyType implements IMdaProxy {
    public static final String STEREOTYPE_NAME = "MPropertyType";
    public static final String HIDDEN_TAGTYPE = "hidden";
    public static final String I18NKEY_TAGTYPE = "i18nkey";
    public static final String NATIVEUID_TAGTYPE = "nativeUid";
    public static final String TYPE_TAGTYPE = "type";
    public static final String UID_TAGTYPE = "uid";
    protected final Class elt;

    /**
     * Returns false for null or non-Class objects, and also while STEREOTYPE_ELT is still unset,
     * that is, before init has found the stereotype.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof Class &&
        	   MdaTypes.STEREOTYPE_ELT != null &&
		    	   ((Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new Standard.Class in the session's model and adds the stereotype to its
     * extensions. The result then goes through instantiate, so null comes back if the stereotype
     * check fails.
     */
    public static MPropertyType create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Class) e);
    }

    /**
     * Lenient factory that signals a wrong element by returning null.
     */
    public static MPropertyType instantiate(Class obj) {
        return canInstantiate(obj) ? new MPropertyType(obj) : null;
    }

    /**
     * Strict factory that throws instead of returning null.
     */
    public static MPropertyType safeInstantiate(Class obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new MPropertyType(obj);
        throw new IllegalArgumentException("MPropertyType: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so a subclass proxy is never equal to an MPropertyType
        // proxy, even over the same element.
        if (getClass() != obj.getClass())
            return false;
        MPropertyType other = (MPropertyType) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    public PropertyTypeContainer getContainer() {
        // Delegates to the proxy factory by type name to wrap the owning element as a
        // PropertyTypeContainer.
        return (PropertyTypeContainer) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "PropertyTypeContainer");
    }

    @Override
    public Class getElement() {
        return elt;
    }

    public String getI18nkey() {
        return elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
    }

    public String getNativeUid() {
        return elt.getTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT);
    }

    public String getType() {
        return elt.getTagValue(MdaTypes.TYPE_TAGTYPE_ELT);
    }

    public String getUid() {
        return elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        // Derived only from elt, which keeps it consistent with equals: two proxies over the same
        // element hash alike.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Hidden is a presence-only flag: any hidden tag counts as true, and its values are not read.
     */
    public boolean isHidden() {
        return elt.isTagged(MdaTypes.HIDDEN_TAGTYPE_ELT);
    }

    public void setContainer(PropertyTypeContainer obj) {
        // A null container clears the owner instead of failing.
        elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
    }

    public void setHidden(boolean value) {
        // Setting true creates the tag only when it is absent, so repeated calls add no
        // duplicates. Setting false removes the hidden tags.
        if (value) {
            IModelingSession session = ModelingSessionRegistry.getSession(getElement());
            if (!elt.isTagged(MdaTypes.HIDDEN_TAGTYPE_ELT))
                session.getModel().createTaggedValue(MdaTypes.HIDDEN_TAGTYPE_ELT, elt);
        } else {
            elt.removeTags(MdaTypes.HIDDEN_TAGTYPE_ELT);
        }
    }

    public void setI18nkey(String value) {
        // The tag value is stored through the element's putTagValue, and the getters read it back
        // the same way.
        elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
    }

    public void setNativeUid(String value) {
        elt.putTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
    }

    public void setType(String value) {
        elt.putTagValue(MdaTypes.TYPE_TAGTYPE_ELT, value);
    }

    public void setUid(String value) {
        elt.putTagValue(MdaTypes.UID_TAGTYPE_ELT, value);
    }

    /**
     * Does no checking of its own: the element check lives in the static factories.
     */
    protected MPropertyType(Class elt) {
        this.elt = elt;
    }

    /**
     * Static lookup cache shared by every proxy. All fields stay null until init finds them.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        public static TagType NATIVEUID_TAGTYPE_ELT;
        public static TagType I18NKEY_TAGTYPE_ELT;
        public static TagType TYPE_TAGTYPE_ELT;
        public static TagType UID_TAGTYPE_ELT;
        public static TagType HIDDEN_TAGTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Resolves each element by metaclass, id and name. Every missing reference is collected
         * rather than stopping at the first, so one exception lists them all. Fields that were
         * found stay set even when it throws.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();

            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "ab77e39e-cd79-48df-bbdf-1493efb10c61","MPropertyType");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "2da063e0-76ba-4026-ae9b-f51296d5119e","nativeUid");
            NATIVEUID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (NATIVEUID_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "37f63222-15c0-42df-9d14-88a1e9f7e283","i18nkey");
            I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (I18NKEY_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "f5efab2c-af66-4817-ad6a-7c134396c59d","type");
            TYPE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (TYPE_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "adf6177d-0b63-4879-a088-ee8db0afbe14","uid");
            UID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (UID_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "3284e172-9078-4112-9a4f-fbb73fc1a1ee","hidden");
            HIDDEN_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (HIDDEN_TAGTYPE_ELT == null)
                missingRefs.add(mRef);

            // These two are private and not read elsewhere in this class. If either is missing,
            // init still throws, even when every stereotype and tag type above was found.
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);

            // Runs only after all eight lookups, so the exception reports the full set of missing
            // elements.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT , missingRefs);
            }

       } 
    }

}
