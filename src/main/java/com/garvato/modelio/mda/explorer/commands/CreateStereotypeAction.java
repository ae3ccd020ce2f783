/*
 * Creates a new stereotype inside a profile from an explorer popup action. execute keeps the model
 * elements of the selection, opens a blocking dialog whose data model is seeded with a proposed
 * base metaclass, and then, in one model transaction, builds the stereotype and adds it to the
 * profile. Inside that transaction, when the profile's owning module can be found, the chosen icon
 * files are copied into "<project space>/mda/<module>/res/bmp" and their relative paths are stored
 * on the stereotype. Before overwriting files it asks the user, and it reports copy failures in a
 * dialog. If the MDA explorer view is the active part, it finally selects the new stereotype
 * there.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.explorer.popup.model.AbstractCreateAction;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;
import com.garvato.modelio.mda.explorer.wizards.stereotype.StereotypeCreationDataModel;
import com.garvato.modelio.mda.explorer.wizards.stereotype.StereotypeCreationDialog;
import com.garvato.modelio.mda.explorer.wizards.stereotype.StereotypeMessageDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CreateStereotypeAction extends AbstractCreateAction {

	@Override
	public void execute(List<IElement> selectedElements) {
		// Build parent element list
		List<IModelElement> parentElements = new ArrayList<>();
		// Only IModelElement instances are kept; any other selected element is ignored and cannot
		// become a parent.
		for (IElement selectedElement : selectedElements) {
			if (selectedElement instanceof IModelElement) {
				parentElements.add((IModelElement) selectedElement);
			}
		}
		IStereotype createdStereotype = null;
		if (parentElements.size() > 0) {
			// Ensure picking mode is cancelled
			O.getDefault().getPickingProviderService().abortPicking();
			// Display dialog to type new stereotype name
			IElement parentElement = selectedElements.get(0);

			StereotypeCreationDataModel dataModel = promptUser(parentElements, false);
			// A stereotype is created only when the first selected element is a profile; for any
			// other model element the confirmed dialog leads to no creation here.
			if (dataModel != null) {
				if (parentElement instanceof IProfile) {
					createdStereotype = createStereotype((IProfile) parentElement, dataModel);
				}
			}
		}

		// Stays null when the dialog is cancelled, the parent is not a profile or the transaction
		// is invalid, so nothing is selected.
		if (createdStereotype != null) {
			MdaExplorerView view = getMdaExplorerView();
			if (view != null) {
				view.selectElement(createdStereotype);
			}
		}
	}

	@Override
	public boolean isActiveFor(List<IElement> selectedElements) {
		// Exactly one selected element enables the action; an empty or multiple selection disables
		// it.
		if (selectedElements.size() == 1) {
			return true;
		}
		return false;
	}

	@Override
	public boolean accept(List<IElement> selectedElements) {
		return true;
	}

	/**
	 * Returns the view only when it is the active part of the active page of the active window;
	 * any missing link gives null and the caller skips selection.
	 */
	protected MdaExplorerView getMdaExplorerView() {
		// Get active window
		final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null)
			return null;

		// Get active page
		final IWorkbenchPage page = window.getActivePage();
		if (page == null)
			return null;

		// Get part
		final IWorkbenchPart activePart = page.getActivePart();
		if (activePart instanceof MdaExplorerView)
			return (MdaExplorerView) activePart;
		return null;
	}

	private StereotypeCreationDataModel promptUser(List<IModelElement> elements, boolean showApplyStereotype) {
		Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		// get element
		IModelElement element = null;
		if (elements.size() > 0) {
			element = elements.get(0);
		}

		String metaclassName = null;
		// With no element, or with an extension definition such as a module, profile, project, tag
		// type, note type, stereotype or config parameter, the proposed base metaclass falls back
		// to "ModelElement". For example, selecting a profile proposes "ModelElement", while other
		// elements propose their own metaclass name.
		if (element == null || element instanceof IModule || element instanceof IProfile
				|| element instanceof IProject || element instanceof ITagType || element instanceof INoteType
				|| element instanceof IStereotype || element instanceof IConfigParam) {
			metaclassName = "ModelElement";
		} else {
			metaclassName = element.getMetaclassName();
		}

		StereotypeCreationDataModel dataModel = new StereotypeCreationDataModel(metaclassName, null);
		dataModel.setApplyStereotype(showApplyStereotype);

		StereotypeCreationDialog dialog = new StereotypeCreationDialog(parentShell, dataModel);
		// Blocking makes open() return only after the dialog closes; OK hands back the data model
		// as filled by the dialog, and any other code gives null.
		dialog.setBlockOnOpen(true);
		// Get user's choice
		int code = dialog.open();
		if (code == Window.OK)
			return dataModel;
		return null;
	}

	private IStereotype createStereotype(IProfile selectedElement, StereotypeCreationDataModel dataModel) {
		IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
		IModelFactory factory = modelingSession.getModelFactory();

		ITransactionManager transactionManager = modelingSession.getTransactionManager();
		// The transaction is nulled right after commit so the finally block rolls back only when
		// an exception other than InvalidTransactionException escaped the try; that exception then
		// still propagates to the caller.
		ITransaction transaction = transactionManager.createTransaction("Create Stereotype");

		IStereotype theStereotype = null;
		try {
			theStereotype = factory.createStereotype();
			theStereotype.setName(dataModel.getStereotypeName());
			theStereotype.setLabel(dataModel.getStereotypeName());
			theStereotype.setBaseClassName(dataModel.getMetaclassName());

			IModule module = getOwnerModule(selectedElement);
			if ( module !=null){
				setIconsPathes(dataModel, theStereotype, module);
			}
			selectedElement.addDefinedStereotype(theStereotype);

			transactionManager.commit(transaction);
			transaction = null;
		} catch (InvalidTransactionException exc) {
			// On an invalid transaction no rollback is attempted and the method returns null.
			transaction = null;
			theStereotype = null;
		} finally {
			if (transaction != null)
				transactionManager.rollback(transaction);
		}
		return theStereotype;
	}

	/**
	 * When both File objects denote the same abstract path nothing is copied, so a file is never
	 * truncated onto itself. Otherwise the output file is created or truncated and receives the
	 * input's bytes, and both channels are closed in finally.
	 */
	private File copy(File in, File out) throws IOException  {
		// copy resource file in mda directory
		if ( ! in.equals(out)){
			FileChannel inChannel = new FileInputStream(in).getChannel();
			FileChannel outChannel = null;

			try {
				outChannel = new FileOutputStream(out).getChannel();
				inChannel.transferTo(0, inChannel.size(), outChannel);
			} finally {
				if (inChannel != null)
					inChannel.close();
				if (outChannel != null)
					outChannel.close();
			}
		}
		return out;
	}

	
	private void setIconsPathes(StereotypeCreationDataModel dataModel, IStereotype stereotype, IModule module) {
		String explorerIconPath = dataModel.getExplorerIcon();
		String diagramImagePath = dataModel.getDiagramImage();
		// for each icons:
		// 1/ test if exists
		// 2/ copy into the module's mda /res/bmp directory
		// 3/ set icon(browser) path
		File explorerIconFile = new File(explorerIconPath);
		File diagramImageFile = new File(diagramImagePath);
		
		IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
		String projectPath = modelingSession.getProjectSpacePath().getPath();
		File projectDirectory = new File(projectPath);
		// For a module named "Foo" this resolves to "<project space>/mda/Foo/res/bmp".
		File destinationDirectory = new File(projectDirectory, "/mda/" + module.getName() + "/res/bmp" );

		Set<File> filesToCopy = new HashSet<>();
		// A source is queued only if it exists and is not already in the destination directory;
		// the set holds a single entry when both icons name the same file.
		if(explorerIconFile.exists() && ! explorerIconFile.getParentFile().equals(destinationDirectory)){
			filesToCopy.add(explorerIconFile);
		}
		if(diagramImageFile.exists() && ! diagramImageFile.getParentFile().equals(destinationDirectory)){
			filesToCopy.add(diagramImageFile);
		}
		
		// search conflict
		boolean copyFiles = true;
		StringBuffer filesAlreadyExistsMsg = new StringBuffer();
		Set<File> filesAlreadyExists = new HashSet<>();
		// A conflict is a file of the same name already present in the destination directory.
		for(File file : filesToCopy){
			File destinationFile = new File(destinationDirectory, file.getName());
			if(destinationFile.exists()){
				filesAlreadyExists.add(file);
				filesAlreadyExistsMsg.append("- ");
				filesAlreadyExistsMsg.append(destinationFile.getAbsolutePath());
				filesAlreadyExistsMsg.append(Text.DELIMITER);
			}
		}
		if(filesAlreadyExistsMsg.length() > 0){
			copyFiles = StereotypeMessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), MdaExplorer.I18N.getString("StereotypeCreationDialog.FileAlreadyExists.Title"), MdaExplorer.I18N.getMessage("StereotypeCreationDialog.FileAlreadyExists.Message", new String[]{filesAlreadyExistsMsg.toString(), destinationDirectory.getAbsolutePath()}));
			// Declining removes only the conflicting files, so the others are still copied;
			// accepting overwrites the existing ones.
			if (!copyFiles) {
				for (File filesAlreadyExist : filesAlreadyExists) {
					filesToCopy.remove(filesAlreadyExist);
				}
			}
		}
		
		// TreeMap orders the error report by source path, since File is Comparable.
		Map<File, IOException> copyErrors = new TreeMap<>();
		
		// The result of mkdirs is not checked; a directory that could not be made shows up as an
		// IOException from copy.
		if(!destinationDirectory.exists()){
			destinationDirectory.mkdirs();
		}
		
		for(File file : filesToCopy){
			File destinationFile = new File(destinationDirectory, file.getName());
			try {
				copy(file, destinationFile);
			} catch (IOException e) {
				// Each failure is logged and recorded, and the loop goes on with the remaining
				// files.
				LOG.warning("org.modelio.mda.explorer", e);
				copyErrors.put(file, e);
			}
		}
		
		if(!copyErrors.isEmpty()){
			StringBuffer filesErrorsMsg = new StringBuffer();
			for(Map.Entry<File, IOException> err : copyErrors.entrySet()){
				filesErrorsMsg.append("- ");
				filesErrorsMsg.append(err.getKey().getAbsolutePath());
				filesErrorsMsg.append(": ");
				filesErrorsMsg.append(err.getValue().getLocalizedMessage());
				filesErrorsMsg.append(Text.DELIMITER);
			}

			StereotypeMessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), MdaExplorer.I18N.getString("StereotypeCreationDialog.IOException.Title"), MdaExplorer.I18N.getMessage("StereotypeCreationDialog.IOException.Message", new String[]{filesErrorsMsg.toString()}));
		}

		// The path is set whenever the source is a regular file, even if its copy was declined or
		// failed. For example, module "Foo" and icon "/tmp/a.png" give "Foo/res/bmp/a.png".
		if(explorerIconFile.isFile()){
			stereotype.setIconBrowser(module.getName() + "/res/bmp/" + explorerIconFile.getName());
		};
		if(diagramImageFile.isFile()){
			stereotype.setIcon(module.getName() + "/res/bmp/" + diagramImageFile.getName());
		};
	}
	/**
	 * Climbs the owner chain through nested profiles until one has an owning module; a non-profile
	 * owner without a module ends the search with null.
	 */
	private IModule getOwnerModule(IProfile profile){
		IModule module = profile.getOwnerModule();
		if(module != null){
			return module;
		}
		IModelTree ownerElement = profile.getOwner();
		if(ownerElement instanceof IProfile){
			return getOwnerModule((IProfile) ownerElement);
		}
		return null;
	}
}
