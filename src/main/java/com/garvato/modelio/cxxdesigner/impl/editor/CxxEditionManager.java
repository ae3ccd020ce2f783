package com.garvato.modelio.cxxdesigner.impl.editor;

import com.garvato.modelio.api.editor.IMDATextEditor;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.engine.impl.EditorFileManager;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Keeps body and header editors in separate lists, matched by their model element, so that a
 * repeated open request reuses the editor already open.
 */
public class CxxEditionManager {

	/**
	 * Created lazily on the first getInstance call, without synchronization.
	 */
	private static CxxEditionManager INSTANCE;

	/**
	 * Editors handle body of methods
	 */
	private Vector<IMDATextEditor> bodyEditors;

	/**
	 * Editors handle header of classes and interfaces
	 */
	private Vector<IMDATextEditor> headerEditors;

	private CxxEditionManager() {
		bodyEditors = new Vector<IMDATextEditor>();
		headerEditors = new Vector<IMDATextEditor>();
	}

	public static CxxEditionManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CxxEditionManager();
		}
		return INSTANCE;
	}

	/**
	 * Close all opened editors
	 */
	public void closeAllEditors() {
		closeAllHeaderEditors();
		closeAllBodyEditors();
	}

	/**
	 * Close all opened header editors
	 */
	public void closeAllHeaderEditors() {
		// Iterates over a copy because entries are removed inside the loop, and removing from the
		// Vector while iterating it would throw ConcurrentModificationException. If closing
		// notifies CxxMDAEditorListener, that also removes the editor and the remove below finds
		// nothing.
		List<IMDATextEditor> toDelete = new ArrayList<IMDATextEditor>(headerEditors);
		for (IMDATextEditor editor : toDelete) {
			Modelio.getInstance().getEditionService().closeEditor(editor);
			headerEditors.remove(editor);
		}
	}

	/**
	 * Close all opened body editors
	 */
	public void closeAllBodyEditors() {
		List<IMDATextEditor> toDelete = new ArrayList<IMDATextEditor>(bodyEditors);
		for (IMDATextEditor editor : toDelete) {
			Modelio.getInstance().getEditionService().closeEditor(editor);
			bodyEditors.remove(editor);
		}
	}

	/**
	 * Reload all opened editors
	 */
	public void reloadAllEditors() {
		// Body and header lists are reloaded independently, and the order between them carries no
		// dependency.
		reloadAllBodyEditors();
		reloadAllHeaderEditors();
	}

	/**
	 * Reload all opened body editors
	 */
	public void reloadAllBodyEditors() {
		for(IMDATextEditor editor : bodyEditors){
			editor.reload();
		}
	}

	/**
	 * Reload all opened header editors
	 */
	public void reloadAllHeaderEditors() {
		for(IMDATextEditor editor : headerEditors){
			editor.reload();
		}
	}

	/**
	 * Open an editor to edit the body of the selected element.
	 * 
	 * @param element
	 *            The selected element.
	 * @param mdac
	 */
	public void openBodyEditor(IModelElement element, IMdac mdac) {
		// An element that is not modifiable gets its editor opened in read-only mode.
		IElementStatus status = element.getElementStatus();

		try {
			// The file name is resolved before the duplicate check, so a resolution failure is
			// logged even when an editor is already open.
			String filename = EditorFileManager.getBodyFileToEdit(mdac, element);

			// An existing editor for the element is brought to the front instead of opening a
			// second one.
			if (hasOpenBodyEditor(element)) {
				for (IMDATextEditor editor : bodyEditors) {
					if (element.equals(editor.getElement())) {
						Modelio.getInstance().getEditionService().activateEditor(editor);
						return;
					}
				}
				return;
			}
			IMDATextEditor editor = Modelio
					.getInstance()
					.getEditionService()
					.openEditor(element, new File(filename),
							"com.garvato.modelio.edition.MDDEditorID", !status.isModifiable());
			// The listener injects saved text back into the model and drops the editor from these
			// lists when it closes.
			editor.setListener(new CxxMDAEditorListener());
			bodyEditors.add(editor);
		} catch (Exception e) {
			e.printStackTrace(Modelio.err);
		}
	}

	/**
	 * Open an editor to edit the header of the selected element.
	 * 
	 * @param element
	 *            The selected element.
	 * @param mdac
	 */
	public void openHeaderEditor(IModelElement element, IMdac mdac) {
		IElementStatus status = element.getElementStatus();

		try {
			String filename = EditorFileManager.getHeaderFileToEdit(mdac, element);

			if (hasOpenHeaderEditor(element)) {
				for (IMDATextEditor editor : headerEditors) {
					if (element.equals(editor.getElement())) {
						Modelio.getInstance().getEditionService().activateEditor(editor);
						return;
					}
				}
				return;
			}
			IMDATextEditor editor = Modelio
					.getInstance()
					.getEditionService()
					.openEditor(element, new File(filename),
							"com.garvato.modelio.edition.MDDEditorID", !status.isModifiable());
			editor.setListener(new CxxMDAEditorListener());
			headerEditors.add(editor);
		} catch (Exception e) {
			e.printStackTrace(Modelio.err);
		}
	}

	/**
	 * 
	 * @param element
	 * @return All the editors handling the element
	 */
	private AbstractList<IMDATextEditor> getOpenEditors(IElement element) {
		// Collects matches from both lists, since one element can have a body editor and a header
		// editor at the same time.
		AbstractList<IMDATextEditor> res = new ArrayList<IMDATextEditor>();
		for (IMDATextEditor editor : bodyEditors) {
			if (element.equals(editor.getElement())) {
				res.add(editor);
			}
		}
		for (IMDATextEditor editor : headerEditors) {
			if (element.equals(editor.getElement())) {
				res.add(editor);
			}
		}
		return res;
	}

	/**
	 * Remove the editor from all the list of editors
	 * 
	 * @param editor
	 *            The editor to be removed
	 */
	public void removeEditor(IMDATextEditor editor) {
		// An editor is expected in only one list. An editor found in neither list leaves both
		// unchanged.
		if (bodyEditors.contains(editor)) {
			bodyEditors.remove(editor);
		} else {
			headerEditors.remove(editor);
		}
	}

	/**
	 * Reload all opened editors for a given element
	 * 
	 * @param element
	 *            The element to get all the editors from
	 */
	public void reloadEditors(IElement element) {
		AbstractList<IMDATextEditor> openedEditors = getOpenEditors(element);
		for (IMDATextEditor textEditor : openedEditors) {
			textEditor.reload();
		}
	}

	/**
	 * @param element
	 *            The element used to searched open editors.
	 * @return True if at least one of the editors opened for this element has
	 *         been modify, false otherwise.
	 */
	public boolean hasDirtyEditors(IElement element) {
		AbstractList<IMDATextEditor> openedEditors = getOpenEditors(element);
		for (IMDATextEditor textEditor : openedEditors) {
			if (textEditor.isDirty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param element
	 *            The element that must be loaded into the editor.
	 * @return True if such an element has been already loaded, false otherwise.
	 */
	public boolean hasOpenBodyEditor(IElement element) {
		for (IMDATextEditor editor : bodyEditors) {
			if (element.equals(editor.getElement())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param element
	 *            The element that must be loaded into the editor.
	 * @return True if such an element has been already loaded, false otherwise.
	 */
	public boolean hasOpenHeaderEditor(IElement element) {
		for (IMDATextEditor editor : headerEditors) {
			if (element.equals(editor.getElement())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param element
	 *            The element used to searched for open editors.
	 */
	public void saveDirtyEditors(IElement element) {
		AbstractList<IMDATextEditor> openedEditors = getOpenEditors(element);
		for (IMDATextEditor textEditor : openedEditors) {
			if (textEditor.isDirty()) {
				textEditor.save();
			}
		}
	}

	/**
	 * Update all readonly mode of opened editors for an element.
	 * 
	 * @param changedElement
	 *            The element to updated the opened editors.
	 * @param isReadOnly
	 *            The new readonly mode.
	 */
	public void updateStatusForElement(IElement changedElement, boolean isReadOnly) {
		for (IMDATextEditor editor : getOpenEditors(changedElement)) {
			editor.setReadonlyMode(isReadOnly);
			// Reloaded so the editor picks up the new read-only mode.
			editor.reload();
		}
	}

	public void updateEditorsFromElements(IMdac mdac) {
		updateBodyEditorsFromElements(mdac);
		updateHeaderEditorsFromElements(mdac);
	}

	public void updateBodyEditorsFromElements(IMdac mdac) {
		List<IMDATextEditor> toDelete = new ArrayList<IMDATextEditor>();

		// An editor is closed when its element is no longer valid, when the file computed now
		// differs from the file it has open, or when computing that file throws. Closing is
		// deferred to the second loop so the Vector is not modified while being iterated.
		for (IMDATextEditor editor : bodyEditors) {
			IModelElement modelElement = editor.getElement();
			if (!modelElement.isValid()) {
				toDelete.add(editor);
			} else {
				try {
					File newFile = new File(EditorFileManager.getBodyFileToEdit(mdac, modelElement));
					File openedFile = editor.getFile();
					if (!openedFile.equals(newFile)) {
						toDelete.add(editor);
					}
				} catch (Exception e) {
					toDelete.add(editor);
				}
			}
		}

		for (IMDATextEditor editor : toDelete) {
			Modelio.getInstance().getEditionService().closeEditor(editor);
			bodyEditors.remove(editor);
		}
	}

	public void updateHeaderEditorsFromElements(IMdac mdac) {
		List<IMDATextEditor> toDelete = new ArrayList<IMDATextEditor>();

		// Same rules as for body editors, using the header file path.
		for (IMDATextEditor editor : headerEditors) {
			IModelElement modelElement = editor.getElement();
			if (!modelElement.isValid()) {
				toDelete.add(editor);
			} else {
				try {
					File newFile = new File(EditorFileManager.getHeaderFileToEdit(mdac, modelElement));
					File openedFile = editor.getFile();
					if (!openedFile.equals(newFile)) {
						toDelete.add(editor);
					}
				} catch (Exception e) {
					toDelete.add(editor);
				}
			}
		}

		for (IMDATextEditor editor : toDelete) {
			Modelio.getInstance().getEditionService().closeEditor(editor);
			headerEditors.remove(editor);
		}
	}

}
