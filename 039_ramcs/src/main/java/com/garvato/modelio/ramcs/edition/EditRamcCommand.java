/*
 * Lets the user edit a RAMC artifact in a dialog, then writes the edits back to the model in one
 * transaction. updateModel sets the name and file name, then calls updaters for the version tag,
 * the description note, the manifestations, the imports of other RAMCs and the exported-files tag
 * parameters. Each list updater gathers what the model holds now and what the data model asks for.
 * It then deletes entries found only in the model and creates entries found only in the data
 * model. Nothing is written when the artifact's status is not modifiable.
 */
package com.garvato.modelio.ramcs.edition;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.ramcs.edition.gui.EditManifestedAdapter;
import com.garvato.modelio.ramcs.edition.gui.EditRamcAdapter;
import com.garvato.modelio.ramcs.edition.gui.EditRamcDataModel;
import com.garvato.modelio.ramcs.edition.gui.EditRamcDialog;
import com.garvato.modelio.ramcs.plugin.Ramcs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * A command that edit RAMC properties.
 */
public class EditRamcCommand {

	/**
	 * Default Constructor.
	 */
	public EditRamcCommand(){
		super();
	}


	/**
	 * Implementation of the action the command executes when chosen. 
	 * @param ramc the artifact that will be edited
	 * 
	 * @return  null.
	 */
	public Object execute(IArtifact ramc) {
		
		// With a null artifact no dialog opens and null is returned.
		if (ramc!=null){
			EditRamcDataModel dm = promptUser(ramc);
			if(dm!=null){ // if user has clicked on OK
				updateModel(ramc, dm);
			}
		}
		return null;		
	}
	
	/**
	 * Managing the command accepted by Modelio Engine 
	 * 
	 * @param selectedElements The list of selected elements when the command is asked.
	 * 
	 */
	public boolean accept(ObList<IElement> selectedElements) {
		if (selectedElements.size()==1){
			IElement selectedElement = selectedElements.get(0);	
			if (selectedElement instanceof IModelElement){
				IModelElement element = (IModelElement) selectedElement;			
				// Only a single selected model element carrying this stereotype name is accepted,
				// and any other selection is refused.
				if(element.isStereotyped("ModelComponentArchive"))
					return true;		   				
			}							
		}
		return false;
	}
	
	/**
	 * Managing the command enabling by Modelio Engine
	 * 
	 * @param selectedElements The list of selected elements when the command is asked.
	 * 
	 */

	public boolean isEnabled(ObList<IElement> selectedElements) {
		// Enabling is unconditional, and all filtering is done by accept.
		return true;
	}

	private EditRamcDataModel  promptUser(IArtifact ramc){
		Shell activeShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		
		EditRamcDataModel dm = new EditRamcDataModel(ramc);
		EditRamcDialog dialog = new EditRamcDialog(activeShell, dm);
		int returnCode = dialog.open();
		// Closing or cancelling the dialog gives null, so execute leaves the model unchanged.
		if(returnCode == org.eclipse.jface.window.Window.OK)
			return dm;
		else
			return null;		
	}

	
	private void updateModel(IArtifact ramc, EditRamcDataModel dm){

		IModelingSession s = Ramcs.getInstance().getModelingSession();
		IElementStatus status = ramc.getElementStatus();
		
		// If the artifact is read-only, the values entered in the dialog are dropped without any
		// message.
		if (status.isModifiable()){

			ITransactionManager transactionManager = s.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Update model component");		

			// All the updates below share this one transaction and are committed together at the
			// end.
			try{
				ramc.setName(dm.getRamcName());
				ramc.setFileName(dm.getModelComponentPath().getPath());
				updateVersion(ramc, dm.getRamcVersion(), s);
				updateDescription(ramc, dm.getRamcDescription(), s);
				updateManifestations(ramc, dm, s);
				updateDependencies(ramc, dm, s);
				updateExportedFiles(ramc, dm, s);

				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				// The commit has already rolled the transaction back.
				e.printStackTrace();
			}
		}
	}

	private void updateDescription(IArtifact ramc, String ramcDescription, IModelingSession s) {
		ObList<INote> noteList = ramc.getDescriptor();
		INote noteToUpdate = null;
		// The loop does not break, so when several notes have the "description" type, the last one
		// is the one updated.
		for(INote n : noteList){
			INoteType type = n.getModel();
			if (type!=null){
				if(type.getName().equals("description")){
					noteToUpdate = n;
				}
			}

		}
		// Without an existing note a new one is created. If the note type cannot be found, the
		// exception is printed and no description is stored.
		if(noteToUpdate == null){
			// create the note
			IModelFactory fac = s.getModelFactory();
			try {
				fac.createNote("description", ramc, ramcDescription);
			} catch (NoteTypeNotFoundException e) {
				e.printStackTrace();
			}

		}else{
			// update the note
			noteToUpdate.setContent(ramcDescription);			
		}

	}	

