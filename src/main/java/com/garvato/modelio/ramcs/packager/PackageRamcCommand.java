package com.garvato.modelio.ramcs.packager;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.ramcs.packager.gui.PackageRamcDataModel;
import com.garvato.modelio.ramcs.packager.gui.PackageRamcDialog;
import com.garvato.modelio.ramcs.plugin.Ramcs;
import com.garvato.modelio.ramcs.ui.Messages;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Popup command to package a Ramc.
 * 
 * <p>
 * This command execution consists in:
 * <ul>
 * <li>prompting the user for the packaging data
 * <li>updating the file name, version and description of the ramc in the model
 * <li>confirming the overwrite of an existing ramc file
 * <li>packaging the ramc with a {@link RamcPackager} under a progress monitor.
 * </ul>
 * </p>
 * 
 */
public class PackageRamcCommand {

    /**
     * Main method.
     * 
     * @param selectedElement
     *            the selected element, normally a RAMC.
     * @return nothing.
     */
    public Object execute(IArtifact selectedElement) {
        // A null selection does nothing; the method returns null in every case.
        if (selectedElement != null) {
            PackageRamcDataModel dataModel = promptUser(selectedElement);

            if (dataModel != null) {
                // The model is updated and committed before packaging starts, so declining the
                // overwrite or a packaging failure still leaves the new file name, version and
                // description in the model.
                updateModel(selectedElement, dataModel);
                packageRamc(selectedElement, dataModel);
            }
        }

        return null;
    }

    /**
     * Determines wether or not the command can operate on the given list of
     * {@link IElement}. In order to be available the command needs that the 4
     * following conditions are fulfilled :
     * <ul>
     * <li>The selected elements contain only one element.</li>
     * <li>The selected element is an {@link IArtifact}.</li>
     * <li>The selected artifact is stereotyped with <code>ModelComponentArchive</code>.</li>
     * <li>The selected artifact is not a RAMC object.</li>
     * </ul>
     * 
     * @param selectedElements
     *            the currently selected elements
     * @return <i>true</i> if the command can operate on the given list of
     *         {@link IElement}, <i>false</i> otherwise.
     */
    public boolean accept(ObList<IElement> selectedElements) {
        // Only a single selection qualifies; an empty list or several elements give false. The
        // element must also carry the ModelComponentArchive stereotype and not be a RAMC object by
        // its status.
        if (selectedElements.size() == 1) {
            IElement selected = selectedElements.get(0);

            if (selected instanceof IArtifact) {
                IArtifact ramc = (IArtifact) selected;
                IElementStatus status = ramc.getElementStatus();

                return ramc.isStereotyped("ModelComponentArchive") && !status.isRamcObject();
            }
        }

        return false;
    }

    /**
     * Determines wether or not the command should be enabled.
     * 
     * @param selectedElements
     *            the currently selected elements
     * @return always <i>true</i>.
     */
    public boolean isEnabled(ObList<IElement> selectedElements) {
        // Availability is decided by accept alone.
        return true;
    }

    /**
     * Prompts the user to enter the data for ramc packaging.
     * 
     * @param ramc
     *            the RAMC that will be packaged
     * @return the items for packaging initialized, <code>null</code> if the
     *         dialog was not validated.
     */
    private PackageRamcDataModel promptUser(IArtifact ramc) {
        // Requires an active workbench window; the dialog is parented on its shell.
        Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

        // Create the data model
        PackageRamcDataModel dataModel = new PackageRamcDataModel(ramc);

        // Create and open the dialog
        PackageRamcDialog dialog = new PackageRamcDialog(parentShell, dataModel);
        int code = dialog.open();

        // Any close other than OK, including cancel, yields null, and execute then stops before
        // touching the model.
        return code == Dialog.OK ? dataModel : null;
    }

