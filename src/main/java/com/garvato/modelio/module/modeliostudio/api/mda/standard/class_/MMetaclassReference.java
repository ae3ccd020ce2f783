/*
 * Wraps a UML class stereotyped MMetaclassReference and manages what it owns: tag types, note
 * types and extern document types, which all live in the class's owned attributes, plus one owned
 * property table definition class. On reading, each owned element is filtered by the target
 * proxy's canInstantiate check and wrapped through the shared proxy factory, so an attribute's
 * kind is decided only by its stereotype. The uid and nativeUid tag values are read and written
 * directly, and the owning profile is reached through the class owner. The nested MdaTypes.init
 * must resolve this stereotype and its tag types before proxies can be checked, created or read.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MExternDocumentType;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MNoteType;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MTagType;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Defines the correspondence between a modelling extension and a metamodel extension.
 */
public class MMetaclassReference implements IMdaProxy {
    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "MMetaclassReference";

    /**
     * Allow to retrieve the element by its UID in its native tools, for external programs (definition of APIs ...).
     */
    public static final String NATIVEUID_TAGTYPE = "nativeUid";

    /**
     * Allow to retrieve the element by its UID, for external programs (definition of APIs ...).
     */
    public static final String UID_TAGTYPE = "uid";

    /**
     * Accepts only a UML Class that carries the stereotype resolved by init; a null element, any
     * other metaclass, or a call before a successful init gives false.
     */
    public static boolean canInstantiate(final MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.statik.Class &&
                MdaTypes.STEREOTYPE_ELT != null &&
                ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Creates a MMetaclassReference proxy on a new org.modelio.metamodel.uml.statik.Class instance in the given session.
     *
     * @param session the session to create the instance in.
     * @return a never null new MMetaclassReference instance.
     */
    public static MMetaclassReference create(final IModelingSession session) {
        // The stereotype is added right after creation so that instantiate's check accepts the new
        // class; this relies on init having set STEREOTYPE_ELT.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }

    /**
     * Returns null instead of a proxy when the class lacks the stereotype, so callers must check
     * the result.
     */
    public static MMetaclassReference instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
        return canInstantiate(obj) ? new MMetaclassReference(obj) : null;
    }

    /**
     * Same checks as instantiate, but a rejected element raises IllegalArgumentException naming
     * the element.
     */
    public static MMetaclassReference safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj)
            throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new MMetaclassReference(obj);
        throw new IllegalArgumentException("MMetaclassReference: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Static accessor to MDA types of this profile.
     */
    public static final class MdaTypes {
        /**
         * 4777d43b-2fc6-4125-9e76-2e73bc734ade
         */
        public static Stereotype STEREOTYPE_ELT;
        /**
         * fbcce1d7-3e53-4cde-9895-b3322139bbd1
         */
        public static TagType UID_TAGTYPE_ELT;
        /**
         * 3cea0fdf-3ca2-4666-b1e8-cd60587707b1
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
            // Missing references are gathered so that the single exception thrown at the end lists
            // every unresolved element at once.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Resolve element '4777d43b-2fc6-4125-9e76-2e73bc734ade': MMetaclassReference
            mRef = new MRef("Infrastructure.Stereotype", "4777d43b-2fc6-4125-9e76-2e73bc734ade", "MMetaclassReference");
            // Assigned even when lookup fails, so after a failed init some static fields may be
            // set and others null.
            MMetaclassReference.MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (MMetaclassReference.MdaTypes.STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element 'fbcce1d7-3e53-4cde-9895-b3322139bbd1': uid
            mRef = new MRef("Infrastructure.TagType", "fbcce1d7-3e53-4cde-9895-b3322139bbd1", "uid");
            MMetaclassReference.MdaTypes.UID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MMetaclassReference.MdaTypes.UID_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element '3cea0fdf-3ca2-4666-b1e8-cd60587707b1': nativeUid
            mRef = new MRef("Infrastructure.TagType", "3cea0fdf-3ca2-4666-b1e8-cd60587707b1", "nativeUid");
            MMetaclassReference.MdaTypes.NATIVEUID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MMetaclassReference.MdaTypes.NATIVEUID_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Resolve element '94b7efa5-f94c-4d1d-896f-f103e56a8e2e': MDAAssocDep
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            // These private fields are resolved and checked too, so their absence also makes init
            // fail.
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

            // Reached after all five lookups; an empty list means every field is resolved and init
            // returns normally.
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }

    }

    /**
     * The wrapped class; every accessor, equals and hashCode read or change this one element.
     */
    protected final org.modelio.metamodel.uml.statik.Class elt;

    /**
     * Tag types, note types and extern document types all go into the same owned-attribute list; a
     * null argument is ignored.
     */
    public void addExternDocumentTypes(final MExternDocumentType obj) {
        if (obj != null)
            this.elt.getOwnedAttribute().add(obj.getElement());
    }

    public void addNoteTypes(final MNoteType obj) {
        if (obj != null)
            this.elt.getOwnedAttribute().add(obj.getElement());
    }

    public void addTagTypes(final MTagType obj) {
        if (obj != null)
            this.elt.getOwnedAttribute().add(obj.getElement());
    }

    /**
     * Equality follows the wrapped class, so two proxies over one element are equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final MMetaclassReference other = (MMetaclassReference) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        return this.elt;
    }

    /**
     * Scans every owned attribute and keeps those carrying the extern document type stereotype;
     * the list is a fresh unmodifiable snapshot, so changes go through the add and remove methods.
     */
    public List<MExternDocumentType> getExternDocumentTypes() {
        final List<MExternDocumentType> results = new ArrayList<>();
        for (final Attribute mObj : this.elt.getOwnedAttribute()) {
            if (MExternDocumentType.canInstantiate(mObj))
                results.add((MExternDocumentType) ModelioStudioProxyFactory.instantiate(mObj, "MExternDocumentType"));
        }
        return Collections.unmodifiableList(results);
    }

    public String getNativeUid() {
        return this.elt.getTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT);
    }

    /**
     * Same scan as for extern document types, filtered by the note type stereotype; attributes of
     * other kinds in the shared list are skipped.
     */
    public List<MNoteType> getNoteTypes() {
        final List<MNoteType> results = new ArrayList<>();
        for (final Attribute mObj : this.elt.getOwnedAttribute()) {
            if (MNoteType.canInstantiate(mObj))
                results.add((MNoteType) ModelioStudioProxyFactory.instantiate(mObj, "MNoteType"));
        }
        return Collections.unmodifiableList(results);
    }

    /**
     * Wraps the class's owner as a profile proxy through the factory.
     */
    public MProfile getProfile() {
        return (MProfile) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MProfile");
    }

    /**
     * Returns the first owned class carrying the property table definition stereotype, or null
     * when there is none.
     */
    public MPropertyTableDefinition getPropertyTableDefinition() {
        for (final org.modelio.metamodel.uml.statik.Class obj : this.elt
                .getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (MPropertyTableDefinition.canInstantiate(obj))
                return (MPropertyTableDefinition) ModelioStudioProxyFactory
                        .instantiate(obj, "MPropertyTableDefinition");
        }
        return null;
    }

    /**
     * Same scan again, filtered by MTagType.canInstantiate; with no matching attributes the result
     * is an empty list.
     */
    public List<MTagType> getTagTypes() {
        final List<MTagType> results = new ArrayList<>();
        for (final Attribute mObj : this.elt.getOwnedAttribute()) {
            if (MTagType.canInstantiate(mObj))
                results.add((MTagType) ModelioStudioProxyFactory.instantiate(mObj, "MTagType"));
        }
        return Collections.unmodifiableList(results);
    }

    public String getUid() {
        return this.elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a class hashing to 7 gives 30, and a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Returns false for a null argument; otherwise reports whether the attribute was removed from
     * the owned-attribute list.
     */
    public boolean removeExternDocumentTypes(final MExternDocumentType obj) {
        return (obj != null) ? this.elt.getOwnedAttribute().remove(obj.getElement()) : false;
    }

    public boolean removeNoteTypes(final MNoteType obj) {
        return (obj != null) ? this.elt.getOwnedAttribute().remove(obj.getElement()) : false;
    }

    public boolean removeTagTypes(final MTagType obj) {
        return (obj != null) ? this.elt.getOwnedAttribute().remove(obj.getElement()) : false;
    }

    public void setNativeUid(final String value) {
        this.elt.putTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
    }

    /**
     * Moves the class under the given profile's element, cast to ModelTree, or clears its owner
     * when null.
     */
    public void setProfile(final MProfile obj) {
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Replaces any owned property table definition by the given one.
     */
    public void setPropertyTableDefinition(final MPropertyTableDefinition obj) {
        // Each owned class carrying the property table definition stereotype is deleted from the
        // model, not just detached.
        for (final org.modelio.metamodel.uml.statik.Class e : this.elt
                .getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (MPropertyTableDefinition.canInstantiate(e)) {
                e.delete();
            }
        }
        // With a null argument the method only deletes, leaving the reference without a property
        // table definition.
        if (obj != null)
            this.elt.getOwnedElement().add(obj.getElement());
    }

    public void setUid(final String value) {
        this.elt.putTagValue(MdaTypes.UID_TAGTYPE_ELT, value);
    }

    /**
     * Protected so that proxies are made through instantiate, safeInstantiate or create, which
     * check the stereotype first.
     */
    protected MMetaclassReference(final org.modelio.metamodel.uml.statik.Class elt) {
        this.elt = elt;
    }
}
