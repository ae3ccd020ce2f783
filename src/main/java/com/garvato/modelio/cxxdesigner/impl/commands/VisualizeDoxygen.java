/*
 * Opens the generated Doxygen HTML documentation in a browser for the selected artifacts.
 * actionPerformed first checks that the configured Doxygen executable exists. It then gathers
 * doc-generation artifacts, either selected directly or manifested by a selected project artifact,
 * into a set so each one is handled once. For each artifact it builds outputPath/html/index.html
 * from a tag value with $(GenRoot) expanded, and passes an existing file to the inner
 * BrowserLauncher. accept and isActiveFor decide when the command is offered.
 */
package com.garvato.modelio.cxxdesigner.impl.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This command tries to launch the browser with the generated documentation.
 * 
 */

public class VisualizeDoxygen extends DefaultMdacContextualCommand {

	/**
	 * Starts external processes on a local file; how the browser is launched depends on the
	 * os.name system property.
	 */
	class BrowserLauncher {

		/**
		 * Opens the specified local file in a browser
		 * @param fileToOpen The file to display.
		 */
		public void openURL(File fileToOpen) throws Exception {

			// A missing file is reported as an exception before any process starts, and the caller
			// only logs it.
			if (! fileToOpen.exists()){
				throw new Exception("JavaDoc File Not Found");
			}
			
			// The platform is matched by prefix, so for example "Windows 10" takes the first
			// branch and "Mac OS X" the second.
			String osName = System.getProperty("os.name");

			if (osName.startsWith("Windows")) {
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+fileToOpen.getAbsolutePath());
			} else if (osName.startsWith("Mac OS")) {
				// The class is looked up by reflection, so nothing here depends on it at compile
				// time; invoking with a null target calls it as a static method.
				Class<?> fileMgr = Class.forName("com.apple.eio.FileManager");
				Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] {String.class});
				openURL.invoke(null, new Object[] {fileToOpen.getAbsolutePath()});
			} else { // assume Unix or Linux
				String[] browsers = {
						"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
				String browser = null;
				// Candidates are probed in order with `which`, waiting for each probe, and the
				// first that exits with 0 wins; if firefox is absent but opera is present, opera
				// is used.
				for (int count = 0; count < browsers.length && browser == null; count++)
					if (Runtime.getRuntime().exec( new String[] {"which", browsers[count]}).waitFor() == 0)
						browser = browsers[count];
				if (browser == null)
					throw new Exception("Browser Not Found");
				else
					Runtime.getRuntime().exec(new String[] {browser, fileToOpen.getAbsolutePath()});
			}

		}

		/**
		 * Try to open the file with an external editor, if specified.
		 * The function waits until the editor is closed.
		 * @param editor The editor executable.
		 * @param fileToOpen The file to edit.
		 * @throws Exception
		 */
		public void openExternalEditor(String editor, File fileToOpen) throws Exception {
			// A null editor is rejected before anything is executed.
			if (editor == null){
				throw new Exception("Editor Not Found");
			}
			Process p = Runtime.getRuntime().exec(new String[]{editor, fileToOpen.getAbsolutePath()});
			// Blocks the calling thread until the editor process exits.
			p.waitFor();
		}
	};

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		//Convert the selected elements to docTargets.
		Set<IArtifact> documentedElements = new HashSet<IArtifact>();
		
		// If the Doxygen executable path does not exist, an error dialog is shown and no
		// documentation is opened.
		String doxygen = mdac.getConfiguration().getParameterValue("ParDoxygenExecutable");
		File f = new File(doxygen);
		if(!f.exists()) {
			CxxMessageDialogManager.openError(CxxMessages.getString("gui.Command.generateDoc.errorTitle"), CxxMessages.getString("gui.Command.generateDoc.doxygenMissing"));
			return;
		}
		
		for(Iterator<IElement> iterator = selectedElements.iterator(); iterator.hasNext();) {
			IElement elt = iterator.next();
			// Selected elements that are not artifacts are skipped.
			if (!(elt instanceof IArtifact)) {
				continue;
			}
			IArtifact artifact = (IArtifact)elt;
			// A project artifact expands to every artifact manifesting it that is stereotyped
			// CxxDocGeneration; the set drops duplicates when a target is also selected directly.
			if (artifact.isStereotyped("CxxProject")) {
				for (IManifestation manif : artifact.getManifesting()) {
					IArtifact manifestingElement = manif.getOwner();
					if (manifestingElement.isStereotyped("CxxDocGeneration")) {
						documentedElements.add(manifestingElement);
					}
				}
			} else if (artifact.isStereotyped("CxxDocGeneration")) {
				documentedElements.add(artifact);
			}
		}
		
		for(IArtifact docTarget : documentedElements) {
			IArtifact project = null;
			// project ends up as the last utilized element stereotyped CxxProject, or null if
			// there is none.
			for (IManifestation manif : docTarget.getUtilized()) {
				IModelElement baseElement = manif.getUtilizedElement();
				if (baseElement.isStereotyped("CxxProject"))
					project = (IArtifact) baseElement;
			}
			
			// Resolves html/index.html under the output directory taken from the tag.
			File outputPath = new File(getOutputPath(mdac, docTarget, project), "html/index.html");
			
			// Targets whose documentation has not been generated yet are silently skipped.
			if( outputPath.exists()) {
				// Output directory exists, launch visualization.
				try {
					BrowserLauncher browserLauncher;
					browserLauncher = new BrowserLauncher();
					browserLauncher.openURL(outputPath);
				} catch (Exception e) {
					// A launch failure is logged, and the remaining targets are still processed.
					e.printStackTrace(Modelio.err);
				}
			}
		}
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		// Only a selection of exactly one element is accepted, so an empty selection gives false;
		// that element must be a valid code element or a doc-generation or project artifact.
		boolean ret = (selectedElements.size() == 1);
		for (IElement elt : selectedElements) {
			ret &= this.isValidElement(elt) ||
					(elt instanceof IArtifact && (((IArtifact)elt).isStereotyped("CxxDocGeneration") || ((IArtifact)elt).isStereotyped("CxxProject")));
		}
		return ret;
	}

	@Deprecated
	public boolean isValidElement(IElement elt) {
		boolean ret = elt instanceof IAttribute || elt instanceof IAssociationEnd || elt instanceof IClass
				|| elt instanceof IInterface || elt instanceof IOperation || elt instanceof IPackage
				|| elt instanceof IParameter;
		// Elements of these kinds are excluded when tagged Cxx.NoCode.
		ret = ret && !((IModelElement)elt).isTagged("Cxx.NoCode");
		return ret;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		// Decided by the first element, except when it is a project with no doc-generation
		// artifact; in that case the loop moves on to the next element. An empty selection gives
		// false.
		for (IElement elt : selectedElements) {
			if (elt instanceof IArtifact) {
				IArtifact artifact = (IArtifact)elt;
				if (artifact.isStereotyped("CxxProject")) {
					for (IManifestation manif : artifact.getManifesting()) {
						IArtifact manifestingElement = manif.getOwner();
						if (manifestingElement.isStereotyped("CxxDocGeneration")) {
							return true;
						}
					}
				}
				else{
					return true;	
				}
			}
			else{
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * @param mdac
	 * @param docTarget
	 * @param project
	 * @return The outputPath for the documentation, with tags expanded. The file is found by navigation the path outputPath/html/index.html
	 */
	private File getOutputPath(IMdac mdac, IArtifact docTarget, IArtifact project) {
		String outputDir = ObUtils.getTagValue(docTarget, "Doc.Opt.Doxygen.OutputPath");
		outputDir = this.expandGenRoot(mdac, outputDir);
		return new File(outputDir);
	}
	
	public String expandGenRoot(IMdac mdac, String baseFile) {
		// Every literal occurrence is replaced; for example "$(GenRoot)/doc" with CxxWorkspace
		// "/ws" becomes "/ws/doc".
		return baseFile.replace("$(GenRoot)", mdac.getConfiguration().getParameterValue("CxxWorkspace"));
	}
};
