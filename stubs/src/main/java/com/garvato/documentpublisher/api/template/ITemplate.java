package com.garvato.documentpublisher.api.template;

/**
 * Stands in for the template type of the DocumentPublisher module's API (not in this repository).
 */
public interface ITemplate {
    /**
     * The kinds of document a template writes.
     */
    enum Target {
        OPENXML, HTML, ODT
    }
}
