package com.garvato.documentpublisher.api.template;

/**
 * Stand-in for the template API of the document publisher module (that module is not here): only
 * what the parts call.
 */
public interface ITemplate {
    /**
     * The formats a document is generated in.
     */
    enum Target {
        HTML, OPENXML, ODT
    }
}
