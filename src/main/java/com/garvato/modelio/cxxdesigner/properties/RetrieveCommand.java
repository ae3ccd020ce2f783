package com.garvato.modelio.cxxdesigner.properties;

/**
 * Ways to handle retrieved content: ask the user, retrieve, or keep.
 */
public enum RetrieveCommand {
    Ask,
    Retrieve,
    Keep,

}
