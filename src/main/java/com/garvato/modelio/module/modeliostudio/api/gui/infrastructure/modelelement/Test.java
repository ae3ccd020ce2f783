package com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.modelelement;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * {@link Test} profile API.
 */
public class Test implements IMdaProxy {

    /**
     * Metaclass API.
     */
    public static final class MdaTypes {

        /**
         * Stereotype elements metaclass name.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * BooleanProperty property definition.
         */
        public static PropertyDefinition BOOLEANPROPERTY_PROPERTY_ELT;

        /**
         * StringProperty property definition.
         */
        public static PropertyDefinition STRINGPROPERTY_PROPERTY_ELT;

        /**
         * NoteType elements metaclass name.
         */
        public static NoteType DESIGN_NOTETYPE_ELT;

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
            // All lookups run before any failure is reported, so a single exception lists every
            // reference that was not found, not just the first.
            final List<MRef> missingRefs = new ArrayList<>();

            // Each field is assigned whatever findByRef returns, even null. If init throws, the
            // fields it did resolve keep their values and the missing ones stay null.
            MRef mRef = new MRef("Infrastructure.Stereotype", "f9c1e0f4-3107-4601-a37f-509e393c783d", "Test");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "3716d135-699c-4229-990f-70fa4efe1196", "BooleanProperty");
            BOOLEANPROPERTY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (BOOLEANPROPERTY_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "c1647779-2a51-48bd-b156-6bee52c1fc20", "StringProperty");
            STRINGPROPERTY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (STRINGPROPERTY_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.NoteType", "abf4c0a5-06c0-4629-82fc-8a1cbe20185d", "Design");
            DESIGN_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (DESIGN_NOTETYPE_ELT == null) {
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

            // Thrown only after all six lookups. Callers that catch it still see the static fields
            // in that partly filled state.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "Test";

    /**
     * Name of the boolean property.
     */
    public static final String BOOLEANPROPERTY_PROPERTY = "BooleanProperty";

    /**
     * Name of the string property.
     */
    public static final String STRINGPROPERTY_PROPERTY = "StringProperty";

    /**
     * Name of the notetype.
     */
    public static final String DESIGN_NOTETYPE = "Design";

    /**
     * Can instantiate.
     * 
     * @param elt the element
     * @return {@code true} if it can be instantiated, else {@code false}.
     */
    public static boolean canInstantiate(MObject elt) {
        // The null check on STEREOTYPE_ELT makes this return false when init has not run or did
        // not find the stereotype. A null elt fails instanceof and also returns false, and
        // instanceof guards the cast that follows it.
        return elt instanceof ModelElement
                && MdaTypes.STEREOTYPE_ELT != null
                && ((ModelElement) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a element.
     * 
     * @param session the session.
     * @return the new element.
     */
    public static Test create(IModelingSession session) {
        // The stereotype must be added before instantiate, because canInstantiate checks for it.
        // Without it, the new element would be created but null returned.
        ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.ModelElement");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate(e);
    }

    /**
     * Instantiate a element.
     * 
     * @param obj the element.
     * @return the profile api object, or null.
     */
    public static Test instantiate(ModelElement obj) {
        // Returns null rather than throwing. Use safeInstantiate where a non-null proxy is
        // required.
        return canInstantiate(obj) ? new Test(obj) : null;
    }

    /**
     * Instantiate a element.
     * 
     * @param obj the element.
     * @return the profile api object.
     */
    public static Test safeInstantiate(ModelElement obj) throws IllegalArgumentException {
        // Same check as instantiate, but a rejected element raises IllegalArgumentException naming
        // that element.
        if (canInstantiate(obj))
            return new Test(obj);
        throw new IllegalArgumentException("Test: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
        // Exact class comparison, so a subclass proxy never equals a Test wrapping the same
        // element. Past this point, equality depends only on the wrapped element.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Test other = (Test) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get property value.
     * 
     * @see Test#BOOLEANPROPERTY_PROPERTY
     * @return the property value or null.
     */
    public Boolean getBooleanProperty() {
        // The key is the property definition's own name, not BOOLEANPROPERTY_PROPERTY, so that
        // constant plays no part in the lookup.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.BOOLEANPROPERTY_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.BOOLEANPROPERTY_PROPERTY_ELT.getDefaultValue(); // Use property default value
        }
        // The cast relies on the definition converting to Boolean. Any other result type fails
        // here with ClassCastException.
        return (Boolean) PropertyConverter.convertToObject(MdaTypes.BOOLEANPROPERTY_PROPERTY_ELT, value, this.elt);
    }

    /**
     * Get note content.
     * 
     * @see Test#DESIGN_NOTETYPE
     * @return the note content.
     */
    public String getDesignNote() {
        return this.elt.getNoteContent(MdaTypes.DESIGN_NOTETYPE_ELT);
    }

    /**
     * @see com.garvato.modelio.api.module.mda.IMdaProxy#getElement()
     */
    @Override
    public ModelElement getElement() {
        return this.elt;
    }

    /**
     * Get property value.
     * 
     * @see Test#STRINGPROPERTY_PROPERTY
     * @return the property value or null.
     */
    public String getStringProperty() {
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.STRINGPROPERTY_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.STRINGPROPERTY_PROPERTY_ELT.getDefaultValue(); // Use property default value
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.STRINGPROPERTY_PROPERTY_ELT, value, this.elt);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes only the wrapped element, matching equals. A null element hashes to 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Set property value.
     * 
     * @see Test#BOOLEANPROPERTY_PROPERTY
     * @param value the property value.
     */
    public void setBooleanProperty(Boolean value) {
        // The value is converted to text through the same definition and stored under the same
        // name that getBooleanProperty reads.
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.BOOLEANPROPERTY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.BOOLEANPROPERTY_PROPERTY_ELT, value));
    }

    /**
     * Put note content.
     * 
     * @see Test#DESIGN_NOTETYPE
     * @param value the note value.
     */
    public void setDesignNote(String value) throws ExtensionNotFoundException {
        // Uses the note type resolved in init. DESIGN_NOTETYPE is not consulted.
        this.elt.putNoteContent(MdaTypes.DESIGN_NOTETYPE_ELT, value);
    }

    /**
     * Set property value.
     * 
     * @see Test#STRINGPROPERTY_PROPERTY
     * @param value the property value.
     */
    public void setStringProperty(String value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.STRINGPROPERTY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.STRINGPROPERTY_PROPERTY_ELT, value));
    }

    // ===========================================================//
    // Field and Constructor //
    // ===========================================================//

    /**
     * The modelio reference
     */
    protected final ModelElement elt;

    /**
     * Constructor.
     * 
     * @param elt the element
     */
    protected Test(ModelElement elt) {
        // No check here. Within this class it is only called after canInstantiate has passed.
        this.elt = elt;
    }

}
