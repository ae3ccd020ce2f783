/*
 * Proxies a Modelio package stereotyped DiagramContainer that holds up to one
 * DiagramTypeContainer, StyleContainer and ToolContainer sub-package, and is owned by an
 * InterfaceContainer. Each getter scans the owned packages and wraps the first one whose
 * stereotype matches. Each setter deletes all matching packages before it adds the new one, so the
 * model keeps at most the given child of that kind. MdaTypes.init must resolve STEREOTYPE_ELT
 * before canInstantiate can accept anything; until then, instantiate returns null and
 * safeInstantiate throws.
 */
package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class DiagramContainer implements IMdaProxy {
	/**
	 * True only for a Package that carries the resolved stereotype; an unresolved stereotype makes
	 * this false for every element.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null)
				&& ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	public static DiagramContainer create(IModelingSession session) {
		// Creates a new package in the session model and adds the stereotype so that instantiate
		// recognises it.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	public static DiagramContainer instantiate(org.modelio.metamodel.uml.statik.Package obj) {
		// Null on mismatch, whereas safeInstantiate raises IllegalArgumentException.
		return canInstantiate(obj) ? new DiagramContainer(obj) : null;
	}

	public static DiagramContainer safeInstantiate(org.modelio.metamodel.uml.statik.Package obj)
			throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new DiagramContainer(obj);
		}
		throw new IllegalArgumentException(
				"DiagramContainer: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class equality, so subclasses are never equal to this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		DiagramContainer other = (DiagramContainer) obj;
		// Compares only the wrapped packages, which matches hashCode.
		return Objects.equals(getElement(), other.getElement());
	}

	public InterfaceContainer getContainer() {
		// Wraps the owner through the factory as an InterfaceContainer.
		return (InterfaceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "InterfaceContainer");
	}

	public DiagramTypeContainer getDiagramTypeContainer() {
		// Only owned Packages are scanned. The first one DiagramTypeContainer accepts is wrapped
		// and returned, and later matches are ignored.
		Iterator<org.modelio.metamodel.uml.statik.Package> iterator = this.elt
				.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class).iterator();
		while (iterator.hasNext()) {
			org.modelio.metamodel.uml.statik.Package obj = iterator.next();
			if (DiagramTypeContainer.canInstantiate(obj)) {
				return (DiagramTypeContainer) ModelioStudioProxyFactory.instantiate(obj, "DiagramTypeContainer");
			}
		}
		// No matching child package exists.
		return null;
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return this.elt;
	}

	public StyleContainer getStyleContainer() {
		// Same first-match scan as getDiagramTypeContainer, here testing each package with
		// StyleContainer.canInstantiate.
		Iterator<org.modelio.metamodel.uml.statik.Package> iterator = this.elt
				.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class).iterator();
		while (iterator.hasNext()) {
			org.modelio.metamodel.uml.statik.Package obj = iterator.next();
			if (StyleContainer.canInstantiate(obj)) {
				return (StyleContainer) ModelioStudioProxyFactory.instantiate(obj, "StyleContainer");
			}
		}
		return null;
	}

	public ToolContainer getToolContainer() {
		// First owned package that ToolContainer.canInstantiate accepts, or null if there is none.
		Iterator<org.modelio.metamodel.uml.statik.Package> iterator = this.elt
				.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class).iterator();
		while (iterator.hasNext()) {
			org.modelio.metamodel.uml.statik.Package obj = iterator.next();
			if (ToolContainer.canInstantiate(obj)) {
				return (ToolContainer) ModelioStudioProxyFactory.instantiate(obj, "ToolContainer");
			}
		}
		return null;
	}

	@Override
	public int hashCode() {
		// 23 plus the package hash, or 23 for a null package.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}

	public void setContainer(InterfaceContainer obj) {
		// Passing null clears the owner.
		this.elt.setOwner(obj != null ? obj.getElement() : null);
	}

	public void setDiagramTypeContainer(DiagramTypeContainer obj) {
		// Every owned package that already qualifies as a DiagramTypeContainer is deleted from the
		// model, not merely detached, before the replacement is added.
		Iterator<org.modelio.metamodel.uml.statik.Package> iterator = this.elt
				.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class).iterator();
		while (iterator.hasNext()) {
			org.modelio.metamodel.uml.statik.Package e = iterator.next();
			if (DiagramTypeContainer.canInstantiate(e)) {
				e.delete();
			}
		}
		// With null, the call only removes the existing diagram-type containers.
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	public void setStyleContainer(StyleContainer obj) {
		// Deletes each owned package that StyleContainer accepts, then adds obj if it is non-null,
		// so null clears the slot.
		Iterator<org.modelio.metamodel.uml.statik.Package> iterator = this.elt
				.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class).iterator();
		while (iterator.hasNext()) {
			org.modelio.metamodel.uml.statik.Package e = iterator.next();
			if (StyleContainer.canInstantiate(e)) {
				e.delete();
			}
		}
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	public void setToolContainer(ToolContainer obj) {
		// Deletes each owned package ToolContainer accepts before adding the new one, and a null
		// argument simply leaves none.
		Iterator<org.modelio.metamodel.uml.statik.Package> iterator = this.elt
				.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class).iterator();
		while (iterator.hasNext()) {
			org.modelio.metamodel.uml.statik.Package e = iterator.next();
			if (ToolContainer.canInstantiate(e)) {
				e.delete();
			}
		}
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	protected DiagramContainer(org.modelio.metamodel.uml.statik.Package elt) {
		this.elt = elt;
	}

	public static final String STEREOTYPE_NAME = "DiagramContainer";
	protected final org.modelio.metamodel.uml.statik.Package elt;

	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Tries all three lookups, collects every reference the session does not find, and throws
		 * a single MISSING_MDA_ELEMENT exception listing them. Any field found before the throw
		 * remains set.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();

			MRef mRef = new MRef("Infrastructure.Stereotype", "970aa4a7-0c98-4a8b-8302-0109841eff59",
					"DiagramContainer");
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
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}
}
