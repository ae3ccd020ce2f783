/*
 * Serves document format lookups from a list read once from the extension registry. getFormats
 * builds it on the first call, under the object's lock, and every query then scans it in
 * contribution order, so when two formats share an extension or MIME type the first one read wins.
 * A contribution whose editor class cannot be created is logged and left out, and the others still
 * load.
 */
package com.garvato.modelio.core.documents;

import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.core.plugin.Core;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.Bundle;

/**
 * Document formats read from the {@link #DOCFORMATPROVIDER_EXTENSION_ID} extension point, at the
 * first query. Each "format" element has the attributes mimeType, label, extensions (comma
 * separated, without dot), icon (a path in the contributing bundle, optional) and editor (a class
 * implementing {@link IDocumentEditor}, optional).
 */
public class DocumentFormatRegistry implements IDocumentFormatRegistry {

    /**
     * Null until the first query, after which the same list is kept, so contributions added to the
     * registry later are not seen.
     */
    private List<DocumentFormat> formats;

    @Override
    public Collection<DocumentFormat> getAllEditableFormats() {
        List<DocumentFormat> ret = new ArrayList<DocumentFormat>();
        for (DocumentFormat f : getFormats()) {
            // Formats without an editor, or whose editor reports itself unusable, are left out.
            if (f.isUsable()) {
                ret.add(f);
            }
        }
        return ret;
    }

    @Override
    public Collection<DocumentFormat> getAllFormats() {
        // A copy, so callers may change the returned list without touching the cached one.
        return new ArrayList<DocumentFormat>(getFormats());
    }

    /**
     * The format is found from the file extension, compared ignoring case.
     */
    @Override
    public DocumentFormat getFileFormat(File file) {
        String name = file.getName();
        // The last dot decides: "a.tar.gz" gives "gz", and "notes." gives an empty extension,
        // which matches nothing because readFormat drops empty entries.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String extension = name.substring(dot + 1);
        for (DocumentFormat f : getFormats()) {
            for (String e : f.getFileExtensions()) {
                if (e.equalsIgnoreCase(extension)) {
                    return f;
                }
            }
        }
        return null;
    }

    @Override
    public DocumentFormat getDocumentFormatForMime(String infMime) {
        for (DocumentFormat f : getFormats()) {
            // This is an exact, case-sensitive match, unlike the extension lookup.
            if (f.getMimeType().equals(infMime)) {
                return f;
            }
        }
        return null;
    }

    @Override
    public DocumentFormat getFormat(IExternDocument doc) {
        return getDocumentFormatForMime(doc.getMimeType());
    }

    /**
     * Synchronized so that concurrent first queries build the list only once; callers then iterate
     * the returned list outside the lock.
     */
    private synchronized List<DocumentFormat> getFormats() {
        if (this.formats == null) {
            this.formats = new ArrayList<DocumentFormat>();
            for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(DOCFORMATPROVIDER_EXTENSION_ID)) {
                try {
                    this.formats.add(readFormat(e));
                } catch (CoreException e1) {
                    Core.LOG.warning(e1);
                }
            }
        }
        return this.formats;
    }

    private DocumentFormat readFormat(IConfigurationElement e) throws CoreException {
        List<String> extensions = new ArrayList<String>();
        String extensionsAttribute = e.getAttribute("extensions");
        if (extensionsAttribute != null) {
            // Entries are trimmed and blanks dropped, so " doc, docx ,, " gives "doc" and "docx".
            for (String ext : extensionsAttribute.split(",")) {
                if (!ext.trim().isEmpty()) {
                    extensions.add(ext.trim());
                }
            }
        }

        ImageDescriptor icon = null;
        String iconPath = e.getAttribute("icon");
        if (iconPath != null) {
            // The icon path is looked up in the contributing bundle, and when it is not found
            // there the format has no icon.
            Bundle bundle = Platform.getBundle(e.getContributor().getName());
            URL url = FileLocator.find(bundle, new Path(iconPath), null);
            if (url != null) {
                icon = ImageDescriptor.createFromURL(url);
            }
        }

        IDocumentEditor editor = null;
        if (e.getAttribute("editor") != null) {
            // The editor object is created here, at the first query, rather than when a document
            // is opened.
            editor = (IDocumentEditor) e.createExecutableExtension("editor");
        }
        return new DocumentFormat(e.getAttribute("mimeType"), e.getAttribute("label"), extensions, icon, editor);
    }

}
