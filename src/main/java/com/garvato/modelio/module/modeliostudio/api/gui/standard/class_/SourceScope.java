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
 * stereotyped "SourceScope".
 */
public class SourceScope extends Scope implements IMdaProxy {

	/**
	 * Name of the stereotype qualifying elements managed by {@link SourceScope}.<br>
	 * Elements of this type are designated as "SourceScope" by the MDA.
	 */
	public static final String STEREOTYPE_NAME = "SourceScope";

	/**
	 * All stereotypes and tag types of the module MDA.
	 * Caution: they should be initialized by {@link MdaTypes#init(IModelingSession)} before using {@link SourceScope}.
	 */
	public static final class MdaTypes {

		/**
		 * This field is distinct from Scope.MdaTypes.STEREOTYPE_ELT. Inherited accessors such as
		 * getMetaclass read Scope.MdaTypes, so both init methods must have run before a
		 * SourceScope is fully usable.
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

			// Misses are collected rather than thrown at once. Elements that were found stay
			// assigned even when init throws at the end.
			MRef mRef = new MRef("Infrastructure.Stereotype", "353a980a-d140-4ae3-9838-4949677fcf22", STEREOTYPE_NAME);
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			// As in Scope, these shared elements are required: a missing one makes this init fail.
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
	 * Tells if the passed MdaElt can be instantiated as {@link SourceScope}.<br>
	 * The underlying element shall respect the following conditions:
	 * <ul>
	 * <li>the element is a {@link org.modelio.metamodel.uml.statik.Class}</li>
	 * <li>the element is stereotyped by STEREOTYPE_ELT</li>
	 * </ul>
	 *
	 * @param elt an element.
	 * @return true if the element stereotype and type is the one defined for {@link SourceScope}.
	 */
	public static boolean canInstantiate(final MObject elt) {
		// This hides Scope.canInstantiate. Static calls bind to the named class, so
		// Scope.canInstantiate tests the "Scope" stereotype, not this one. It returns false before
		// init.
		return (elt instanceof org.modelio.metamodel.uml.statik.Class) && (SourceScope.MdaTypes.STEREOTYPE_ELT != null)
				&& ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(SourceScope.MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Creates a new {@link org.modelio.metamodel.uml.statik.Class} and returns it
	 * in its {@link SourceScope}.
	 *
	 * @param session the session in which to create the element.
	 * @return a new instantiated {@link SourceScope} object or null if the creation failed
	 */
	public static SourceScope create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
		// The Class exists before the check. A null result from instantiate leaves it in the
		// model.
		e.getExtension().add(SourceScope.MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Class) e);
	}

	/**
	 * Returns the modeling entity as a {@link SourceScope} if it can be instantiated as it.
	 *
	 * @param obj the modeling entity to convert to a {@link SourceScope}
	 * @return a new instantiated {@link SourceScope} or null if it cannot be instantiated
	 */
	public static SourceScope instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate(obj) ? new SourceScope(obj) : null;
	}

	/**
	 * Secure version of {@link #instantiate} raising an {@link IllegalArgumentException}
	 * when the modeling entity cannot be instantiated.
	 *
	 * @param obj a modeling entity
	 * @return a new instantiated SourceScope
	 * @throws IllegalArgumentException if the modeling entity cannot be instantiated
	 * @see #instantiate
	 */
	public static SourceScope safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new SourceScope(obj);
		} else {
			throw new IllegalArgumentException("SourceScope: Cannot instantiate " + obj +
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
		// The exact class comparison keeps Scope, SourceScope and TargetScope views of one element
		// unequal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SourceScope other = (SourceScope) obj;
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
		// This uses the same formula as Scope. An elt hash of 100 gives 123, and a null elt gives
		// 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Sets the owner of the element to the given {@link Tool}.
	 *
	 * @param obj the new owning 'Tool', or null to clear the owner.
	 */
	public void setTool(final Tool obj) {
		// setTool overwrites the owner that setCommand and setWizard also write.
		this.elt.setOwner((obj != null) ? ((ModelTree) obj.getElement()) : null);
	}

	/**
	 * Instantiates the {@link SourceScope}.
	 *
	 * @param elt a non-null element.
	 * @see #instantiate
	 * @see #canInstantiate
	 */
	protected SourceScope(final org.modelio.metamodel.uml.statik.Class elt) {
		super(elt);
	}

}
