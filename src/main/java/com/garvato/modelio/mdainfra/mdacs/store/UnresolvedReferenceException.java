package com.garvato.modelio.mdainfra.mdacs.store;

import java.util.Collection;

/**
 * Raised when the module store cannot provide the modules an archived module requires.
 */
public class UnresolvedReferenceException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Collection<UnresolvedReference> missingReferences;

    public UnresolvedReferenceException(Collection<UnresolvedReference> missingReferences) {
        super(missingReferences.toString());
        this.missingReferences = missingReferences;
    }

    public Collection<UnresolvedReference> getMissingReferences() {
        return this.missingReferences;
    }
}
