package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Group;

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
 * Proxy over a Package stereotyped ParameterContainer. Its parameters are the owned elements that
 * Group accepts.
 */
public class ParameterContainer implements IMdaProxy { 
	
	public static final String STEREOTYPE_NAME = "ParameterContainer";
 
	protected final org.modelio.metamodel.uml.statik.Package elt;
 
	
	/**
	 * Return true if elt is a org.modelio.metamodel.uml.statik.Package stereotyped by ParameterContainer 
	 * @param elt
	 * @return true if can be instantiated
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null argument fails the instanceof test. This is always false before MdaTypes.init has
		// found this class's stereotype.
		return elt instanceof org.modelio.metamodel.uml.statik.Package &&
			   MdaTypes.STEREOTYPE_ELT != null &&
			   ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	 }
	 
	public static ParameterContainer create(IModelingSession session) {
		// The stereotype is added before instantiate, which would otherwise reject the new
		// Package.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}	 
	/**
	 * Instantiate a new @ParameterContainer proxy element
	 * @param elt
	 * @return null if can't be instantiated (e.g. bad type, no stereotype)
	 */
	public static ParameterContainer instantiate(org.modelio.metamodel.uml.statik.Package elt) {
		// Returns null when the check fails. safeInstantiate throws IllegalArgumentException
		// instead.
		if (canInstantiate(elt))
			return new ParameterContainer(elt);
		else
			return null;
	}
 	/**
	 * Instantiate a new @ParameterContainer proxy element.
	 * If impossible, throw an exception.
	 * @param elt
	 * @throws IllegalArgumentException illegal argument exception if elt can't be instantiated
	 * @throws java.lang.IllegalArgumentException if elt can't be instantiated
	 */
	public static ParameterContainer safeInstantiate(org.modelio.metamodel.uml.statik.Package elt) throws java.lang.IllegalArgumentException {
		if (canInstantiate(elt))
			return new ParameterContainer(elt);
		else
			throw new java.lang.IllegalArgumentException("ParameterContainer: Cannot instantiate " + elt + ": wrong element type or stereotype");
	}

	public void addParameters(Group obj) {
		if (obj != null) {
			// This package becomes the owner of the group's element. A null argument is ignored.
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
		ParameterContainer other = (ParameterContainer) obj;
		// Equality depends only on the wrapped element, so separately built proxies for one
		// Package compare equal.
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
	 * Returns an unmodifiable list that contains all the metamodel-related elements owned by this proxy element that are instances of Group.
	 */
	public List<Group> getParameters() {
		// The result is an unmodifiable copy built now. Later model changes do not show up in it.
		List<Group> results = new java.util.ArrayList<Group>();
		for (ModelTree mObj : elt.getOwnedElement()) {
			if(Group.canInstantiate(mObj)) {		
				results.add((Group) ModelioStudioProxyFactory.instantiate(mObj,"Group"));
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
		// Consistent with equals. For example, an element hash of 1 gives 24.
		return prime + ((elt == null) ? 0 : elt.hashCode());
	}

	public boolean removeParameters(Group obj) {
		// Returns false both for null and when the element was not owned here.
		return obj != null ? elt.getOwnedElement().remove(obj.getElement()) : false;
	}

	public void setContainer(ModuleProject obj) {
		// Passing null detaches this package from its owner.
		elt.setOwner((obj != null)? (org.modelio.metamodel.uml.infrastructure.ModelTree) obj.getElement() : null);
	}

	/**
	 * cstor 
	 */
	protected ParameterContainer(org.modelio.metamodel.uml.statik.Package elt) {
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
			// Misses are collected rather than thrown one by one, so the exception names every
			// missing reference. References that were found stay assigned even when it throws.
			List<MRef> missingRefs = new ArrayList<MRef>();
			//init mda elements
			MRef mRef = new MRef("Infrastructure.Stereotype", "30eefae4-86f3-4ba6-bc34-be0aa103c99e", STEREOTYPE_NAME);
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
