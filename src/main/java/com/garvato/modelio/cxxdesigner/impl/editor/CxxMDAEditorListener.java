/*
 * Handles editor events for C++ code editors. On save, the saved file is parsed and each retrieved
 * item is injected into the edited model element inside one transaction. The file's modification
 * time is then recorded as Cxx.LastGenerated. On close, the editor is unregistered from
 * CxxEditionManager.
 */
package com.garvato.modelio.cxxdesigner.impl.editor;

import com.garvato.modelio.api.editor.IMDAEditorListener;
import com.garvato.modelio.api.editor.IMDATextEditor;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.LocalTagUtils;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;
import com.garvato.modelio.cxxdesigner.impl.retrieve.IRetrieveData;
import com.garvato.modelio.cxxdesigner.impl.retrieve.RetrieveParser;

import java.io.File;

public class CxxMDAEditorListener implements IMDAEditorListener {

	@Override
	public void documentSaved(IMDATextEditor editor, IModelElement element,
			File file) {

		IModelingSession session = CxxDesignerMdac.getInstance()
				.getModelingSession();
		// t is set to null once the transaction has ended, so the finally block rolls back only
		// when it is still open after a failure.
		ITransaction t = session.createTransaction("Retrieve from editor");
		try {
			RetrieveParser parser = new RetrieveParser();
			for (IRetrieveData retrieveData : parser.retrieve(file)) {
				retrieveData.inject(session, element);
			}
			// Stores the file's lastModified time in milliseconds, as a decimal string.
			LocalTagUtils.setLocalTaggedValue(session, element,
					"Cxx.LastGenerated",
					Long.toString(file.lastModified()));
			session.commit(t); // Commit the transaction.
			t = null;
		} catch (InvalidTransactionException e) {
			// Clearing t here stops the finally block from rolling back a transaction that is
			// already terminated.
			t = null; // Nothing to do. The transaction is already
						// terminated.
		} catch (Exception e) {
			// Any other failure is shown to the user, and the finally block then rolls back any
			// partial injection.
			CxxMessageDialogManager.openError(
					CxxMessages.getString("Error.Update.Title"),
					CxxMessages.getString("Error.Update.Message",
							e.getMessage()));
		} finally {
			if (t != null)
				session.rollback(t);
		}

	}

	@Override
	public void editorClosed(IMDATextEditor editor) {
		// Keeps the edition manager's lists in step, so a later open of the same element creates a
		// new editor instead of activating the closed one.
		CxxEditionManager.getInstance().removeEditor(editor);
	}

}
