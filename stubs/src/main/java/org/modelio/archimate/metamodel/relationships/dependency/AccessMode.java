/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.relationships.dependency;

/**
 * How an access relationship uses its target.
 */
public enum AccessMode {
    ACCESS("Access"),
    READ("Read"),
    WRITE("Write"),
    READWRITE("ReadWrite");

    private final String literal;

    AccessMode(String literal) {
        this.literal = literal;
    }

    /**
     * @return the constant name
     */
    public String getName() {
        return name();
    }

    /**
     * @return the literal shown to users
     */
    public String getLiteral() {
        return this.literal;
    }
}
