/*
 * Wraps a UML Package that carries the Group stereotype and exposes two string tag values (i18nkey
 * and icon). It also exposes four collections of owned children (command refs, parameters,
 * sub-groups and tool refs) and four typed views of its single owner. Each collection getter
 * filters the package's owned elements by the child type's canInstantiate and returns a fresh,
 * unmodifiable snapshot. Changes go through the add and remove methods, which edit the
 * owned-element list directly. The four parent setters all write the same owner, so setting one
 * parent replaces whichever other parent was set. MdaTypes.init must succeed first, because it
 * resolves the stereotype and both tag types.
 */
package com.garvato.modelio.module.modeliostudio.api.gui.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Parameter;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.ToolRef;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ParameterContainer;

import java.util.ArrayList;
import java.util.Collections;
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
 * Proxy class for &lt;&lt;Group&gt;&gt; stereotyped
 * org.modelio.metamodel.uml.statik.Package.
 *  
 */
public class Group implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "Group";
	public static final String I18NKEY_TAGTYPE = "i18nkey";
	public static final String ICON_TAGTYPE = "icon";

	/**
	 * The wrapped package, and the proxy's only state. Tag values and children live on it in the
	 * model.
	 */
	protected final org.modelio.metamodel.uml.statik.Package elt;

	/**
	 * Returns false for null and for every element until init has set STEREOTYPE_ELT.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof org.modelio.metamodel.uml.statik.Package)
						&& (MdaTypes.STEREOTYPE_ELT != null)
						&& ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Creates a plain Package and stereotypes it before the check in instantiate, so a Group proxy
	 * is returned once init has run.
	 */
	public static Group create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);

		return Group.instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	public static Group instantiate(org.modelio.metamodel.uml.statik.Package obj) {
		return (Group.canInstantiate(obj)) ? new Group(obj) : null;
	}

	/**
	 * Throws instead of returning null when the element lacks the Package type or the Group
	 * stereotype.
	 */
	public static Group safeInstantiate(org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
		if (!Group.canInstantiate(obj))
			throw new IllegalArgumentException("Group: Cannot instantiate " + obj + ": wrong element type or stereotype");

		return new Group(obj);
	}

	/**
	 * A null argument is ignored. The element is appended to the owned elements with no duplicate
	 * or type check, so adding the same CommandRef twice depends on how the model list behaves.
	 */
	public void addCommandRefs(CommandRef obj) {
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	/**
	 * Has the same behaviour as addCommandRefs. Parameters share the owned-element list with every
	 * other child kind.
	 */
	public void addParameters(Parameter obj) {
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	/**
	 * Nests a group under this one. The child's getParentGroup then reads this package as its
	 * owner.
	 */
	public void addSubGroups(Group obj) {
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	public void addToolRefs(ToolRef obj) {
		if (obj != null) {
			this.elt.getOwnedElement().add(obj.getElement());
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// Proxies match only when both the class and the wrapped element match; a subclass
		// wrapping the same package is not equal.
		if (this.getClass() != obj.getClass())
			return false;

		Group other = (Group) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	public List<CommandRef> getCommandRefs() {
		List<CommandRef> results = new ArrayList<>();
		// Walks all owned elements in their model order and keeps only those CommandRef accepts.
		// For example, owned elements [Group, CommandRef, ToolRef] give a list of one CommandRef.
		for (ModelTree mObj : this.elt.getOwnedElement()) {
			if (CommandRef.canInstantiate(mObj)) {
				results.add((CommandRef) ModelioStudioProxyFactory.instantiate(mObj, "CommandRef"));
			}
		}
		// The list is rebuilt on every call and cannot be modified. Adding to it throws, so
		// membership changes must use addCommandRefs or removeCommandRefs.
		return Collections.unmodifiableList(results);
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return this.elt;
	}

	public String getI18nkey() {
		// Reads the tag value for the resolved i18nkey tag type, which must not still be null from
		// a failed init.
		return this.elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
	}

	public String getIcon() {
		return this.elt.getTagValue(MdaTypes.ICON_TAGTYPE_ELT);
	}

	public List<Parameter> getParameters() {
		List<Parameter> results = new ArrayList<>();
		// Keeps the children accepted by Parameter.canInstantiate, preserving owned-element order.
		for (ModelTree mObj : this.elt.getOwnedElement()) {
			if (Parameter.canInstantiate(mObj)) {
				results.add((Parameter) ModelioStudioProxyFactory.instantiate(mObj, "Parameter"));
			}
		}
		return Collections.unmodifiableList(results);
	}

	public ParameterContainer getParentContainer() {
		// All four parent getters pass the same owner to the factory and differ only in the
		// requested type name. Which one yields a useful proxy depends on the owner's stereotype.
		return (ParameterContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ParameterContainer");
	}

	public Group getParentGroup() {
		return (Group) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "Group");
	}

	public ContextualMenu getParentMenu() {
		return (ContextualMenu) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "ContextualMenu");
	}

	public Palette getParentPalette() {
		return (Palette) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "Palette");
	}

	public List<Group> getSubGroups() {
		List<Group> results = new ArrayList<>();
		for (ModelTree mObj : this.elt.getOwnedElement()) {
			// Looks only at direct children: groups nested deeper are reached by calling
			// getSubGroups on each result.
			if (Group.canInstantiate(mObj)) {
				results.add((Group) ModelioStudioProxyFactory.instantiate(mObj, "Group"));
			}
		}
		return Collections.unmodifiableList(results);
	}

	public List<ToolRef> getToolRefs() {
		List<ToolRef> results = new ArrayList<>();
		for (ModelTree mObj : this.elt.getOwnedElement()) {
			// Keeps the children accepted by ToolRef.canInstantiate, preserving owned-element
			// order.
			if (ToolRef.canInstantiate(mObj)) {
				results.add((ToolRef) ModelioStudioProxyFactory.instantiate(mObj, "ToolRef"));
			}
		}
		return Collections.unmodifiableList(results);
	}

	@Override
	public int hashCode() {
		// Depends only on the wrapped element, so it stays consistent with equals.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	public boolean removeCommandRefs(CommandRef obj) {
		// Returns false for null. Otherwise it returns whether the element was in this package's
		// owned list, following the usual Collection.remove contract. It detaches the element and
		// does not delete it.
		return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
	}

	public boolean removeParameters(Parameter obj) {
		return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
	}

	public boolean removeSubGroups(Group obj) {
		return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
	}

	public boolean removeToolRefs(ToolRef obj) {
		return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
	}

	public void setI18nkey(String value) {
		// Writes the i18nkey tag on the wrapped package through the model's putTagValue.
		this.elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
	}

	public void setIcon(String value) {
		this.elt.putTagValue(MdaTypes.ICON_TAGTYPE_ELT, value);
	}

	public void setParentContainer(ParameterContainer obj) {
		// Each of the four parent setters overwrites the single owner, and a null argument
		// detaches the package entirely.
		this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
	}

	public void setParentGroup(Group obj) {
		this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
	}

	public void setParentMenu(ContextualMenu obj) {
		this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
	}

	public void setParentPalette(Palette obj) {
		this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
	}

	/**
	 * Skips the stereotype check. Callers outside the class should use instantiate or
	 * safeInstantiate.
	 */
	protected Group(org.modelio.metamodel.uml.statik.Package elt) {
		this.elt = elt;
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;
		/**
		 * Resolved by init alongside the stereotype. getI18nkey and setI18nkey need it.
		 */
		public static TagType I18NKEY_TAGTYPE_ELT;
		public static TagType ICON_TAGTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/** 
		 * Initialize &lt;&lt;MDA&gt;&gt; types that are required by &lt;&lt;Group&gt;&gt; &lt;&lt;stereotyped&gt;&gt;
		 * classes. 
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Every lookup runs even after one fails, so the exception lists all missing
			// references at once.
			List<MRef> missingRefs = new ArrayList<>();

			MRef mRef;

			mRef = new MRef("Infrastructure.Stereotype", "a790304f-67ac-4355-a707-fe75bbc8eeef", "Group");
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);

			if (STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.TagType", "b0a26791-2efb-4ea2-82dc-debbf6fa687e", "i18nkey");
			I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);

			if (I18NKEY_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.TagType", "17794f10-dc93-4921-a10b-07d37a79d53b", "icon");
			ICON_TAGTYPE_ELT = (TagType) session.findByRef(mRef);

			if (ICON_TAGTYPE_ELT == null) {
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

			// Fields found before the failure stay assigned. Only an empty missing list lets init
			// return normally.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}

		}

	}

}
