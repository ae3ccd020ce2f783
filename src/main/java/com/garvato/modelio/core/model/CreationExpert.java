package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.model.expert.CreationExpertRegistry;

/**
 * An helper class to create elements and links.
 */
@Deprecated
public class CreationExpert {
    /**
     * Checks if the element of given type "metaclass" can be create in the parent of type "parentMetaclass".
     *
     * @param childMetaclass the element type to create.
     * @param parentMetaclass the parent container element type.
     * @return true if the new element can be create in the parent.
     */
    public static boolean canCreate(final Class<? extends IElement> childMetaclass,
                                    final Class<? extends IElement> parentMetaclass) {
        // The expert is looked up by the parent metaclass, which decides what it may own.
        return CreationExpertRegistry.getExpert(parentMetaclass).canOwn(childMetaclass);
    }

    /**
     * Checks if a link (of type "linkMetaclass") can start from a start point (of type "fromMetaclass").
     *
     * @param linkMetaclass the type of the link.
     * @param fromMetaclass the type of the start point.
     * @return true if it is possible to create the link with the given start point.
     */
    public static boolean canLinkFrom(final Class<? extends IElement> linkMetaclass,
                                      final Class<? extends IElement> fromMetaclass) {
        // Here the expert is looked up by the link metaclass, not by the start point.
        return CreationExpertRegistry.getExpert(linkMetaclass).canLinkFrom(fromMetaclass);
    }

    /**
     * Checks if a link (of type "linkMetaclass") can be created between a start point (of type "fromMetaclass") and an end point (of type "toMetaclass").
     *
     * @param linkMetaclass the type of the link.
     * @param fromMetaclass the type of the start point.
     * @param toMetaclass the type of the end point.
     * @return true if it is possible to create the link with the given start and end points.
     */
    public static boolean canLink(final Class<? extends IElement> linkMetaclass,
                                  final Class<? extends IElement> fromMetaclass,
                                  final Class<? extends IElement> toMetaclass) {
                                  
        // Both ends are checked by the expert of the link metaclass. canLinkFrom checks the start
        // point alone.
        return CreationExpertRegistry.getExpert(linkMetaclass).canLink(fromMetaclass, toMetaclass);
    }

    /**
     * A private constructor so the class is used only through its static methods.
     */
    private CreationExpert() {
        // Helper class do nothing.
    }

}
