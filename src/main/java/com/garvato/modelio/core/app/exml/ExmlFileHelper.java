package com.garvato.modelio.core.app.exml;

import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.utils.ObRef;

import java.io.File;

public class ExmlFileHelper {

    public final static String MODEL_DIRNAME = "model";
    public final static String DOCUMENTS_EXT = "dat";
    public final static String PROJECT_DATA_DIRNAME = ".projectdata";
    public final static String EXML_EXT = "exml";
    final static String EXML_DOT_EXT = ".exml";
    final static String MODEL_STORAGE_PATH = PROJECT_DATA_DIRNAME + "/" + MODEL_DIRNAME;

    /**
     * get the path of an object file in a model storage where it can be loaded.
     * The path starts with the model storage directory.
     *
     * @param identifier ObRef of object
     * @return object file path
     */
    public static String getPath(final ObRef identifier) {
        // For example, mc "A" and uuid "u1" give ".projectdata/model/A/u1.exml".
        return MODEL_STORAGE_PATH + "/" + identifier.mc + "/" + identifier.uuid + ".exml";
    }

    /**
     * Guess which element a file contains. File must be inside its loading
     * directory and its name must be uuid+".exml"
     *
     * @param file a file in a model storage
     * @return potential represented element
     */
    public static ObRef getObRef(final File file) {
        final String uuid = file.getName();
        // The parent directory name is taken as the metaclass, and the name up to the last ".exml"
        // as the uuid. A name without ".exml" makes substring throw
        // StringIndexOutOfBoundsException.
        return new ObRef(file.getParentFile().getName(), uuid.substring(0, uuid.lastIndexOf(EXML_DOT_EXT)));
    }

    public static boolean isAnExmlFile(final File f) {
        return f != null && f.getName().endsWith(EXML_DOT_EXT);
    }

    /**
     * Build and return the documentPath to give to an ExternDocument of the
     * local model storage in order to access the data part of the ExternDocument in an Exml export/import process.
     * If an explicit document path is already set as a property, it is returned as it is.
     * If no explicit document path is set, build the "standard" document path (.projectdata/model/{owner metaclass name}/{document identifier}.dat).
     *
     * @param externDoc the extern document
     * @return the "standard" documentPath for the input extern document.
     */
    public static String getDocumentPath(final IExternDocument externDoc) {

        // An explicit non-empty path is returned unchanged, ahead of the built one.
        if (!externDoc.getPath().isEmpty()) {
            return externDoc.getPath();
        }

        // "dat" has the same value as DOCUMENTS_EXT.
        return buildDocumentPath(externDoc, "dat");
    }

    public static String buildDocumentPath(final IExternDocument externDoc, final String ext) {
        // For example, metaclass name "A", identifier "d1" and ext "dat" give
        // ".projectdata/model/A/d1.dat".
        return MODEL_STORAGE_PATH + "/" + externDoc.getMetaclassName() + "/" + externDoc.getIdentifier() + "." + ext;
    }
}
