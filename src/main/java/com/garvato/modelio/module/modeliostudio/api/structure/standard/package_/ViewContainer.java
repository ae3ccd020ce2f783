package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.PropertyPage;

import java.util.ArrayList;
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
 * ViewContainer Proxy
 */
public class ViewContainer implements IMdaProxy
{
    /**
     * Stereotype name
     */
    public static final String STEREOTYPE_NAME = "ViewContainer";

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
        // ViewContainer stereotype.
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
    public static ViewContainer create(IModelingSession session)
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
    public static ViewContainer instantiate(org.modelio.metamodel.uml.statik.Package elt)
    {
 		// A mismatch returns null instead of throwing; use safeInstantiate where a mismatch is an
 		// error.
 		return ViewContainer.canInstantiate(elt) ? new ViewContainer(elt) : null;
		
   }

    /**
     * Proxy safe instantiation
     * @param elt input element
     * @return a new proxy on the element
     * @throws IllegalArgumentException if elt is not an instance representable by this proxy
     */
    public static ViewContainer safeInstantiate(org.modelio.metamodel.uml.statik.Package elt) throws IllegalArgumentException
    {
		if (ViewContainer.canInstantiate(elt)) {
			return new ViewContainer(elt);
		}
		throw new IllegalArgumentException("ViewContainer: Cannot instantiate " + elt + ": wrong element type or stereotype");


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
        final ViewContainer other = (ViewContainer) obj;
        return Objects.equals(this.getElement(), other.getElement());

    }

    /**
     * Get the Container property for this Proxy.
     * @return the Container value, null if not set (or unreachable instance).
     */
    public InterfaceContainer getContainer() 			
    {
        return (InterfaceContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(),"InterfaceContainer");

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
     * Get the PropertyPage composition property for this Proxy.
     * @return the PropertyPage value, null if not set.
     */
    public PropertyPage getPropertyPage() 			
    {
        // Only owned packages are searched. If several qualify as PropertyPage, the first in owned
        // order wins and the rest are not reported.
        for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
             if (PropertyPage.canInstantiate(obj)) {
                  return (PropertyPage) ModelioStudioProxyFactory.instantiate(obj, "PropertyPage");
             }
        }
        return null;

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
     * Set the Container property for this Proxy.
     * @param obj the Container value
     */
    public void setContainer(InterfaceContainer obj) 			
    {
        // Passing null clears the owner and detaches this package.
        elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);

    }

    /**
     * Set the PropertyPage composition property for this Proxy.
     * @param obj the PropertyPage value
     */
    public void setPropertyPage(PropertyPage obj) 			
    {
    /*#[ operation setPropertyPage(PropertyPage) ]#*/
for (org.modelio.metamodel.uml.statik.Package e : elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
  if (PropertyPage.canInstantiate(e))
  {
    // Existing property pages are deleted from the model, not merely detached, so this setter
    // leaves at most the new one.
    e.delete();
  }
}

// A null argument leaves the view with no property page after the deletions above.
if (obj != null) {
  elt.getOwnedElement().add(obj.getElement());

}
    /*#[ /operation ]#*/
    }

    /**
     * Constructor.
     * @param elt the wrapped MObject
     */
    protected ViewContainer(org.modelio.metamodel.uml.statik.Package elt)
    {
        this.elt = elt;
    }

    /**
     * These are the extension elements (stereotypes/tagTypes) for the ViewContainer proxy.
     */
    public static final class MdaTypes {
    
        /**
         * ViewContainer stereotype (Infrastructure.Stereotype)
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
    
            // Looks for ViewContainer stereotype (Infrastructure.Stereotype)
            mRef = new MRef("Infrastructure.Stereotype", "40a8deb6-4000-4f05-97b4-d6da0cdb5347", "ViewContainer");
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
