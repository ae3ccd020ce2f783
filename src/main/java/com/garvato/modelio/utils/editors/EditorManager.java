package com.garvato.modelio.utils.editors;

import com.garvato.modelio.api.editor.IMDAEditorListener;
import com.garvato.modelio.api.editor.IMDATextEditor;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;

/**
 * Single shared editor registry. It is created on the first call to instance() and keeps the Java
 * editors opened through it, keyed by model element identifier.
 */
public class EditorManager {
	/**
	 * Return if it is possible the singleton
	 */
	protected static EditorManager instance;

	/**
	 * List of open editors, allows to not open several time the same Java file
	 */
	private HashMap<String, IMDATextEditor> open_javaeditors = new HashMap<String, IMDATextEditor>();
	
	/** 
	 * return the singleton instance
	 */
	public static EditorManager instance(){
		if (instance == null){
			instance = new EditorManager();
		}
		return instance;
	}
	
	/**
	 * Private to make sure that the instance() is used as entry point for the class
	 */
	private EditorManager(){
		
	}

	public void openJavaEditor(final IModelElement element,File f){

		// An editor already open for this element is closed first, so each element has at most one
		// editor and reopening reloads it from f.
		IMDATextEditor editor = open_javaeditors.get(element.getIdentifier());
		if (editor != null){
			Modelio.getInstance().getEditionService().closeEditor(editor);
		}
		
		editor = Modelio.getInstance().getEditionService().openEditor(element, f, "com.garvato.modelio.edition.RTEditorID", false);
		editor.setListener(new IMDAEditorListener(){
			@Override
			public void editorClosed(IMDATextEditor arg0) {
				// Drops the entry when the user closes the editor, so a later open does not try to
				// close an editor that is already gone.
				open_javaeditors.remove(element.getIdentifier());
			}
			@Override
			public void documentSaved(IMDATextEditor arg0, IModelElement arg1, File arg2) {
			}

		});
		open_javaeditors.put(element.getIdentifier(), editor);
		
		Modelio.getInstance().getEditionService().activateEditor(editor);
	}

	public void close() {
		Collection<IMDATextEditor> editors = open_javaeditors.values();
		for (IMDATextEditor editor : editors){
			// The listener is detached before closing, so editorClosed cannot change the map while
			// its values are being iterated.
			editor.setListener(null);
			Modelio.getInstance().getEditionService().closeEditor(editor);
		}
		open_javaeditors.clear();
	}

}
