package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An element of a dictionary. Common interface of Dictionary and Term.
 *
 */
@UMLMetaclassName( value = "DictionaryElement" )
public interface IDictionaryElement extends IModelElement {
    /**
     * Hidden by the same-named constant in IDictionary and ITerm; read it through this interface
     * to get this name. Owner is the containing dictionary.
     */
    String MetaclassName = "DictionaryElement";
    
    
    /**
     * Gets desired element of association Owner.
     * <p>
     */
    public IDictionary getOwner();
    
    /**
     * Sets desired element of association Owner.
     * <p>
     */
    public void setOwner(IDictionary value);
    
}
