package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy class for the {@link org.modelio.metamodel.uml.statik.Class} stereotyped "__CommandRef"<br/>
 * A stereotype that indicates that the class is a reference to an Eclipse command.
 */
@SuppressWarnings("unused")
public class CommandRef
		implements
			IMdaProxy {
	/**
	 * "__CommandRef" MDA stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "__CommandRef";
	protected final org.modelio.metamodel.uml.statik.Class elt;
	/**
	 * @param elt an element to test compatibility with CommandRef.
	 * @return true if the specified element know the "__CommandRef" stereotype and is compatible with the CommandRef proxy class.
	 */
	public static boolean canInstantiate(MObject elt) {
		// The instanceof test must come before the cast. The null test keeps this false until
		// MdaTypes.init has resolved the stereotype, so before that instantiate returns null and
		// safeInstantiate throws.
		return elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}
	/**
	 * Creates a CommandRef Class element and add the "__CommandRef" stereotype.
	 */
	public static CommandRef create(IModelingSession session) {
		ModelElement e =
				(ModelElement) session.getModel().createElement("Standard.Class");
		// The stereotype goes on before wrapping because instantiate checks for it. A class
		// created without it would come back as null.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Class) e);
	}
	/**
	 * Instantiates a CommandRef Class if possible.
	 * @param obj an element to create the proxy on.
	 * @return the CommandRef proxy or null if obj cannot be instantiated.
	 */
	public static CommandRef instantiate(org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate(obj) ? new CommandRef(obj) : null;
	}
	/**
	 * Converts the specified object into a CommandRef Class.
	 * @param obj an element to create the proxy on.
	 * @return the CommandRef proxy.
	 * @throws IllegalArgumentException if obj is not a compatible class or does not have the "__CommandRef" stereotype.
	 */
	public static CommandRef safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new CommandRef(obj);
		
		throw new IllegalArgumentException("CommandRef: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The classes must match exactly, so a subclass proxy on the same element is not equal to
		// this one.
		if (getClass() != obj.getClass())
			return false;
		CommandRef other = (CommandRef) obj;
		return Objects.equals(getElement(), other.getElement());
	}
	@Override
	public org.modelio.metamodel.uml.statik.Class getElement() {
		return this.elt;
	}
	@Override
	public int hashCode() {
		// Agrees with equals, which compares only the element. With no element the hash is 23.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}
	protected CommandRef(org.modelio.metamodel.uml.statik.Class elt) {
		this.elt = elt;
	}
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
		/**
		 * Every reference is looked up before failing, so the exception lists all missing ones
		 * together. Fields resolved before the throw keep their values, and each call reassigns
		 * them all.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "7040d3ae-c05a-4cc5-906b-aa7004b6491e", "__CommandRef");
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
			if (!missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}
}
