/*
 * Imports a Visual Studio .csproj file, chosen through an SWT file dialog, into the selected model
 * package. The chosen path is checked for being an existing regular file, for its extension, and
 * for a name clash with an existing CsDesigner project element. Only then, inside one modeling
 * transaction, is the file copied under the generation path and a stereotyped artifact created
 * with a manifestation back to the package. The static last path is shared across invocations and
 * seeds the next dialog's starting folder.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.I18nMessageService;
import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;
import com.garvato.modelio.csdesigner.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ImportVisualStudioProject extends DefaultModuleCommandHandler implements IMdacContextualCommand {
	public class NotImplementedException extends RuntimeException {
		private static final long	serialVersionUID	= -5840531654311615476L;
	}

	private static String	lastPath		= "";

	/**
	 * Opens a file dialog on the active shell with type as the only extension filter,
	 * defaultFileName as the starting folder and location as the preset name; returns the chosen
	 * full path, or null on cancel.
	 */
	private String chooseFileName(int style, String type, String defaultFileName, String location) {
		Display display = Display.getDefault();

		if (display == null) {
			display = Display.getDefault();
		}

		FileDialog dal = new FileDialog(display.getActiveShell(), style);

		dal.setFilterPath(defaultFileName);

		dal.setFilterExtensions(new String[] { type });
		dal.setFileName(location);

		return dal.open();
	}

	/**
	 * True only for a direct child of p with exactly this name and one of the three CsDesigner
	 * project stereotypes; a same-named element without them is no clash.
	 */
	private boolean projectAlreadyExists(Package p, String name) {
		for (ModelTree mt : p.getOwnedElement()) {
			if (mt.getName().equals(name) && (mt.isStereotyped("CsDesigner", "CsProjExecutable") || mt.isStereotyped("CsDesigner", "CsProjLibrary") || mt
					.isStereotyped("CsDesigner", "CsProjWindowsExecutable"))) { return true; }
		}
		return false;
	}

	private void vs_setAllProperties(IModule module, Artifact a) {
		throw new NotImplementedException();
	}

	private void vs_reverseProject(IModule module, Artifact a) {
		throw new NotImplementedException();
	}

	private String vs_getXmlDocVersion(IModule module, Artifact a) {
		throw new NotImplementedException();
	}

	@Override
	public void actionPerformed(List<MObject> elements, IModule module) {

		// The first selected element must be a Package, or the cast throws.
		Package sel = (Package) elements.get(0);

		String chosenPath = chooseFileName(SWT.OPEN, "*.csproj", lastPath, "");
		// The dialog returns null when cancelled
		if (chosenPath == null) { return; }
		// Stored before the checks below, so even a rejected file sets the next dialog's folder.
		lastPath = chosenPath;

		File projFile = new File(lastPath);
		if ((lastPath.length() > 0) && (projFile).exists() && projFile.isFile()) {
		} else {
			return;
		}


		String ext = projFile.getName();
		// The suffix is taken from the last dot, and with no dot max(-1, 0) keeps the whole name:
		// "App.csproj" gives ".csproj", while "App" stays "App" and fails the test.
		ext = ext.substring(Math.max(ext.lastIndexOf("."), 0));
		if ((ext.equals(".csproj") == false)) { return; }

		final String filename = projFile.getName();

		if (filename == "") {
			CsDesignerModule.getInstance().getModuleContext().getLogService().error(I18nMessageService.getString("outsideGenDir"));
			return;
		}

		// The model name is the file name without ".csproj", e.g. "App.csproj" becomes "App", the
		// same name the artifact gets below.
		if (projectAlreadyExists(sel, projFile.getName().replace(".csproj", ""))) {
			CsDesignerModule.getInstance().getModuleContext().getLogService().error(I18nMessageService.getString("projectAlreadyExists"));
			return;
		}

		IModelingSession session = module.getModuleContext().getModelingSession();
		// Try-with-resources closes the transaction on every path, and model changes are kept only
		// if commit is reached.
		try (ITransaction trans = session.createTransaction("createProjectFromDisk")) {
			String moduleSrcDir = CsDesignerUtils.getGenerationPath(module);
			// The target is the generation path, then the directory CsDesignerUtils derives from
			// the package, then the file name.
			String complete = moduleSrcDir + File.separator + CsDesignerUtils.getDirectory(sel) + File.separator + projFile.getName();

			// The copy happens before any model change, so a later failure leaves the copied file
			// on disk.
			FileUtils.copyFile(new File(lastPath), new File(complete));

			// Always stereotyped CsProjExecutable; the project file's content is not read here.
			Artifact a = session.getModel().createArtifact(projFile.getName().replace(".csproj", ""), sel, "CsDesigner", "CsProjExecutable");
			Manifestation m = session.getModel().createManifestation();
			// The manifestation is owned by the artifact and uses the package, tying the project
			// to it.
			m.setOwner(a);
			m.setUtilizedElement(sel);

			vs_reverseProject(module, a);

			trans.commit();
		} catch (IOException e) {
			CsDesignerModule.getInstance().getModuleContext().getLogService().error(e);
		} catch (ExtensionNotFoundException e) {
			CsDesignerModule.getInstance().getModuleContext().getLogService().error(e);
		}
	}

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		final boolean parentAccept = super.accept(selectedElements, module);
		if (!parentAccept) { return false; }

		// Never true: the command stays disabled
		return selectedElements.size() == -1;
	}

	/**
	 * As registered by CsDesignerMdac: the command stays disabled there too.
	 */
	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		return selectedElements.size() == -1;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		// True for any selection, empty included.
		return true;
	}

	/**
	 * Never run: accept is never true.
	 */
	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
	}
}
