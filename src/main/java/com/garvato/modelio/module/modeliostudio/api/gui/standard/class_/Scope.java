package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Wizard;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a Class stereotyped "Scope". Whether an element qualifies depends only on that
 * stereotype, and the wrapped element is fixed at construction.
 */
public class Scope implements IMdaProxy {

	/**
	 * The proxied model element
	 */
	protected final org.modelio.metamodel.uml.statik.Class elt;

	/**
	 * Name of the stereotype qualifying elements managed by {@link Scope}.<br>
	 * Elements of this type are designated as "Scope" by the MDA.
	 */
	public static final String STEREOTYPE_NAME = "Scope";

	/**
	 * Name of the tag type named "metaclass".<br>
	 * Used on elements of "Scope" type.
	 */
	public static final String METACLASS_TAGTYPE = "metaclass";

	/**
	 * Name of the tag type named "withSubClasses".<br>
	 * Used on elements of "Scope" type.
	 */
	public static final String WITHSUBCLASSES_TAGTYPE = "withSubClasses";

	/**
	 * Name of the tag type named "withSubStereotypes".<br>
	 * Used on elements of "Scope" type.
	 */
	public static final String WITHSUBSTEREOTYPES_TAGTYPE = "withSubStereotypes";

	/**
	 * All stereotypes and tag types of the module MDA.
	 * Caution: they should be initialized by {@link MdaTypes#init(IModelingSession)} before using {@link Scope}.
	 */
	public static final class MdaTypes {

		/**
		 * These fields are null until init runs, and a lookup that fails resets them to null.
		 * Accessors below use them without a null check.
		 */
		public static Stereotype STEREOTYPE_ELT;
		public static TagType METACLASS_TAGTYPE_ELT;
		public static TagType WITHSUBCLASSES_TAGTYPE_ELT;
		public static TagType WITHSUBSTEREOTYPES_TAGTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initialize the MDA.
		 * @param session the session to init MDA in.
		 * @throws MdaProxyException if a required element is missing.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// A missing reference does not stop the lookups, so a single exception lists every
			// missing element.
			List<MRef> missingRefs = new ArrayList<>();

			// Each field is assigned before its miss is checked. After a failed init, the elements
			// that were found remain set and the missing ones are null.
			MRef mRef = new MRef("Infrastructure.Stereotype", "93df3c9b-3902-427c-bcf5-28db40ae0df3", STEREOTYPE_NAME);
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.TagType", "5e229cf3-21f3-44d1-9fdb-050ef39a6771", METACLASS_TAGTYPE);
			METACLASS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (METACLASS_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.TagType", "7e2ee7e7-f6ee-49b5-b745-8b78f264aa98", WITHSUBCLASSES_TAGTYPE);
			WITHSUBCLASSES_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (WITHSUBCLASSES_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.TagType", "3baba5d1-6c52-4666-8b96-ec66b0f10d1e", WITHSUBSTEREOTYPES_TAGTYPE);
			WITHSUBSTEREOTYPES_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (WITHSUBSTEREOTYPES_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			// These two elements are also required: a missing one makes init throw even though no
			// accessor in this class reads them.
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

			// The throw comes after all assignments, so fields set by this call are not rolled
			// back.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}

	}

	/**
	 * Tells if the passed MdaElt can be instantiated as {@link Scope}.<br>
	 * The underlying element shall respect the following conditions:
	 * <ul>
	 * <li>the element is a {@link org.modelio.metamodel.uml.statik.Class}</li>
	 * <li>the element is stereotyped by STEREOTYPE_ELT</li>
	 * </ul>
	 *
	 * @param elt an element.
	 * @return true if the element stereotype and type is the one defined for {@link Scope}.
	 */
	public static boolean canInstantiate(final MObject elt) {
		// The null test makes this return false, instead of calling isStereotyped with null, when
		// init has not run or did not find the stereotype. A null elt fails instanceof and also
		// yields false.
		return (elt instanceof org.modelio.metamodel.uml.statik.Class) && (MdaTypes.STEREOTYPE_ELT != null)
				&& ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Creates a new {@link org.modelio.metamodel.uml.statik.Class} and returns it
	 * in its {@link Scope}.
	 *
	 * @param session the session in which to create the element.
	 * @return a new instantiated {@link Scope} object or null if the creation failed
	 */
	public static Scope create(IModelingSession session) {
		// The Class is created before any check. When instantiate returns null, the new element is
		// not removed.
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Class) e);
	}

	/**
	 * Returns the modeling entity as a {@link Scope} if it can be instantiated as it.
	 *
	 * @param obj the modeling entity to convert to a {@link Scope}
	 * @return a new instantiated {@link Scope} or null if it cannot be instantiated
	 */
	public static Scope instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate(obj) ? new Scope(obj) : null;
	}

