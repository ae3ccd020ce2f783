/*
 * Opens the editor that matches an activated element, if its document format can be found.
 * Artifacts are resolved by file on disk, while extern documents are looked up directly in the
 * format registry. A usable format's editor provider opens the element; an unusable one only
 * produces an info message.
 */
package com.garvato.modelio.edition.extern.plugin;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.IActivationListener;
import com.garvato.modelio.core.documents.DocumentFormat;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.statushandlers.StatusManager;

final class ExternEditorActivationListener implements IActivationListener {
	/**
	 * The project space path is the fallback base for artifact file names that do not exist as
	 * given.
	 */
	private File projectPath;

	public ExternEditorActivationListener(File projectPath) {
		this.projectPath = projectPath;
	}

	@Override
	public boolean activateElement(IElement target) {
		DocumentFormat format = null;
		if (target instanceof IArtifact) {
			String targetFileName = ((IArtifact) target).getFileName();
			// The name is tried as given first, then relative to projectPath; for example,
			// "doc/a.txt" missing from the working directory becomes projectPath/doc/a.txt.
			File targetFile = new File(targetFileName);
			if (!targetFile.exists()) {
				targetFile = new File(projectPath, targetFileName);
			}
			// No format is looked up for a file missing at both places, so the result is false.
			if (targetFile.exists()) {
				format = O.getDefault().getDocumentFormatsRegistry().getFileFormat(targetFile);
			}
		} else if (target instanceof IExternDocument) {
			format = O.getDefault().getDocumentFormatsRegistry().getFormat((IExternDocument) target);
		}

		if (format != null) {
			if (format.isUsable()) {
				return format.getEditorProvider().openEditor(target);
			}
			// Any other element type, or an unknown format, returns false with no message.
			reportFormatNotUsable(format);
		}
		return false;
	}

	private void reportFormatNotUsable(DocumentFormat format) {
		// The label and the MIME type fill the message's two arguments.
		String message = ExternEditors.I18N.getMessage("DocumentFormatNotEditable", new String[] { format.getLabel(), format.getMimeType() });
		Status status = new Status(IStatus.INFO, ExternEditors.PLUGIN_ID, message);
		StatusManager.getManager().handle(status, StatusManager.SHOW);
	}

}
