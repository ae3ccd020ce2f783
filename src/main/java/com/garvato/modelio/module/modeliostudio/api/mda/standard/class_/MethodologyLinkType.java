/*
 * Specializes the MStereotype proxy for classes carrying the MethodologyLinkType stereotype, and
 * reads the owner as an MMethodology. Its static canInstantiate, factories and nested MdaTypes
 * hide those of the parent, so only the MethodologyLinkType stereotype is checked and attached.
 * Methods inherited from MStereotype still resolve MdaTypes to MStereotype.MdaTypes, so their tag
 * and note types come from that class's init.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MMethodology;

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
 * Proxy to MDA class Standard.Class stereotyped by MethodologyLinkType
 */

public class MethodologyLinkType extends MStereotype implements IMdaProxy {

	/**
	 * Hides the parent constant. It is used as the element name in this class's init.
	 */
	public static final String STEREOTYPE_NAME = "MethodologyLinkType";

	/**
	 * Tests only the MethodologyLinkType stereotype, not MStereotype. It returns false until this
	 * class's MdaTypes.init has run.
	 */
	public static boolean canInstantiate(MObject elt) {
		return elt instanceof org.modelio.metamodel.uml.statik.Class
				&& MdaTypes.STEREOTYPE_ELT != null
				&& ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT); 
	}

	/**
	 * Attaches only the MethodologyLinkType stereotype. Returns null if init has not run.
	 */
	public static MethodologyLinkType create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Class) e);
	}

	public static MethodologyLinkType instantiate(org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate(obj) ? new MethodologyLinkType(obj) : null;
	}

	public static MethodologyLinkType safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if(canInstantiate(obj)) return new MethodologyLinkType(obj);
		throw new IllegalArgumentException("MethodologyLinkType: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	/**
	 * The getClass test keeps a proxy of this type from equaling an MStereotype proxy that wraps
	 * the same class.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MethodologyLinkType other = (MethodologyLinkType) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Delegates to the parent, which returns the wrapped class.
	 */
	@Override
	public org.modelio.metamodel.uml.statik.Class getElement() {
		return super.getElement();
	}

	/**
	 * Reads the same owner as the inherited getProfile, but wraps it as an MMethodology through
	 * the factory.
	 */
	public MMethodology getOwner() {
				return (MMethodology) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "MMethodology");
	}

	@Override
	public int hashCode() {
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Moves the class under the methodology's element. Null clears the owner.
	 */
	public void setOwner(MMethodology obj) {
		elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
	}

	/**
	 * Does no check. The static factories above verify the stereotype first.
	 */
	protected MethodologyLinkType(org.modelio.metamodel.uml.statik.Class elt) {
		super(elt);
	}

	/**
	 * Separate static references, filled by this class's init independently of
	 * MStereotype.MdaTypes.
	 */
	public static final class MdaTypes {
	    /**
	     * Reference of Stereotype element: Class stereotyped by MethodologyLinkType
	     */
	    public static Stereotype STEREOTYPE_ELT;
	    
	    
	    private static Stereotype MDAASSOCDEP;
	    
	    private static TagType MDAASSOCDEP_ROLE;
	    
	    /**
	     * Initialization method.
	     * <p>
	     * 
	     * @param session the {@link IModelingSession} to use to initialize this
	     * Module model elements proxies.
	     */
	    public static void init(IModelingSession session) throws MdaProxyException {
	        // Resolves the stereotype and the two association references, collecting every miss.
	        // It then throws one exception that lists them all, after every lookup has been tried.
	        List<MRef> missingRefs = new ArrayList<>();
	        MRef mRef;
	        mRef = new MRef("Infrastructure.Stereotype", "0bd66a9e-47b7-4077-9cd0-7cb562884f7f", MethodologyLinkType.STEREOTYPE_NAME);
	        STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
	        if (STEREOTYPE_ELT == null)
	            missingRefs.add(mRef);
	        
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
	        if (! missingRefs.isEmpty())
	            throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
	    
	    }

    }

}
