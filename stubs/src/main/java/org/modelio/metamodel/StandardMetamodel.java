/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel): only the members that the parts call.
 */
package org.modelio.metamodel;

/**
 * The standard metamodel fragment.
 */
public final class StandardMetamodel {
    /**
     * Name of the fragment.
     */
    public static final String NAME = "Standard";

    private StandardMetamodel() {
    }
}
