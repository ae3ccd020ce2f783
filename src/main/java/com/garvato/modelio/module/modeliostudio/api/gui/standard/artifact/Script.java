/*
 * Wraps a stereotyped Artifact that holds script text in a note of type code and links it to an
 * owning script container. MdaTypes.init resolves the stereotype, the note type and the
 * association handles once per session. canInstantiate gates construction, and every accessor then
 * reads or writes the wrapped element through those handles. Equality and hashing follow the
 * wrapped element, so two proxies over the same Artifact are interchangeable.
 */
package com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InternalScriptContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class Script implements IMdaProxy {

	public final static String STEREOTYPE_NAME = "Script";

	public final static String CODE_NOTETYPE = "code";

	/**
	 * Per-session handles shared by all Script proxies; they stay null until init sets them.
	 */
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;

		public static NoteType CODE_NOTETYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Collects every unresolved reference rather than only the first, then throws once with
		 * the full list; handles that were found remain set.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			mRef = new MRef("Infrastructure.Stereotype", "66035b9f-44e5-4412-8751-6ca83e2a4727", "Script");
			STEREOTYPE_ELT = (Stereotype)session.findByRef(mRef);
			if (STEREOTYPE_ELT == null)
				missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.NoteType", "2f528d6c-f01f-4fd2-ab0a-a6756547dcf7", "code");
			CODE_NOTETYPE_ELT = (NoteType)session.findByRef(mRef);
			if (CODE_NOTETYPE_ELT == null)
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
	 * The wrapped element that every member delegates to.
	 */
	protected final Artifact elt;

	/**
	 * Requires an Artifact, a resolved STEREOTYPE_ELT and that stereotype on the element; null
	 * fails the instanceof test.
	 */
	public static boolean canInstantiate(MObject elt) {
		return elt instanceof Artifact && MdaTypes.STEREOTYPE_ELT != null &&
				((Artifact)elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Attaches the stereotype before calling instantiate, so the check passes for the new element.
	 */
	public static Script create(IModelingSession session) {
		ModelElement e = (ModelElement)session.getModel().createElement("Standard.Artifact");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((Artifact)e);
	}

	public static Script instantiate(Artifact obj) {
		return canInstantiate(obj) ? new Script(obj) : null;
	}

	public static Script safeInstantiate(Artifact obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new Script(obj);
		throw new IllegalArgumentException("Script: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	/**
	 * Compares exact classes first, then the wrapped elements.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Script other = (Script)obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Reads the text of the element's code note; the script body is kept in a note rather than in
	 * a tag.
	 */
	public String getCodeNote() {
		return elt.getNoteContent(MdaTypes.CODE_NOTETYPE_ELT);
	}

	/**
	 * Wraps the owner through the proxy factory under the InternalScriptContainer name and casts
	 * the result.
	 */
	public InternalScriptContainer getContainer() {
		return (InternalScriptContainer)ModelioStudioProxyFactory.instantiate(elt.getOwner(), "InternalScriptContainer");
	}

	@Override
	public Artifact getElement() {
		return elt;
	}

	/**
	 * Hashes the element alone to stay consistent with equals; a null element yields 23.
	 */
	@Override
	public int hashCode() {
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Stores the text as the content of the element's code note; the declared
	 * ExtensionNotFoundException passes through from putNoteContent.
	 */
	public void setCodeNote(String value) throws ExtensionNotFoundException {
		elt.putNoteContent(MdaTypes.CODE_NOTETYPE_ELT, value);
	}

	/**
	 * A null container clears the owner.
	 */
	public void setContainer(InternalScriptContainer obj) {
		elt.setOwner((obj != null) ? (ModelTree)obj.getElement() : null);
	}

	protected Script(Artifact elt) {
		this.elt = elt;
	}
}
