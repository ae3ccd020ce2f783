/*
 * Wraps a Modelio package that carries the CommandContainer stereotype and exposes its owned
 * Command elements and its owning InterfaceContainer as typed proxies. The nested MdaTypes.init
 * must resolve the stereotype from the session first. Until STEREOTYPE_ELT is set, canInstantiate
 * rejects every element, so instantiate returns null and safeInstantiate throws. Every read and
 * write goes straight to the wrapped package's owned-element list or owner, so the proxy holds no
 * state beyond that package.
 */
package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class CommandContainer implements IMdaProxy {
	/**
	 * True only when the element is a Package, the stereotype has been resolved, and the package
	 * carries it; the null test runs before isStereotyped is called.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null)
				&& ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	public static CommandContainer create(IModelingSession session) {
		// Creates a new package in the session's model and adds the stereotype to its extensions,
		// so the check inside instantiate can accept it.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	public static CommandContainer instantiate(org.modelio.metamodel.uml.statik.Package obj) {
		// Returns null instead of throwing when the check fails; safeInstantiate is the throwing
		// form.
		return canInstantiate(obj) ? new CommandContainer(obj) : null;
	}

	public static CommandContainer safeInstantiate(org.modelio.metamodel.uml.statik.Package obj)
			throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new CommandContainer(obj);
		}
		throw new IllegalArgumentException(
				"CommandContainer: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	public void addCommand(Command obj) {
		// A null command is ignored; otherwise its element is added to this package's owned
		// elements.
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
		// Exact class match, so a subclass proxy never equals a CommandContainer, even over the
		// same package.
		if (getClass() != obj.getClass()) {
			return false;
		}
		CommandContainer other = (CommandContainer) obj;
		// Equality depends only on the wrapped package, which keeps it consistent with hashCode.
		return Objects.equals(getElement(), other.getElement());
	}

	public List<Command> getCommand() {
		List<Command> results = new ArrayList<>();
		// Walks every owned element, keeps those Command.canInstantiate accepts, and wraps each
		// one through the factory. A new read-only list is built on each call, and it is empty
		// when nothing matches.
		Iterator<ModelTree> iterator = this.elt.getOwnedElement().iterator();
		while (iterator.hasNext()) {
			ModelTree mObj = iterator.next();
			if (Command.canInstantiate(mObj)) {
				results.add((Command) ModelioStudioProxyFactory.instantiate(mObj, "Command"));
			}
		}
		return Collections.unmodifiableList(results);
	}

	public InterfaceContainer getContainer() {
		return (InterfaceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "InterfaceContainer");
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		// 23 plus the package's hash; a null package gives 23.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}

	public boolean removeCommand(Command obj) {
		// Null returns false without touching the model; otherwise reports whether the element was
		// actually owned and removed.
		return obj != null ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
	}

	public void setContainer(InterfaceContainer obj) {
		// A null container clears the owner.
		this.elt.setOwner(obj != null ? obj.getElement() : null);
	}

	protected CommandContainer(org.modelio.metamodel.uml.statik.Package elt) {
		this.elt = elt;
	}

	public static final String STEREOTYPE_NAME = "CommandContainer";
	protected final org.modelio.metamodel.uml.statik.Package elt;

	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Looks up all three references and collects each one that is missing, then throws one
		 * exception that lists them all. Fields found before the throw stay assigned, so
		 * STEREOTYPE_ELT may be set even when init fails.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();

			MRef mRef = new MRef("Infrastructure.Stereotype", "5caf0e66-3c85-49e1-b4f9-6790fd4acd40",
					"CommandContainer");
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
