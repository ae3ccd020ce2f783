package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An helper class to identify the Model CMS node.
 */
public class CmsNodeExpert {
    /**
     * The list of CMS node types.
     */
    public enum CmsNodeType {
        /**
         * CMS Node.
         */
        Actor,
        /**
         * CMS Node.
         */
        Artifact,
        /**
         * CMS Node.
         */
        Class,
        /**
         * CMS Node.
         */
        Component,
        /**
         * CMS Node.
         */
        DataType,
        /**
         * CMS Node.
         */
        Dictionary,
        /**
         * CMS Node.
         */
        EnumeratedPropertyType,
        /**
         * CMS Node.
         */
        Enumeration,
        /**
         * CMS Node.
         */
        Interface,
        /**
         * CMS Node.
         */
        Item,
        /**
         * CMS Node.
         */
        MetaclassReference,
        /**
         * CMS Node.
         */
        Module,
        /**
         * CMS Node.
         */
        Node,
        /**
         * CMS Node.
         */
        Package,
        /**
         * CMS Node.
         */
        Profile,
        /**
         * CMS Node.
         */
        Project,
        /**
         * CMS Node.
         */
        PropertySet,
        /**
         * CMS Node.
         */
        PropertyType,
        /**
         * CMS Node.
         */
        RequirementContainer,
        /**
         * CMS Node.
         */
        RequirementProject,
        /**
         * CMS Node.
         */
        Signal,
        /**
         * CMS Node.
         */
        Stereotype,
        /**
         * CMS Node.
         */
        UseCase
    }

    /**
     * Built on first request by getCmsNodeMetaclasses and kept for later calls.
     */
    private static Collection<String> cmsNodeNames = null;
    
    private CmsNodeExpert() {
        // Static helper class, do nothing
    }

    /**
     * Checks if the metaclass is a CMS node metaclass.
     *
     * @param metaclassName the metaclass name.
     * @return true if the metaclass is a CMS node metaclass, else false.
     */
    public static boolean isCmsNodeType(final String metaclassName) {
        try {
            // Matching is exact and case-sensitive against the enum constant names. A null name
            // makes valueOf throw NullPointerException, which is not caught here.
            CmsNodeType.valueOf(metaclassName);
            return true;
        } catch (final IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Checks if the element is a CMS node.
     *
     * @param element the element to evaluate.
     * @return true if the element is a CMS node, else false.
     */
    public static boolean isCmsNode(final IElement element) {
        // Only the metaclass name counts; the element's other state is not examined.
        final String className = element.getMetaclassName();
        return CmsNodeExpert.isCmsNodeType(className);
    }
    
    /**
     * Gets the metaclasses that generate CMS nodes.
     *
     * @return a list of metaclass names.
     */
    public static Collection<String> getCmsNodeMetaclasses() {
    	// The list follows enum declaration order, from "Actor" to "UseCase", 23 names.
    	if (null == CmsNodeExpert.cmsNodeNames) {
    		final CmsNodeType[] values = CmsNodeType.values();
    		CmsNodeExpert.cmsNodeNames = new ArrayList<>(values.length);
    		for (final CmsNodeType t : values) {
    			CmsNodeExpert.cmsNodeNames.add(t.name());
    		}
    	}
    	
        // The same list instance is returned on every call, so a change made by one caller shows
        // up in later results.
        return CmsNodeExpert.cmsNodeNames;
    }
}