	/**
	 * Secure version of {@link #instantiate} raising an {@link IllegalArgumentException}
	 * when the modeling entity cannot be instantiated.
	 *
	 * @param obj a modeling entity
	 * @return a new instantiated Scope
	 * @throws IllegalArgumentException if the modeling entity cannot be instantiated
	 * @see #instantiate
	 */
	public static Scope safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new Scope(obj);
		} else {
			throw new IllegalArgumentException("Scope: Cannot instantiate " + obj +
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
		// getClass is used rather than instanceof, so a Scope never equals a SourceScope or
		// TargetScope that wraps the same element. Their hash codes still match, which the
		// equals/hashCode contract allows.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Scope other = (Scope) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Returns the owner of the element as a {@link Command}.
	 *
	 * @return the owning 'Command', or null if the owner is not one.
	 */
	public Command getCommand() {
		// getCommand reads the same owner as getWizard, so the owner's kind decides which of the
		// two returns a proxy.
		return (Command) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "Command");
	}

	@Override
	public org.modelio.metamodel.uml.statik.Class getElement() {
		return this.elt;
	}

	/**
	 * Returns the value of the 'metaclass' tag.
	 *
	 * @return the value of the 'metaclass' tag.
	 */
	public String getMetaclass() {
		return this.elt.getTagValue(MdaTypes.METACLASS_TAGTYPE_ELT);
	}

	/**
	 * Returns the owner of the element as a {@link Wizard}.
	 *
	 * @return the owning 'Wizard', or null if the owner is not one.
	 */
	public Wizard getWizard() {
		return (Wizard) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "Wizard");
	}

	@Override
	public int hashCode() {
		// The hash depends only on elt, in line with equals. An elt hash of 100 gives 123, and a
		// null elt gives 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Tells whether the element has the 'withSubClasses' tag.
	 *
	 * @return true if the 'withSubClasses' tag is present.
	 */
	public boolean isWithSubClasses() {
		// The tag's presence is what counts; its value is never read.
		return this.elt.isTagged(MdaTypes.WITHSUBCLASSES_TAGTYPE_ELT);
	}

	/**
	 * Tells whether the element has the 'withSubStereotypes' tag.
	 *
	 * @return true if the 'withSubStereotypes' tag is present.
	 */
	public boolean isWithSubStereotypes() {
		return this.elt.isTagged(MdaTypes.WITHSUBSTEREOTYPES_TAGTYPE_ELT);
	}

	/**
	 * Sets the owner of the element to the given {@link Command}.
	 *
	 * @param obj the new owning 'Command', or null to clear the owner.
	 */
	public void setCommand(final Command obj) {
		// setCommand writes the same owner as setWizard, so each replaces the other's owner.
		this.elt.setOwner((obj != null) ? ((ModelTree) obj.getElement()) : null);
	}

	/**
	 * Sets the value of the 'metaclass' tag.
	 *
	 * @param value the new value of the 'metaclass' tag.
	 */
	public void setMetaclass(final String value) {
		this.elt.putTagValue(MdaTypes.METACLASS_TAGTYPE_ELT, value);
	}

	/**
	 * Adds or removes the 'withSubClasses' tag.
	 *
	 * @param value true to add the tag, false to remove it.
	 */
	public void setWithSubClasses(final boolean value) {
		if (value) {
			// The result of getSession is used without a check, so the element must belong to a
			// session.
			IModelingSession session = ModelingSessionRegistry.getSession(getElement());
			if (!this.elt.isTagged(MdaTypes.WITHSUBCLASSES_TAGTYPE_ELT))
				session.getModel().createTaggedValue(MdaTypes.WITHSUBCLASSES_TAGTYPE_ELT, this.elt);
		} else {
			// Every tag of this type is removed, so one call with false undoes any number of
			// earlier calls with true.
			this.elt.removeTags(MdaTypes.WITHSUBCLASSES_TAGTYPE_ELT);
		}
	}

	/**
	 * Adds or removes the 'withSubStereotypes' tag.
	 *
	 * @param value true to add the tag, false to remove it.
	 */
	public void setWithSubStereotypes(final boolean value) {
		if (value) {
			// This has the same session requirement as setWithSubClasses.
			IModelingSession session = ModelingSessionRegistry.getSession(getElement());
			if (!this.elt.isTagged(MdaTypes.WITHSUBSTEREOTYPES_TAGTYPE_ELT))
				session.getModel().createTaggedValue(MdaTypes.WITHSUBSTEREOTYPES_TAGTYPE_ELT, this.elt);
		} else {
			this.elt.removeTags(MdaTypes.WITHSUBSTEREOTYPES_TAGTYPE_ELT);
		}
	}

	/**
	 * Sets the owner of the element to the given {@link Wizard}.
	 *
	 * @param obj the new owning 'Wizard', or null to clear the owner.
	 */
	public void setWizard(final Wizard obj) {
		// setWizard writes the owner shared with setCommand, replacing a Command owner.
		this.elt.setOwner((obj != null) ? ((ModelTree) obj.getElement()) : null);
	}

	/**
	 * Instantiates the {@link Scope}.
	 *
	 * @param elt a non-null element.
	 * @see #instantiate
	 * @see #canInstantiate
	 */
	protected Scope(final org.modelio.metamodel.uml.statik.Class elt) {
		// elt is not checked for null; the factory methods call this only after canInstantiate
		// succeeds.
		this.elt = elt;
	}
}
