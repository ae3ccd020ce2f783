package com.garvato.modelio.internal.app;

/**
 * Indique l'impossibilité de créer un projet.
 * 
 * 
 */
public class InvalidProjectSpaceException extends Exception {

    /**
     * Fixed serialization version; change it only when the serialized form changes.
     */
    private static final long serialVersionUID = 1L;
}