    /**
     * Update model according to dialog items.
     * 
     * @param ramc
     *            the RAMC being packaged
     * @param dataModel
     *            the data holding the items
     */
    private void updateModel(IArtifact ramc, PackageRamcDataModel dataModel) {
        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();
        IElementStatus ramcStatus = ramc.getElementStatus();
        // Each field is written only when it differs from the model and the artifact is
        // modifiable. A ramc without a version tag makes getVersion return null, which never
        // equals the entered version, so the tag gets created.
        boolean updateFileName = ! dataModel.getModelComponentFile().equals(new File(ramc.getFileName())) && ramcStatus.isModifiable();
        boolean updateVersion = ! dataModel.getRamcVersion().equals(getVersion(ramc)) && ramcStatus.isModifiable();
        // Since getDescription yields an empty string when no note exists, an empty entry on a
        // ramc without a description note creates no note.
        boolean updateDescription = ! dataModel.getRamcDescription().equals(getDescription(ramc)) && ramcStatus.isModifiable();

        // One transaction covers all three changes, so they are committed or rolled back together.
        if (updateFileName || updateVersion || updateDescription) {
            ITransactionManager transactionManager = modelingSession.getTransactionManager();
            ITransaction transaction = transactionManager.createTransaction("Update model component");

            try {
                if (updateFileName) {
                    ramc.setFileName(dataModel.getModelComponentFile().getPath());
                }

                if (updateVersion) {
                    updateVersion(ramc, dataModel.getRamcVersion(), modelingSession);
                }

                if (updateDescription) {
                    updateDescription(ramc, dataModel.getRamcDescription(), modelingSession);
                }

                transactionManager.commit(transaction);
                // Clearing the reference after commit keeps the finally block from rolling back a
                // committed transaction.
                transaction = null;
            } catch (InvalidTransactionException e) {
                // No rollback on an invalid transaction
                transaction = null;
                e.printStackTrace();
            } finally {
                // The transaction is still set here only when an unchecked exception left the
                // body, so partial changes are undone.
                if (transaction != null) {
                    transactionManager.rollback(transaction);
                }
            }
        }
    }

    /**
     * Runnable encapsulating the RAMC packaging.
     * 
     * Packaging is done through this class in order to use a progress monitor
     * since packaging can take time.
     */
    private class PackageRamcWithProgress implements IRunnableWithProgress {
        /* The RAMC to package */
        private IArtifact ramc = null;

        /* The Peer Mdacs that will be used to contribute to the RAMC */
        private Set<IPeerMdac> peerMdacs = null;

        /* The file that will be created */
        private File ramcFile = null;

        /**
         * Builds the runnable items.
         * 
         * @param ramc
         *            the element being packaged
         * @param peerMdacs
         *            the set of Peer Mdacs that will contribute to the RAMC
         * @param ramcFile
         *            the file that will be created
         */
        public PackageRamcWithProgress(IArtifact ramc, Set<IPeerMdac> peerMdacs, File ramcFile) {
            this.ramc = ramc;
            this.peerMdacs = peerMdacs;
            this.ramcFile = ramcFile;
        }

        /**
         * Runnable computation.
         * 
         * @param monitor
         *            the progress monitor to update while running
         * @throws InvocationTargetException
         *             on exception
         * @throws InterruptedException
         *             if the thread is interrupted
         */
        @Override
        public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
            // One unit of work covers the whole packaging; the packager reports its own finer
            // steps on the same monitor.
            monitor.beginTask(Messages.getMessage("PackageRamcDialog.PackageRamcTask", this.ramc.getName()), 1);

