package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IGeneralClass;

/**
 * Abstract class for all the generalClass classes
 */
public abstract class GeneralClass extends Classifier {
    /**
     * Creates a new GeneralClass object and initializes it with the given IGeneralClass
     * object
     * 
     * @param p_element The IGeneralClass object linked to this interface
     */
    public GeneralClass(IGeneralClass p_element) {
        super(p_element);
    }

    /**
     * Creates a new GeneralClass object
     */
    protected GeneralClass() {
    }

    /**
     * @return The IGeneralClass object linked to this interface
     */
    @Override
    public IGeneralClass getElement() {
        // Narrowing cast; the no-argument constructor sets nothing, leaving _element to a subclass
        // such as Class, which creates an IClass.
        return (IGeneralClass) super.getElement();
    }
}
