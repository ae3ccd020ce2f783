package com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * MFilter MDA element.
 */
public class MFilter implements IMdaProxy {
    /**
     * Stereotype name: MFilter
     */
    public static final String STEREOTYPE_NAME = "MFilter";

    /**
     * Tag type name: metaclass.
     */
    public static final String METACLASS_TAGTYPE = "metaclass";

    /**
     * Wrapped element.
     */
    protected final Dependency elt;

    /**
     * Does the given object exists as a MFilter ?
     * <p>
     * Checks the type of the given object and its stereotypes.
     * @param elt the object to check.
     * @return true when the element is a MFilter.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false, never throws, for null input. It also returns false for every element
        // while STEREOTYPE_ELT is null, which holds before init and after an init that did not
        // find it.
        return (elt instanceof Dependency) && (MdaTypes.STEREOTYPE_ELT != null) && ((Dependency) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new MFilter.
     * @param session a writable modeling session
     * @return a new MFilter.
     */
    public static MFilter create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.Dependency");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // Returns whatever instantiate gives, so the result can be null when the new dependency
        // fails canInstantiate.
        return MFilter.instantiate((Dependency) e);
    }

    /**
     * Create a new MFilter wrapping the given object.
     * <p>
     * May return null if the type is incorrect.
     * @param obj the element to wrap.
     * @return a new MFilter when the object verifies canInstantiate(), null otherwise.
     */
    public static MFilter instantiate(Dependency obj) {
        if (canInstantiate(obj))
            return new MFilter(obj);
        else
            return null;
    }

    /**
     * Create a new MFilter wrapping the given object.
     * @param obj the element to wrap.
     * @return a new MFilter
     * @throws IllegalArgumentException if the type is incorrect
     */
    public static MFilter safeInstantiate(Dependency obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new MFilter(obj);
        else
            throw new IllegalArgumentException("MFilter: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Proxies are equal when they wrap the same dependency. The getClass comparison keeps a
     * subclass from equalling a MFilter.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        
        MFilter other = (MFilter) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public Dependency getElement() {
        return this.elt;
    }

    /**
     * Reads through METACLASS_TAGTYPE_ELT, so init must have found the metaclass tag type before
     * this is called.
     */
    public List<String> getMetaclass() {
        return this.elt.getTagValues(MdaTypes.METACLASS_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        int prime = 23;
        int result = 1;
        // Depends only on the wrapped element, matching equals. For example, null gives 23, and
        // otherwise the result is 23 + elt.hashCode(), wrapping on overflow.
        result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }

    /**
     * Writes under the same tag type that getMetaclass reads, so values set here are the ones
     * returned there.
     */
    public void setMetaclass(List<String> values) {
        this.elt.putTagValues(MdaTypes.METACLASS_TAGTYPE_ELT, values);
    }

    /**
     * Wraps without checking the stereotype. The factories are the place where canInstantiate is
     * enforced.
     */
    protected MFilter(Dependency elt) {
        this.elt = elt;
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        public static TagType METACLASS_TAGTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize MFilter MDA types.
         * @param session a modeling session to search for needed resources.
         * @throws MdaProxyException if a model element is missing.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // All four lookups always run, so one exception reports every missing reference
            // together.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "de8bf9fb-cb3a-47e0-b8b2-fd646fde236c", "MFilter");
            // Set even to null when not found, which leaves canInstantiate rejecting every element
            // after a failed init.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.TagType", "2ed38ddc-ac24-437f-947d-a8966bdfd9a0", "metaclass");
            // Also left null when missing, and then getMetaclass and setMetaclass have no tag type
            // to use.
            METACLASS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (METACLASS_TAGTYPE_ELT == null) {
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
