package com.garvato.modelio.cxxdesigner.engine.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.CxxResourceManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.io.File;

public class EditorFileManager {
	/**
	 * Static and set only through setProductManager; every header or body lookup below uses it, so
	 * it must be set before any of them runs.
	 */
	private static ProductManager manager;

	/**
	 * Get header file to edit for this element.
	 * 
	 * @param mdac
	 *            The MDAC.
	 * @param el
	 *            The model element.
	 * @return The file path (absolute path) to edit, or <code>null</code>.
	 */
	public static String getHeaderFileToEdit(IMdac mdac, IModelElement el) {
		IArtifact projectTarget = PtmUtils.getActiveGenTarget(mdac);
		return getHeaderFileToEdit(mdac, el, projectTarget);
	}

	/**
	 * Get body file to edit for this element.
	 * 
	 * @param mdac
	 *            The MDAC.
	 * @param el
	 *            The model element.
	 * @return The file path (absolute path) to edit, or <code>null</code>.
	 */
	public static String getBodyFileToEdit(IMdac mdac, IModelElement el) {
		IArtifact projectTarget = PtmUtils.getActiveGenTarget(mdac);
		return getBodyFileToEdit(mdac, el, projectTarget);
	}

	/**
	 * Get file generator for this element.
	 * 
	 * @param mdac
	 *            The MDAC.
	 * @param element
	 *            The model element.
	 * @return The file generator, or <code>null</code>.
	 */
	public static IModelElement getFileGenerator(IMdac mdac, IModelElement element) {
		if (element != null) {
			IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
			IElementStatus status = element.getElementStatus();
			IElement owner = element.getCompositionOwner();

			// A candidate is a CMS node that is a package other than the model root, or is owned
			// directly by a package; anything else is passed on to its owner.
			if (status != null && status.isCmsNode()
					&& ((element instanceof IPackage && !element.equals(session.getModel().getRoot())) || (owner instanceof IPackage))) {
				// A candidate that yields neither a header nor a body is passed on to its owner,
				// unless it is stereotyped Cxx.External or has no model-element owner, in which
				// case it is returned itself.
				if (getBodyFileToEdit(mdac, element) == null && getHeaderFileToEdit(mdac, element) == null) {
					if ((!element.isStereotyped("Cxx.External")) && (owner instanceof IModelElement)) {
						return getFileGenerator(mdac, (IModelElement) owner);
					}
					return element;
				}
				return element;
			} else if (owner instanceof IModelElement) {
				return getFileGenerator(mdac, (IModelElement) owner);
			}
		}
		return null;
	}

	/**
	 * Returns null when no target is active; otherwise the result is the expanded root with the
	 * filename appended directly, adding no separator.
	 */
	private static String getGenerationPath(IModelElement el, String filename, IArtifact theTarget, IMdac mdac) {
		// Activated target, get location
		if (theTarget == null) {
			return null;
		}

		String targetGenRoot = null;
		// A tag on the target overrides the module parameter, for both extensions.
		String headerExt = ObUtils.getTagValue(theTarget, "Cxx.Opt.HeaderExt");
		if (headerExt == null) {
			headerExt = mdac.getConfiguration().getParameterValue("ParCxxDefaultHeaderExt");
		}

		String bodyExt = ObUtils.getTagValue(theTarget, "Cxx.Opt.SourceExt");
		if (bodyExt == null) {
			bodyExt = mdac.getConfiguration().getParameterValue("ParCxxDefaultBodyExt");
		}

		// The header extension is tested first; a filename matching neither extension keeps an
		// empty target root.
		if (filename.endsWith(headerExt)) {
			targetGenRoot = ObUtils.getTagValue(theTarget, "Cxx.Opt.HeaderOutputPath");
		} else if (filename.endsWith(bodyExt)) {
			targetGenRoot = ObUtils.getTagValue(theTarget, "Cxx.Opt.BodyOutputPath");
		}

		if (targetGenRoot == null) {
			targetGenRoot = "";
		}

		String projectWorkspace = null;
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

		File moduleGenRoot = CxxResourceManager.getGenDirectory();
		String completeFilePath;

		// Example: gen directory /g, workspace "$(GenRoot)/ws", header path "$(GenRoot)/inc" and
		// filename "/a.h" give "/g/ws/inc/a.h". An empty workspace or target path leaves the
		// previous level unchanged.
		if (projectWorkspace.isEmpty()) {
			completeFilePath = moduleGenRoot.getAbsolutePath();
		} else {
			completeFilePath = projectWorkspace.replace("$(GenRoot)", moduleGenRoot.getAbsolutePath());
		}

		if (!targetGenRoot.isEmpty()) {
			completeFilePath = targetGenRoot.replace("$(GenRoot)", completeFilePath);
		}

		return completeFilePath + filename;
	}

	/**
	 * Get header file to edit. Only call this method if you know what are you
	 * doing.
	 * 
	 * @param mdac
	 *            The MDAC.
	 * @param el
	 *            The model element.
	 * @param projectTarget
	 *            The project target.
	 * @return The file path, or <code>null</code>.
	 */
	public static String getHeaderFileToEdit(IMdac mdac, IModelElement el, IArtifact projectTarget) {
		String headerFile = manager.getHeaderFile(mdac.getJythonEngine(), el);
		return (headerFile == null ? null : getGenerationPath(el, headerFile, projectTarget, mdac));
	}

	/**
	 * Get body file to edit. Only call this method if you know what are you
	 * doing.
	 * 
	 * @param mdac
	 *            The MDAC.
	 * @param el
	 *            The model element.
	 * @param projectTarget
	 *            The project target.
	 * @return The file path, or <code>null</code>.
	 */
	public static String getBodyFileToEdit(IMdac mdac, IModelElement el, IArtifact projectTarget) {
		String bodyFile = manager.getBodyFile(mdac.getJythonEngine(), el);
		return (bodyFile == null ? null : getGenerationPath(el, bodyFile, projectTarget, mdac));
	}

	/**
	 * Set product manager.
	 * 
	 * @param manager
	 *            The product manager.
	 */
	static void setProductManager(ProductManager manager) {
		EditorFileManager.manager = manager;
	}
}
