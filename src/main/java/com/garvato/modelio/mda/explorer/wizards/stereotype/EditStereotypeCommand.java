/*
 * Edits an existing stereotype through a modal dialog, then writes the user's choices back to the
 * model. execute asks the dialog for a filled data model via promptUser and, unless the user
 * cancels, passes it to editStereotype. editStereotype renames the stereotype and changes its
 * metaclass inside one transaction. Within that transaction it calls setIconsPaths, which copies
 * the chosen icon files into the project's mda/LocalModule/res/bmp directory and stores their
 * paths relative to mda. The dialog is pre-filled from those same paths resolved under mda, so
 * icons saved here are found again on the next edit.
 */
package com.garvato.modelio.mda.explorer.wizards.stereotype;

import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * This commands opens the {@link StereotypeCreationDialog} to edit an
 * {@link IStereotype} and then runs the transaction that applies the
 * changes to the stereotype.
 * 
 */
public class EditStereotypeCommand {

    /**
     * Executes the command.
     * 
     * @param editedStereotype
     * @return always null.
     */
    public IStereotype execute(IStereotype editedStereotype) {
        O.getDefault().getPickingProviderService().abortPicking();
        StereotypeCreationDataModel dataModel = promptUser(editedStereotype);
        IStereotype stereotype = null;
        if (dataModel != null) {
            editStereotype(editedStereotype, dataModel);
        }
        // The local stays null, so this returns null whatever the user chose; callers should not
        // use the result.
        return stereotype;
    }

    /**
     * Shows the {@link StereotypeCreationDialog} and returns the
     * {@link StereotypeCreationDataModel} which contains the parameters to
     * edit the stereotype.
     * 
     * @return the stereotype parameters or null if the user has canceled.
     */
    private StereotypeCreationDataModel promptUser(IStereotype editedStereotype) {
        final Shell parentShell = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getShell();

        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        String projectPath = modelingSession.getProjectSpacePath().getPath();
        File projectDirectory = new File(projectPath);
        // Stored icon paths are resolved against this directory: an icon stored as
        // LocalModule/res/bmp/a.png is looked up as project/mda/LocalModule/res/bmp/a.png.
        File destinationDirectory = new File(projectDirectory + "/mda/");

        StereotypeCreationDataModel dataModel = new StereotypeCreationDataModel(
                editedStereotype.getBaseClassName(), editedStereotype);
        dataModel.setStereotypeName(editedStereotype.getName());
        
        File iconPath = new File(destinationDirectory, editedStereotype.getIcon());
        // Only icon paths that name an existing file are put in the data model; otherwise the
        // model keeps its default value.
        if (iconPath.isFile()) {
            dataModel.setDiagramImage(iconPath.getAbsolutePath());
        }

        File iconBrowserPath = new File(destinationDirectory, editedStereotype.getIconBrowser());
        if (iconBrowserPath.isFile()) {
            dataModel.setExplorerIcon(iconBrowserPath.getAbsolutePath());
        }

        StereotypeCreationDialog dialog = new StereotypeCreationDialog(
                parentShell, dataModel);
        dialog.setBlockOnOpen(true);
        // With blocking on, open returns only when the dialog closes, and the returned code
        // decides whether the edit is applied.
        int code = dialog.open();

        if (code == IDialogConstants.OK_ID) {
            // The same model object that was given to the dialog is returned, so any values the
            // dialog stored in it reach editStereotype.
            return dataModel;
        } else {
            return null;
        }
    }

    /**
     * Updates the stereotype from the
     * {@link StereotypeCreationDataModel}
     * 
     * @param dataModel
     */
    private void editStereotype(IStereotype editedStereotype,
            StereotypeCreationDataModel dataModel) {
        // Rename the stereotype, change its metaclass and icons
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        ITransactionManager transactionManager = modelingSession.getTransactionManager();

        ITransaction transaction = null;

        try {
            // The model changes below, including the icon copying and any dialogs it shows, all
            // happen while this transaction is open.
            transaction = transactionManager.createTransaction("Edit Stereotype");
            editedStereotype.setName(dataModel.getStereotypeName());
            // The label is set to the same text as the name, so any separate label is overwritten.
            editedStereotype.setLabel(dataModel.getStereotypeName());
            editedStereotype.setBaseClassName(dataModel.getMetaclassName());
            setIconsPaths(dataModel, editedStereotype);

            transactionManager.commit(transaction);
            // Clearing the reference after commit keeps the finally block from rolling back a
            // committed transaction.
            transaction = null;
        } catch (InvalidTransactionException e) {
            // When the transaction is invalid it is not rolled back. Other runtime exceptions
            // leave the reference set, so finally rolls the changes back.
            transaction = null;
            e.printStackTrace();
        } finally {
            if (transaction != null)
                transactionManager.rollback(transaction);
        }
    }

