/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.core;

/**
 * An ArchiMate relationship from a concept to another.
 */
public interface Relationship extends Concept {
    Concept getFrom();

    void setFrom(Concept value);

    Concept getTo();

    void setTo(Concept value);
}
