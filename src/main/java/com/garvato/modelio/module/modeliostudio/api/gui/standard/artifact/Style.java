package com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.StyleContainer;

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

/**
 * Implementation of Modelio MDA Element class
 * <local>.gui.Standard.Artifact.Style.
 * <p>
 * The style is a file containing a list of TagType specifications used to define the behavior of an element in the
 * modeling tree.
 */
public class Style implements IMdaProxy
{
    /**
     * MDA element name in the Modelio MDA Model.
     */
    public static final String STEREOTYPE_NAME = "Style";
    
    /**
     * Name of the "definition" NoteType in the MDA model.
     */
    public static final String DEFINITION_NOTETYPE = "definition";
    
    /**
     *  The wrapped UML element.
     */
    protected final Artifact elt;
    
    /**
     * Tells whether the UML element can be wrapped into this proxy MDA class.
     * 
     * @param elt The UML element to be tested
     * @return true if the element can be instantiated with "@Style", else false.
     */
    public static boolean canInstantiate(MObject elt)
    {
        // Returns false rather than throwing while STEREOTYPE_ELT is null, either before
        // MdaTypes.init has run or when the stereotype was not found. In that state every element
        // is rejected. A null argument also fails the instanceof test.
        return (elt instanceof Artifact && MdaTypes.STEREOTYPE_ELT != null
                && ((Artifact) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }
    
    /**
     * Creates a new UML element as a "@Style".
     * 
     * @param session : the open modeling session where we want to create the element.
     */
    public static Style create(IModelingSession session) {
        // instantiate checks the stereotype, so it has to be added before that call. If the
        // stereotype is not applied, create returns null.
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Artifact");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return Style.instantiate((Artifact) e);
    }
    
    /**
     * This construction mode is not recommended : use <code>instantiate(Artifact)</code> or <code>safeInstantiate(Artifact)</code> instead
     */
    protected Style(Artifact elt) { this.elt = elt; };
    
    /**
     * Factory method to create an instance of this MDA class from a UML element.
     * 
     * @param obj The existing UML element to wrap.
     * @return a new instance or null if completion is not possible
     */
    public static Style instantiate(Artifact obj)
    {
        // Returns null for a null argument, a non-Artifact element or an Artifact without the
        // Style stereotype.
        return canInstantiate(obj) ? new Style(obj) : null;
    }
    
    /**
     * Safe instantiate : Factory method to create an instance of this MDA class from a UML element.
     * 
     * @param obj The existing UML element to wrap.
     * @return a new instance.
     * 
     * @throws IllegalArgumentException When element cannot be wrapped into a {@link Style}
     */
    public static Style safeInstantiate(Artifact obj) throws IllegalArgumentException
    {
        // Uses the same test as instantiate, but fails with an exception instead of returning
        // null.
        if (canInstantiate(obj))
            return new Style(obj);
        else
            throw new IllegalArgumentException("Style: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so a proxy of another class wrapping the same Artifact is never
        // equal to a Style. This keeps equals symmetric.
        if (this.getClass() != obj.getClass())
            return false;
        final Style other = (Style) obj;
        // A proxy's identity is its wrapped element, so two proxies over the same Artifact are
        // equal.
        return Objects.equals(this.getElement(), other.getElement());
    }
    
    /**
     * Mandatory Container (1) Reference the container StyleContainer of this StyleArtifact. 
     * 
     * @return Mandatory StyleContainer
     */
    public StyleContainer getContainer()
    {
        // The owner is passed to the factory under the name "StyleContainer". Whether it can be
        // wrapped is decided there, not here.
        return (StyleContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "StyleContainer");
    }
    
    /**
     * Optional DefinitionNote (0..1) The XML definition of the Style. 
     * 
     * @return null if not set
     */
    public String getDefinitionNote()
    {
        // The lookup relies on MdaTypes.init having set DEFINITION_NOTETYPE_ELT.
        return this.elt.getNoteContent(MdaTypes.DEFINITION_NOTETYPE_ELT);
    }
    
    /**
     * Get (a non copy, modifiable) Modelio UML element.
     *
     * @return the wrapped and wrapping Artifact UML element.
     */
    @Override
    public Artifact getElement()
    {
        return this.elt;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 23;
        // The hash depends only on elt, which matches equals. For example, an element hash of 100
        // gives 123. The sum wraps silently on int overflow.
        int result = prime + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }
    
    /**
     * Mandatory Container (1) Reference the container StyleContainer of this StyleArtifact. 
     * 
     * @param obj the value to set
     */
    public void setContainer(StyleContainer obj)
    {
        // The container is the UML owner, so this moves the Artifact to the new container. A null
        // argument sets the owner to null.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }
    
    /**
     * Optional DefinitionNote (0..1) The XML definition of the Style. 
     * 
     * @param value the value to set
     */
    public void setDefinitionNote(String value) throws ExtensionNotFoundException
    {
        this.elt.putNoteContent(MdaTypes.DEFINITION_NOTETYPE_ELT, value);
    }
    
    
    /**
     * Mda meta classes access. All the extensions meta classes (MClass, Stereotypes, Properties, NoteTypes ...) used by this MDA class
     * are cached in this structure.
     */
    public static final class MdaTypes
    {
        /**
         * Wrapped Stereotype Style for elements that are not Style, but stereotyped as it.
         */
        public static Stereotype STEREOTYPE_ELT;
        
        /**
         * Wrapped NoteType definition.
         */
        public static NoteType DEFINITION_NOTETYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize cached extension meta classes
         * 
         * @throws MdaProxyException if model load failed.
         */
        public static void init(IModelingSession session) throws MdaProxyException
        {
            // All references are looked up before any failure is reported, so one exception lists
            // every missing element. Fields that were found stay assigned even when init throws.
            List<MRef> missingRefs = new ArrayList<MRef>();
            MRef mRef;
            
            // An MRef names the element by metaclass, identifier and name.
            mRef = new MRef ("Infrastructure.Stereotype", "df37cb76-e1e0-4d52-8e7c-c544dff0384a", "Style");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef ("Infrastructure.NoteType", "21c42bbd-dee7-472e-8c43-56387df81a2b", "definition");
            DEFINITION_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (DEFINITION_NOTETYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef ("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            
            mRef = new MRef ("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            // Only throws after every lookup has run, so a partial model still leaves the found
            // types usable.
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
    
}
