package org.modelio.archimate.metamodel.relationships.dependency;

/**
 * Stand-in for the host platform's {@code org.modelio.archimate.metamodel.relationships.dependency.Access} (not in this repo): only what the parts call.
 */
public interface Access {

}
