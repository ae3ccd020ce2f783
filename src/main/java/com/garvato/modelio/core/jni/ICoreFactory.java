package com.garvato.modelio.core.jni;

/**
 * Every call yields a distinct session, so callers own and must close what they create.
 */
public interface ICoreFactory {

    /**
     * Creates and returns a new modeling session.
     * 
     * @return a new INativeModelingSession instance
     */
    INativeModelingSession createModelingSession();
}
