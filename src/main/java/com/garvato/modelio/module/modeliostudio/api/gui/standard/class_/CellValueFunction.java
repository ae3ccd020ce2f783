package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.MatrixType;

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
 * Implementation of Modelio MDA Element class
 * <local>.gui.Standard.Class.CellValueFunction.
 * <p>
 * Define the method to call for calculating the value of a cell.
 */
public class CellValueFunction extends Handler implements IMdaProxy
{
    /**
     * MDA element name in the Modelio MDA Model.
     */
    public static final String STEREOTYPE_NAME = "CellValueFunction";
    
    /**
     * Tells whether the UML element can be wrapped into this proxy MDA class.
     * 
     * @param elt The UML element to be tested
     * @return true if the element can be instantiated with "@CellValueFunction", else false.
     */
    public static boolean canInstantiate(MObject elt)
    {
        // Only the CellValueFunction stereotype is tested. The result is false while
        // STEREOTYPE_ELT is null, before init or when the stereotype was not found.
        return (elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null
                && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }
    
    /**
     * Creates a new UML element as a "@CellValueFunction".
     * 
     * @param session : the open modeling session where we want to create the element.
     */
    public static CellValueFunction create(IModelingSession session) {
        // instantiate checks the stereotype, so the add must come first. If the stereotype is not
        // applied, create returns null.
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return CellValueFunction.instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }
    
    /**
     * This construction mode is not recommended : use <code>instantiate(org.modelio.metamodel.uml.statik.Class)</code> or <code>safeInstantiate(org.modelio.metamodel.uml.statik.Class)</code> instead
     */
    protected CellValueFunction(org.modelio.metamodel.uml.statik.Class elt) { super(elt); };
    
    /**
     * Factory method to create an instance of this MDA class from a UML element.
     * 
     * @param obj The existing UML element to wrap.
     * @return a new instance or null if completion is not possible
     */
    public static CellValueFunction instantiate(org.modelio.metamodel.uml.statik.Class obj)
    {
        // Returns null for a null argument, a non-Class element or a Class without the
        // CellValueFunction stereotype.
        return canInstantiate(obj) ? new CellValueFunction(obj) : null;
    }
    
    /**
     * Safe instantiate : Factory method to create an instance of this MDA class from a UML element.
     * 
     * @param obj The existing UML element to wrap.
     * @return a new instance.
     * 
     * @throws IllegalArgumentException When element cannot be wrapped into a {@link CellValueFunction}
     */
    public static CellValueFunction safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException
    {
        // Uses the same test as instantiate, but fails with an exception instead of returning
        // null.
        if (canInstantiate(obj))
            return new CellValueFunction(obj);
        else
            throw new IllegalArgumentException("CellValueFunction: Cannot instantiate "+obj+": wrong element type or stereotype");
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
        // Compares exact classes, so a Handler proxy and a CellValueFunction proxy over the same
        // Class are not equal, even though this class extends Handler.
        if (this.getClass() != obj.getClass())
            return false;
        final CellValueFunction other = (CellValueFunction) obj;
        // Equality rests only on the wrapped element.
        return Objects.equals(this.getElement(), other.getElement());
    }
    
    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Handler#getElement()
     */
    @Override
    public org.modelio.metamodel.uml.statik.Class getElement()
    {
        // Overridden only to narrow the return type to Class; the element itself is held by
        // Handler.
        return super.getElement();
    }
    
    /**
     * Mandatory Matrix (1) Annotation for compositions.Must be applied on a "@MatrixType".
     * 
     * @return Mandatory MatrixType
     */
    public MatrixType getMatrix()
    {
        // The owner is passed to the factory under the name "MatrixType", which decides whether it
        // can be wrapped.
        return (MatrixType) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "MatrixType");
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 23;
        // The hash depends only on elt, matching equals. For example, an element hash of 7 gives
        // 30.
        int result = prime + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }
    
    /**
     * Mandatory Matrix (1) Annotation for compositions.Must be applied on a "@MatrixType".
     * 
     * @param obj the value to set
     */
    public void setMatrix(MatrixType obj)
    {
        // The matrix is the UML owner, so this moves the Class to the new owner. A null argument
        // sets the owner to null.
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }
    
    
    /**
     * Mda meta classes access. All the extensions meta classes (MClass, Stereotypes, Properties, NoteTypes ...) used by this MDA class
     * are cached in this structure.
     */
    public static final class MdaTypes
    {
        /**
         * Wrapped Stereotype CellValueFunction for elements that are not CellValueFunction, but stereotyped as it.
         */
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize cached extension meta classes
         * 
         * @throws MdaProxyException if model load failed.
         */
        public static void init(IModelingSession session) throws MdaProxyException
        {
            // Every reference is looked up before failing, so the exception lists all missing
            // elements. Fields that were found remain set.
            List<MRef> missingRefs = new ArrayList<MRef>();
            MRef mRef;
            
            mRef = new MRef ("Infrastructure.Stereotype", "5729b4e9-f46e-410f-a7cc-777861f4e2eb", "CellValueFunction");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef ("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            
            mRef = new MRef ("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            // Throws only after all lookups, so a single call reports every missing reference.
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
    
}
