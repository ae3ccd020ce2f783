/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.core;

import java.util.List;

/**
 * An ArchiMate concept: an element or a relationship, linked to the relationships it is the source or the target of.
 */
public interface Concept extends Element {
    /**
     * @return the relationships this concept is the source of (opposite of {@link Relationship#getFrom()})
     */
    List<Relationship> getRelatedFrom();

    /**
     * @return those relationships of the given metaclass
     */
    <T extends Relationship> List<T> getRelatedFrom(Class<T> filterClass);

    /**
     * @return the relationships this concept is the target of (opposite of {@link Relationship#getTo()})
     */
    List<Relationship> getRelatedTo();

    /**
     * @return those relationships of the given metaclass
     */
    <T extends Relationship> List<T> getRelatedTo(Class<T> filterClass);
}
