package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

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
 * Proxy to manage Class elements
 * stereotyped "TargetScope".
 */
public class TargetScope extends Scope implements IMdaProxy {

	/**
	 * Name of the stereotype qualifying elements managed by {@link TargetScope}.<br>
	 * Elements of this type are designated as "TargetScope" by the MDA.
	 */
	public static final String STEREOTYPE_NAME = "TargetScope";

	/**
	 * All stereotypes and tag types of the module MDA.
	 * Caution: they should be initialized by {@link MdaTypes#init(IModelingSession)} before using {@link TargetScope}.
	 */
	public static final class MdaTypes {

		/**
		 * This field is separate from Scope.MdaTypes. Inherited tag accessors need
		 * Scope.MdaTypes.init as well as this init.
		 */
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initialize the MDA.
		 * @param session the session to init MDA in.
		 * @throws MdaProxyException if a required element is missing.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();

			// Every lookup runs even after a miss. Found elements keep their assignment when the
			// final throw happens.
			MRef mRef = new MRef("Infrastructure.Stereotype", "8c9a7653-1f2b-4d5c-a074-2a6d67fca7e1", STEREOTYPE_NAME);
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			// The shared elements are required here too: their absence makes this init throw.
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

	/**
	 * Tells if the passed MdaElt can be instantiated as {@link TargetScope}.<br>
	 * The underlying element shall respect the following conditions:
	 * <ul>
	 * <li>the element is a {@link org.modelio.metamodel.uml.statik.Class}</li>
	 * <li>the element is stereotyped by STEREOTYPE_ELT</li>
	 * </ul>
	 *
	 * @param elt an element.
	 * @return true if the element stereotype and type is the one defined for {@link TargetScope}.
	 */
	public static boolean canInstantiate(final MObject elt) {
		// This hides the Scope version and is chosen by the class named at the call. It gives
		// false until this init has found the stereotype.
		return (elt instanceof org.modelio.metamodel.uml.statik.Class) && (TargetScope.MdaTypes.STEREOTYPE_ELT != null)
				&& ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(TargetScope.MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Creates a new {@link org.modelio.metamodel.uml.statik.Class} and returns it
	 * in its {@link TargetScope}.
	 *
	 * @param session the session in which to create the element.
	 * @return a new instantiated {@link TargetScope} object or null if the creation failed
	 */
	public static TargetScope create(IModelingSession session) {
		// Creation happens first. A null return from instantiate does not delete the new Class.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
		e.getExtension().add(TargetScope.MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Class) e);
	}

	/**
	 * Returns the modeling entity as a {@link TargetScope} if it can be instantiated as it.
	 *
	 * @param obj the modeling entity to convert to a {@link TargetScope}
	 * @return a new instantiated {@link TargetScope} or null if it cannot be instantiated
	 */
	public static TargetScope instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate(obj) ? new TargetScope(obj) : null;
	}

	/**
	 * Secure version of {@link #instantiate} raising an {@link IllegalArgumentException}
	 * when the modeling entity cannot be instantiated.
	 *
	 * @param obj a modeling entity
	 * @return a new instantiated TargetScope
	 * @throws IllegalArgumentException if the modeling entity cannot be instantiated
	 * @see #instantiate
	 */
	public static TargetScope safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new TargetScope(obj);
		} else {
			throw new IllegalArgumentException("TargetScope: Cannot instantiate " + obj +
					": wrong element type or stereotype");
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
		// Comparing exact classes keeps a TargetScope unequal to a Scope or SourceScope on the
		// same element.
		if (getClass() != obj.getClass()) {
			return false;
		}
		TargetScope other = (TargetScope) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public org.modelio.metamodel.uml.statik.Class getElement() {
		return super.getElement();
	}

	/**
	 * Returns the owner of the element as a {@link Tool}.
	 *
	 * @return the owning 'Tool', or null if the owner is not one.
	 */
	public Tool getTool() {
		// getTool reads the owner shared with the inherited getCommand and getWizard.
		return (Tool) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "Tool");
	}

	@Override
	public int hashCode() {
		// This is the formula from Scope: 100 becomes 123, and a null elt gives 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Sets the owner of the element to the given {@link Tool}.
	 *
	 * @param obj the new owning 'Tool', or null to clear the owner.
	 */
	public void setTool(final Tool obj) {
		// setTool replaces whatever owner setCommand or setWizard set before.
		this.elt.setOwner((obj != null) ? ((ModelTree) obj.getElement()) : null);
	}

	/**
	 * Instantiates the {@link TargetScope}.
	 *
	 * @param elt a non-null element.
	 * @see #instantiate
	 * @see #canInstantiate
	 */
	protected TargetScope(final org.modelio.metamodel.uml.statik.Class elt) {
		super(elt);
	}

}
