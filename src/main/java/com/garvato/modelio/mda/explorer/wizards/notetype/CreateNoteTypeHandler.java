/*
 * Command handler that adds a user-named note type to the project's local profile. It is enabled
 * only while a modeling session is open. On execution it cancels any picking request, shows a
 * modal NoteTypeCreationDialog and, if the user confirms, creates the note type in one
 * transaction. The note type is attached to the profile's metaclass reference for ModelElement,
 * which is created when missing, and it gets a description note when the user typed one. If no
 * installed module named LocalModule owns a profile named LocalProfile, nothing is created.
 */
package com.garvato.modelio.mda.explorer.wizards.notetype;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class CreateNoteTypeHandler extends AbstractHandler
{

    @Override
    public boolean isEnabled()
    {
        // enabled only when a modeling session is open
        final MdaExplorer e = MdaExplorer.getInstance();
        final IModelingSession session = e.getModelingSession();
        if (session == null)
        {
            return false;
        }

        return true;
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        // cancel any picking request
        O.getDefault().getPickingProviderService().abortPicking();

        // launches the prompter
        final NoteTypeCreationDataModel metaDataModel = this.promptUser();
        // Null means the dialog was cancelled, so nothing is created.
        if (metaDataModel != null)
        {
            this.createNoteType(metaDataModel);
        }
        return null;
    }

    /**
     * Shows a dialog to enter the note type name and description.
     * 
     * @return <ul>
     *         <li>the data model if the user confirmed.</li>
     *         <li>null if the user cancelled; no data may be returned.</li>
     *         </ul>
     */
    private NoteTypeCreationDataModel promptUser()
    {
        Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        NoteTypeCreationDataModel dataModel = new NoteTypeCreationDataModel();
        NoteTypeCreationDialog dialog = new NoteTypeCreationDialog(parentShell, dataModel);
        // A blocking open makes open() return only after the dialog closes, so dataModel already
        // holds the name and description entered.
        dialog.setBlockOnOpen(true);
        int code = dialog.open();
        if (code == Window.OK)
        {
            return dataModel;
        }
        return null;
    }

    private void createNoteType(NoteTypeCreationDataModel dataModel)
    {
        // get LocalProfile
        IProfile localProfile = this.getLocalProfile();
        if (localProfile == null)
        {
            // Without a LocalProfile the method returns silently, before any transaction is
            // opened.
            return;
        }

        final IModelingSession session = MdaExplorer.getInstance().getModelingSession();
        ITransactionManager manager = session.getTransactionManager();
        // Everything below runs in this transaction, which is committed at the end or rolled back
        // by the catch clauses.
        ITransaction transaction = manager.createTransaction("Create NoteType");
        try
        {
            IMetaclassReference modelElementRef = this.getModelElementRef(localProfile);
            IModelFactory factory = session.getModelFactory();
            if (modelElementRef == null)
            {
                // No existing reference, so one is created by class name and added to the profile.
                // Later runs then find it through getModelElementRef.
                modelElementRef = factory.createMetaclassReference();
                modelElementRef.setReferencedClassName("ModelElement");
                localProfile.addOwnedReference(modelElementRef);
            }
            INoteType noteType = factory.createNoteType();
            noteType.setName(dataModel.getNoteTypeName());

            modelElementRef.addDefinedNoteType(noteType);

            // add note
            String typeDescription = dataModel.getNoteTypeDescription();
            // An empty description adds no note. The data model starts with an empty string, so an
            // untouched field counts as empty.
            if (typeDescription != null && !typeDescription.equals(""))
            {
                factory.createNote("description", noteType, typeDescription);
            }

            manager.commit(transaction);
        }
        catch (InvalidTransactionException e)
        {
            // A failure of the transaction itself is only printed. Unlike the two clauses below,
            // this clause does not call rollback.
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any other exception, or an Error, is printed and the transaction is rolled back.
            manager.rollback(transaction);
        }
        catch (Error e)
        {
            e.printStackTrace();
            manager.rollback(transaction);
        }
    }

    /**
     * Returns the first owned reference that names ModelElement, checked first through the
     * resolved metaclass and then through the stored class name. Returns null when no reference
     * matches.
     */
    private IMetaclassReference getModelElementRef(IProfile profile)
    {
        ObList<IMetaclassReference> refList = profile.getOwnedReference();
        for (IMetaclassReference ref : refList)
        {
            if (ref.getReferenced() != null && ref.getReferenced().getName().equals("ModelElement"))
            {
                return ref;
            }
            if (ref.getReferencedClassName() != null
                    && ref.getReferencedClassName().equals("ModelElement"))
            {
                return ref;
            }
        }

        return null;
    }

    private IProfile getLocalProfile()
    {
        IProfile profile = null;

        IModelingSession session = MdaExplorer.getInstance().getModelingSession();
        // Precondition: a modeling session is open, which isEnabled requires before the command
        // can run.
        IProject project = session.getModel().getProject();

        ObList<IModule> moduleList = project.getInstalled();

        // Scans the installed modules named LocalModule in order and returns the first profile
        // named LocalProfile. Returns null when none matches.
        for (IModule module : moduleList)
        {
            if (module.getName().equals("LocalModule"))
            {
                ObList<IProfile> profileList = module.getOwnedProfile();
                for (IProfile p : profileList)
                {
                    if (p.getName().equals("LocalProfile"))
                    {
                        profile = p;

                        return profile;

                    }
                }
            }
        }

        return profile;

    }

}
