/*
 * Wraps a UML package carrying the ModuleProject stereotype in a typed proxy and lets callers read
 * or replace the six kinds of sub-container packages it owns. The static MdaTypes.init must run
 * first: it resolves the stereotype from the modeling session, and canInstantiate, and so create,
 * instantiate and safeInstantiate, only accept packages once STEREOTYPE_ELT is set. Each getter
 * scans the owned packages and wraps the first one whose stereotype test passes through
 * ModelioStudioProxyFactory. Each setter first deletes every owned package that passes the same
 * test, then adds the given container's element. Equality and hashing depend only on the proxied
 * element.
 */
package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class ModuleProject extends MDAAsset implements IMdaProxy { 
	
	/**
	 * Also passed as the name part of the stereotype MRef built in MdaTypes.init.
	 */
	public static final String STEREOTYPE_NAME = "ModuleProject";
 
	
	/**
	 * Return true if elt is a org.modelio.metamodel.uml.statik.Package stereotyped by ModuleProject 
	 * @param elt
	 * @return true if can be instantiated
	 */
	public static boolean canInstantiate(MObject elt) {
		// Returns false for null or non-package input, since instanceof fails, and for every
		// element while STEREOTYPE_ELT is still null because init has not run or did not find it.
		return elt instanceof org.modelio.metamodel.uml.statik.Package &&
			   ModuleProject.MdaTypes.STEREOTYPE_ELT != null &&
			   ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(ModuleProject.MdaTypes.STEREOTYPE_ELT);
	 }
	 
	/**
	 * The new package is checked through instantiate, so a proxy comes back only if the stereotype
	 * just added is one that canInstantiate recognises.
	 */
	public static ModuleProject create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
		e.getExtension().add(ModuleProject.MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}	 
	/**
	 * Instantiate a new @ModuleProject proxy element
	 * @param elt
	 * @return null if can't be instantiated (e.g. bad type, no stereotype)
	 */
	public static ModuleProject instantiate(org.modelio.metamodel.uml.statik.Package elt) {
		// Callers must handle null here, unlike safeInstantiate, which throws instead.
		if (canInstantiate(elt))
			return new ModuleProject(elt);
		else
			return null;
	}
 	/**
	 * Instantiate a new @ModuleProject proxy element.
	 * If impossible, throw an exception.
	 * @param elt
	 * @throws IllegalArgumentException illegal argument exception if elt can't be instantiated
	 * @throws java.lang.IllegalArgumentException if elt can't be instantiated
	 */
	public static ModuleProject safeInstantiate(org.modelio.metamodel.uml.statik.Package elt) throws java.lang.IllegalArgumentException {
		// Same test as instantiate, but failure raises IllegalArgumentException naming the
		// element.
		if (canInstantiate(elt))
			return new ModuleProject(elt);
		else
			throw new java.lang.IllegalArgumentException("ModuleProject: Cannot instantiate " + elt + ": wrong element type or stereotype");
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
		// Exact class comparison, so a subclass proxy is never equal to a ModuleProject wrapping
		// the same package.
		if (getClass() != obj.getClass())
			return false;
		ModuleProject other = (ModuleProject) obj;
		// Two distinct proxy objects over the same package compare equal.
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Only Package children are scanned, and the first one that passes
	 * DependencyContainer.canInstantiate wins; null means no such child exists.
	 */
	public DependencyContainer getDependencies() {
		for (org.modelio.metamodel.uml.statik.Package obj : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(DependencyContainer.canInstantiate(obj)) {		
				return (DependencyContainer) ModelioStudioProxyFactory.instantiate(obj,"DependencyContainer");
			}
		}
		return null;
	}

	/**
	 * Returns the model element that is proxied.
	 * @return the proxied model element
	 */
	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		// Overridden only to narrow the return type to Package.
		return super.getElement();
	}

	/**
	 * Same first-match scan as getDependencies, using InterfaceContainer's stereotype test.
	 */
	public InterfaceContainer getGui() {
		for (org.modelio.metamodel.uml.statik.Package obj : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(InterfaceContainer.canInstantiate(obj)) {		
				return (InterfaceContainer) ModelioStudioProxyFactory.instantiate(obj,"InterfaceContainer");
			}
		}
		return null;
	}

	public MdaLibrary getMdaLibrary() {
		for (org.modelio.metamodel.uml.statik.Package obj : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(MdaLibrary.canInstantiate(obj)) {		
				return (MdaLibrary) ModelioStudioProxyFactory.instantiate(obj,"MdaLibrary");
			}
		}
		return null;
	}

	public MethodologyContainer getMethodologies() {
		for (org.modelio.metamodel.uml.statik.Package obj : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(MethodologyContainer.canInstantiate(obj)) {		
				return (MethodologyContainer) ModelioStudioProxyFactory.instantiate(obj,"MethodologyContainer");
			}
		}
		return null;
	}

	public ParameterContainer getParameters() {
		for (org.modelio.metamodel.uml.statik.Package obj : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(ParameterContainer.canInstantiate(obj)) {		
				return (ParameterContainer) ModelioStudioProxyFactory.instantiate(obj,"ParameterContainer");
			}
		}
		return null;
	}

	public ResourceContainer getResources() {
		for (org.modelio.metamodel.uml.statik.Package obj : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(ResourceContainer.canInstantiate(obj)) {		
				return (ResourceContainer) ModelioStudioProxyFactory.instantiate(obj,"ResourceContainer");
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Derived from elt alone: an elt hashing to 100 gives 123, and a null elt gives 23, so
		// proxies equal by element hash alike.
		final int prime = 23;
		return prime + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Replaces rather than adds: every owned package that passes
	 * DependencyContainer.canInstantiate is deleted before the new one is attached, so at most the
	 * given container remains.
	 */
	public void setDependencies(DependencyContainer obj) {
		for (org.modelio.metamodel.uml.statik.Package e : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(DependencyContainer.canInstantiate(e)) {		
				// delete removes the package from the model, not just from this owner, so its
				// contents go with it.
				e.delete();
			}
		}
		// Passing null leaves the project with no dependency container at all.
		if (obj != null) {
			elt.getOwnedElement().add(obj.getElement());
		}
	}

	/**
	 * Same delete-then-add replacement as setDependencies, keyed on InterfaceContainer's
	 * stereotype.
	 */
	public void setGui(InterfaceContainer obj) {
		for (org.modelio.metamodel.uml.statik.Package e : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(InterfaceContainer.canInstantiate(e)) {		
				e.delete();
			}
		}
		if (obj != null) {
			elt.getOwnedElement().add(obj.getElement());
		}
	}

	/**
	 * Same delete-then-add replacement, keyed on MdaLibrary's stereotype.
	 */
	public void setMdaLibrary(MdaLibrary obj) {
		for (org.modelio.metamodel.uml.statik.Package e : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(MdaLibrary.canInstantiate(e)) {		
				e.delete();
			}
		}
		if (obj != null) {
			elt.getOwnedElement().add(obj.getElement());
		}
	}

	/**
	 * Same delete-then-add replacement, keyed on MethodologyContainer's stereotype.
	 */
	public void setMethodologies(MethodologyContainer obj) {
		for (org.modelio.metamodel.uml.statik.Package e : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(MethodologyContainer.canInstantiate(e)) {		
				e.delete();
			}
		}
		if (obj != null) {
			elt.getOwnedElement().add(obj.getElement());
		}
	}

	/**
	 * Same delete-then-add replacement, keyed on ParameterContainer's stereotype.
	 */
	public void setParameters(ParameterContainer obj) {
		for (org.modelio.metamodel.uml.statik.Package e : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(ParameterContainer.canInstantiate(e)) {		
				e.delete();
			}
		}
		if (obj != null) {
			elt.getOwnedElement().add(obj.getElement());
		}
	}

	/**
	 * Same delete-then-add replacement, keyed on ResourceContainer's stereotype.
	 */
	public void setResources(ResourceContainer obj) {
		for (org.modelio.metamodel.uml.statik.Package e : elt.<org.modelio.metamodel.uml.statik.Package>getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if(ResourceContainer.canInstantiate(e)) {		
				e.delete();
			}
		}
		if (obj != null) {
			elt.getOwnedElement().add(obj.getElement());
		}
	}

	/**
	 * cstor 
	 */
	protected ModuleProject(org.modelio.metamodel.uml.statik.Package elt) {
		// No stereotype check happens here, so outside code should go through instantiate or
		// safeInstantiate.
		super(elt);
	}
	
	/**
	 * Mda activation couple
	 */
	public static final class MdaTypes {
		
		// mda elements
		public static Stereotype STEREOTYPE_ELT = null;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Must be called with the session before any proxy is checked or created, since
		 * canInstantiate depends on STEREOTYPE_ELT.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<MRef>();
			//init mda elements
			MRef mRef = new MRef("Infrastructure.Stereotype", "8c795bfa-6838-4845-92be-bc3955a7cfd7", STEREOTYPE_NAME);
		    STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			// Missing references are collected instead of thrown at once, so one exception reports
			// every element that could not be found.
			if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
		    MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
		    MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
			// Fields found before the failure keep their values, so STEREOTYPE_ELT can be set even
			// when this throws.
			if(!missingRefs.isEmpty()) throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT,missingRefs);
		}	
	}
}
