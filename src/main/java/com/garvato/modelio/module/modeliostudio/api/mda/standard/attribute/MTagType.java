/*
 * Wraps a UML attribute that carries the MTagType stereotype, exposing its card, i18nkey, uid and
 * nativeUid tag values as string properties and its hidden and signed tags as booleans. The nested
 * MdaTypes.init must resolve the stereotype and tag types in a session first, because
 * canInstantiate, create and every accessor read those static fields. Proxies come from
 * instantiate, which yields null on a mismatch, from safeInstantiate, which throws, or from
 * create, which builds and stereotypes a new attribute. The owning class is read back through the
 * shared proxy factory, and equality follows the wrapped attribute.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MMetaclassReference;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MStereotype;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Defines the dynamic extension of an element.
 */
public class MTagType implements IMdaProxy {
    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "MTagType";

    /**
     * The names of these constants match the tag type names resolved in MdaTypes.init; the
     * accessors themselves use the resolved TagType fields, not these strings.
     */
    public static final String CARD_TAGTYPE = "card";

    public static final String HIDDEN_TAGTYPE = "hidden";

    public static final String I18NKEY_TAGTYPE = "i18nkey";

    /**
     * Allow to retrieve the element by its UID in its native tools, for external programs (definition of APIs ...).
     */
    public static final String NATIVEUID_TAGTYPE = "nativeUid";

    public static final String SIGNED_TAGTYPE = "signed";

    /**
     * Allow to retrieve the element by its UID, for external programs (definition of APIs ...).
     */
    public static final String UID_TAGTYPE = "uid";

    /**
     * Three checks in order: the element must be an Attribute (a null element fails here), init
     * must have resolved the stereotype, and the attribute must carry it. Any other element, or
     * any call before a successful init, gives false.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (elt instanceof Attribute &&
                MdaTypes.STEREOTYPE_ELT != null &&
                ((Attribute) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Creates a MTagType proxy on a new MAttribute instance in the given session.
     *
     * @param session the session to create the instance in.
     * @return a never null new MTagType instance.
     */
    public static MTagType create(final IModelingSession session) {
        // The new attribute starts without the stereotype, so it is added before instantiate
        // checks it; this relies on init having resolved STEREOTYPE_ELT.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Attribute");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Attribute) e);
    }

    /**
     * Lenient entry point: returns null when canInstantiate rejects the element, so callers must
     * check the result.
     */
    public static MTagType instantiate(final Attribute obj) {
        return canInstantiate(obj) ? new MTagType(obj) : null;
    }