            RamcPackager packager = new RamcPackager();
            packager.packageRamc(this.ramc, this.peerMdacs, this.ramcFile, monitor);
            monitor.worked(1);
            monitor.done();
        }
    }

    /**
     * Packages the ramc.
     * 
     * The packaging runs in a progress service and cannot be cancelled. If the
     * target file already exists, the user is asked to confirm its overwrite.
     * 
     * @param ramc
     *            the RAMC item being packaged
     * @param dataModel
     *            the data entered in the dialog
     */
    private void packageRamc(IArtifact ramc, PackageRamcDataModel dataModel) {

        List<MdacMCContributor> contributors = dataModel.getCheckedContributors();

        // Get the PeerMdacs of the checked contributors
        Set<IPeerMdac> peerMdacs = new HashSet<IPeerMdac>();

        for (MdacMCContributor contributor : contributors) {
            // Several checked contributors sharing a peer mdac collapse into one entry of the set.
            peerMdacs.add(contributor.getMdac().getPeerMdac());
        }

        // Get the File pointed by the dialog
        File ramcFile = dataModel.getModelComponentFile();

        // A relative path is resolved against the workspace path for the existence check and the
        // archive, while updateModel stored the path as entered.
        if (!ramcFile.isAbsolute()) {
            ramcFile = new File(Modelio.getInstance().getContext().getWorkspacePath(), ramcFile.getPath());
        }

        if (ramcFile.exists()) {
            // If the file already exists, prompt the user for confirmation
            Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            boolean confirmOverwrite = MessageDialog.openConfirm(parentShell, Messages.getString("PackageRamcDialog.RamcFileAlreadyExistsTitle"),
                                                                 Messages
                                                                         .getMessage("PackageRamcDialog.RamcFileAlreadyExistsMessage",
                                                                                     ramcFile.getPath()));

            if (confirmOverwrite) {
                // The old archive is removed before packaging begins, so if packaging then fails
                // no file remains at that path.
                ramcFile.delete();
            } else {
                // Declining leaves the existing file untouched and skips packaging, but the model
                // changes from updateModel are already committed.
                return;
            }
        }

        PackageRamcWithProgress packageLauncher = new PackageRamcWithProgress(ramc, peerMdacs, ramcFile);

        // Get the progress service
        IProgressService service = PlatformUI.getWorkbench().getProgressService();

        try {
            // Runs forked off the UI thread (true) and cannot be cancelled (false). Packaging
            // failures are printed and reported to the user.
            service.run(true, false, packageLauncher);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                                    Messages.getMessage("PackageRamcDialog.PackageRamcTask", ramc.getName()),
                                    String.valueOf(e.getTargetException()));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the description of the RAMC.
     * 
     * We add the description note to the RAMC. If there is an old one, we
     * replace its content.
     *
     * @param ramc
     *            the RAMC artifact to update
     * @param newDescription
     *            new descriptor value
     * @param modelingSession
     *            modelio session
     */
    private void updateDescription(IArtifact ramc, String newDescription, IModelingSession modelingSession) {
        ObList<INote> notes = ramc.getDescriptor();
        INote descriptionNote = null;

        // There is no break, so when several notes have the description type the last one is
        // updated.
        for (INote note : notes) {
            INoteType type = note.getModel();

            if (type != null && type.getName().equals("description")) {
                descriptionNote = note;
            }
        }

        if (descriptionNote == null) {
            // We need to add the note
            IModelFactory factory = modelingSession.getModelFactory();

            try {
                // If the note type does not exist, nothing is added and only a stack trace is
                // printed.
                factory.createNote("description", ramc, newDescription);
            } catch (NoteTypeNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // We need to update the note content
            descriptionNote.setContent(newDescription);
        }
    }

    /**
     * Update the version of the RAMC.
     * 
     * We add the tagged value to the RAMC. If there is an old one, we replace
     * it.
     *
     * @param ramc
     *            the RAMC artifact
     * @param newVersion
     *            new version value
     * @param modelingSession
     *            modelio session
     */
    private void updateVersion(IArtifact ramc, Version newVersion, IModelingSession modelingSession) {
        ObList<ITaggedValue> taggedValues = ramc.getTag();
        // The build version is written on two digits.
        String buildVersion = String.format("%02d", newVersion.getBuildVersion());
        String version = newVersion.getMajorVersion() + "." + newVersion.getMinorVersion() + "." + buildVersion;
        ITaggedValue versionTag = null;

        // As for notes, the last ModelComponentVersion tag found is the one updated.
        for (ITaggedValue taggedValue : taggedValues) {
            ITagType type = taggedValue.getDefinition();

            if (type != null && type.getName().equals("ModelComponentVersion")) {
                versionTag = taggedValue;
            }
        }

        if (versionTag == null) {
            // We need to add tagged value
            IModelFactory factory = modelingSession.getModelFactory();

            try {
                // If the tag type is missing, neither the tagged value nor its parameter is
                // created; only a stack trace is printed.
                versionTag = factory.createTaggedValue("ModelComponentVersion", ramc);
                factory.createTagParameter(version, versionTag);
            } catch (TagTypeNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // We need to update the tag parameter
            ObList<ITagParameter> parameters = versionTag.getActual();

            // Only the first parameter is replaced; a tag without parameters is left unchanged.
            if (parameters.size() > 0) {
                parameters.get(0).setValue(version);
            }
        }
    }

    /**
     * Get the version of a RAMC.
     * 
     * @param ramc
     *            the RAMC.
     * @return the version found, <code>null</code> otherwise.
     */
    private Version getVersion(IArtifact ramc) {
        ObList<ITaggedValue> taggedValues = ramc.getTag();

        for (ITaggedValue taggedValue : taggedValues) {
            ITagType type = taggedValue.getDefinition();

            if (type != null && type.getName().equals("ModelComponentVersion")) {
                ObList<ITagParameter> parameters = taggedValue.getActual();

                // A version is read only from a tag with exactly one parameter; the first such tag
                // wins, and zero or several parameters or no tag give null.
                if (parameters.size() == 1) {
                    return new Version(parameters.get(0).getValue());
                }
            }
        }

        return null;
    }

    /**
     * Get the description of a RAMC.
     * 
     * @param ramc
     *            the RAMC.
     * @return the description of the RAMC (may be empty).
     */
    private String getDescription(IArtifact ramc) {
        ObList<INote> notes = ramc.getDescriptor();

        for (INote note : notes) {
            INoteType type = note.getModel();

            if (type != null && type.getName().equals("description")) {
                // The first note with the description type is returned; without one, the result is
                // an empty string.
                return note.getContent();
            }
        }

        return "";
    }
}
