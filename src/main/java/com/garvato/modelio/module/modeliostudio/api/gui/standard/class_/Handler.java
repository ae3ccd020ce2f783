package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.DiagramType;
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
 * Proxy class for the {@link org.modelio.metamodel.uml.statik.Class} stereotyped "Handler"<br/>
 * Commands handlers represents functions that are executed when a command is invoked from a menu, toolbar button or popup item.
 */
@SuppressWarnings("unused")
public class Handler
		implements
			IMdaProxy {
	/**
	 * "Handler" MDA stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "Handler";
	/**
	 * "generic" MDA tag type name.
	 */
	public static final String GENERIC_TAGTYPE = "generic";
	/**
	 * "metaclass" MDA tag type name.
	 */
	public static final String METACLASS_TAGTYPE = "metaclass";
	/**
	 * "parameters" MDA tag type name.
	 */
	public static final String PARAMETERS_TAGTYPE = "parameters";
	/**
	 * "type" MDA tag type name.
	 */
	public static final String TYPE_TAGTYPE = "type";
	/**
	 * Final, so the proxy stays bound to one element, which equals and hashCode rely on.
	 */
	protected final org.modelio.metamodel.uml.statik.Class elt;
	/**
	 * @param elt an element to test compatibility with Handler.
	 * @return true if the specified element know the "Handler" stereotype and is compatible with the Handler proxy class.
	 */
	public static boolean canInstantiate(MObject elt) {
		// The instanceof test guards the cast. The null test makes this false until MdaTypes.init
		// has found the stereotype.
		return elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}
	/**
	 * Creates a Handler Class element and add the "Handler" stereotype.
	 */
	public static Handler create(IModelingSession session) {
		ModelElement e =
				(ModelElement) session.getModel().createElement("Standard.Class");
		// Added before wrapping because instantiate requires it. Without it the result would be
		// null.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Class) e);
	}
	/**
	 * Instantiates a Handler Class if possible.
	 * @param obj an element to create the proxy on.
	 * @return the Handler proxy or null if obj cannot be instantiated.
	 */
	public static Handler instantiate(org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate(obj) ? new Handler(obj) : null;
	}
	/**
	 * Converts the specified object into a Handler Class.
	 * @param obj an element to create the proxy on.
	 * @return the Handler proxy.
	 * @throws IllegalArgumentException if obj is not a compatible class or does not have the "Handler" stereotype.
	 */
	public static Handler safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new Handler(obj);
		
		throw new IllegalArgumentException("Handler: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass proxy wrapping the same element is not equal.
		if (getClass() != obj.getClass())
			return false;
		Handler other = (Handler) obj;
		return Objects.equals(getElement(), other.getElement());
	}
	/**
	 * Gets the owner of this Handler as a "Command".
	 * @return the command stereotyped  "Command".
	 */
	public Command getCommand() {
		// The Command, DiagramType, Tool and Wizard getters all read the same owner. The factory
		// is given the expected stereotype name, so the owner decides which of them yields a
		// proxy.
		return (Command) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "Command");
	}
	/**
	 * Gets the owner of this Handler as a "DiagramType".
	 * @return the diagram stereotyped  "DiagramType".
	 */
	public DiagramType getDiagram() {
		return (DiagramType) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "DiagramType");
	}
	@Override
	public org.modelio.metamodel.uml.statik.Class getElement() {
		return this.elt;
	}
	/**
	 * Gets the metaclass property (0..1).
	 * OPTIONAL: Metaclass name as an input reference to what is selected in the graphical interface.
	 * @return the metaclass of this Handler.
	 */
	public String getMetaclass() {
		return this.elt.getTagValue(MdaTypes.METACLASS_TAGTYPE_ELT);
	}
	/**
	 * Gets the parameters property (0..*).
	 * OPTIONAL: Gives the name and the type of parameters of the constructor of the handler class,
	 *  - Format: parameter_name (type in Java format)
	 * @return the list of values of parameters of Handler.
	 */
	public List<String> getParameters() {
		// Multi-valued tag with one entry per constructor parameter, for example "label (String)".
		return this.elt.getTagValues(MdaTypes.PARAMETERS_TAGTYPE_ELT);
	}
	/**
	 * Gets the owner of this Handler as a "Tool".
	 * @return the tool stereotyped  "Tool".
	 */
	public Tool getTool() {
		return (Tool) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "Tool");
	}
	/**
	 * Gets the type property (0..1).
	 * Handler type can be on of:  create, edit, delete, composite,  optional
	 * @return the type of this Handler.
	 */
	public String getType() {
		return this.elt.getTagValue(MdaTypes.TYPE_TAGTYPE_ELT);
	}
	/**
	 * Gets the owner of this Handler as a "Wizard".
	 * @return the wizard stereotyped  "Wizard".
	 */
	public Wizard getWizard() {
		return (Wizard) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "Wizard");
	}
	@Override
	public int hashCode() {
		// Consistent with equals, which compares only the element. A null element gives 23.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}
	/**
	 * Checks if the generic property is set on this Handler.
	 * @return true if generic property is set on this Handler.
	 */
	public boolean isGeneric() {
		// The presence of the tag is the flag, and no value is read.
		return this.elt.isTagged(MdaTypes.GENERIC_TAGTYPE_ELT);
	}
	/**
	 * Sets the owner of this Handler to a "Command".
	 * @param obj the command stereotyped  "Command".
	 */
	public void setCommand(Command obj) {
		// The four owner setters all write the single owner. Setting a Tool after a Command moves
		// the handler, and null detaches it.
		this.elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
	}
	/**
	 * Sets the owner of this Handler to a "DiagramType".
	 * @param obj the diagram stereotyped  "DiagramType".
	 */
	public void setDiagram(DiagramType obj) {
		this.elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
	}
	/**
	 * Sets the generic property on this Handler.
	 * @param value true to set the property.
	 */
	public void setGeneric(boolean value) {
		// True adds a tagged value of the generic type if none is present. False removes every tag of that type,
		// after which isGeneric reports false.
		if (value) {
			// The tagged value is created through the session that holds this element.
			IModelingSession session = ModelingSessionRegistry.getSession(getElement());
			if (!this.elt.isTagged(MdaTypes.GENERIC_TAGTYPE_ELT))
				session.getModel().createTaggedValue(MdaTypes.GENERIC_TAGTYPE_ELT, this.elt);
		}
		else
			this.elt.removeTags(MdaTypes.GENERIC_TAGTYPE_ELT);
	}
	/**
	 * Sets the metaclass property.
	 * OPTIONAL: Metaclass name as an input reference to what is selected in the graphical interface.
	 * @param value the new value.
	 */
	public void setMetaclass(String value) {
		this.elt.putTagValue(MdaTypes.METACLASS_TAGTYPE_ELT, value);
	}
	/**
	 * Sets the parameters property.
	 * OPTIONAL: Gives the name and the type of parameters of the constructor of the handler class,
	 *  - Format: parameter_name (type in Java format)
	 * @param values the list of values to set.
	 */
	public void setParameters(List<String> values) {
		this.elt.putTagValues(MdaTypes.PARAMETERS_TAGTYPE_ELT, values);
	}
	/**
	 * Sets the owner of this Handler to a "Tool".
	 * @param obj the tool stereotyped  "Tool".
	 */
	public void setTool(Tool obj) {
		this.elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
	}
	/**
	 * Sets the type property.
	 * Handler type can be on of:  create, edit, delete, composite,  optional
	 * @param value the new value.
	 */
	public void setType(String value) {
		// This method does not check the value against the listed kinds, so any string is passed
		// on.
		this.elt.putTagValue(MdaTypes.TYPE_TAGTYPE_ELT, value);
	}
	/**
	 * Sets the owner of this Handler to a "Wizard".
	 * @param obj the wizard stereotyped  "Wizard".
	 */
	public void setWizard(Wizard obj) {
		this.elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
	}
	protected Handler(org.modelio.metamodel.uml.statik.Class elt) {
		this.elt = elt;
	}
	/**
	 * Handles filled by init. Each stays null until its reference has been found.
	 */
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		/**
		 * These tag types are separate references from the like-named ones on Parameter, such as
		 * "type". They cannot be swapped.
		 */
		public static TagType PARAMETERS_TAGTYPE_ELT;
		public static TagType METACLASS_TAGTYPE_ELT;
		public static TagType TYPE_TAGTYPE_ELT;
		public static TagType GENERIC_TAGTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
		/**
		 * Besides the stereotype and its tag types, the MDAAssocDep references must resolve too,
		 * or the whole call fails. Everything is looked up before throwing so all missing
		 * references are reported at once. Fields found before the throw keep their values.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "3b60ab9f-8795-4a93-ac77-58e24ceb6201", "Handler");
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "ba928261-08dd-4c67-baa3-f021535a9cae", "parameters");
			PARAMETERS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (PARAMETERS_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "4c0ee954-3ef9-4acc-87ce-258897a9138d", "metaclass");
			METACLASS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (METACLASS_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "e12c3f0e-5c13-49a7-b068-63dd946b213f", "type");
			TYPE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (TYPE_TAGTYPE_ELT == null) missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "5dcfefca-222a-46ed-81fe-f33055c6c504", "generic");
			GENERIC_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (GENERIC_TAGTYPE_ELT == null) missingRefs.add(mRef);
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
