package com.garvato.modelio.edition.extern.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.change.IElementDeletedEvent;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeHandler;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.edition.extern.plugin.ExternEditors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Keeps the open extern editors in step with the rich notes (extern documents) of the model: the
 * editor of a deleted document is closed once the deletion is committed.
 * <p>
 * handleModelChange runs inside the transaction and only notes the deleted documents;
 * modelChanged runs after the commit and closes the editors of those documents.
 */
public class RichNoteChangeHandler implements IModelChangeHandler, IModelChangeListener {

    private final IModelingSession session;

    /**
     * Deleted documents whose editor is still open, waiting for the commit.
     */
    private final List<IElement> deletedDocuments = new ArrayList<>();

    public RichNoteChangeHandler(IModelingSession session) {
        this.session = session;
    }

    @Override
    public void handleModelChange(IModelingSession modelingSession, IModelChangeEvent delta) {
        // Changes of another session are none of this handler's business.
        if (modelingSession != this.session) {
            return;
        }
        for (IElementDeletedEvent event : delta.getDeleteEvents()) {
            IElement deleted = event.getDeletedElement();
            if (deleted instanceof IExternDocument) {
                synchronized (this.deletedDocuments) {
                    this.deletedDocuments.add(deleted);
                }
            }
        }
    }

    @Override
    public void modelChanged(IModelingSession modelingSession, IModelChangeEvent changes) {
        final List<IElement> toClose;
        synchronized (this.deletedDocuments) {
            if (this.deletedDocuments.isEmpty()) {
                return;
            }
            toClose = new ArrayList<>(this.deletedDocuments);
            this.deletedDocuments.clear();
        }
        // Editors are closed on the UI thread; each editor's part listener then drops its
        // registry entry.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                closeEditors(toClose);
            }
        });
    }

    /**
     * Closes, without saving, the open editors whose input is one of the given documents.
     */
    void closeEditors(List<IElement> documents) {
        if (!PlatformUI.isWorkbenchRunning()) {
            return;
        }
        for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
            for (IWorkbenchPage page : window.getPages()) {
                for (IEditorReference ref : page.getEditorReferences()) {
                    try {
                        Object edited = ref.getEditorInput().getAdapter(IElement.class);
                        if (edited != null && documents.contains(edited)) {
                            page.closeEditors(new IEditorReference[] { ref }, false);
                        }
                    } catch (PartInitException e) {
                        ExternEditors.LOG.error(e);
                    }
                }
            }
        }
    }
}
