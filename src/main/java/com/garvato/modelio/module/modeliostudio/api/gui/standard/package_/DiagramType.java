/*
 * Wraps a UML Package that carries the DiagramType stereotype and gives typed access to its owning
 * container and to its child Handler class, Palette package and Wizard package. MdaTypes.init must
 * succeed on the session before anything else is used; until then the stereotype reference is
 * null, and canInstantiate rejects every element. The getters scan the package's owned elements
 * and return the first child that matches. The setters delete every matching child and then attach
 * the new one. The proxy keeps no state besides the wrapped package, so two proxies are equal when
 * they wrap the same element.
 */
package com.garvato.modelio.module.modeliostudio.api.gui.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Handler;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DiagramTypeContainer;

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
 * Proxy class for &lt;&lt;DiagramType&gt;&gt; stereotyped
 * org.modelio.metamodel.uml.statik.Package.
 *  
 */
public class DiagramType implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "DiagramType";

	/**
	 * The wrapped model element. Every getter and setter reads or edits the model through it
	 * directly.
	 */
	protected final org.modelio.metamodel.uml.statik.Package elt;

	/**
	 * A null argument fails the instanceof test, so it yields false. Any element also yields false
	 * while STEREOTYPE_ELT has not been resolved.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof org.modelio.metamodel.uml.statik.Package)
						&& (MdaTypes.STEREOTYPE_ELT != null)
						&& ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * The stereotype is added before instantiate checks it, so a proxy comes back once init has
	 * resolved STEREOTYPE_ELT.
	 */
	public static DiagramType create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

		return DiagramType.instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	/**
	 * Returns null instead of throwing when the element is not a stereotyped Package.
	 */
	public static DiagramType instantiate(org.modelio.metamodel.uml.statik.Package obj) {
		return (DiagramType.canInstantiate(obj)) ? new DiagramType(obj) : null;
	}

	/**
	 * Has the same check as instantiate but fails loudly, for callers that treat a mismatch as a
	 * programming error.
	 */
	public static DiagramType safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
		if (!DiagramType.canInstantiate(obj))
			throw new IllegalArgumentException("DiagramType: Cannot instantiate " + obj + ": wrong element type or stereotype");

		return new DiagramType(obj);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// Uses an exact class match, so a subclass proxy wrapping the same package does not count
		// as equal.
		if (this.getClass() != obj.getClass())
			return false;

		DiagramType other = (DiagramType) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	public DiagramTypeContainer getContainer() {
		// Hands the raw owner to the proxy factory under the type name DiagramTypeContainer. What
		// comes back depends on that factory.
		return (DiagramTypeContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "DiagramTypeContainer");
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return this.elt;
	}

	public Handler getHandler() {
		// Returns the first owned Class carrying the Handler stereotype, or null when none exists.
		for (org.modelio.metamodel.uml.statik.Class obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
			if (Handler.canInstantiate(obj)) {
				return (Handler) ModelioStudioProxyFactory.instantiate(obj, "Handler");
			}
		}
		return null;
	}

	public Palette getPalette() {
		for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if (Palette.canInstantiate(obj)) {
				return (Palette) ModelioStudioProxyFactory.instantiate(obj, "Palette");
			}
		}
		return null;
	}

	public Wizard getWizard() {
		for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if (Wizard.canInstantiate(obj)) {
				return (Wizard) ModelioStudioProxyFactory.instantiate(obj, "Wizard");
			}
		}
		return null;
	}

	@Override
	public int hashCode() {
		// Depends only on the wrapped element, matching equals: two proxies for one package give
		// the same hash.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	public void setContainer(DiagramTypeContainer obj) {
		// Re-parents the wrapped package. A null container detaches it from any owner.
		this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
	}

	public void setHandler(Handler obj) {
		// Deletes every existing Handler child from the model rather than just detaching it. For
		// example, two Handler classes are both deleted, then obj is attached, so getHandler
		// afterwards finds obj.
		for (org.modelio.metamodel.uml.statik.Class e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
			if (Handler.canInstantiate(e)) {
				e.delete();
			}
		}
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	public void setPalette(Palette obj) {
		// Follows the same pattern as setHandler, applied to child packages carrying the Palette
		// stereotype.
		for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if (Palette.canInstantiate(e)) {
				e.delete();
			}
		}
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	public void setWizard(Wizard obj) {
		// Follows the same pattern as setHandler, applied to child packages carrying the Wizard
		// stereotype.
		for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
			if (Wizard.canInstantiate(e)) {
				e.delete();
			}
		}
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	/**
	 * Performs no stereotype check, which is why outside callers go through instantiate or
	 * safeInstantiate.
	 */
	protected DiagramType(org.modelio.metamodel.uml.statik.Package elt) {
		this.elt = elt;
	}

	public static final class MdaTypes {

		/**
		 * Assigned only by init. It is read by canInstantiate and create.
		 */
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/** 
		 * Initialize &lt;&lt;MDA&gt;&gt; types that are required by &lt;&lt;DiagramType&gt;&gt; &lt;&lt;stereotyped&gt;&gt;
		 * classes. 
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Every reference is looked up before failing, so one exception reports all the
			// missing elements together.
			List<MRef> missingRefs = new ArrayList<>();

			MRef mRef;

			mRef = new MRef("Infrastructure.Stereotype", "db35e095-f852-4155-8b39-cf532f2e8082", "DiagramType");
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

			// Fields resolved before the failure keep their values even though the exception is
			// thrown.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}

		}

	}

}
