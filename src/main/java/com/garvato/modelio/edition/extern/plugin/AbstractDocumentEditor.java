/*
 * Opens, creates and saves workbench editors for model elements, while subclasses supply the
 * editor input and editor id through two abstract hooks. openEditor opens an editor in the active
 * page, then records the part in the ExternEditors registry along with a part listener.
 * createEmptyFile opens an editor, saves it and closes it at once, so the file is written.
 * saveEditor looks through every window and page on the UI thread and saves the matching dirty
 * editors. When an editor cannot open, the error goes to the status manager and the log.
 */
package com.garvato.modelio.edition.extern.plugin;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.documents.IDocumentDiffMerger;
import com.garvato.modelio.core.documents.IDocumentEditor;
import com.garvato.modelio.core.log.LOG;

import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;

public abstract class AbstractDocumentEditor implements IDocumentEditor {

	@Override
	public boolean openEditor(IElement target) {
		// Both openEditor and createEmptyFile rely on an active workbench window and page being
		// available from the calling thread.
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();
	
		try {
			IEditorInput editorInput = createEditorInput(ModelingSession.GetSessionFromElement(target), target);
			
			IEditorPart openEditor = workbenchPage.openEditor(editorInput, getEditorId(target));
		
			// A part whose class simple name is ErrorEditorPart counts as a failure, so a
			// placeholder error part is never registered or listened to.
			if (openEditor == null || openEditor.getClass().getSimpleName().equals("ErrorEditorPart")) {
				return false;
			}
	
			// Create an unload binding for opened editor
			if (ExternEditors.getInstance().getRegistry().get(target) != openEditor) {
				workbenchWindow.getActivePage().addPartListener(new PartListener(openEditor, target));
				ExternEditors.getInstance().getRegistry().put(target, openEditor);
			}	
			return true;
		} catch (PartInitException e) {
			StatusManager.getManager().handle(e, ExternEditors.PLUGIN_ID);
			LOG.error(ExternEditors.PLUGIN_ID, e);
			// The dialog is shown in addition to the status handling and the log, and the method
			// then returns false.
			ErrorDialog.openError(workbenchWindow.getShell(), "Cannot open editor", e.getLocalizedMessage(),
					e.getStatus());
		}
		return false;
	}

	public boolean createEmptyFile(IElement target) {
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();
	
		try {
			IEditorInput editorInput = createEditorInput(ModelingSession.GetSessionFromElement(target), target);
			
			IEditorPart openEditor = workbenchPage.openEditor(editorInput, getEditorId(target));
			if (openEditor == null || openEditor.getClass().getSimpleName().equals("ErrorEditorPart")) {
				return false;
			}
			// The editor's own save writes the file without a confirmation prompt, and the editor
			// is then closed without saving again.
			workbenchPage.saveEditor(openEditor, false);
			workbenchPage.closeEditor(openEditor, false);
			return true;
		} catch (PartInitException e) {
			StatusManager.getManager().handle(e, ExternEditors.PLUGIN_ID);
			LOG.error(ExternEditors.PLUGIN_ID, e);
		}
		return false;
	}

	/**
	 * Create the editor input to be passed to {@link IWorkbenchPage#openEditor(IEditorInput, String)}
	 * 
	 * @return the {@link IEditorInput} depending on target, cannot be null.
	 */
	protected abstract IEditorInput createEditorInput(IModelingSession modelingSession, IElement target);

	/**
	 * Get the editor Id to be passed to {@link IWorkbenchPage#openEditor(IEditorInput, String)} binding the opened
	 * editor to target element. The Editor Id must be valid and must not be null.
	 * 
	 * @return the Editor Id
	 */
	protected abstract String getEditorId(IElement editedEl);
	

	/**
	 * Returns true when at least one open editor matching both the target's input and its editor
	 * id was dirty and saved, and false when none was.
	 */
	public boolean saveEditor(final IElement target) {
		/**
		 * Needed final to access in anonymous class
		 */
		final boolean[] ret = new boolean[1];
		// The input is built on the calling thread, before the switch to the UI thread.
		IEditorInput editorInput = createEditorInput(ModelingSession.GetSessionFromElement(target), target);
		// syncExec blocks until the runnable finishes on the UI thread, so ret[0] is final by the
		// time it is returned.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				for (IWorkbenchWindow workbenchWindow : PlatformUI.getWorkbench().getWorkbenchWindows()) {
					for (IWorkbenchPage workbenchPage : workbenchWindow.getPages()) {
						// MATCH_ID combined with MATCH_INPUT requires both the editor id and the
						// input to match.
						for (IEditorReference ref : workbenchPage.findEditors(editorInput, getEditorId(target), IWorkbenchPage.MATCH_ID | IWorkbenchPage.MATCH_INPUT)) {
							if (ref.isDirty()) {
								// Passing true restores a part that is not yet instantiated, and
								// null means it could not be restored.
								IEditorPart editor = ref.getEditor(true);
								if (editor != null) {
									// saveEditor is called before the OR, so every dirty match is
									// saved, and one success keeps the result true.
									ret[0] = workbenchPage.saveEditor(editor, false) || ret[0];
								}
							}
						}
					}
				}
			}
		});
		return ret[0];
	}
	
	/**
	 * The default offers no diff/merge support, and subclasses can override it.
	 */
	public IDocumentDiffMerger getDiffMerge() {
		return null;
	}
}
