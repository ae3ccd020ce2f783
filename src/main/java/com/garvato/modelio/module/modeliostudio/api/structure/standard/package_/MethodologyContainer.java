package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MMethodology;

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

/**
 * Proxy over a Package that carries the MethodologyContainer stereotype. It holds only the wrapped
 * element, so every read and write goes straight to the model.
 */
public class MethodologyContainer implements IMdaProxy { 
	
	public static final String STEREOTYPE_NAME = "MethodologyContainer";
 
	protected final org.modelio.metamodel.uml.statik.Package elt;
 
	
	/**
	 * Return true if elt is a org.modelio.metamodel.uml.statik.Package stereotyped by MethodologyContainer 
	 * @param elt
	 * @return true if can be instantiated
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null argument fails the instanceof test. This stays false until MdaTypes.init has
		// found the stereotype, so no proxy can be built before init succeeds.
		return elt instanceof org.modelio.metamodel.uml.statik.Package &&
			   MdaTypes.STEREOTYPE_ELT != null &&
			   ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	 }
	 
	public static MethodologyContainer create(IModelingSession session) {
		// The stereotype has to be attached before instantiate is called, because instantiate
		// checks for it.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}	 
	/**
	 * Instantiate a new @MethodologyContainer proxy element
	 * @param elt
	 * @return null if can't be instantiated (e.g. bad type, no stereotype)
	 */
	public static MethodologyContainer instantiate(org.modelio.metamodel.uml.statik.Package elt) {
		// Returns null rather than throwing. Use safeInstantiate when a wrong type or missing
		// stereotype should be an error.
		if (canInstantiate(elt))
			return new MethodologyContainer(elt);
		else
			return null;
	}
 	/**
	 * Instantiate a new @MethodologyContainer proxy element.
	 * If impossible, throw an exception.
	 * @param elt
	 * @throws IllegalArgumentException illegal argument exception if elt can't be instantiated
	 * @throws java.lang.IllegalArgumentException if elt can't be instantiated
	 */
	public static MethodologyContainer safeInstantiate(org.modelio.metamodel.uml.statik.Package elt) throws java.lang.IllegalArgumentException {
		if (canInstantiate(elt))
			return new MethodologyContainer(elt);
		else
			throw new java.lang.IllegalArgumentException("MethodologyContainer: Cannot instantiate " + elt + ": wrong element type or stereotype");
	}

	public void addMethodologies(MMethodology obj) {
		if (obj != null) {
			// Adding to the owned elements makes this package the owner of the methodology
			// element. A null argument is ignored.
			elt.getOwnedElement().add(obj.getElement());
		}
 
	}

	/**
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MethodologyContainer other = (MethodologyContainer) obj;
		// Two proxies are equal when they wrap the same element, even if they were created
		// separately. The getClass check keeps subclass proxies from comparing equal.
		return Objects.equals(getElement(), other.getElement());
	}

	public ModuleProject getContainer() {
		return (ModuleProject) ModelioStudioProxyFactory.instantiate(elt.getOwner(),"ModuleProject");
	}

	/**
	 * Returns the model element that is proxied.
	 * @return the proxied model element
	 */
	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return elt;
	}

	/**
	 * Returns an unmodifiable list that contains all the metamodel-related elements owned by this proxy element that are instances of MMethodology.
	 */
	public List<MMethodology> getMethodologies() {
		// This is a snapshot. Owned elements added or removed later are not reflected, and callers
		// cannot modify the returned list.
		List<MMethodology> results = new java.util.ArrayList<MMethodology>();
		for (ModelTree mObj : elt.getOwnedElement()) {
			if(MMethodology.canInstantiate(mObj)) {		
				results.add((MMethodology) ModelioStudioProxyFactory.instantiate(mObj,"MMethodology"));
			}
		}
		return Collections.unmodifiableList(results);
	}
	
	/**
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 23;
		// Uses only the wrapped element, which keeps it consistent with equals. For example, an
		// element hash of 100 gives 123. Int overflow wraps silently.
		return prime + ((elt == null) ? 0 : elt.hashCode());
	}

	public boolean removeMethodologies(MMethodology obj) {
		// Returns false for null, and also when the element was not owned by this package.
		return obj != null ? elt.getOwnedElement().remove(obj.getElement()) : false;
	}

	public void setContainer(ModuleProject obj) {
		// A null argument clears the owner.
		elt.setOwner((obj != null)? (org.modelio.metamodel.uml.infrastructure.ModelTree) obj.getElement() : null);
	}

	/**
	 * cstor 
	 */
	protected MethodologyContainer(org.modelio.metamodel.uml.statik.Package elt) {
		this.elt = elt;
	}
	
	/**
	 * Mda activation couple
	 */
	public static final class MdaTypes {
		
		// mda elements
		public static Stereotype STEREOTYPE_ELT = null;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		public static void init(IModelingSession session) throws MdaProxyException {
			// Every lookup runs even after a miss, so the exception lists all missing references
			// at once. Fields found before the throw stay set. STEREOTYPE_ELT is reset to null
			// when not found, which turns canInstantiate off.
			List<MRef> missingRefs = new ArrayList<MRef>();
			//init mda elements
			MRef mRef = new MRef("Infrastructure.Stereotype", "07c98ceb-fa30-4148-ad25-1290f436b139", STEREOTYPE_NAME);
		    STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
		    MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
		    MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
			if(!missingRefs.isEmpty()) throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT,missingRefs);
		}	
	}
}
