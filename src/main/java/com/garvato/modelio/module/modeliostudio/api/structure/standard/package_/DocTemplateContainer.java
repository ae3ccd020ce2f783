package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;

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
 * MDA Proxy class for Doc Template Containers.
 * 
 */
@SuppressWarnings("all")
public class DocTemplateContainer implements IMdaProxy {
    /**
     * The stereotype name.
     */
    public static final String STEREOTYPE_NAME = "DocTemplateContainer";
    /**
     * Checks if an element can be instantiated.
     * @param elt An element to check.
     * @return <code>true</code> if the argument can be safely passed to {@link #instantiate(org.modelio.metamodel.uml.statik.Package)}
     */
    public static boolean canInstantiate(final MObject elt) {
        // The instanceof test also rejects null and guards the cast. The stereotype test stays
        // false until MdaTypes.init has found the stereotype, so every element is refused before
        // init.
        return ((elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }

    /**
     * Create a proxy instance referencing a new element.
     * @param session The current session.
     * @return the new instance.
     */
    public static DocTemplateContainer create(final IModelingSession session) {
        // The package is created in the model before the proxy check runs. If MdaTypes.init has
        // not set the stereotype, the element still exists but this method returns null.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return DocTemplateContainer.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Instantiate a proxy from a MObject.
     * @param elt The proxy represented element.
     * @return The proxy instance, or <code>null</code> if the proxy cannot be instantiated
     */
    public static DocTemplateContainer instantiate(final org.modelio.metamodel.uml.statik.Package elt) {
        // Unlike safeInstantiate, a wrong type, a missing stereotype or a null argument gives null
        // rather than an exception.
        return DocTemplateContainer.canInstantiate(elt) ? new DocTemplateContainer(elt) : null;
    }

    /**
     * Safely instantiate a proxy from a MObject.
     * @param elt - the element to instantiate.
     * @return the new proxy.
     * @throws IllegalArgumentException if the proxy cannot be instantiated.
     */
    public static DocTemplateContainer safeInstantiate(final org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException {
        if (DocTemplateContainer.canInstantiate(elt)) {
            return new DocTemplateContainer(elt);
        } else {
            throw new IllegalArgumentException("DocTemplateContainer: Cannot instantiate "+elt+": wrong element type or stereotype");
        }
    }

    /**
     * The stereotype-representing class, valued by {@link #init}.
     */
    public static final class MdaTypes {
        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        public static Stereotype STEREOTYPE_ELT;

        /**
         * Initializes MDA types used by the proxy.
         * @param session the session used to get the MDA Elements.
         * @throws MdaProxyException if the stereotypes are not found
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // Every lookup runs even after a miss, so a single exception lists all missing
            // references. Fields found before the throw keep their values.
            List<MRef> missingRefs = new ArrayList<>();

            MRef mRef = new MRef("Infrastructure.Stereotype", "0c1af426-106b-4cb3-8ccd-db65e9bf86fb", "DocTemplateContainer");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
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
            if (! missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }

    }

    /**
     * The represented element.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes keeps a subclass proxy unequal to this one, even when both wrap
        // the same package.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DocTemplateContainer other = (DocTemplateContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    ///////////////////////////////////
    // UML fields getters and setters.
    ///////////////////////////////////

    /**
     * 'container' relation navigation.
     * @return the container.
     */
    public ResourceContainer getContainer() {
        // The owning package is wrapped as a ResourceContainer through the proxy factory, keyed by
        // that name.
        return (ResourceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ResourceContainer");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // This must stay consistent with equals, so two proxies on one package hash alike. An
        // element hashing to 100 gives 123, and a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * 'container' relation navigation.
     * @param obj the new element to navigate to.
     */
    public void setContainer(final ResourceContainer obj) {
        // A null argument clears the owner instead of failing.
        this.elt.setOwner((obj != null ? (ModelTree) obj.getElement() : null));
    }

    /**
     * Constructs a proxy represented by the given MObject.
     * @param elt - the MObject to represent
     * @see #instantiate(org.modelio.metamodel.uml.statik.Package)
     * @see #safeInstantiate(org.modelio.metamodel.uml.statik.Package)
     */
    protected DocTemplateContainer(final org.modelio.metamodel.uml.statik.Package elt) {
        // There is no stereotype check here; instantiate and safeInstantiate do it before calling.
        this.elt = elt;

    }

}
