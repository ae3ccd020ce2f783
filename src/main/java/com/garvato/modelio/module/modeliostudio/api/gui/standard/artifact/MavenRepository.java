/*
 * Wraps a Modelio Artifact that carries the MavenRepository stereotype and exposes its repository
 * id, URL, plugin flag and owning container as typed accessors. MdaTypes.init must resolve the
 * stereotype and tag types from the session first, because every static factory and accessor reads
 * those shared static handles. canInstantiate gates the three ways to get a wrapper: instantiate
 * returns null on a mismatch, safeInstantiate throws, and create makes a new stereotyped Artifact.
 * Each getter or setter reads or writes the underlying model element directly, so the proxy keeps
 * no state beyond the wrapped element.
 */
package com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MavenRepositoryContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class MavenRepository implements IMdaProxy {

	public final static String STEREOTYPE_NAME = "MavenRepository";

	public final static String ISPLUGIN_TAGTYPE = "isPlugin";

	public final static String REPOSITORYID_TAGTYPE = "repositoryId";

	public final static String REPOSITORYURL_TAGTYPE = "repositoryUrl";

	/**
	 * Holds the model handles looked up once per session and shared by every MavenRepository
	 * instance; they stay null until init assigns them.
	 */
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;

		public static TagType REPOSITORYID_TAGTYPE_ELT;

		public static TagType REPOSITORYURL_TAGTYPE_ELT;

		public static TagType ISPLUGIN_TAGTYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Looks up each reference in turn and records every one the session cannot find instead of
		 * stopping at the first, so a single MdaProxyException lists all missing elements; handles
		 * that were found stay assigned even when it throws.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			mRef = new MRef("Infrastructure.Stereotype", "060b4f16-20b2-4cae-9a00-6ceed652a9b2", "MavenRepository");
			STEREOTYPE_ELT = (Stereotype)session.findByRef(mRef);
			if (STEREOTYPE_ELT == null)
				missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "d6b8de06-3417-4d5f-8862-9ebd1baa3193", "repositoryId");
			REPOSITORYID_TAGTYPE_ELT = (TagType)session.findByRef(mRef);
			if (REPOSITORYID_TAGTYPE_ELT == null)
				missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "497266d3-3721-40c9-bd58-5ba734cbe84f", "repositoryUrl");
			REPOSITORYURL_TAGTYPE_ELT = (TagType)session.findByRef(mRef);
			if (REPOSITORYURL_TAGTYPE_ELT == null)
				missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "df8fb674-1db2-4b70-825e-455668a00d60", "isPlugin");
			ISPLUGIN_TAGTYPE_ELT = (TagType)session.findByRef(mRef);
			if (ISPLUGIN_TAGTYPE_ELT == null)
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
	 * The wrapped model element; equality, hashing and every accessor delegate to it.
	 */
	protected final Artifact elt;

	/**
	 * Returns false for anything that is not an Artifact, while STEREOTYPE_ELT is still null, or
	 * when the Artifact lacks the stereotype; the instanceof test also rejects null.
	 */
	public static boolean canInstantiate(MObject elt) {
		return elt instanceof Artifact && MdaTypes.STEREOTYPE_ELT != null &&
				((Artifact)elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Creates a bare Artifact in the session, attaches the stereotype, then goes through
	 * instantiate so the same check applies; this relies on init having set STEREOTYPE_ELT.
	 */
	public static MavenRepository create(IModelingSession session) {
		ModelElement e = (ModelElement)session.getModel().createElement("Standard.Artifact");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((Artifact)e);
	}

	public static MavenRepository instantiate(Artifact obj) {
		return canInstantiate(obj) ? new MavenRepository(obj) : null;
	}

	public static MavenRepository safeInstantiate(Artifact obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new MavenRepository(obj);
		throw new IllegalArgumentException("MavenRepository: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	/**
	 * Two proxies are equal only when they have exactly the same class and wrap equal elements, so
	 * a subclass proxy never equals a MavenRepository over the same Artifact.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MavenRepository other = (MavenRepository)obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Wraps the element's owner through the proxy factory under the MavenRepositoryContainer name
	 * and casts the result to that type.
	 */
	public MavenRepositoryContainer getContainer() {
		return (MavenRepositoryContainer)ModelioStudioProxyFactory.instantiate(elt.getOwner(), "MavenRepositoryContainer");
	}

	@Override
	public Artifact getElement() {
		return elt;
	}

	public String getRepositoryId() {
		return elt.getTagValue(MdaTypes.REPOSITORYID_TAGTYPE_ELT);
	}

	public String getRepositoryUrl() {
		return elt.getTagValue(MdaTypes.REPOSITORYURL_TAGTYPE_ELT);
	}

	/**
	 * Matches equals by hashing only the element, so equal proxies hash alike; a null element
	 * gives 23.
	 */
	@Override
	public int hashCode() {
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Reports whether any isPlugin tag is present on the element; the tag's value plays no part.
	 */
	public boolean isIsPlugin() {
		return elt.isTagged(MdaTypes.ISPLUGIN_TAGTYPE_ELT);
	}

	/**
	 * Passing null clears the owner instead of wrapping a container element.
	 */
	public void setContainer(MavenRepositoryContainer obj) {
		elt.setOwner((obj != null) ? (ModelTree)obj.getElement() : null);
	}

	/**
	 * Setting true creates the tag only when it is absent, so repeated calls leave a single tag;
	 * setting false removes every isPlugin tag from the element.
	 */
	public void setIsPlugin(boolean value) {
		if (value) {
			IModelingSession session = ModelingSessionRegistry.getSession(getElement());
			if (!elt.isTagged(MdaTypes.ISPLUGIN_TAGTYPE_ELT))
				session.getModel().createTaggedValue(MdaTypes.ISPLUGIN_TAGTYPE_ELT, elt);
		} else {
			this.elt.removeTags(MdaTypes.ISPLUGIN_TAGTYPE_ELT);
		}
	}

	/**
	 * Writes the repositoryId tag value on the element, which getRepositoryId reads back.
	 */
	public void setRepositoryId(String value) {
		elt.putTagValue(MdaTypes.REPOSITORYID_TAGTYPE_ELT, value);
	}

	public void setRepositoryUrl(String value) {
		elt.putTagValue(MdaTypes.REPOSITORYURL_TAGTYPE_ELT, value);
	}

	protected MavenRepository(Artifact elt) {
		this.elt = elt;
	}
}
