/*
 * Tracks the text editors opened for namespace elements and keeps them consistent with the model.
 * All editor work is posted to the SWT display thread with asyncExec, so callers return before it
 * is done. open either reuses the element's editor or opens a new one in round-trip or
 * model-driven mode and attaches the shared listener. updateEditorsFromElements closes editors
 * whose element was deleted or whose file path changed, and reopens those whose mode no longer
 * matches. refresh runs that check and reloads clean editors of the given elements.
 */
package com.garvato.modelio.csdesigner.editor;

import com.garvato.modelio.csdesigner.api.IRefreshService;
import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.editor.EditorType;
import org.modelio.api.modelio.editor.IMDATextEditor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

public class EditorManager implements IRefreshService {

    /**
     * Editors opened through open, in opening order; getEditor scans it linearly, and several
     * methods remove entries from it.
     */
    protected ArrayList<IMDATextEditor> editors;
    private static EditorManager instance;
    protected EditorListener listener = null;
    /**
     * Module from the last open call; while it is null, updateEditorsFromElements assumes
     * model-driven mode.
     */
    protected CsDesignerModule module = null;

    public EditorManager() {
        editors = new ArrayList<IMDATextEditor>();
        listener = new EditorListener();
    }

    public static EditorManager getInstance() {
        if (instance == null) {
            instance = new EditorManager();
        }

        return instance;
    }

    public void open(final NameSpace element, CsDesignerModule csModule, final File file) {
        this.module = csModule;
        // The status is read before the async task, so the read-only flag reflects the element as
        // it was when open was called.
        final MStatus status = element.getStatus();

        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {

                // An element that already has an editor gets it brought to front instead of a
                // second one.
                IMDATextEditor editor = getEditor(element);
                if (editor == null) {
                    EditorType editorId;
                    if (CsDesignerUtils.isRoundtripMode(module)) {
                        editorId = EditorType.RTEditor;
                    } else {
                        editorId = EditorType.MDDEditor;
                    }
                    editor = CsDesignerModule.getInstance().getModuleContext().getModelioServices().getEditionService()
                            .openEditor(element, file, editorId, ! status.isModifiable());
                    editor.setListener(listener);
                    // One listener is shared by all editors, and each open resets its module.
                    listener.setModule(module);

                    editors.add(editor);
                } else {
                    CsDesignerModule.getInstance().getModuleContext().getModelioServices().getEditionService()
                    .activateEditor(editor);
                }

            };
        });
    }

    /**
     * Only packages and classifiers are looked up. An editor is always switched to the new
     * read-only state; it is reloaded only when it has no unsaved changes.
     */
    public void updateStatusForElement(MObject element, final boolean isReadOnly) {
        if (element instanceof org.modelio.metamodel.uml.statik.Package || element instanceof Classifier ) {
            NameSpace modelelement = (NameSpace) element;
            final IMDATextEditor editor = getEditor(modelelement);
            if (editor != null ) {
                Display.getDefault().asyncExec(new Runnable() {

                    @Override
                    public void run() {
                        if (!editor.isDirty()) {
                            editor.reload();
                        }
                        editor.setReadonlyMode(isReadOnly);
                    }
                });
            }
        }
    }

    public void updateEditorsFromElements() {
        final ArrayList<IMDATextEditor> toDelete = new ArrayList<IMDATextEditor>();
        final ArrayList<IMDATextEditor> needModeUpdate = new ArrayList<IMDATextEditor>();
        EditorType editorId;
        // The expected mode is computed on the calling thread, before the async task runs.
        if ((module != null) && CsDesignerUtils.isRoundtripMode(module)) {
            editorId = EditorType.RTEditor;
        } else {
            editorId = EditorType.MDDEditor;
        }

        final EditorType finalEditorId = editorId;
        // Editors are only collected while iterating and are closed afterwards, because removing
        // from editors inside the for-each loop would throw ConcurrentModificationException.
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                for (IMDATextEditor editor : editors) {
                    ModelElement modelElement = editor.getElement();
                    if (!modelElement.isValid()) {
                        // element is deleted, close associated editor.
                        toDelete.add(editor);
                    } else {
                        // The expected file is recomputed from the element, so a changed name or
                        // location gives a path different from the open one.
                        File newFile = CsDesignerUtils.getFilename((NameSpace) editor.getElement(), module);
                        File openedFile = editor.getFile();
                        // A changed path or a missing file closes the editor. A matching, existing
                        // file causes a reopen only when the editor reports a type that differs
                        // from the expected mode.
                        if (openedFile.equals(newFile) && openedFile.exists()) {
                            if ((editor.getType() != null) && (editor.getType() != finalEditorId)) {
                                needModeUpdate.add(editor);
                            }
                        } else {
                            toDelete.add(editor);
                        }
                    }
                }
                for (IMDATextEditor editor : toDelete) {
                    CsDesignerModule.getInstance().getModuleContext().getModelioServices().getEditionService()
                    .closeEditor(editor);
                    editors.remove(editor);
                }
                // Each mode change closes the editor and calls open, which posts one more async
                // task to open the file in the current mode.
                for (IMDATextEditor textEditor : needModeUpdate) {
                    NameSpace theElement = (NameSpace) textEditor.getElement();
                    CsDesignerModule.getInstance().getModuleContext().getModelioServices().getEditionService()
                    .closeEditor(textEditor);
                    File file = CsDesignerUtils.getFilename(theElement, module);
                    open(theElement, module, file);
                }
            }
        });
    }

    /**
     * Nothing is posted when no editor is registered at call time.
     */
    public void closeEditors() {
        if (!editors.isEmpty()) {
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    // A copy is iterated because editors shrinks inside the loop.
                    final ArrayList<IMDATextEditor> toDelete = new ArrayList<IMDATextEditor>(editors);
                    for (IMDATextEditor editor : toDelete) {
                        CsDesignerModule.getInstance().getModuleContext().getModelioServices().getEditionService()
                        .closeEditor(editor);
                        editors.remove(editor);
                    }
                }
            });
        }
    }

    @Override
    public void refresh(final Collection<NameSpace> elements) {
        // updateEditorsFromElements posts its own async task, so the reload loop below runs first,
        // on the editor list as it stands now.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                updateEditorsFromElements();
                for (IMDATextEditor editor : getEditors()) {
                    // Only clean editors whose element is in the given collection are reloaded, so
                    // unsaved edits are never overwritten.
                    if (!editor.isDirty() && elements.contains(editor.getElement())) {
                        editor.reload();
                    }
                }
            }
        });
    }

    /**
     * Returns the first registered editor whose element equals the given one, or null when none
     * matches.
     */
    protected IMDATextEditor getEditor(NameSpace element) {
        IMDATextEditor editor = null;
        Iterator<IMDATextEditor> iterator = editors.iterator();
        while (iterator.hasNext() && editor == null) {
            IMDATextEditor localeditor = iterator.next();
            if (element.equals(localeditor.getElement())) {
                editor = localeditor;
            }
        }
        return editor;
    }

    /**
     * Returns the live list itself, so callers' changes affect the registry.
     */
    public ArrayList<IMDATextEditor> getEditors() {
        return editors;
    }

    public void removeEditor(IMDATextEditor editor) {
        editors.remove(editor);
    }
}
