package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IClassifier;

/**
 * Abstract class for all the classifier classes
 */
public abstract class Classifier extends NameSpace {
    /**
     * Creates a new Classifier object and initializes it with the given
     * IClassifier object
     * 
     * @param p_element
     *            The IClassifier object linked to this interface
     */
    public Classifier(IClassifier p_element) {
        super(p_element);
    }

    /**
     * Creates a new Classifier object
     */
    protected Classifier() {
    }

    /**
     * @return The IClassifier object linked to this interface
     */
    @Override
    public IClassifier getElement() {
        // Narrowing cast; fails with ClassCastException if _element is not an IClassifier. The
        // no-argument constructor leaves _element for the subclass to set.
        return (IClassifier) super.getElement();
    }

}
