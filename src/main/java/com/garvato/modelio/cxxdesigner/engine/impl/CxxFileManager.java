/*
 * Decides whether generated C++ files need regenerating or retrieving, and writes generated code
 * to disk. Paths come from the filename, the target's header or source output tags and an optional
 * CxxProject workspace, with $(GenRoot) expanded to that workspace or the module's generation
 * directory. publish stores a time in the element's Cxx.LastGenerated local tag. needRetrieve
 * compares the file's modification time with that tag to detect edits made to the file.
 */
package com.garvato.modelio.cxxdesigner.engine.impl;

import com.garvato.modelio.api.astyle.AStyle;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.api.IFileManager;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.CxxResourceManager;
import com.garvato.modelio.cxxdesigner.impl.LocalTagUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

class CxxFileManager implements IFileManager {

	/**
	 * @{inheritDoc}
	 */
	@Override
	public boolean needGeneration(IModelElement el, String filename, IArtifact theTarget) {
		File file = resolveFile(el, filename, theTarget);
		if (!file.exists()) {
			return true;
		}
		// Milliseconds are divided by 1000 before comparing with element dates. For example, a
		// file at 5500 ms becomes 5, and a child with modifDate 6 forces generation.
		long fileModifDate = file.lastModified() / 1000;
		ChildrenGetter childrenGetter = new ChildrenGetter();

		// Any child newer than the file triggers generation; if none is newer, the file counts as
		// up to date.
		for (IElement childElt : childrenGetter.getChildren(el)) {
			long modelModifDate = childElt.getmodifDate();
			if (fileModifDate < modelModifDate) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public void publish(IModelElement el, String filename, IArtifact theTarget, String code, boolean indentCode) {
		// Creates missing directories and the file, then rewrites it only when its content
		// differs. In both cases Cxx.LastGenerated is updated.
		File file = resolveFile(el, filename, theTarget);
		if (indentCode) {
			code = indent(code);
		}
		try {
			IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
			if (!file.exists()) {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
			}
			// An identical file is not rewritten. The current time stored for it is no earlier
			// than its modification time, so needRetrieve does not flag it.
			if (!contentEquals(file, code)) {
				if (!writeFileContents(file, code)) {
					throw new IOException(file.getAbsolutePath());
				}
				// Storing the file's own timestamp means needRetrieve reports nothing until the
				// file changes again.
				LocalTagUtils.setLocalTaggedValue(session, el, "Cxx.LastGenerated", Long.toString(file.lastModified()));
				Modelio.out.println("File generated: " + file);
			} else {
				Modelio.out.println("Identical file: " + file);
				// Update generation date
				LocalTagUtils.setLocalTaggedValue(session, el, "Cxx.LastGenerated", Long.toString(Calendar.getInstance().getTimeInMillis()));
			}
		} catch (IOException e) {
			Modelio.err.println(CxxMessages.getString("Error.FileManipulation", file.getAbsolutePath()));
			e.printStackTrace(Modelio.err);
		} catch (TagTypeNotFoundException e) {
			Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", "Cxx.LastGenerated"));
		}
	}

	/**
	 * Returns false when opening fails, which is also added to the engine's report. It also
	 * returns false when PrintWriter recorded a write or close error, since PrintWriter records
	 * such errors instead of throwing.
	 */
	private boolean writeFileContents(File f, String contents) {
		PrintWriter out = null;
		try {
			out = new PrintWriter(new BufferedWriter(new FileWriter(f)));
			out.write(contents);
			out.close();
			return !out.checkError();
		} catch (IOException e) {
			CxxEngine.getInstance()
					.getReport()
					.addError(CxxMessages.getString("Error.Engine.FileManipulation", f.getAbsolutePath()), null,
							CxxMessages.getString("Error.Engine.FileManipulation", f.getAbsolutePath()));
			return false;
		}
	}

	/**
	 * Chooses the header or body output path by the filename's extension, then replaces $(GenRoot)
	 * with the CxxProject workspace or, without one, the module generation directory. For example,
	 * "$(GenRoot)/include" with workspace "/ws" gives "/ws/include". With no output path, the base
	 * directory itself is returned.
	 */
	private String getGenerationPath(IModelElement el, String filename, IArtifact theTarget) {
		String targetGenRoot = "";
		String projectWorkspace = "";
		if (theTarget != null) {
			if (filename.endsWith(ObUtils.getTagValue(theTarget, "Cxx.Opt.HeaderExt"))) {
				targetGenRoot = ObUtils.getTagValue(theTarget, "Cxx.Opt.HeaderOutputPath");
			} else if (filename.endsWith(ObUtils.getTagValue(theTarget, "Cxx.Opt.SourceExt"))) {
				targetGenRoot = ObUtils.getTagValue(theTarget, "Cxx.Opt.BodyOutputPath");
			}
			if (targetGenRoot == null) {
				targetGenRoot = "";
			}
			// Only the first manifested element stereotyped CxxProject supplies the workspace.
			for (IManifestation theManif : theTarget.getUtilized()) {
				IModelElement manifestedElement = theManif.getUtilizedElement();
				if (manifestedElement.isStereotyped("CxxProject")) {
					projectWorkspace = ObUtils.getTagValue(manifestedElement, "System.CxxProject.WorkSpace");
					break;
				}
			}
			if (projectWorkspace == null) {
				projectWorkspace = "";
			}
		}

		File moduleGenRoot = CxxResourceManager.getGenDirectory();
		String completeFilePath;
		if (projectWorkspace.isEmpty()) {
			completeFilePath = moduleGenRoot.getAbsolutePath();
		} else {
			completeFilePath = projectWorkspace;
		}

		if (!targetGenRoot.isEmpty()) {
			completeFilePath = targetGenRoot.replace("$(GenRoot)", completeFilePath);
		}
		// If targetGenRoot not set or only path , try replacing with module resources
		if (completeFilePath.contains("$(GenRoot)")) {
			// The placeholder remains here when the workspace value itself holds $(GenRoot), and
			// is then mapped to the module generation directory.
			completeFilePath = completeFilePath.replace("$(GenRoot)", moduleGenRoot.getAbsolutePath());
		}

		return completeFilePath;
	}

	/**
	 * Compares char by char in the platform charset. A mismatch, a shorter file (read gives -1) or
	 * extra trailing content means not equal. For example, code "ab" against file "abc" matches
	 * two chars, then reads 'c' instead of -1.
	 */
	private boolean contentEquals(File file, String code) {
		BufferedReader inputStream = null;
		try {
			inputStream = new BufferedReader(new FileReader(file));
			for (char c : code.toCharArray()) {
				int next = inputStream.read();
				if (c != next) {
					return false;
				}
			}
			// The file must not hold more than the code
			return inputStream.read() == -1;
		} catch (IOException e) {
			// A read failure counts as different, so publish rewrites the file.
			CxxEngine.getInstance()
					.getReport()
					.addError(CxxMessages.getString("Error.Engine.FileManipulation", file.getAbsolutePath()), null,
							CxxMessages.getString("Error.Engine.FileManipulation", file.getAbsolutePath()));
			return false;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * Formats in AStyle's Linux style, C mode. Empty code or any failure, including a missing
	 * AStyle class, returns the code unchanged.
	 */
	private String indent(String code) {
		try {
			if (code.isEmpty()) {
				return code;
			}

			return AStyle.format(code, "style=linux mode=c");
		} catch (Exception | NoClassDefFoundError e) {
			// Fail silently
		}
		return code;
	}

	@Override
	public File resolveFile(IModelElement el, String filename, IArtifact theTarget) {
		// Only an existing absolute filename is used as is; every other name is resolved against
		// the generation path.
		File actualFile = new File(filename);
		if (actualFile.isAbsolute() && actualFile.exists()) {
			return actualFile;
		}
		return new File(getGenerationPath(el, filename, theTarget), filename);
	}

	@Override
	public boolean needRetrieve(IModelElement el, String filename, IArtifact theTarget) {

		// Reports a file edit only for a modifiable element that has a Cxx.LastGenerated value and
		// an existing file newer than that value.
		if (!el.getElementStatus().isModifiable()) {
			return false;
		}
		ILocalTaggedValue lastGeneratedTag = LocalTagUtils.getLocalTaggedValue(el, "Cxx.LastGenerated");

		if (lastGeneratedTag == null || lastGeneratedTag.cardLocalActual() == 0) {
			return false;
		}
		File file = resolveFile(el, filename, theTarget);
		if (!file.exists()) {
			return false;
		}

		long fileModifDate = file.lastModified();
		long lastGenerationDate = 0;

		// If several values are stored, the last parseable one wins. If none parse, the date stays
		// 0 and any existing file counts as modified.
		for (ITagParameter param : lastGeneratedTag.getLocalActual()) {
			try {
				lastGenerationDate = Long.parseLong(param.getValue());
			} catch (NumberFormatException e) {
				// Skip
			}
		}

		// For example, stored 5000 and file time 5200 mean the file was changed after generation.
		if (fileModifDate > lastGenerationDate) {
			return true;
		}
		return false;
	}
}
