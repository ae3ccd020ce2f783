/*
 * Copies the files behind IExternDocument elements from the source project's directory into the
 * copy's project directory and points each copy at its new file. copyPairs walks alternating
 * source and copy elements and skips pairs whose source is not an IExternDocument, while copy
 * handles a single pair. Directories are looked up from the sessions of the first pair copied and
 * then reused; init clears them at the start of each public call.
 */
package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.core.app.exml.ExmlFileHelper;
import com.garvato.modelio.core.internal.core.NativeModelingSession;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class RichNotesCopier {

    private Path srcDir;
    private Path destDir;

    /**
     * Expects an even-length array in which pairs[i] is a source and pairs[i+1] is its copy.
     */
    public void copyPairs(IElement[] pairs) throws IOException {
        init();
        // Elements are laid out as consecutive source/copy pairs
        for (int i = 0; i < pairs.length; i+=2) {
            IElement source = pairs[i];
            IElement dest = pairs[i+1];
            if (source instanceof IExternDocument) {
                copyRichNote((IExternDocument)source, (IExternDocument)dest);
            }
        }
    }

    public void copy(IExternDocument source, IExternDocument dest) throws IOException {
        init();
        copyRichNote(source, dest);
    }

    private void init() {
        srcDir = null;
        destDir = null;
    }
    private void computeDirectories(IElement src, IElement dest) {
        INativeModelingSession srcSession = NativeModelingSession.GetSessionFromId(src.getSessionId());
        INativeModelingSession destSession = NativeModelingSession.GetSessionFromId(dest.getSessionId());
        srcDir = srcSession.getProjectDirectory().toPath();
        destDir = destSession.getProjectDirectory().toPath();
    }

    private void copyRichNote(IExternDocument source, IExternDocument dest) throws IOException {
        boolean initDir = false;
        if (srcDir == null) {
            computeDirectories(source, dest);
            initDir = true;
        }
        Path srcPath = srcDir.resolve(ExmlFileHelper.getDocumentPath(source));

        String destPathStr = ExmlFileHelper.buildDocumentPath(dest, getFileExtension(srcPath));
        dest.setPath(destPathStr);

        Path destPath = destDir.resolve(destPathStr);
        // Parent directories are created only when the project directories were just computed,
        // which happens for the first document copied in a call.
        if (initDir) {
            // need to init dir, so ensure they exist
            Files.createDirectories(destPath.getParent());
        }

        // A source with no file on disk still has its copy's path set, but nothing is copied.
        // Files.copy without options fails if the destination already exists.
        if (Files.isRegularFile(srcPath)) {
            Files.copy(srcPath, destPath);
        }
    }

    private String getFileExtension(Path srcPath) {
        String fileName = srcPath.getFileName().toString();
        // Takes everything after the first dot: "note.v2.html" gives "v2.html", and a name with no
        // dot gives the whole name because indexOf returns -1.
        return fileName.substring(fileName.indexOf('.') + 1);
    }

}
