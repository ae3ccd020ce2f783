/*
 * Gives an external document its file. The format comes from the registry, and a default path is
 * assigned if none is set. A template is then copied into the project space, and if there is none
 * the format editor creates an empty file instead.
 */
package com.garvato.modelio.core.documents;

import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.exml.ExmlFileHelper;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class DocumentCreator {
	public static boolean createDocument(IExternDocument docToInitialize)
			throws IOException {
		DocumentFormat format = O.getDefault().getDocumentFormatsRegistry()
				.getFormat(docToInitialize);
		if (format == null)
			return false;

		// The first extension the format returns decides both the generated path and the template
		// file names. An empty extension set throws NoSuchElementException.
		String extension = format.getFileExtensions().iterator().next();
		if (docToInitialize.getPath().isEmpty())
			docToInitialize.setPath(ExmlFileHelper.buildDocumentPath(
					docToInitialize, extension));
		// A template copy takes priority, so the editor is consulted only when no template file
		// exists.
		if (createfromTemplate(docToInitialize, extension))
			return true;

		IDocumentEditor editor = format.getEditorProvider();
		if (editor == null || !editor.isUsable())
			return false;
		return editor.createEmptyFile(docToInitialize);
	}

	private static boolean createfromTemplate(IExternDocument docToInitialize,
			String extension) throws IOException {
		FileSystem fs = FileSystems.getDefault();
		IModelingSession session = ModelingSession
				.GetSessionFromElement(docToInitialize);
		Path defPath = null;
		IExternDocument defDoc = getDefaultDocument(docToInitialize);

		// The default document's file path is resolved relative to the project space directory.
		if (defDoc != null)
			defPath = fs.getPath(session.getProjectSpacePath().getPath(),
					defDoc.getFile().getPath());
		// If there is no default document, or its file is missing or not a regular file, the
		// lookup falls back to the admin documents folder.
		if (defPath == null || !Files.isRegularFile(defPath)) {
			Path dir = fs.getPath(session.getProjectSpacePath().getPath(),
					".projectdata", "admin", "documents");
			defPath = lookForDefaultFile(dir, docToInitialize, extension);
		}
		if (defPath != null) {
			// REPLACE_EXISTING overwrites any file already at the document's target path.
			Files.copy(
					defPath,
					fs.getPath(session.getProjectSpacePath().getPath(),
							docToInitialize.getFile().getPath()),
					StandardCopyOption.REPLACE_EXISTING);
			return true;
		} else
			return false;
	}

	private static IExternDocument getDefaultDocument(
			IExternDocument docToInitialize) {
		IExternDocumentType docType = docToInitialize.getType();
		for (IExternDocument defDoc : docType.getDocument()) {
			// Both the MIME type and the exact name "default" must match; the first such document
			// wins.
			if (defDoc.getMimeType().equals(docToInitialize.getMimeType())
					&& defDoc.getName().equals("default"))
				return defDoc;
		}
		return null;
	}

	private static Path lookForDefaultFile(Path dir,
			IExternDocument docToInitialize, String extension) {
		// Searches for a <roleName>.<mimeName>.<ext>, then <roleName>.<ext> file
		String mimeName = sanitizeFilename(docToInitialize.getMimeType());
		String roleName = sanitizeFilename(docToInitialize.getType().getName());
		Path f = dir.resolve(roleName + "." + mimeName + "." + extension);
		if (Files.isRegularFile(f))
			return f;
		else {
			f = dir.resolve(roleName + "." + extension);
			if (Files.isRegularFile(f))
				return f;
		}
		return null;
	}

	/**
	 * Sanitize the given string to be included in a filename for all platforms
	 * and file-systems
	 * 
	 * @param name
	 * @return the sanitized file-name with all special characters replaced by
	 *         underscores
	 */
	private static String sanitizeFilename(final String name) {
		// Each of : \ / * ? | < > becomes an underscore; other characters, spaces included, are
		// kept.
		return name.replaceAll("[:\\\\/*?|<>]", "_");
	}
}
