package com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MacroContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * {@link Macro} profile API.
 */
public class Macro implements IMdaProxy {

    /**
     * Metaclass API.
     */
    public static final class MdaTypes {

        /**
         * Stereotype elements metaclass name.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Icon tagtypes metaclass name.
         */
        public static TagType ICON_TAGTYPE_ELT;

        /**
         * ShowInMenu tagtypes metaclass name.
         */
        public static TagType SHOWINMENU_TAGTYPE_ELT;

        /**
         * ShowInToolbar tagtypes metaclass name.
         */
        public static TagType SHOWINTOOLBAR_TAGTYPE_ELT;

        /**
         * Code notetype metaclass name.
         */
        public static NoteType CODE_NOTETYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize the metaclass names.
         * 
         * @param session The current session.
         * 
         * @throws MdaProxyException
         *             Exception raised if some metaclasses where not found in the mda. A metaclass is not found if its
         *             metaclass name returns null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Every reference is tried before anything is thrown, so one exception reports all of
            // those missing.
            final List<MRef> missingRefs = new ArrayList<>();

            // Fields are assigned even when the lookup returns null. A failed init therefore
            // leaves the found types set and the others null.
            MRef mRef = new MRef("Infrastructure.Stereotype", "21208985-993f-43dd-b01a-923f9dada134", "Macro");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "548c3e17-cba6-4d4f-9034-e30575a9c62c", "icon");
            ICON_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (ICON_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "9ecf879c-f585-4e9a-b438-c1a839ed2a7b", "showInMenu");
            SHOWINMENU_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (SHOWINMENU_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "fcbf21df-7044-46df-ba8c-ad4f00066927", "showInToolbar");
            SHOWINTOOLBAR_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (SHOWINTOOLBAR_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.NoteType", "fa96ff59-45b3-435a-9327-5efdd082f23b", "code");
            CODE_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (CODE_NOTETYPE_ELT == null) {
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

            // Raised only once all seven lookups are done, carrying the full list of references
            // that were not found.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "Macro";

    /**
     * Name of the tagtype.
     */
    public static final String ICON_TAGTYPE = "icon";

    /**
     * Name of the tagtype.
     */
    public static final String SHOWINMENU_TAGTYPE = "showInMenu";

    /**
     * Name of the tagtype.
     */
    public static final String SHOWINTOOLBAR_TAGTYPE = "showInToolbar";

    /**
     * Name of the notetype.
     */
    public static final String CODE_NOTETYPE = "code";

    /**
     * Can instantiate.
     * 
     * @param elt the element
     * @return {@code true} if it can be instantiated, else {@code false}.
     */
    public static boolean canInstantiate(MObject elt) {
        // Only an Artifact qualifies. A null elt, a non-Artifact, or an uninitialised
        // STEREOTYPE_ELT all give false before isStereotyped is reached.
        return elt instanceof Artifact
                && MdaTypes.STEREOTYPE_ELT != null
                && ((Artifact) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a element.
     * 
     * @param session the session.
     * @return the new element.
     */
    public static Macro create(IModelingSession session) {
        // The element is created as an Artifact but handled as a ModelElement to add the
        // stereotype, then cast back for instantiate. The stereotype is needed first, or
        // instantiate returns null.
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Artifact");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Artifact) e);
    }

    /**
     * Instantiate a element.
     * 
     * @param obj the element.
     * @return the profile api object, or null.
     */
    public static Macro instantiate(Artifact obj) {
        // Returns null when the check fails. safeInstantiate is the throwing variant.
        return canInstantiate(obj) ? new Macro(obj) : null;
    }

    /**
     * Instantiate a element.
     * 
     * @param obj the element.
     * @return the profile api object.
     */
    public static Macro safeInstantiate(Artifact obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new Macro(obj);
        throw new IllegalArgumentException("Macro: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so subclass proxies are never equal to a Macro on the same artifact.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Macro other = (Macro) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get note content.
     * 
     * @see Macro#CODE_NOTETYPE
     * @return the note content.
     */
    public String getCodeNote() {
        return this.elt.getNoteContent(MdaTypes.CODE_NOTETYPE_ELT);
    }

    /**
     * @see MacroContainer
     * @return the tree owner.
     */
    public MacroContainer getContainer() {
        // The owner is wrapped by name through the factory. If the factory returns any other proxy
        // type for that name, this cast throws ClassCastException.
        return (MacroContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MacroContainer");
    }

    /**
     * @see com.garvato.modelio.api.module.mda.IMdaProxy#getElement()
     */
    @Override
    public Artifact getElement() {
        return this.elt;
    }

    /**
     * Get tag value.
     * 
     * @see Macro#ICON_TAGTYPE
     * @return the tag value.
     */
    public String getIcon() {
        return this.elt.getTagValue(MdaTypes.ICON_TAGTYPE_ELT);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Consistent with equals, which compares only the element. A null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Indicates if tag is set.
     * 
     * @see Macro#SHOWINMENU_TAGTYPE
     * @return {@code true} if tag is set.
     */
    public boolean isShowInMenu() {
        // The flag is the tag's presence alone; no tag value is read.
        return this.elt.isTagged(MdaTypes.SHOWINMENU_TAGTYPE_ELT);
    }

    /**
     * Indicates if tag is set.
     * 
     * @see Macro#SHOWINTOOLBAR_TAGTYPE
     * @return {@code true} if tag is set.
     */
    public boolean isShowInToolbar() {
        return this.elt.isTagged(MdaTypes.SHOWINTOOLBAR_TAGTYPE_ELT);
    }

    /**
     * Put note content.
     * 
     * @see Macro#CODE_NOTETYPE
     * @param value the note value.
     */
    public void setCodeNote(String value) throws ExtensionNotFoundException {
        this.elt.putNoteContent(MdaTypes.CODE_NOTETYPE_ELT, value);
    }

    /**
     * @see MacroContainer
     * @param obj the element.
     */
    public void setContainer(MacroContainer obj) {
        // Null clears the owner. Otherwise the container's element must be a ModelTree, or the
        // cast throws.
        this.elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
    }

    /**
     * Put tag value.
     * 
     * @see Macro#ICON_TAGTYPE
     * @param value the tag value.
     */
    public void setIcon(String value) {
        this.elt.putTagValue(MdaTypes.ICON_TAGTYPE_ELT, value);
    }

    /**
     * Set the tag if set is true. If set is false, remove the tag.
     * 
     * @see Macro#SHOWINMENU_TAGTYPE
     * 
     * @param value {@code true} to set the tag, else {@code false}.
     */
    public void setShowInMenu(boolean value) {
        // The tag is created through the session that holds this artifact, looked up on each call,
        // so no session has to be supplied.
        if (value && !this.elt.isTagged(MdaTypes.SHOWINMENU_TAGTYPE_ELT)) {
            IModelingSession session = ModelingSessionRegistry.getSession(getElement());
            session.getModel().createTaggedValue(MdaTypes.SHOWINMENU_TAGTYPE_ELT, this.elt);
        } else if (!value) {
            // Removing the tags makes isShowInMenu return false afterwards.
            this.elt.removeTags(MdaTypes.SHOWINMENU_TAGTYPE_ELT);
        }
    }

    /**
     * Set the tag if set is true. If set is false, remove the tag.
     * 
     * @see Macro#SHOWINTOOLBAR_TAGTYPE
     * 
     * @param value {@code true} to set the tag, else {@code false}.
     */
    public void setShowInToolbar(boolean value) {
        // Same pattern as setShowInMenu: true creates the tagged value through the artifact's own
        // session.
        if (value && !this.elt.isTagged(MdaTypes.SHOWINTOOLBAR_TAGTYPE_ELT)) {
            IModelingSession session = ModelingSessionRegistry.getSession(getElement());
            session.getModel().createTaggedValue(MdaTypes.SHOWINTOOLBAR_TAGTYPE_ELT, this.elt);
        } else if (!value) {
            // After removal, isShowInToolbar returns false.
            this.elt.removeTags(MdaTypes.SHOWINTOOLBAR_TAGTYPE_ELT);
        }
    }

    // ===========================================================//
    // Field and Constructor //
    // ===========================================================//

    /**
     * The modelio reference
     */
    protected final Artifact elt;

    /**
     * Constructor.
     * 
     * @param elt the element
     */
    protected Macro(Artifact elt) {
        // No check here. Within this class it is reached only after canInstantiate accepts the
        // artifact.
        this.elt = elt;
    }

}
