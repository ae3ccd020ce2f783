/*
 * Finds the file on disk for an extern document. An empty stored path falls back to a default
 * location under the project space, built from the document itself. Otherwise the path is used as
 * written when it names an existing regular file. If it does not, the path is resolved against the
 * project space, after the part up to the last "{$project}" marker is dropped.
 */
package com.garvato.modelio.edition.extern.helper;

import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.core.app.exml.ExmlFileHelper;
import com.garvato.modelio.edition.extern.plugin.ExternEditors;

import java.io.File;

public class ExternDocFileUtil {
 
    private static final String PROJECT_KEYWORD = "{$project}";

    public static File getFile(IExternDocument doc) {
        String fileName = doc.getPath();
 
        if (fileName.isEmpty()) {
            return getDefaultPath(doc);
        }
 
        File f = new File(fileName);
        // Directories, missing files and relative paths not found from the working directory all
        // fail this check, so they are reread as paths relative to the project space.
        if (!f.isFile()) {
            f = getAbsoluteFile(fileName);
        }
        return f;
    }
 
    public static File getDefaultPath(IExternDocument doc) {
        return new File(getProjectSpaceFile(), ExmlFileHelper.getDocumentPath(doc));
    }

    /**
     * Resolves the path against the project space, keeping only what follows
     * the last project keyword if there is one.
     */
    private static File getAbsoluteFile(String fileName) {
        int idx = fileName.lastIndexOf(PROJECT_KEYWORD);
        if (idx == -1) {
            return new File(getProjectSpaceFile(), fileName);
        }

        // Only the text after the last marker is kept, so "{$project}/docs/a.txt" becomes
        // "/docs/a.txt" joined under the project space path.
        return new File(getProjectSpaceFile(), fileName.substring(idx + PROJECT_KEYWORD.length()));
    }

    private static File getProjectSpaceFile() {
        return ExternEditors.getInstance().getModelingSession().getProjectSpacePath();
    }
}
