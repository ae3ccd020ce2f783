package com.garvato.modelio.cxxdesigner.engine;

/**
 * Thrown when the user cancels a generation through its progress monitor.
 */
public class GenerationCanceledException extends Exception {
    private static final long serialVersionUID = 1L;

    public GenerationCanceledException() {
        super();
    }

    public GenerationCanceledException(String message) {
        super(message);
    }
}
