/*
 * Contract for finding document formats: listing all formats or only the editable ones, or finding
 * the format of a file, a MIME type or an external document.
 */
package com.garvato.modelio.core.documents;

import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;

import java.io.File;
import java.util.Collection;

public interface IDocumentFormatRegistry {
    public final static String DOCFORMATPROVIDER_EXTENSION_ID = "org.modelio.documentformatprovider";

    Collection<DocumentFormat> getAllEditableFormats();

    Collection<DocumentFormat> getAllFormats();

    DocumentFormat getFileFormat(File file);

    DocumentFormat getDocumentFormatForMime(String infMime);

    DocumentFormat getFormat(IExternDocument doc);

}
