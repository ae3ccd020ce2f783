package com.garvato.documentpublisher.api.template;

/**
 * A document template of the DocumentPublisher module.
 */
public interface ITemplate {
    /**
     * The kinds of document a template writes.
     */
    enum Target {
        OPENXML, HTML, ODT
    }
}
