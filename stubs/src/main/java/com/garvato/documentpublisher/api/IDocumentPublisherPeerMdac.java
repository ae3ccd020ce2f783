package com.garvato.documentpublisher.api;

import com.garvato.documentpublisher.api.template.ITemplate;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.module.IPeerMdac;

import java.io.File;
import java.util.AbstractList;
import java.util.Map;

/**
 * Stands in for the peer interface of the DocumentPublisher module (not in this repository): the
 * document generation other modules ask for.
 */
public interface IDocumentPublisherPeerMdac extends IPeerMdac {
    /**
     * Installs a template archive in the module, replacing one of the same name.
     */
    void installTemplate(File template);

    /**
     * Generates the document of the template named so on the elements, into the file.
     * @param style the style file of the document (docx or css)
     * @param properties the document properties (Title, Subject...)
     */
    void activateTemplate(String name, String style, String file, AbstractList<IModelElement> elements, ITemplate.Target target, Map<String, String> properties);
}
