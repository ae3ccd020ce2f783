/*
 * Wraps a stereotyped Artifact that describes a dependency on a Modelio module, exposing its
 * optional flag, its owning container and the module it points to. MdaTypes.init must resolve the
 * stereotype, the tag type and the association handles before any other member relies on them. The
 * module link is not a field but a Dependency from the Artifact, stereotyped MDAAssocDep and
 * tagged with role "module". getModule and setModule both find that link by this stereotype and
 * role, so the two must keep using the same pair to stay in step.
 */
package com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DependencyContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class ModuleDependency implements IMdaProxy {

	public final static String STEREOTYPE_NAME = "ModuleDependency";

	public final static String OPTIONAL_TAGTYPE = "optional";

	/**
	 * Per-session handles shared by all proxies; the MDAAssocDep stereotype and role tag type
	 * together identify the Dependency that stores the module link.
	 */
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;

		public static TagType OPTIONAL_TAGTYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Every reference is looked up even after a miss, so the thrown exception names all
		 * missing elements together; handles that were found remain set.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			mRef = new MRef("Infrastructure.Stereotype", "1a14919e-fac0-4c8d-9348-07959947bfe2", "ModuleDependency");
			STEREOTYPE_ELT = (Stereotype)session.findByRef(mRef);
			if (STEREOTYPE_ELT == null)
				missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "d692e595-ab8a-4d9b-866c-8b540c824f85", "optional");
			OPTIONAL_TAGTYPE_ELT = (TagType)session.findByRef(mRef);
			if (OPTIONAL_TAGTYPE_ELT == null)
				missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = (Stereotype)session.findByRef(mRef);
			if (MDAASSOCDEP == null)
				missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType)session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null)
				missingRefs.add(mRef);
			if (!missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}

	/**
	 * The wrapped model element that every member reads and writes.
	 */
	protected final Artifact elt;

	/**
	 * False for null, for anything that is not an Artifact, while STEREOTYPE_ELT is unset, or when
	 * the stereotype is absent.
	 */
	public static boolean canInstantiate(MObject elt) {
		return elt instanceof Artifact && MdaTypes.STEREOTYPE_ELT != null &&
				((Artifact)elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * The new Artifact gets the stereotype before the instantiate check, which would otherwise
	 * return null for it.
	 */
	public static ModuleDependency create(IModelingSession session) {
		ModelElement e = (ModelElement)session.getModel().createElement("Standard.Artifact");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((Artifact)e);
	}

	public static ModuleDependency instantiate(Artifact obj) {
		return canInstantiate(obj) ? new ModuleDependency(obj) : null;
	}

	public static ModuleDependency safeInstantiate(Artifact obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new ModuleDependency(obj);
		throw new IllegalArgumentException("ModuleDependency: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	/**
	 * Requires an exact class match plus an equal wrapped element, consistent with hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ModuleDependency other = (ModuleDependency)obj;
		return Objects.equals(getElement(), other.getElement());
	}

	public DependencyContainer getContainer() {
		return (DependencyContainer)ModelioStudioProxyFactory.instantiate(elt.getOwner(), "DependencyContainer");
	}

	@Override
	public Artifact getElement() {
		return elt;
	}

	/**
	 * Returns the target of the first outgoing Dependency that has the MDAAssocDep stereotype, the
	 * role tag value "module" and a ModuleComponent target; returns null when none matches,
	 * including when the element has no dependencies.
	 */
	public ModuleComponent getModule() {
		for (Dependency d : this.elt.getDependsOnDependency()) {
			if (d.isStereotyped(MdaTypes.MDAASSOCDEP) && Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "module") && ModuleComponent.class.isInstance(d.getDependsOn()))
				return (ModuleComponent)d.getDependsOn();
		}
		return null;
	}

	/**
	 * 23 plus the element's hash, so proxies that are equal by element hash alike.
	 */
	@Override
	public int hashCode() {
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * True when an optional tag exists, whatever its value.
	 */
	public boolean isOptional() {
		return elt.isTagged(MdaTypes.OPTIONAL_TAGTYPE_ELT);
	}

	/**
	 * Null detaches the Artifact from its owner.
	 */
	public void setContainer(DependencyContainer obj) {
		elt.setOwner((obj != null) ? (ModelTree)obj.getElement() : null);
	}

	/**
	 * Finds the first outgoing Dependency with the MDAAssocDep stereotype and role "module";
	 * unlike getModule, it does not check the target's type. Null deletes that link if one exists.
	 * Otherwise a missing link is created, named and role-tagged, and setDependsOn then points it
	 * at obj; for example, a link to module A followed by setModule(B) retargets the same
	 * Dependency to B rather than adding a second one.
	 */
	public void setModule(ModuleComponent obj) {
		Dependency dep = null;
		for (Dependency d : this.elt.getDependsOnDependency()) {
			if (d.isStereotyped(MdaTypes.MDAASSOCDEP) && Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "module")) {
				dep = d;
				break;
			}
		}
		if (obj == null) {
			if (dep != null)
				dep.delete();
		} else {
			if (dep == null) {
				IModelingSession session = ModelingSessionRegistry.getSession(elt);
				dep = session.getModel().createDependency(elt, obj, MdaTypes.MDAASSOCDEP);
				dep.setName("module");
				dep.putTagValue(MdaTypes.MDAASSOCDEP_ROLE, "module");
			}
			dep.setDependsOn(obj);
		}
	}

	/**
	 * True adds the tag once and leaves an existing one alone; false removes every optional tag.
	 */
	public void setOptional(boolean value) {
		if (value) {
			IModelingSession session = ModelingSessionRegistry.getSession(getElement());
			if (!elt.isTagged(MdaTypes.OPTIONAL_TAGTYPE_ELT))
				session.getModel().createTaggedValue(MdaTypes.OPTIONAL_TAGTYPE_ELT, elt);
		} else {
			this.elt.removeTags(MdaTypes.OPTIONAL_TAGTYPE_ELT);
		}
	}

	protected ModuleDependency(Artifact elt) {
		this.elt = elt;
	}
}