    /**
     * Strict counterpart of instantiate, for callers that treat a wrong element type or missing
     * stereotype as an error.
     */
    public static MTagType safeInstantiate(final Attribute obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new MTagType(obj);
        throw new IllegalArgumentException("MTagType: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Static accessor to MDA types of this profile.
     */
    public static final class MdaTypes {
        /**
         * 7610dca3-d499-4883-b347-a2fb37f294e9
         */
        public static Stereotype STEREOTYPE_ELT;
        /**
         * c01ba1c3-2002-4410-ace5-7c429ba5700b
         */
        public static TagType I18NKEY_TAGTYPE_ELT;
        /**
         * a41ab595-1252-4289-9fa5-6682e4150112
         */
        public static TagType CARD_TAGTYPE_ELT;
        /**
         * 63dcd184-1612-4e5f-82ba-3eb05b881242
         */
        public static TagType HIDDEN_TAGTYPE_ELT;
        /**
         * 430e840c-7c98-43a2-b1ca-79b6a55a2222
         */
        public static TagType SIGNED_TAGTYPE_ELT;
        /**
         * a1e0f19d-4061-4233-a255-18d6ca831d13
         */
        public static TagType UID_TAGTYPE_ELT;
        /**
         * 245cba3b-8bf3-4fc5-815a-1b4f8861139a
         */
        public static TagType NATIVEUID_TAGTYPE_ELT;

        /**
         * 94b7efa5-f94c-4d1d-896f-f103e56a8e2e
         */
        private static Stereotype MDAASSOCDEP;
        /**
         * 7637f2fd-b750-43c1-a15c-5d0b084ca1cd
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Builds all types required resolving their MRef.
         * <p/>
         * Checks completeness: Throws an exception if a requested MRef cannot be resolved.
         *
         * @param session the session used to resolve MRefs in.
         * @throws MdaProxyException if some elements cannot be resolved in the module mda.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // Collects every unresolved reference instead of stopping at the first one, so a
            // single exception reports all missing elements, for example both the card and hidden
            // tag types if neither is found.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Resolve element '7610dca3-d499-4883-b347-a2fb37f294e9': MTagType
            mRef = new MRef("Infrastructure.Stereotype", "7610dca3-d499-4883-b347-a2fb37f294e9", "MTagType");
            // The field is assigned even when lookup fails, so after a failed init some static
            // fields may hold resolved elements while others are null.
            MTagType.MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (MTagType.MdaTypes.STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element 'c01ba1c3-2002-4410-ace5-7c429ba5700b': i18nkey
            mRef = new MRef("Infrastructure.TagType", "c01ba1c3-2002-4410-ace5-7c429ba5700b", "i18nkey");
            MTagType.MdaTypes.I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MTagType.MdaTypes.I18NKEY_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element 'a41ab595-1252-4289-9fa5-6682e4150112': card
            mRef = new MRef("Infrastructure.TagType", "a41ab595-1252-4289-9fa5-6682e4150112", "card");
            MTagType.MdaTypes.CARD_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MTagType.MdaTypes.CARD_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element '63dcd184-1612-4e5f-82ba-3eb05b881242': hidden
            mRef = new MRef("Infrastructure.TagType", "63dcd184-1612-4e5f-82ba-3eb05b881242", "hidden");
            MTagType.MdaTypes.HIDDEN_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MTagType.MdaTypes.HIDDEN_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element '430e840c-7c98-43a2-b1ca-79b6a55a2222': signed
            mRef = new MRef("Infrastructure.TagType", "430e840c-7c98-43a2-b1ca-79b6a55a2222", "signed");
            MTagType.MdaTypes.SIGNED_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MTagType.MdaTypes.SIGNED_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element 'a1e0f19d-4061-4233-a255-18d6ca831d13': uid
            mRef = new MRef("Infrastructure.TagType", "a1e0f19d-4061-4233-a255-18d6ca831d13", "uid");
            MTagType.MdaTypes.UID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MTagType.MdaTypes.UID_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element '245cba3b-8bf3-4fc5-815a-1b4f8861139a': nativeUid
            mRef = new MRef("Infrastructure.TagType", "245cba3b-8bf3-4fc5-815a-1b4f8861139a", "nativeUid");
            MTagType.MdaTypes.NATIVEUID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MTagType.MdaTypes.NATIVEUID_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element '94b7efa5-f94c-4d1d-896f-f103e56a8e2e': MDAAssocDep
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            // These two private fields are resolved and checked like the public ones, so their
            // absence also makes init fail.
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }

            // Resolve element '7637f2fd-b750-43c1-a15c-5d0b084ca1cd': MDAAssocDepRole
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }

            // Throws only after all nine lookups have run; with nothing missing init returns
            // normally and the static fields are ready for use.
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }

    }

    /**
     * The single wrapped model element; every getter, setter, equals and hashCode works through
     * it.
     */
    protected final Attribute elt;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final MTagType other = (MTagType) obj;
        // Two proxies are equal when they wrap the same attribute, so separate wrappers of one
        // element compare equal.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Reads the string value of the card tag on the wrapped attribute.
     */
    public String getCard() {
        return this.elt.getTagValue(MdaTypes.CARD_TAGTYPE_ELT);
    }

    @Override
    public Attribute getElement() {
        return this.elt;
    }

    public String getI18nkey() {
        return this.elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
    }

    public String getNativeUid() {
        return this.elt.getTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT);
    }

    /**
     * Asks the proxy factory to wrap the attribute's owner as a metaclass reference;
     * getOwnerStereotype wraps the same owner under another proxy name.
     */
    public MMetaclassReference getOwnerReference() {
        return (MMetaclassReference) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MMetaclassReference");
    }

    public MStereotype getOwnerStereotype() {
        return (MStereotype) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MStereotype");
    }

    public String getUid() {
        return this.elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because both depend only on the wrapped element: an element
        // hashing to 100 gives 123, and a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * The hidden flag has no value of its own; it is true exactly when the attribute carries a
     * tagged value of the hidden tag type.
     */
    public boolean isHidden() {
        return this.elt.isTagged(MdaTypes.HIDDEN_TAGTYPE_ELT);
    }

    public boolean isSigned() {
        return this.elt.isTagged(MdaTypes.SIGNED_TAGTYPE_ELT);
    }

    /**
     * Stores the string as the value of the card tag on the wrapped attribute.
     */
    public void setCard(final String value) {
        this.elt.putTagValue(MdaTypes.CARD_TAGTYPE_ELT, value);
    }

    /**
     * Setting true creates a hidden tagged value only if none exists, so repeated calls leave a
     * single tag; setting false removes the tag.
     */
    public void setHidden(final boolean value) {
        if (value) {
            // The session that owns the element is needed because tagged values are created
            // through its model.
            final IModelingSession session = ModelingSessionRegistry.getSession(getElement());
            if (!this.elt.isTagged(MdaTypes.HIDDEN_TAGTYPE_ELT))
                session.getModel().createTaggedValue(MdaTypes.HIDDEN_TAGTYPE_ELT, this.elt);
        } else {
            // Clearing removes the hidden tag type's tagged values from the attribute, which makes
            // isHidden return false.
            this.elt.removeTags(MdaTypes.HIDDEN_TAGTYPE_ELT);
        }
    }

    public void setI18nkey(final String value) {
        this.elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
    }

    public void setNativeUid(final String value) {
        this.elt.putTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
    }

    /**
     * Moves the attribute under the wrapped classifier of the given reference, or clears its owner
     * when null; setOwnerStereotype writes the same owner link.
     */
    public void setOwnerReference(final MMetaclassReference obj) {
        this.elt.setOwner((obj != null) ? (Classifier) obj.getElement() : null);
    }

    public void setOwnerStereotype(final MStereotype obj) {
        this.elt.setOwner((obj != null) ? (Classifier) obj.getElement() : null);
    }

    public void setSigned(final boolean value) {
        if (value) {
            final IModelingSession session = ModelingSessionRegistry.getSession(getElement());
            if (!this.elt.isTagged(MdaTypes.SIGNED_TAGTYPE_ELT))
                session.getModel().createTaggedValue(MdaTypes.SIGNED_TAGTYPE_ELT, this.elt);
        } else {
            this.elt.removeTags(MdaTypes.SIGNED_TAGTYPE_ELT);
        }
    }

    public void setUid(final String value) {
        this.elt.putTagValue(MdaTypes.UID_TAGTYPE_ELT, value);
    }

    /**
     * Protected so that outside callers go through instantiate, safeInstantiate or create, which
     * check the stereotype first.
     */
    protected MTagType(final Attribute elt) {
        this.elt = elt;
    }
}
