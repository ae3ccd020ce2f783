package com.garvato.modelio.csdesigner.pattern.wrapper;

/**
 * Define how the wrapper generation will handle inheritance.
 */
public enum WrapperInheritanceMode {
    
    /**
     * Don't handle inheritance, the inherited classes are not wrapped for proxy.
     */
    Ignore,

    /**
     * Generate a wrapper for the wrapped class and all its parents (recursively), ignoring the inheritance tree.
     * A single class or interface is generated with all the properties and inherited properties from the wrapper class.  
     */
    Flat, 
    
    /**
     * Generate a wrapper for the wrapped class (and optionally for it's parents) preserving the inheritance tree.
     * A hierarchy of classes is generated keeping the inheritance structure of the wrapped class hierarchy.
     */
    Tree
}
