package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Tool;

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
 * ToolContainer Proxy
 */
public class ToolContainer implements IMdaProxy
{
    /**
     * Stereotype name
     */
    public static final String STEREOTYPE_NAME = "ToolContainer";

    /**
     * Wrapped element
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     * Can instantiate
     * @param elt input element
     * @return true if elt can be instantiated with this proxy
     */
    public static boolean canInstantiate(MObject elt)
    {
        // Both the element type and the stereotype are checked. A null element fails the
        // instanceof test, and the result stays false until MdaTypes.init has found the
        // ToolContainer stereotype.
        return (elt instanceof org.modelio.metamodel.uml.statik.Package)
                 &&
                (MdaTypes.STEREOTYPE_ELT != null)
                 &&
                ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Proxy creation
     * @param session the modeling session to create the element
     * @return a new proxy
     */
    public static ToolContainer create(IModelingSession session)
    {
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
		// The stereotype is added before instantiate because instantiate checks for it. A proxy is
		// only returned once MdaTypes.init has set STEREOTYPE_ELT.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Package) e);
		
    }

    /**
     * Proxy instantiation
     * @param elt input element
     * @return a new proxy on the element, or null if cannot be instantiated
     */
    public static ToolContainer instantiate(org.modelio.metamodel.uml.statik.Package elt)
    {
 		// A mismatch returns null instead of throwing; use safeInstantiate where a mismatch is an
 		// error.
 		return ToolContainer.canInstantiate(elt) ? new ToolContainer(elt) : null;
		
   }

    /**
     * Proxy safe instantiation
     * @param elt input element
     * @return a new proxy on the element
     * @throws IllegalArgumentException if elt is not an instance representable by this proxy
     */
    public static ToolContainer safeInstantiate(org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException
    {
		if (ToolContainer.canInstantiate(elt)) {
			return new ToolContainer(elt);
		}
		throw new IllegalArgumentException("ToolContainer: Cannot instantiate " + elt + ": wrong element type or stereotype");


    }

    /**
     * Add a tool to the Tools composition
     * @param obj the Tool to add as ToolContainer.Tools
     */
    public void addTools(Tool obj) 			
    {
    /*#[ operation addTools(Tool) ]#*/
if (obj != null) {
  // A null tool is ignored; otherwise the tool's element becomes an owned element of this package.
  elt.getOwnedElement().add(obj.getElement());

}
    /*#[ /operation ]#*/
    }

    /**
     * Proxy equality.
     * proxyA.equals(proxyB) <==> proxyA.getElement().equals(proxyB.getElement())
     * @param obj another proxy
     * @return true if the proxies point to the same element
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared, so a subclass proxy wrapping the same package is not equal
        // to this one.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final ToolContainer other = (ToolContainer) obj;
        // Equality rests only on the wrapped element, matching hashCode.
        return Objects.equals(this.getElement(), other.getElement());

    }

    /**
     * Get the Container property for this Proxy.
     * @return the Container value, null if not set (or unreachable instance).
     */
    public DiagramContainer getContainer() 			
    {
        return (DiagramContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(),"DiagramContainer");

    }

    /**
     * Proxy getter.
     * @return the wrapped MObject
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement()
    {
        return this.elt;
    }

    /**
     * Get the Tools composition property for this Proxy.
     * @return the list of Tools.
     */
    public List<Tool> getTools() 			
    {
        List<Tool> results = new ArrayList<>();
        for (ModelTree mObj : this.elt.getOwnedElement()) {
             // Owned elements that are not stereotyped Tools are skipped, so the list can be
             // shorter than getOwnedElement().
             if (Tool.canInstantiate(mObj)) {
                  results.add((Tool) ModelioStudioProxyFactory.instantiate(mObj,"Tool"));
             }
        }
        // The list is a snapshot callers cannot modify; change the composition through addTools
        // and removeTools.
        return Collections.unmodifiableList(results);

    }

    /**
     * Proxy hash code
     * (Based on element)
     * @return 23 plus the element hashCode
     */
    @Override
    public int hashCode()
    {
        final int prime = 23;
        // A null element hashes to 23. Equal elements give equal hashes, as equals requires.
        return prime + ((this.elt == null) ? 0 : this.elt.hashCode());

    }

    /**
     * Remove a tool from the Tools composition
     * @param obj the Tool to remove as ToolContainer.Tools
     * @return true if the operation was successful (the tool was owned)
     */
    public boolean removeTools(Tool obj) 			
    {
    /*#[ operation removeTools(Tool) ]#*/
return obj != null ? elt.getOwnedElement().remove(obj.getElement()) : false;
    /*#[ /operation ]#*/
    }

    /**
     * Set the Container property for this Proxy.
     * @param obj the Container value
     */
    public void setContainer(DiagramContainer obj) 			
    {
        // Passing null clears the owner and detaches this package.
        elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);

    }

    /**
     * Constructor.
     * @param elt the wrapped MObject
     */
    protected ToolContainer(org.modelio.metamodel.uml.statik.Package elt)
    {
        this.elt = elt;
    }

    /**
     * These are the extension elements (stereotypes/tagTypes) for the ToolContainer proxy.
     */
    public static final class MdaTypes {
    
        /**
         * ToolContainer stereotype (Infrastructure.Stereotype)
         */
        public static Stereotype STEREOTYPE_ELT;
    
        /**
         * MDAAssocDep stereotype (Infrastructure.Stereotype)
         */
        private static Stereotype MDAASSOCDEP;
    
        /**
         * MDAAssocDepRole tag type (Infrastructure.TagType)
         */
        private static TagType MDAASSOCDEP_ROLE;
    
        /**
         * Searches the types in the model and populates attributes.
         * @throws MdaProxyException if any mda type was not found
         * @param session the modeling session to search the types into
         */
        public static void init(IModelingSession session) throws MdaProxyException
        {
            List<MRef> missingRefs = new ArrayList<>();
        
            MRef mRef;
    
            // Looks for ToolContainer stereotype (Infrastructure.Stereotype)
            mRef = new MRef("Infrastructure.Stereotype", "fdc5aa85-9be1-473d-8635-2dd4f2adb0ce", "ToolContainer");
            // Each lookup runs even if an earlier one failed, so one exception reports every
            // missing reference. Fields for types that were not found stay null.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
        
            // Looks for MDAAssocDep stereotype (Infrastructure.Stereotype)
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
        
            // Looks for MDAAssocDepRole tag type (Infrastructure.TagType)
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
        
            if (!missingRefs.isEmpty())
            {
                // This is thrown only after all three lookups. STEREOTYPE_ELT is still set if only
                // the other two types were missing.
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    
    }
}
