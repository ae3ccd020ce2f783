package org.modelio.api.modelio.editor;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.editor.EditorType} (not in this repo): only what the parts call.
 * The kind of text editor: a round-trip editor (the whole file) or a model-driven one (only the
 * parts the model does not generate).
 */
public enum EditorType {
    RTEditor, MDDEditor
}
