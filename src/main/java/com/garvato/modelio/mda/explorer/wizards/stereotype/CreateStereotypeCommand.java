package com.garvato.modelio.mda.explorer.wizards.stereotype;

import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.MetaModelExpert;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mdainfra.mdacs.deployment.LocalModuleCreator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * This class contains the create stereotype business logic.
 * The {@link #execute(List,boolean)} method prompts a dialog that allows the user to input the stereotype
 * parameters, creates the stereotype and optionally applies the new stereotype on the selected elements.
 * This command creates a local profile if needed and a local module if needed.
 */
public class CreateStereotypeCommand
{
    /**
     * Runs this command.
     * A dialog box is raised in order to allow the user to give the stereotype parameters. This dialog can be
     * cancelled : the {@code execute} method then does nothing, except stopping the picking.
     * If the selectedElements list contains only one {@link IProfile}, the stereotype is created in this profile.
     * 
     * @param selectedElements list of elements currently selected into the model browser.
     * @param showApplyStereotype a boolean flag that indicates if the option to apply the stereotype on the
     * selected elements is offered to the user.
     * @return the stereotype created : {@code null} if nothing is done or if the user cancels the dialog. 
     */
    public IStereotype execute(List<IModelElement> selectedElements, boolean showApplyStereotype)
    {
        // Picking is stopped before the dialog opens, so it stays stopped even when the user
        // cancels.
        O.getDefault().getPickingProviderService().abortPicking();
        StereotypeCreationDataModel dataModel = this.promptUser(selectedElements, showApplyStereotype);
        // The stereotype creation is launched as a transaction in the current thread
        IStereotype stereotype = null;

        // A null data model means the dialog was not confirmed; nothing is created and null is
        // returned.
        if (dataModel != null)
        {
            stereotype = createStereotype(selectedElements, dataModel);
        }
        return stereotype;
    }

    /**
     * Display a dialog in order to give information for the creation of the stereotype. The user can cancel
     * the dialog, in this case the {@code execute} method ends doing nothing.
     * 
     * @param selectedElements list of currently selected elements.
     * @param showApplyStereotype boolean flag that indicates if the apply stereotype option must be offered.
     * @return the data model if the user has {@code OK} the dialog, {@code null} otherwise.
     */
    private StereotypeCreationDataModel promptUser(List<IModelElement> selectedElements, boolean showApplyStereotype)
    {
        // Local copy because it is cleared below for a non-modifiable selection; the same value
        // then drives both the data model and the dialog.
        boolean boolPromiteUser = showApplyStereotype;
        // get the shell to place the dialog in
        Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

        // Only a single selection can give the metaclass; with zero or several selected elements
        // it stays null and the base class falls back to ModelElement.
        IModelElement selectedElement = null;
        if (selectedElements.size() == 1)
        {
            selectedElement = selectedElements.get(0);
        }

        String metaclassName = null;
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        // Elements that define extensions (module, profile, project, tag type, note type,
        // stereotype, config param) do not give their own metaclass; the base class falls back to
        // ModelElement, as with no single selection.
        if ((selectedElement == null) 
                || (selectedElement instanceof IModule) || (selectedElement instanceof IProfile)
                || (selectedElement instanceof IProject) || (selectedElement instanceof ITagType)
                || (selectedElement instanceof INoteType) || (selectedElement instanceof IStereotype) || (selectedElement instanceof IConfigParam))
        {
            metaclassName = "ModelElement";
            if (modelingSession != null)
            {
                // With no single selection the apply option keeps its incoming value; only one
                // selected element is ever checked for modifiability.
                if (selectedElement != null)
                {
                    IElementStatus elementStatus = selectedElement.getElementStatus();
                    if (boolPromiteUser)
                    {
                        boolPromiteUser = elementStatus.isModifiable(); // only offered for modifiable elements
                    }
                }

            }
        }
        else
        {
            // Otherwise the stereotype extends the selected element's own metaclass.
            metaclassName = selectedElement.getMetaclassName();
            if (modelingSession != null)
            {
                IElementStatus elementStatus = selectedElement.getElementStatus();
                if (boolPromiteUser)
                {
                    boolPromiteUser = elementStatus.isModifiable(); // only offered for modifiable elements
                }
            }
        }

        // create the data model and modify it as wished
        StereotypeCreationDataModel dataModel = new StereotypeCreationDataModel(metaclassName, null);
        dataModel.setApplyStereotype(boolPromiteUser);

        StereotypeCreationDialog dialog = new StereotypeCreationDialog(shell, dataModel, boolPromiteUser);
        dialog.setBlockOnOpen(true);

        int code = dialog.open();
        // Only OK returns the model; any other return code, including closing the window, gives
        // null.
        if (code == com.garvato.modelio.mda.explorer.wizards.stereotype.StereotypeCreationDialog.OK)
        { // OK pressed
            return dataModel;
        }
        return null;
    }

    /**
     * Create a new Stereotype into the model. The stereotype is created, initialized, integrated into the model.
     * 
     * @param selectedElements list of selected elements into the model browser.
     * @param dataModel the stereotype parameters.
     * @return the newly stereotype created.
     */
    private IStereotype createStereotype(List<IModelElement> selectedElements, StereotypeCreationDataModel dataModel)
    {
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        IModelFactory factory = modelingSession.getModelFactory();

        ITransactionManager transactionManager = modelingSession.getTransactionManager();
        ITransaction currentTransaction = null;

        IStereotype stereotype = null;
        try
        {

            // Every model change below belongs to this one transaction; the finally block rolls it
            // back unless the commit was reached.
            currentTransaction = transactionManager.createTransaction("Create Stereotype");
            // The local profile is owned by the local module, so the module must exist first;
            // after creation it is looked up again by name.
            IModule localModule = this.getLocalModule();
            if (localModule == null)
            {
                LocalModuleCreator localModuleCreator = new LocalModuleCreator(modelingSession);
                localModuleCreator.execute();
                localModule = this.getLocalModule();
            }

            // get the selected profile or the local profile (a new one is created if it does not exist)
            IProfile localProfile;
            // A single selected profile receives the stereotype directly, whatever its name.
            if (selectedElements.size() == 1 && selectedElements.get(0) instanceof IProfile)
            {
                localProfile = (IProfile) selectedElements.get(0);
            }
            else
            {
                localProfile = this.getLocalProfile();
            }

            // A new "LocalProfile" is created only when none exists in "LocalModule"; the module
            // properties files are rewritten at that moment.
            if (localProfile == null)
            {
                IProfile profile = factory.createProfile();
                profile.setName("LocalProfile");
                localModule.addOwnedProfile(profile);
                writeLocalModuleProperties(modelingSession.getProjectSpacePath());
                localProfile = profile;
            }

            // create a new stereotype and add it to the profile
            stereotype = factory.createStereotype();
            // Name and label take the same value from the dialog.
            stereotype.setName(dataModel.getStereotypeName());
            stereotype.setLabel(dataModel.getStereotypeName());
            stereotype.setBaseClassName(dataModel.getMetaclassName());
            // Icon files are copied on disk here, before the commit.
            setIconsPathes(dataModel, stereotype);

            localProfile.addDefinedStereotype(stereotype);

            // if the data model says that we also apply this stereotype on the selected elements, then add the stereotype
            if (dataModel.isApplyStereotype())
            {
                this.addStereotypeOnSelectedElements(stereotype, selectedElements, dataModel);
            }

            transactionManager.commit(currentTransaction);
            // Clearing the reference keeps the finally block from rolling back a committed
            // transaction.
            currentTransaction = null; // commit done, this transaction is done
        }
        catch (InvalidTransactionException e)
        {
            // Cleared so no rollback is attempted; the returned stereotype is whatever was created
            // before the exception.
            currentTransaction = null;
            e.printStackTrace();
            // TODO gérer les exceptions de façon cohérente XXX
        }
        finally
        {
            // Still set only when an unchecked exception left the try before the commit; the
            // partial changes are rolled back and the exception propagates.
            if (currentTransaction != null)
            {
                transactionManager.rollback(currentTransaction);
            }
        }

        return stereotype;
    }

    /**
     * Get the local profile into the local module.
     * 
     * @return the local profile : {@code null} if this profile is not added into the local module.
     */
    private IProfile getLocalProfile()
    {
        // Matches exact names only: a profile "LocalProfile" inside a module "LocalModule"; the
        // first match is returned.
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        IProject project = modelingSession.getModel().getProject();
        ObList<IModule> installedModules = project.getInstalled();
        for (IModule module : installedModules)
        {
            if (module.getName().equals("LocalModule"))
            {
                ObList<IProfile> installedProfiles = module.getOwnedProfile();
                for (IProfile profile : installedProfiles)
                {
                    if (profile.getName().equals("LocalProfile"))
                    {
                        // there is the wanted profile, return it
                        return profile;
                    }
                }
            }
        }
        // there is no local profile, return null
        return null;
    }

    /**
     * Copy a souce file to a destination file.
     * 
     * The destination file is replaced.
     * 
     * @param in input file.
     * @param out output file.
     * @return the destination file (same as the {@code out} parameter).
     * @throws IOException
     */
    private File copy(File in, File out) throws IOException
    {
        // Both channels start null so the finally block closes only those that were opened.
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        //
        // Pas de copie si réferences sont les mêmes
        //
        if (!(in.equals(out)))
        {
        
            // The same-path check matters because FileOutputStream truncates its file on open,
            // which would empty the source before reading. File.equals compares paths, so only
            // identical paths are skipped.
            try
            {
                inChannel = new FileInputStream(in).getChannel();
                outChannel = new FileOutputStream(out).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }
            catch (IOException e)
            {
                throw e;
            }
            finally
            {
                // Both channels are closed whether the transfer succeeds or throws.
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
        }
        return out;
    }

    /**
     * Store the pictures, if not already in the local module. This method updates the icon and the browser icon
     * of the stereotype.
     * 
     * @param dataModel the dialog model.
     * @param stereotype the stereotype.
     */
    private void setIconsPathes(StereotypeCreationDataModel dataModel, IStereotype stereotype)
    {
        String explorerIcon = dataModel.getExplorerIcon();
        String diagramImage = dataModel.getDiagramImage();

        // Get the 2 files (explorer icon file + diagram image file)
        File explorerIconFile = new File(explorerIcon);
        // An empty dialog path gives a File that does not exist, so it is neither copied nor set
        // as an icon.
        File diagramImageFile = new File(diagramImage);

        // Get the local module directory
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        String projectPath = modelingSession.getProjectSpacePath().getPath();
        File projectDirectory = new File(projectPath);

        // --> <Explorer>/mda/LocalModule/res/bmp
        File localModuleBmpDirectory = new File(projectDirectory, "/mda/LocalModule/res/bmp");

        // Get a set containing all files to copy (without duplications)
        Set<File> filesToCopy = new HashSet<File>();

        // Files already in the bmp directory are not copied onto themselves; the set also
        // collapses both fields naming the same file into one copy.
        if (explorerIconFile.exists() && (!explorerIconFile.getParentFile().equals(localModuleBmpDirectory)))
        {
            filesToCopy.add(explorerIconFile);
        }
        if (diagramImageFile.exists() && (!diagramImageFile.getParentFile().equals(localModuleBmpDirectory)))
        {
            filesToCopy.add(diagramImageFile);
        }

        /// Get the list of files to copy that already exist in the destination directory(--> promote to ask the user to
        /// know whether replacing them)
        StringBuffer filesAlreadyExistBuf = new StringBuffer();
        Set<File> filesAlreadyExist = new HashSet<File>();
        for (File fileToCopy : filesToCopy)
        {
            // The destination keeps only the source file name; for example /home/u/img/a.png goes
            // to <project>/mda/LocalModule/res/bmp/a.png.
            File destinationFile = new File(localModuleBmpDirectory, fileToCopy.getName());
            if (destinationFile.exists())
            {
                filesAlreadyExist.add(fileToCopy);
                filesAlreadyExistBuf.append("- ").append(destinationFile.getAbsolutePath()).append(Text.DELIMITER);
            }
        }

        // Ask the user whether to replace existing files
        if (filesAlreadyExistBuf.length() > 0)
        { // At least one file already exists in the destination directory
            boolean copyFile = StereotypeMessageDialog.openQuestion(
                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    MdaExplorer.I18N.getString("StereotypeCreationDialog.FileAlreadyExists.Title"), MdaExplorer.I18N
                            .getMessage("StereotypeCreationDialog.FileAlreadyExists.Message", new String[] {
                                    filesAlreadyExistBuf.toString(), localModuleBmpDirectory.getAbsolutePath() }));
            // One answer covers all conflicting files: declining skips every file already present,
            // while files without a conflict are still copied.
            if (!copyFile)
            { // user don't want to replace files, remove these
                for (File fileAlreadyExist : filesAlreadyExist)
                {
                    filesToCopy.remove(fileAlreadyExist);
                }
            }
        }

        // Copy files in destination
        List<File> ioExceptionFiles = new ArrayList<File>();

        // If the directory cannot be created, each copy below fails with an IOException and is
        // reported to the user.
        if (!localModuleBmpDirectory.exists())
        {
            localModuleBmpDirectory.mkdirs();
        }

        for (File fileToCopy : filesToCopy)
        {
            File destinationFile = new File(localModuleBmpDirectory, fileToCopy.getName());
            try
            {
                this.copy(fileToCopy, destinationFile);
            }
            catch (IOException e)
            { // Show exception
                // A failed copy does not stop the others; all failures are shown together in one
                // dialog.
                ioExceptionFiles.add(fileToCopy);
                e.printStackTrace();
            }
        }

        if (ioExceptionFiles.size() > 0)
        { // It means exceptions raised for at least one file --> tell the user
            StringBuffer errorMessages = new StringBuffer();
            for (File ioExceptionFile : ioExceptionFiles)
            {
                errorMessages.append("- ").append(ioExceptionFile.getAbsolutePath()).append(Text.DELIMITER);
            }
            StereotypeMessageDialog.openInformation(
                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    MdaExplorer.I18N.getString("StereotypeCreationDialog.IOException.Title"), MdaExplorer.I18N
                            .getMessage("StereotypeCreationDialog.IOException.Message",
                                    new String[] { errorMessages.toString() }));
        }

        // The icon path is set whenever the source file exists, even if its copy was declined or
        // failed. It is relative to the mda directory: a.png gives "LocalModule/res/bmp/a.png".
        if (explorerIconFile.exists())
        {
            stereotype.setIconBrowser("LocalModule/res/bmp/" + explorerIconFile.getName());
        }
        if (diagramImageFile.exists())
        {
            stereotype.setIcon("LocalModule/res/bmp/" + diagramImageFile.getName());
        }
    }

    /**
     * Apply the newly stereotype on selected elements with the same metaclass.
     * 
     * @param stereotype the stereotype to apply.
     * @param selectedElements list of selected elements in the model browser.
     * @param dataModel the stereotype parameters : this object contains the metaclass of the stereotype.
     */
    private void addStereotypeOnSelectedElements(IStereotype stereotype, List<IModelElement> selectedElements,
            StereotypeCreationDataModel dataModel)
    {
        // get the metaclass of the selected stereotype (from the name in the data model)
        Class<?> metaclass = this.getMetaclass(dataModel.getMetaclassName());
        // For an unknown metaclass name the stereotype stays created but is applied to nothing.
        if (metaclass == null)
        {
            return;
        }

        // for each selected elements, add (if the metaclass is compatible) the stereotype to is extension

        for (IModelElement modelElement : selectedElements)
        {
            // Selected profiles never receive the stereotype; other elements get it only when
            // their class is assignable to the metaclass.
            if (!(modelElement instanceof IProfile))
            {
                if (metaclass.isAssignableFrom(modelElement.getClass()))
                {
                    modelElement.addExtension(stereotype);
                }
            }
        }
    }

    /**
     * Return the java class of a metaclass given it name.
     * 
     * @param stereotypeMetaclass the metaclass.
     * @return the java class : {@code null} if the metaclass does not exists.
     */
    private Class<?> getMetaclass(String stereotypeMetaclass)
    {
        try
        {
            // An IllegalArgumentException from the lookup is turned into a null result.
            Class<?> metaclass = MetaModelExpert.getMetaclass(stereotypeMetaclass);
            return metaclass;
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /**
     * Writes module.properties and module_fr.properties under <projectSpace>/mda/LocalModule,
     * replacing existing ones; a failure on one file is printed and does not stop the other.
     */
    private void writeLocalModuleProperties(File projectDirectory) // projectSpacePath
    {
        File localModuleDirectory = new File(projectDirectory, "mda/LocalModule");

        File manifestCommonFile = new File(localModuleDirectory, "module.properties");
        File manifestFrFile = new File(localModuleDirectory, "module_fr.properties");
        localModuleDirectory.mkdirs();

        // One Date instance, so both files carry the same timestamp.
        Date date = new Date();
        BufferedWriter out = null;
        try
        {
            out = new BufferedWriter(new FileWriter(manifestCommonFile));
            out.write("#Generated by Modelio\n");
            out.write("#");
            out.write(DateFormat.getInstance().format(date));
            out.write("\n");
            out.write("MdacLabel=Local module\n");
            out.write("MdacDescription=The local module constains all the UML extensions defined by the user of the project.\n");
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // TODO manage IOException
        }
        finally
        {
            closeWriter(out);
        }
        out = null;
        try
        {
            out = new BufferedWriter(new FileWriter(manifestFrFile));
            out.write("#Generated by Modelio\n");
            out.write("#");
            out.write(DateFormat.getInstance().format(date));
            out.write("\n");
            out.write("MdacLabel=Module local\n");
            out.write("MdacDescription=Le module local contient les extensions UML d\u00c3\u00a9finies par l'utilisateur du projet.\n");
            out.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            // TODO manage IOException
        }
        finally
        {
            closeWriter(out);
        }
    }

    private void closeWriter(BufferedWriter writer)
    {
        if (writer != null)
        {
            try
            {
                writer.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first installed module named exactly "LocalModule", or null when none is
     * installed.
     */
    private IModule getLocalModule()
    {
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        IProject project = modelingSession.getModel().getProject();
        ObList<IModule> installedModules = project.getInstalled();
        for (IModule module : installedModules)
        {
            if (module.getName().equals("LocalModule"))
            {
                return module;
            }
        }
        return null;
    }
}
