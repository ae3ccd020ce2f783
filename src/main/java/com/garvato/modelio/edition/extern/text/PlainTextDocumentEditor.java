package com.garvato.modelio.edition.extern.text;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.edition.extern.helper.ExternDocFileUtil;
import com.garvato.modelio.edition.extern.plugin.AbstractDocumentEditor;
import com.garvato.modelio.edition.texteditors.OEditorInput;

import java.io.File;

import org.eclipse.ui.IEditorInput;

/**
 * Editor of the plain text format (text/plain, .txt): the file of an artifact or the file of an
 * extern document, opened in the plain text editor part.
 */
public class PlainTextDocumentEditor extends AbstractDocumentEditor {

    @Override
    public boolean isUsable() {
        return true;
    }

    /**
     * The file of an artifact is its file name, resolved against the project space when it does not
     * exist as given; the file of an extern document is where the extern editors keep it.
     */
    @Override
    protected IEditorInput createEditorInput(IModelingSession modelingSession, IElement target) {
        File file;
        if (target instanceof IExternDocument) {
            file = ExternDocFileUtil.getFile((IExternDocument) target);
        } else {
            file = new File(((IArtifact) target).getFileName());
            if (!file.exists()) {
                file = new File(modelingSession.getProjectSpacePath(), file.getPath());
            }
        }
        return new OEditorInput(target, file, PlainTextEditor.ID, true);
    }

    @Override
    protected String getEditorId(IElement editedEl) {
        return PlainTextEditor.ID;
    }
}