    /**
     * Copy in out the file in.
     * 
     * @param in
     *            the file to duplicate.
     * @param out
     *            the destination.
     * @return out
     * @throws IOException
     */
    private File copy(File in, File out) throws IOException {
        FileChannel inChannel = null, outChannel = null;

        // When source and destination are the same path, nothing is copied, which avoids opening
        // one file for reading and writing at once.
        if (!in.equals(out)) {
            try {
                inChannel = new FileInputStream(in).getChannel();
                outChannel = new FileOutputStream(out).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (IOException e) {
                throw e;
            } finally {
                // Both channels are closed even when the transfer fails, and the IOException still
                // reaches the caller.
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
        }

        return out;
    }

    /**
     * Copies the stereotypes icons to the module's binary icon directory and
     * sets the stereotype icon and iconBrowser path.
     * 
     * @param dataModel
     * @param stereotype
     */
    private void setIconsPaths(StereotypeCreationDataModel dataModel, IStereotype stereotype) {
        String explorerIconPath = dataModel.getExplorerIcon();
        String diagramImagePath = dataModel.getDiagramImage();

        // Every later use of these files is gated by exists(), so a path that names no file is
        // neither copied nor stored on the stereotype.
        File explorerIconFile = new File(explorerIconPath);
        File diagramImageFile = new File(diagramImagePath);

        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        String projectPath = modelingSession.getProjectSpacePath().getPath();
        File projectDirectory = new File(projectPath);
        File destinationDirectory = new File(projectDirectory, "/mda/LocalModule/res/bmp");

        // Because this is a set, choosing one file for both icons copies it only once.
        Set<File> filesToCopy = new HashSet<File>();
        // Files already inside the destination directory need no copy; their path is simply stored
        // below.
        if (explorerIconFile.exists()
                && !explorerIconFile.getParentFile().equals(destinationDirectory)) {
            filesToCopy.add(explorerIconFile);
        }
        if (diagramImageFile.exists()
                && !diagramImageFile.getParentFile().equals(destinationDirectory)) {
            filesToCopy.add(diagramImageFile);
        }

        StringBuffer filesAlreadyExistsMsg = new StringBuffer();
        Set<File> filesAlreadyExists = new HashSet<File>();
        // Name clashes are gathered first so the user answers a single question for all of them
        // rather than one per file.
        for (File file : filesToCopy) {
            File destinationFile = new File(destinationDirectory, file.getName());
            if (destinationFile.exists()) {
                filesAlreadyExists.add(file);
                filesAlreadyExistsMsg.append("- ")
                        .append(destinationFile.getAbsolutePath())
                        .append(Text.DELIMITER);
            }
        }

        if (filesAlreadyExistsMsg.length() > 0) {
            final boolean copyFiles = StereotypeMessageDialog.openQuestion(
                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    MdaExplorer.I18N.getString("StereotypeCreationDialog.FileAlreadyExists.Title"),
                    MdaExplorer.I18N.getMessage(
                            "StereotypeCreationDialog.FileAlreadyExists.Message",
                            new String[] {
                                    filesAlreadyExistsMsg.toString(),
                                    destinationDirectory.getAbsolutePath() }));
            // Declining an overwrite drops only the clashing files; the others are still copied.
            // The stereotype is then pointed at the same-named file already present in the
            // directory.
            if (!copyFiles) {
                for (File filesAlreadyExist : filesAlreadyExists) {
                    filesToCopy.remove(filesAlreadyExist);
                }
            }
        }

        List<File> filesIOException = new ArrayList<File>();
        // The directory is created before copying. If creation fails, each copy fails with an
        // IOException and is reported below.
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs();
        }

        // A failed copy does not stop the loop, so the other files are still copied and all
        // failures are reported together in one dialog.
        for (File file : filesToCopy) {
            File destinationFile = new File(destinationDirectory, file.getName());

            try {
                copy(file, destinationFile);
            } catch (IOException e) {
                filesIOException.add(file);
                e.printStackTrace();
            }
        }

        if (filesIOException.size() > 0) {
            StringBuffer filesErrorsMsg = new StringBuffer();

            for (File file : filesIOException) {
                filesErrorsMsg.append("- ").append(file.getAbsolutePath()).append(Text.DELIMITER);
            }

            StereotypeMessageDialog.openInformation(
                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    MdaExplorer.I18N.getString("StereotypeCreationDialog.IOException.Title"),
                    MdaExplorer.I18N.getMessage(
                            "StereotypeCreationDialog.IOException.Message",
                            new String[] { filesErrorsMsg.toString() }));
        }

        // The stored paths are relative to the project's mda directory and use only the file name,
        // for example LocalModule/res/bmp/icon.png.
        if (explorerIconFile.exists()) {
            stereotype.setIconBrowser(new StringBuilder("LocalModule/res/bmp/").append(explorerIconFile.getName()).toString());
        }
        if (diagramImageFile.exists()) {
            stereotype.setIcon(new StringBuilder("LocalModule/res/bmp/").append(diagramImageFile.getName()).toString());
        }
    }
}
