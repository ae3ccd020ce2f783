/*
 * Writes one makefile for each CxxCompilation artifact in the selection, or attached to a selected
 * CxxProject. actionPerformed expands projects into the compilation artifacts that own
 * manifestations of them. It resolves each artifact's file name with getMakefileName and lets one
 * shared MakefileGenerator print the content to that file. accept and isActiveFor use the same
 * stereotypes to decide whether the command is offered.
 */
package com.garvato.modelio.cxxdesigner.impl.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;
import com.garvato.modelio.cxxdesigner.impl.makefile.CxxConfig;
import com.garvato.modelio.cxxdesigner.impl.makefile.MakefileGenerator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;

public class GenerateMakefile extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		// filter based on selection
		ArrayList<IArtifact> makefiles = new ArrayList<IArtifact>();
		for (IElement element : selectedElements) {
			IArtifact artifact = (IArtifact) element;
			// A project contributes the owner of each manifestation pointing at it that is
			// stereotyped CxxCompilation. Any other selected artifact is taken as a makefile
			// itself, so a compilation artifact selected together with its project is written
			// twice.
			if (artifact.isStereotyped("CxxProject")) {
				for (IManifestation manif : artifact.getManifesting()) {
					IArtifact manifestingElement = manif.getOwner();
					if (manifestingElement.isStereotyped("CxxCompilation")) {
						makefiles.add(manifestingElement);
					}
				}
			} else {
				makefiles.add(artifact);
			}
		}

		CxxConfig config = new CxxConfig(mdac);
		MakefileGenerator gen = new MakefileGenerator(config);

		// Each makefile is handled on its own: a failure shows an error and the loop goes on with
		// the next one.
		for (IArtifact makefile : makefiles) {
			String expandedMakefilePath = getMakefileName(mdac, makefile);

			FileOutputStream fos = null;
			PrintStream out = null;
			try {
				File outputFile = new File(expandedMakefilePath);
				// Missing parent directories are created first, and an existing file is truncated
				// when the output stream opens.
				if (!outputFile.exists()) {
					File directory = outputFile.getParentFile();
					if ((directory != null) && (!directory.exists())) {
						directory.mkdirs();
					}
					outputFile.createNewFile();
				}

				fos = new FileOutputStream(outputFile);
				out = new PrintStream(new BufferedOutputStream(fos));

				Modelio.out.print(CxxMessages.getString("trace.makefile.generation") + outputFile.getAbsolutePath());
				gen.generateUniqueMakefile(makefile, out);
				out.flush();
			} catch (Exception e) {
				CxxMessageDialogManager.openError(CxxMessages.getString("Error.Makefile.Generation.Title"), CxxMessages.getString("Error.Makefile.Generation.Message", e.getMessage()));
				e.printStackTrace(Modelio.err);
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Replaces every "$(GenRoot)" in the artifact's file name with the CxxWorkspace parameter. For
	 * example, "$(GenRoot)/app/Makefile" with "/ws" gives "/ws/app/Makefile", and names without
	 * the macro come back unchanged.
	 */
	public static String getMakefileName(IMdac cppModule, IArtifact makefile) {
		String ret = makefile.getFileName();
		ret = ret.replace("$(GenRoot)", cppModule.getConfiguration().getParameterValue("CxxWorkspace"));
		
		return ret;
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		boolean ret = true;
		int i = 0;
		// Stops at the first element that is neither CxxCompilation nor CxxProject. An empty
		// selection also gives false.
		while (ret && i < selectedElements.size()) {
			IModelElement modelElement = (IModelElement) selectedElements.get(i);
			ret = ret && (modelElement.isStereotyped("CxxCompilation") || modelElement.isStereotyped("CxxProject"));
			i++;
		}
		
		if(ret && selectedElements.size() > 0)
			return true;

		return false;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		// Returns true as soon as an element is not an artifact, is not a CxxProject, or is a
		// project with a CxxCompilation artifact manifesting it. It returns false only when every
		// element is a project with none, or when the selection is empty.
		for (IElement elt : selectedElements) {
			if (!(elt instanceof IArtifact)) {
				return true;
			}

			IArtifact artifact = (IArtifact) elt;
			if (!artifact.isStereotyped("CxxProject")) {
				return true;
			}

			for (IManifestation manif : artifact.getManifesting()) {
				IArtifact manifestingElement = manif.getOwner();
				if (manifestingElement.isStereotyped("CxxCompilation")) {
					return true;
				}
			}
		}
		return false;
	}

}
