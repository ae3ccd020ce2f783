/*
 * Records one module requirement that the store cannot satisfy, as the requiring module's name and
 * the required descriptor. Equality and hashing use only those two names and ignore the version,
 * so a hash-based collection keeps one entry per requirer and required name.
 */
package com.garvato.modelio.mdainfra.mdacs.store;

import com.garvato.modelio.api.mdac.IMdacDescriptor;

/**
 * A module required by an archived module that the module store cannot provide: missing, or only
 * in an older version.
 */
public class UnresolvedReference {
    private final String requiringModule;

    private final IMdacDescriptor reference;

    public UnresolvedReference(String requiringModule, IMdacDescriptor reference) {
        this.requiringModule = requiringModule;
        this.reference = reference;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UnresolvedReference)) {
            return false;
        }
        UnresolvedReference o = (UnresolvedReference) obj;
        // References from the same requirer to two versions of one module are equal; a null
        // requiring name throws NullPointerException.
        return this.requiringModule.equals(o.requiringModule) && this.reference.getName().equals(o.reference.getName());
    }

    @Override
    public int hashCode() {
        return this.requiringModule.hashCode() * 31 + this.reference.getName().hashCode();
    }

    @Override
    public String toString() {
        return this.reference.getName() + " " + this.reference.getVersion() + " (required by " + this.requiringModule + ")";
    }
}
