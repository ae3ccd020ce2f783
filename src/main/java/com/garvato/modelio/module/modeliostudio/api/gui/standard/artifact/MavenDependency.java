package com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MavenLibraryContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * {@link MavenDependency} profile API.
 */
public class MavenDependency implements IMdaProxy {

    /**
     * Metaclass API.
     */
    public static final class MdaTypes {

        /**
         * Stereotype elements metaclass name.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * GroupId tagtypes metaclass name.
         */
        public static TagType GROUPID_TAGTYPE_ELT;

        /**
         * ArtifactId tagtypes metaclass name.
         */
        public static TagType ARTIFACTID_TAGTYPE_ELT;

        /**
         * Version tagtypes metaclass name.
         */
        public static TagType VERSION_TAGTYPE_ELT;

        /**
         * Scope tagtypes metaclass name.
         */
        public static TagType SCOPE_TAGTYPE_ELT;

        /**
         * Type tagtypes metaclass name.
         */
        public static TagType TYPE_TAGTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize the metaclass names.
         * 
         * @param session The current session.
         * 
         * @throws MdaProxyException
         *             Exception raised if some metaclasses where not found in the mda. A metaclass is not found if its
         *             metaclass name returns null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Collects every reference that cannot be found, so the exception thrown at the end
            // names them all at once.
            final List<MRef> missingRefs = new ArrayList<>();

