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

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * This class is the main class of the 'Edit Ramc' feature. It is responsible of
 * editing the properties of the RAMC node.
 */
public class EditRamcCommand {

    /**
     * Default constructor.
     */
    public EditRamcCommand() {
    }

    /**
     * Perform the 'Edit Ramc' feature.
     * @param ramc
     *            the selected RAMC node.
     * @return null
     */
    public Object execute(IArtifact ramc) {
        // A null RAMC opens no dialog and changes nothing.
        if (ramc != null) {
            // Open the dialog and prompt for changing RAMC properties
            EditRamcDataModel dataModel = promptUser(ramc);
            if (dataModel != null) {
                // User clicked on 'Finish', so apply changes on the model
                updateModel(ramc, dataModel);
            }
        }
        // Always null, whether or not the user confirmed.
        return null;
    }

    /**
     * Is the Edit Ramc command accessible with a selection of such nodes
     * @param selectedElements
     *            the selected elements.
     * @return true if the Ramc is accepted false otherwise.
     */
    public boolean accept(ObList<IElement> selectedElements) {
        // Accepted only for exactly one selected element; a multiple selection is always refused.
        if (selectedElements.size() == 1) {
            IElement element = selectedElements.get(0);
            if (element instanceof IModelElement) {
                IModelElement me = (IModelElement) element;
                if (me.isStereotyped("ModelComponentArchive")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Indicates is the Edit Ramc command is enabled
     * @param selectedElements
     *            the selected elements.
     * @return true if the command is enabled false otherwise.
     */
    public boolean isEnabled(ObList<IElement> selectedElements) {
        // Always enabled. Which selections qualify is decided by accept alone.
        return true;
    }

    /**
     * Open the dialog allowing the user to change the properties of the RAMC
     * node.
     * @param ramc
     *            the selected RAMC node.
     * @return a consolidated data model containing the information that the
     *         user might have changed from the dialog. Returns null if the user
     *         did not confirm the dialog.
     */
    private EditRamcDataModel promptUser(IArtifact ramc) {
        // Get the main window shell from Eclipse platform
        Shell parentShell =
                PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                        .getShell();

        // Construct the model that will be used by the dialog
        EditRamcDataModel dataModel = new EditRamcDataModel(ramc);

        // Open the dialog to prompt the user to edit the RAMC properties return
        // the consolidate model if confirmed (code 0), null otherwise
        EditRamcDialog dialog = new EditRamcDialog(parentShell, dataModel);
        int code = dialog.open();
        if (code != 0) {
            dataModel = null;
        }
        return dataModel;
    }

    /**
     * Update the model with the user changes. Note that the update is performed
     * into a transaction in order to perform a rollback in case of failure.
     * @param ramc
     *            the RAMC node to update.
     * @param dataModel
     *            the consolidated data model.
     */
    private void updateModel(IArtifact ramc, EditRamcDataModel dataModel) {
        // Get the modeling session
        IModelingSession modelingSession =
                Ramcs.getInstance().getModelingSession();

        IElementStatus ramcStatus = ramc.getElementStatus();
        // When the RAMC cannot be modified, the user's edits are dropped with no transaction and
        // no message.
        if (ramcStatus.isModifiable()) {
            // Create a transaction and apply all the changes
            ITransactionManager transactionManager =
                    modelingSession.getTransactionManager();
            ITransaction transaction =
                    transactionManager
                            .createTransaction("Update model component");
            try {
                ramc.setName(dataModel.getRamcName());
                // The file name is stored as File.getPath(), the path as entered, not made
                // absolute.
                ramc.setFileName(dataModel.getModelComponentPath().getPath());
                this.updateVersion(ramc, dataModel.getRamcVersion(),
                        modelingSession);
                this.updateDescription(ramc, dataModel.getRamcDescription(),
                        modelingSession);
                this.updateManifestations(ramc, dataModel, modelingSession);
                this.updateDependencies(ramc, dataModel, modelingSession);
                this.updateExportedFiles(ramc, dataModel, modelingSession);

                // Committing and then clearing the reference keeps the finally block from rolling
                // back a transaction that already succeeded. A runtime exception thrown by any
                // step above leaves the reference set, so every change since creation is rolled
                // back and the exception still propagates.
                transactionManager.commit(transaction);
                transaction = null;
            } catch (InvalidTransactionException e) {
                // The transaction is no longer valid, so it is not rolled back
                transaction = null;
                // Tell the user that the changes were not applied
                e.printStackTrace();
                MessageBox box = new MessageBox(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(),
                        SWT.ICON_ERROR | SWT.OK);
                box.setText("Update model component");
                box.setMessage("The model component could not be updated: "
                        + e.getMessage());
                box.open();
            } finally {
                // Reached with a live transaction only when a step failed with an exception other
                // than InvalidTransactionException.
                if (transaction != null) {
                    transactionManager.rollback(transaction);
                }
            }
        }
    }

    /**
     * Update the description (note) associated to the RAMC.
     * @param ramc
     *            the RAMC element.
     * @param ramcDescription
     *            the new Description.
     * @param modelingSession
     *            the modeling session.
     */
    private void updateDescription(IArtifact ramc, String ramcDescription,
            IModelingSession modelingSession) {
        ObList<INote> notes = ramc.getDescriptor();
        INote descriptionNote = null;
        for (INote note : notes) {
            INoteType type = note.getModel();
            // As for the version, the last "description" note found wins. Any other description
            // notes are left untouched.
            if ((type != null) && (type.getName().equals("description"))) {
                descriptionNote = note;
            }
        }
        if (descriptionNote == null) {
            IModelFactory factory = modelingSession.getModelFactory();
            // Create a new note of type "description"
            try {
                factory.createNote("description", ramc,
                        ramcDescription);
            } catch (NoteTypeNotFoundException e) {
                // A missing note type only prints the trace, and the remaining updates still
                // commit.
                e.printStackTrace();
            }
        } else {
            descriptionNote.setContent(ramcDescription);
        }
    }

    /**
     * Update the version (taggedvalue) associated to the RAMC.
     * @param ramc
     *            the RAMC element.
     * @param ramcVersion
     *            the new version.
     * @param modelingSession
     *            the modeling session.
     */
    private void updateVersion(IArtifact ramc, Version ramcVersion,
            IModelingSession modelingSession) {
        ObList<ITaggedValue> taggedValues = ramc.getTag();
        ITaggedValue versionTag = null;
        // The build part is padded to at least two digits. Major 1, minor 4 and build 3 give
        // "1.4.03"; build 123 gives "1.4.123".
        String buildVersion =
                String.format("%02d", ramcVersion.getBuildVersion());
        String version =
                ramcVersion.getMajorVersion() + "." +
                        ramcVersion.getMinorVersion() + "." + buildVersion;
        for (ITaggedValue taggedValue : taggedValues) {
            ITagType type = taggedValue.getDefinition();
            // There is no break, so if several tags have this definition the last one found is the
            // one updated.
            if ((type != null) && (type.getName().equals("ModelComponentVersion"))) {
                versionTag = taggedValue;
            }
        }
        if (versionTag == null) {
            IModelFactory factory = modelingSession.getModelFactory();
            // Create a new "version" tagged value with the definition
            // "ModelComponentVersion"
            try {
                versionTag =
                        factory.createTaggedValue("ModelComponentVersion", ramc);
                // Add the value to the tagged value
                factory.createTagParameter(version, versionTag);

            } catch (TagTypeNotFoundException e) {
                // A missing tag type is only printed. The transaction still commits the other
                // changes without a version.
                e.printStackTrace();
            }
        } else {
            ObList<ITagParameter> parameters = versionTag.getActual();
            // Only the first parameter holds the version. An existing tag without parameters is
            // left unchanged.
            if (parameters.size() > 0) {
                parameters.get(0).setValue(version);
            }
        }

    }

    /**
     * Update the dependencies ({@link IElementImport}) associated to the RAMC.
     * @param ramc
     *            the RAMC element.
     * @param dataModel
     *            the data model associated to the editor.
     * @param modelingSession
     *            the modeling session.
     */
    private void updateDependencies(IArtifact ramc, EditRamcDataModel dataModel,
            IModelingSession modelingSession) {
        // Get the related RAMCs from the data model
        List<IArtifact> requiredRamcs = new ArrayList<>();
        List<EditRamcAdapter> requiredRamcAdapters =
                dataModel.getParentRamcs();
        for (EditRamcAdapter adapter : requiredRamcAdapters) {
            requiredRamcs.add(adapter.getRamc());
        }

        // Get the related RAMCs from the model
        List<IArtifact> importedRamcs = new ArrayList<>();
        for (IElementImport elementImport : ramc.getOwnedImport()) {
            INameSpace importedElement = elementImport.getImportedElement();
            // Only imports of artifacts stereotyped "ModelComponentArchive" take part in the sync.
            // Any other import owned by the RAMC is never removed here.
            if (importedElement instanceof IArtifact) {
                IArtifact importedArtifact = (IArtifact) importedElement;
                if (importedArtifact
                        .isStereotyped("ModelComponentArchive")) {
                    importedRamcs.add(importedArtifact);
                }
            }
        }
        // Remove the imported RAMCs that are not required anymore
        for (IArtifact importedRamc : importedRamcs) {
            // Membership uses equals on the model elements. Stale imports are removed before
            // missing ones are added.
            if (!requiredRamcs.contains(importedRamc)) {
                removeRamcFromModel(modelingSession, ramc, importedRamc);
            }
        }
        // Add the required Ramc that are not yet part of the model
        for (IArtifact requiredRamc : requiredRamcs) {
            if (!importedRamcs.contains(requiredRamc)) {
                addRamcToModel(modelingSession, ramc, requiredRamc);
            }
        }
    }

    /**
     * Add a new RAMC to the dependencies within the model.
     * @param modelingSession
     *            the modeling session.
     * @param ramc
     *            the RAMC element to update.
     * @param requiredRamc
     *            the RAMC to add as a dependency.
     */
    private void addRamcToModel(IModelingSession modelingSession,
            IArtifact ramc, IArtifact requiredRamc) {
        // Create the dependency between the RAMC of reference and the
        // RAMC that have to be imported
        IModelFactory factory = modelingSession.getModelFactory();
        factory.createElementImport(ramc, requiredRamc);
    }

    /**
     * Remove a RAMC dependency from the model.
     * @param modelingSession
     *            the modeling session.
     * @param ramc
     *            the RAMC element to update.
     * @param ramcToRemove
     *            the RAMC to remove from the dependencies.
     */
    private void removeRamcFromModel(IModelingSession modelingSession,
            IArtifact ramc, IArtifact ramcToRemove) {
        // Delete the imports of the RAMC of reference that point to the
        // RAMC to remove
        IModelFactory factory = modelingSession.getModelFactory();

        for (IElementImport elementImport : ramc.getOwnedImport()) {
            INameSpace importedElement = elementImport.getImportedElement();
            if (importedElement instanceof IArtifact) {
                IArtifact importedArtifact = (IArtifact) importedElement;
                // Every import pointing to the removed RAMC is deleted, so duplicate imports of it
                // disappear together.
                if (importedArtifact.equals(ramcToRemove)) {
                    factory.deleteElement(elementImport);
                }
            }
        }
    }

    /**
     * Update the manifestation associated to the RAMC
     * @param ramc
     *            the RAMC element
     * @param dataModel
     *            the data model
     * @param modelingSession
     *            the modeling session
     */
    private void updateManifestations(IArtifact ramc,
            EditRamcDataModel dataModel, IModelingSession modelingSession) {
        // Get the manifested element from the data model
        List<IModelElement> requiredElements = new ArrayList<>();
        List<EditManifestedAdapter> requiredAdapters =
                dataModel.getManifestedElements();
        for (EditManifestedAdapter adapter : requiredAdapters) {
            requiredElements.add(adapter.getElement());
        }

        // Get the existing manifested elements
        List<IModelElement> manifestedElements = new ArrayList<>();
        for (IManifestation manifestation : ramc.getUtilized()) {
            IModelElement manifestedElement =
                    manifestation.getUtilizedElement();
            manifestedElements.add(manifestedElement);
        }
        // For all the previously manifested element
        for (IModelElement manifestedElement : manifestedElements) {
            // Same diff as for dependencies: manifestations no longer listed are dropped first,
            // then new ones are added.
            if (!requiredElements.contains(manifestedElement)) {
                removeManifestationFromModel(modelingSession, ramc,
                        manifestedElement);
            }
        }
        // Add the required elements that are not yet manifested
        for (IModelElement requiredElement : requiredElements) {
            if (!manifestedElements.contains(requiredElement)) {
                addManifestationFromModel(modelingSession, ramc,
                        requiredElement);
            }
        }
    }

    /**
     * Add a new manifestation for the element.
     * @param modelingSession
     *            the modeling session
     * @param ramc
     *            the ramc
     * @param element
     *            the element to manifest
     */
    private void addManifestationFromModel(IModelingSession modelingSession,
            IArtifact ramc, IModelElement element) {
        IModelFactory factory = modelingSession.getModelFactory();
        IManifestation manifestation = factory.createManifestation();
        ramc.addUtilized(manifestation);
        manifestation.setUtilizedElement(element);
    }

    /**
     * Remove a manifestation to the model.
     * @param modelingSession
     *            the modeling session
     * @param ramc
     *            the ramc
     * @param manifestedElementToRemove
     *            the element for which the manifestation should be removed
     */
    private void removeManifestationFromModel(IModelingSession modelingSession,
            IArtifact ramc, IModelElement manifestedElementToRemove) {
        IModelFactory factory = modelingSession.getModelFactory();

        for (IManifestation manifestation : ramc.getUtilized()) {
            IModelElement manifestedElement =
                    manifestation.getUtilizedElement();
            // Every manifestation of the same element is deleted, so duplicates are removed in one
            // call.
            if (manifestedElement.equals(manifestedElementToRemove)) {
                factory.deleteElement(manifestation);
            }
        }
    }

    /**
     * Update the exported files associated to the RAMC.
     * @param ramc
     *            the RAMC element
     * @param dataModel
     *            the data model
     * @param modelingSession
     *            the modeling session
     */
    private void updateExportedFiles(IArtifact ramc,
            EditRamcDataModel dataModel, IModelingSession modelingSession) {
        ObList<ITaggedValue> taggedvalues = ramc.getTag();
        IModelFactory factory = modelingSession.getModelFactory();

        // Keep only the first "ModelComponentFiles" tagged value
        List<ITaggedValue> taggedValuetoRemove = new ArrayList<>();
        // Counts matching tags so that the first one (count 0) is kept. With three such tags, the
        // second and third are deleted.
        int cpt = 0;
        for (ITaggedValue taggedvalue : taggedvalues) {
            ITagType type = taggedvalue.getDefinition();
            if ((type != null)
                    && (type.getName().equals("ModelComponentFiles"))) {
                if (cpt > 0) {
                    taggedValuetoRemove.add(taggedvalue);
                }
                cpt++;
            }
        }
        // The deletions are applied after the scan, so the tag list is not altered while it is
        // being walked.
        for (ITaggedValue taggedValue : taggedValuetoRemove) {
            factory.deleteElement(taggedValue);
        }

        // Get the files from the data model
        Set<File> requiredFiles = dataModel.getExportedFiles();

        // Get the existing exported files
        Set<File> exportedFiles = new HashSet<>();
        // Read the tags again after the deletions above. Only the one remaining
        // "ModelComponentFiles" tag feeds the existing set. Files held only by a deleted duplicate
        // tag are therefore gone, and they come back below only if the data model still requires
        // them.
        taggedvalues = ramc.getTag();

        for (ITaggedValue taggedvalue : taggedvalues) {
            ITagType type = taggedvalue.getDefinition();
            if ((type != null)
                    && (type.getName().equals("ModelComponentFiles"))) {
                for (ITagParameter parameter : taggedvalue.getActual()) {
                    exportedFiles.add(new File(parameter.getValue()));
                }
            }
        }

        // For all the previously exported files
        for (File exportedFile : exportedFiles) {
            // Files compare by java.io.File equality, that is by abstract path name. Two strings
            // naming the same file in different forms count as different files.
            if (!requiredFiles.contains(exportedFile)) {
                removeExportedFileFromModel(modelingSession, ramc,
                        exportedFile);
            }
        }
        // Add the required files that are not yet exported
        for (File requiredFile : requiredFiles) {
            if (!exportedFiles.contains(requiredFile)) {
                addExportedFileFromModel(modelingSession, ramc, requiredFile);
            }
        }
    }

    /**
     * Add a new exported file to the RAMC
     * @param modelingSession
     *            the modeling session
     * @param ramc
     *            the ramc to update
     * @param exportedFile
     *            the new exported file
     */
    private void addExportedFileFromModel(IModelingSession modelingSession,
            IArtifact ramc, File exportedFile) {
        IModelFactory factory = modelingSession.getModelFactory();
        ITaggedValue tagToUpdate = null;
        ObList<ITaggedValue> taggedvalues = ramc.getTag();
        for (ITaggedValue taggedvalue : taggedvalues) {
            ITagType type = taggedvalue.getDefinition();
            if ((type != null)
                    && (type.getName().equals("ModelComponentFiles"))) {
                // The first matching tag is used, the same one updateExportedFiles keeps when it
                // removes duplicates.
                tagToUpdate = taggedvalue;
                break;
            }
        }
        // No such tag exists yet, so one is created to hold the file.
        if (tagToUpdate == null) {
            // Create a new "tag" tagged value with the definition
            // "ModelComponentFiles"
            try {
                tagToUpdate =
                        factory.createTaggedValue("ModelComponentFiles",
                                ramc);
            } catch (TagTypeNotFoundException e) {
                // If the tag type is missing, the file is not added and the other changes still
                // commit.
                e.printStackTrace();
            }
        }
        if (tagToUpdate != null) {
            factory.createTagParameter(exportedFile.getPath(),
                    tagToUpdate);
        }

    }

    /**
     * Remove a file from the exported files of the RAMC.
     * @param modelingSession
     *            the modeling session.
     * @param ramc
     *            the ramc to update.
     * @param exportedFile
     *            the file to remove from the exported files.
     */
    private void removeExportedFileFromModel(IModelingSession modelingSession,
            IArtifact ramc, File exportedFile) {
        IModelFactory factory = modelingSession.getModelFactory();
        ObList<ITaggedValue> taggedvalues = ramc.getTag();
        for (ITaggedValue taggedvalue : taggedvalues) {
            ITagType type = taggedvalue.getDefinition();
            if ((type != null)
                    && (type.getName().equals("ModelComponentFiles"))) {
                for (ITagParameter parameter : taggedvalue.getActual()) {
                    // The stored string must match File.getPath() exactly. Only the first matching
                    // parameter is deleted, then the method returns.
                    if (parameter.getValue().equals(exportedFile.getPath())) {
                        factory.deleteElement(parameter);
                        return;
                    }
                }
            }
        }

    }

}