	private void updateVersion(IArtifact ramc, Version ramcVersion,
			IModelingSession s) {
		
		ObList<ITaggedValue> tags = ramc.getTag();
		
		// The build number is zero-padded to two digits. For example, major 2, minor 1 and build 5
		// give "2.1.05", while a build of 123 stays "123".
		String buildVersion = String.format("%02d", ramcVersion.getBuildVersion());			
		String version = ramcVersion.getMajorVersion() + "." + ramcVersion.getMinorVersion() + "." + buildVersion;

		ITaggedValue tagValueToUpdate = null;
		// As with the description, the last tagged value whose type is "ModelComponentVersion" is
		// the one kept for update.
		for(ITaggedValue tv : tags){
			ITagType type = tv.getDefinition();
			if (type!=null){
				if(type.getName().equals("ModelComponentVersion")){
					tagValueToUpdate = tv;
				}
			}
		}
		if(tagValueToUpdate == null){
			// create tag value
			IModelFactory fac = s.getModelFactory();
			try {
				tagValueToUpdate = fac.createTaggedValue("ModelComponentVersion", ramc);
				// The version string is stored as the first parameter of the new tagged value.
				fac.createTagParameter(version, tagValueToUpdate);
			} catch (TagTypeNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			// update the tag value
			ObList<ITagParameter> tagParameters = tagValueToUpdate.getActual();
			// Only the first parameter is rewritten, and an existing tag with no parameters keeps
			// none.
			if(tagParameters.size()>0)
				tagParameters.get(0).setValue(version);
		}
	}


	private void updateDependencies(IArtifact ramc, EditRamcDataModel dm, IModelingSession s){

		// Get RAMCs required by dm
		List<EditRamcAdapter> ramcsAdapters = dm.getParentRamcs();
		List<IArtifact> ramcsDM = new ArrayList<IArtifact>();
		for (EditRamcAdapter requiredRamc : ramcsAdapters){
			ramcsDM.add(requiredRamc.getRamc());
		}

		//get imported RAMCs
		List<IArtifact> ramcsToRemove = new ArrayList<IArtifact>();
		// ramcsToRemove first collects every imported "ModelComponentArchive" artifact. The loops
		// below then keep only those the dialog dropped.
		for (IElementImport element : ramc.getOwnedImport()) {
			INameSpace ns = element.getImportedElement();
			if (ns instanceof IArtifact){
				IArtifact artifact = (IArtifact)ns;
				if (artifact.isStereotyped("ModelComponentArchive")){											
					ramcsToRemove.add(artifact);										
				}
			}
		}

		// Removing Deleted Ramcs
		for (IArtifact ramcToRemove : ramcsToRemove ){
			if(!ramcsDM.contains(ramcToRemove))
				removeRamcFromModel(s, ramc, ramcToRemove);
		}

		// Adding new Ramcs
		for (IArtifact requiredRamc : ramcsDM) {
			// For example, if the current imports are {A, B} and the dialog asks for {B, C}, then
			// A's import is deleted, C's is created and B is left as it is.
			if(!ramcsToRemove.contains(requiredRamc))
				addRamcToModel(s, ramc, requiredRamc);
		}
	}

	private void addRamcToModel(IModelingSession s, IArtifact ramc, IArtifact requiredRamc) {
		IModelFactory fac = s.getModelFactory();
		fac.createElementImport(ramc, requiredRamc);		
	}


	/**
	 * Deletes every import of ramcToRemove that this artifact owns, so duplicate imports of the
	 * same RAMC all go.
	 */
	private void removeRamcFromModel(IModelingSession s, IArtifact ramc,IArtifact ramcToRemove) {
		IModelFactory fac = s.getModelFactory();

		for (IElementImport element : ramc.getOwnedImport()) {

			INameSpace ns = element.getImportedElement();
			if (ns instanceof IArtifact){
				IArtifact artifact = (IArtifact)ns;
				if(artifact.equals(ramcToRemove)){
					fac.deleteElement(element);
				}
			}
		}		
	}

	private void updateManifestations(IArtifact ramc, EditRamcDataModel dm, IModelingSession s ){

		// Get manifestations in the DataModel
		List<EditManifestedAdapter> manifestedAdapters = dm.getManifestedElements();
		List<IModelElement> manifestedElementList = new ArrayList<IModelElement>();
		for (EditManifestedAdapter requiredElement : manifestedAdapters){
			manifestedElementList.add((IModelElement) requiredElement.getElement());
		}

		// Get manifestations in the model
		List<IModelElement> manifestedElementsToRemove = new ArrayList<IModelElement>();

		// The utilized element of every existing manifestation is collected. Only the ones absent
		// from the dialog are deleted below.
		for (IManifestation manifestation : ramc.getUtilized()) {
			IModelElement manifestedElement = manifestation.getUtilizedElement();
			manifestedElementsToRemove.add(manifestedElement);	
		}

		// Removing Deleted Manifestations
		for (IModelElement elementToRemove : manifestedElementsToRemove ){
			if(!manifestedElementList.contains(elementToRemove))
				removeManifestationFromModel(s, ramc, elementToRemove);
		}

		// Adding new Manifestations
		for (IModelElement requiredElement : manifestedElementList) {
			// The diff works as for dependencies: an element in both lists keeps its existing
			// manifestation.
			if(!manifestedElementsToRemove.contains(requiredElement))
				addManifestationFromModel(s, ramc, requiredElement);
		}
	}

	private void addManifestationFromModel(IModelingSession s, IArtifact ramc, IModelElement element){
		
		IModelFactory fac = s.getModelFactory();
		IManifestation m = fac.createManifestation();
		// The manifestation is attached to the artifact first, and its target element is set
		// afterwards.
		ramc.addUtilized(m);
		m.setUtilizedElement(element);
	}

	private void removeManifestationFromModel(IModelingSession s, IArtifact ramc, IModelElement manifestedElementToRemove){
		IModelFactory fac = s.getModelFactory();
		for (IManifestation manifestation : ramc.getUtilized()) {
			IModelElement manifestedElement = manifestation.getUtilizedElement();
			// Every manifestation of this artifact that points at the element is deleted, not just
			// the first.
			if(manifestedElement.equals(manifestedElementToRemove)){
				fac.deleteElement(manifestation);
			}
		}
	}
	
	
	private void updateExportedFiles(IArtifact ramc, EditRamcDataModel dm,IModelingSession s) {
		IModelFactory fac = s.getModelFactory();
		ObList<ITaggedValue> tags = ramc.getTag();

		// keep only the first "ModelComponentFiles" tagged value
		List<ITaggedValue> taggedvaluetoRemove = new ArrayList<ITaggedValue>();
		int cpt = 0;
		for(ITaggedValue tv : tags){
			ITagType type = tv.getDefinition();
			if (type!=null){
				if(type.getName().equals("ModelComponentFiles")){
					// cpt counts the matching tags, so the first "ModelComponentFiles" value is
					// kept and the later ones are queued. They are deleted only after the loop
					// finishes walking the tag list.
					if(cpt>0)
						taggedvaluetoRemove.add(tv);
					cpt++;
				}
			}
		}
		for(ITaggedValue value : taggedvaluetoRemove){
			fac.deleteElement(value);
		}
		
		Set<File> requiredFiles = dm.getExportedFiles();
		Set<File> exportedFiles = new HashSet<File>();
		
		// The tags are read again after the deletions, so only the parameters of the remaining tag
		// count as exported.
		tags = ramc.getTag();

		for(ITaggedValue tv : tags){
			ITagType type = tv.getDefinition();
			if (type!=null){
				if(type.getName().equals("ModelComponentFiles")){
					for(ITagParameter p : tv.getActual()){
						// Stored paths are compared as File objects, and File equality compares
						// path strings. So "a/b.txt" and "./a/b.txt" count as different files.
						exportedFiles.add(new File(p.getValue()));
					}
				}
			}
		}


		// For example, stored {x, y} and required {y, z} delete the parameter for x and add one
		// for z.
		for (File exportedFile : exportedFiles) {
			if(!requiredFiles.contains(exportedFile)){
				removeExportedFileFromModel(s, ramc, exportedFile);
			}
		}
		for (File f : requiredFiles) {
			if(!exportedFiles.contains(f)){
				addExportedFileFromModel(s, ramc, f);
			}
		}
	}
	
	private void addExportedFileFromModel(IModelingSession s, IArtifact ramc, File exportedFile){
		IModelFactory fac = s.getModelFactory();
		
		ITaggedValue tagToUpdate = null;
		ObList<ITaggedValue> tags = ramc.getTag();
		for(ITaggedValue tv : tags){				
			ITagType type = tv.getDefinition();
			if (type!=null){
				if(type.getName().equals("ModelComponentFiles")){
					tagToUpdate = tv;
					break;
				}
			}
		}
		// The first "ModelComponentFiles" tagged value receives the new path. If there is none,
		// one is created.
		if(tagToUpdate == null){
			try {
				tagToUpdate = fac.createTaggedValue("ModelComponentFiles", ramc);
			} catch (TagTypeNotFoundException e) {
				e.printStackTrace();
			}
		}
		// If the tag type cannot be found, the exception is printed and the file is not recorded.
		if(tagToUpdate!=null)
			fac.createTagParameter(exportedFile.getPath(), tagToUpdate); 
	}	

	private void removeExportedFileFromModel(IModelingSession s, IArtifact ramc, File exportedFile){
		IModelFactory fac = s.getModelFactory();

		ObList<ITaggedValue> tags =  ramc.getTag();
		for(ITaggedValue tv : tags){				
			ITagType type = tv.getDefinition();
			if (type!=null){
				if(type.getName().equals("ModelComponentFiles")){

					for(ITagParameter param : tv.getActual()){

						// Matching uses the same getPath string that addExportedFileFromModel
						// stores. Only the first matching parameter is deleted before returning.
						if(param.getValue().equals(exportedFile.getPath())){
							fac.deleteElement(param);
							return;
						}
					}
				}
			}
		}
	}

}
