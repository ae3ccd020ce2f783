/*
 * Wraps a package stereotyped MMethodology in a typed proxy that reads and writes its i18nkey and
 * icon tagged values, lists and edits the link-type elements it owns, and navigates to the
 * container that owns it. It extends the profile proxy, so profile operations such as uid access
 * apply to the same package. Its own nested MdaTypes hides the one inherited from MProfile:
 * methods declared here use this class's tag types, while inherited methods still use
 * MProfile.MdaTypes, so both init methods must succeed before the proxy is fully usable.
 * Collections are rebuilt from the model on each call.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MethodologyLinkType;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MethodologyContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MMethodology extends MProfile implements IMdaProxy {
    public final static String STEREOTYPE_NAME = "MMethodology";
    public final static String I18NKEY_TAGTYPE = "i18nkey";
    public final static String ICON_TAGTYPE = "icon";

    /**
     * Checks only for the MMethodology stereotype, not the MProfile one; returns false for any
     * element while MdaTypes.STEREOTYPE_ELT is unresolved.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof org.modelio.metamodel.uml.statik.Package) && MdaTypes.STEREOTYPE_ELT != null
                && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a package and applies the stereotype first so the check in instantiate passes;
     * relies on MdaTypes.init having run.
     */
    public static MMethodology create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    public static MMethodology instantiate(org.modelio.metamodel.uml.statik.Package obj) {
        return canInstantiate(obj) ? new MMethodology(obj) : null;
    }

    public static MMethodology safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new MMethodology(obj);
        }
        throw new IllegalArgumentException("MMethodology: Cannot instantiate " + obj
                + ": wrong element type or stereotype");
    }

    /**
     * A null argument is ignored; otherwise the link type's element joins the package's owned
     * elements.
     */
    public void addLinkTypes(MethodologyLinkType obj) {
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
        // Requires the exact same proxy class, so an MMethodology and an MProfile wrapping the
        // same package are not equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MMethodology other = (MMethodology) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    public String getI18nkey() {
        return this.elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
    }

    public String getIcon() {
        return this.elt.getTagValue(MdaTypes.ICON_TAGTYPE_ELT);
    }

    /**
     * Scans the owned elements in order, keeps those MethodologyLinkType accepts and wraps each
     * through the factory; the returned list is a read-only snapshot, so later model changes don't
     * show in it and adding to it throws UnsupportedOperationException.
     */
    public List<MethodologyLinkType> getLinkTypes() {
        List<MethodologyLinkType> results = new ArrayList<>();
        for (ModelTree mObj : this.elt.getOwnedElement()) {
            if (MethodologyLinkType.canInstantiate(mObj)) {
                results.add((MethodologyLinkType) ModelioStudioProxyFactory.instantiate(mObj, "MethodologyLinkType"));
            }
        }

        return Collections.unmodifiableList(results);
    }

    /**
     * Wraps the package's owner through the factory under the MethodologyContainer key.
     */
    public MethodologyContainer getMethodologyContainer() {
        return (MethodologyContainer) ModelioStudioProxyFactory.instantiate(this.elt
                .getOwner(), "MethodologyContainer");
    }

    @Override
    public int hashCode() {
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Returns false for null; otherwise the result of removing the element from the owned list,
     * which is false when it was not owned.
     */
    public boolean removeLinkTypes(MethodologyLinkType obj) {
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }

    /**
     * Writes the tag through MMethodology.MdaTypes, not through the inherited profile tag types.
     */
    public void setI18nkey(String value) {
        this.elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
    }

    public void setIcon(String value) {
        this.elt.putTagValue(MdaTypes.ICON_TAGTYPE_ELT, value);
    }

    public void setMethodologyContainer(MethodologyContainer obj) {
        // Passing null clears the owner rather than being ignored, unlike addLinkTypes.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }

    protected MMethodology(org.modelio.metamodel.uml.statik.Package elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        public static TagType I18NKEY_TAGTYPE_ELT;
        public static TagType ICON_TAGTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Resolves the stereotype and tag types, collecting every unresolved reference so that one
         * MdaProxyException lists them all; resolved fields stay set even when it throws.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();

            MRef mRef = new MRef("Infrastructure.Stereotype", "67bf640a-643e-4db6-aafd-e72465c1443d", "MMethodology");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "fb31cfdf-ae46-491c-92b7-29fb72ac2a1e", "i18nkey");
            I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (I18NKEY_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "90ba550f-13ca-4e01-a00e-aefe9f95fcec", "icon");
            ICON_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (ICON_TAGTYPE_ELT == null) {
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