            // Each lookup result is stored even when null. On failure, resolved tag types stay set
            // and unresolved ones stay null.
            MRef mRef = new MRef("Infrastructure.Stereotype", "c2e5b7da-a90c-4c6f-844d-0ea28c278aa2", "MavenDependency");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "f5142336-638d-4883-a202-5ebe138d2e63", "groupId");
            GROUPID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (GROUPID_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "28394044-b025-4ab3-96a3-fad1826df98f", "artifactId");
            ARTIFACTID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (ARTIFACTID_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "aa3d401f-872f-47d4-9092-0fc34f4e8040", "version");
            VERSION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (VERSION_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "621c4019-1309-47e6-a8b5-7edffd61b775", "scope");
            SCOPE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (SCOPE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "87e0f04a-80a2-4034-91af-0fecc69b7657", "type");
            TYPE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (TYPE_TAGTYPE_ELT == null) {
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

            // Thrown only after all seven lookups. Any getter or setter using a field left null
            // here is then working with a null tag type.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "MavenDependency";

    /**
     * Name of the tagtype.
     */
    public static final String ARTIFACTID_TAGTYPE = "artifactId";

    /**
     * Name of the tagtype.
     */
    public static final String GROUPID_TAGTYPE = "groupId";

    /**
     * Name of the tagtype.
     */
    public static final String SCOPE_TAGTYPE = "scope";

    /**
     * Name of the tagtype.
     */
    public static final String TYPE_TAGTYPE = "type";

    /**
     * Name of the tagtype.
     */
    public static final String VERSION_TAGTYPE = "version";

    /**
     * Can instantiate.
     * 
     * @param elt the element
     * @return {@code true} if it can be instantiated, else {@code false}.
     */
    public static boolean canInstantiate(MObject elt) {
        // Requires an Artifact carrying the stereotype. Null input, a non-Artifact, or an
        // uninitialised STEREOTYPE_ELT all return false.
        return elt instanceof Artifact
                && MdaTypes.STEREOTYPE_ELT != null
                && ((Artifact) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a element.
     * 
     * @param session the session.
     * @return the new element.
     */
    public static MavenDependency create(IModelingSession session) {
        // createElement returns the new element typed only as a ModelElement, so it is handled
        // that way to add the stereotype and cast back to Artifact. The stereotype must be added
        // before instantiate, which otherwise returns null.
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Artifact");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Artifact) e);
    }

    /**
     * Instantiate a element.
     * 
     * @param obj the element.
     * @return the profile api object, or null.
     */
    public static MavenDependency instantiate(Artifact obj) {
        // Null on rejection. safeInstantiate throws IllegalArgumentException instead.
        return canInstantiate(obj) ? new MavenDependency(obj) : null;
    }

    /**
     * Instantiate a element.
     * 
     * @param obj the element.
     * @return the profile api object.
     */
    public static MavenDependency safeInstantiate(Artifact obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new MavenDependency(obj);
        throw new IllegalArgumentException("MavenDependency: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Class equality rather than instanceof keeps equals symmetric between this class and any
        // subclass.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MavenDependency other = (MavenDependency) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get tag value.
     * 
     * @see MavenDependency#ARTIFACTID_TAGTYPE
     * @return the tag value.
     */
    public String getArtifactId() {
        // Tag values are read through the tag types resolved in init. Name constants such as
        // ARTIFACTID_TAGTYPE are not used for the lookup.
        return this.elt.getTagValue(MdaTypes.ARTIFACTID_TAGTYPE_ELT);
    }

    /**
     * @see MavenLibraryContainer
     * @return the tree owner.
     */
    public MavenLibraryContainer getContainer() {
        // The owner is wrapped through the factory by name. The cast throws ClassCastException if
        // the factory returns another proxy type for that name.
        return (MavenLibraryContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MavenLibraryContainer");
    }

    /**
     * @see com.garvato.modelio.api.module.mda.IMdaProxy#getElement()
     */
    @Override
    public Artifact getElement() {
        return this.elt;
    }

    /**
     * Get tag value.
     * 
     * @see MavenDependency#GROUPID_TAGTYPE
     * @return the tag value.
     */
    public String getGroupId() {
        return this.elt.getTagValue(MdaTypes.GROUPID_TAGTYPE_ELT);
    }

    /**
     * Get tag value.
     * 
     * @see MavenDependency#SCOPE_TAGTYPE
     * @return the tag value.
     */
    public String getScope() {
        return this.elt.getTagValue(MdaTypes.SCOPE_TAGTYPE_ELT);
    }

    /**
     * Get tag value.
     * 
     * @see MavenDependency#TYPE_TAGTYPE
     * @return the tag value.
     */
    public String getType() {
        return this.elt.getTagValue(MdaTypes.TYPE_TAGTYPE_ELT);
    }

    /**
     * Get tag value.
     * 
     * @see MavenDependency#VERSION_TAGTYPE
     * @return the tag value.
     */
    public String getVersion() {
        return this.elt.getTagValue(MdaTypes.VERSION_TAGTYPE_ELT);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses only the wrapped element, as equals does. A null element hashes to 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Put tag value.
     * 
     * @see MavenDependency#ARTIFACTID_TAGTYPE
     * @param value the tag value.
     */
    public void setArtifactId(String value) {
        // Writes through the tag type from init, the same one getArtifactId reads.
        this.elt.putTagValue(MdaTypes.ARTIFACTID_TAGTYPE_ELT, value);
    }

    /**
     * @see MavenLibraryContainer
     * @param obj the element.
     */
    public void setContainer(MavenLibraryContainer obj) {
        // Null detaches the artifact from its owner. Otherwise the container's element must be a
        // ModelTree, or the cast throws.
        this.elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Put tag value.
     * 
     * @see MavenDependency#GROUPID_TAGTYPE
     * @param value the tag value.
     */
    public void setGroupId(String value) {
        this.elt.putTagValue(MdaTypes.GROUPID_TAGTYPE_ELT, value);
    }

    /**
     * Put tag value.
     * 
     * @see MavenDependency#SCOPE_TAGTYPE
     * @param value the tag value.
     */
    public void setScope(String value) {
        this.elt.putTagValue(MdaTypes.SCOPE_TAGTYPE_ELT, value);
    }

    /**
     * Put tag value.
     * 
     * @see MavenDependency#TYPE_TAGTYPE
     * @param value the tag value.
     */
    public void setType(String value) {
        this.elt.putTagValue(MdaTypes.TYPE_TAGTYPE_ELT, value);
    }

    /**
     * Put tag value.
     * 
     * @see MavenDependency#VERSION_TAGTYPE
     * @param value the tag value.
     */
    public void setVersion(String value) {
        this.elt.putTagValue(MdaTypes.VERSION_TAGTYPE_ELT, value);
    }

    // ===========================================================//
    // Field and Constructor //
    // ===========================================================//

    /**
     * The modelio reference
     */
    protected final Artifact elt;

    /**
     * Constructor.
     * 
     * @param elt the element
     */
    protected MavenDependency(Artifact elt) {
        // No check here. Within this class it is called only once canInstantiate has passed.
        this.elt = elt;
    }

}
