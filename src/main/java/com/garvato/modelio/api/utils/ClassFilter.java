package com.garvato.modelio.api.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Implementation of {@link IObListFilter} to select element with the same class as the given Class.
 * 
 * @see IList#select(com.garvato.modelio.api.utils.IObListFilter)
 * @see Class#equals(Object)
 */
public class ClassFilter implements IObListFilter {

    private Class<?> theClass = null;
    private boolean considerChildren;
    
    /**
     * Creates a ClassFilter on the given class and considerChildren to false. Only elements whose class is equal to 'classToKeep' will be kept.
     * @param classToKeep the class to keep
     */
    public ClassFilter(Class<?> classToKeep) {
        this(classToKeep, false);
    }

    /**
     * Creates a ClassFilter on the given class and choose to consider the children clas or not. Elements whose class is equal to 'classToKeep' are kept.
     * @param classToKeep the class to keep
     * @param considerChildren true to consider children classes
     */
    public ClassFilter(Class<?> classToKeep, boolean considerChildren) {
        this.theClass = classToKeep;
        this.considerChildren = considerChildren;
    }

    @Override
    public boolean select(IElement element) {
        
        // A null class keeps nothing. Without this guard, isAssignableFrom below would throw
        // NullPointerException whenever considerChildren is true.
        if (theClass == null) {
            return false;
        }
        
        // This is an exact runtime class match. With an interface type and considerChildren false
        // nothing matches, because getClass always returns a concrete class.
        if (element.getClass().equals(theClass)) {
            return true;
        }
        
        // Also keeps subclasses and implementers, so an interface type keeps every element whose
        // class implements it.
        if(considerChildren && (theClass.isAssignableFrom(element.getClass()))) {
            return true;
        }
    
        return false;
    }

}
