/*
 * Installs a module named LocalModule with one profile in the current project, but only when the
 * module manager has no module of that name. execute performs this check and calls
 * createLocalModule. That method does the model changes in one transaction, writes two properties
 * files under the project space's mda/LocalModule directory, and loads and starts the module
 * before committing. The session, the module manager and the directory are set once by the
 * constructor and shared by these methods.
 */
package com.garvato.modelio.mdainfra.mdacs.deployment;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Creates the local module. 
 *
 */
public class LocalModuleCreator {
    
    private static final String LOCAL_MODULE_CLASS_NAME = "<FAKE>";
    private static final String LOCAL_PROFILE_NAME = "LocalProfile";
    private static final String LOCAL_MODULE_NAME = "LocalModule";

    /**
     * Supplies the project, the transaction manager and the model factory used by
     * createLocalModule.
     */
    private IModelingSession sess;
    private MdacManager mdacManager;
    private File localModuleDirectory;
    private File projectDirectory;
    
    /**
     * The module is installed and activated before its profile is added and before the properties
     * files are written. A failure to load or start the module is logged and shown in a dialog,
     * but the transaction is still committed. An InvalidModelManipulationException rolls the
     * transaction back and shows a dialog. An InvalidTransactionException clears the transaction
     * and returns without any message.
     */
    private void createLocalModule() {
        final IProject project = sess.getModel().getProject();
        ITransactionManager transactionManager = sess.getTransactionManager();
        ITransaction transaction = null;
        try {
            transaction = transactionManager.createTransaction("Create " + LOCAL_MODULE_NAME);
            /*
             * Create the module in the project
             */
            IModelFactory factory = sess.getModelFactory();
            IModule module = factory.createModule();
            module.setName(LOCAL_MODULE_NAME);
            module.setjavaClassName(LOCAL_MODULE_CLASS_NAME);
            project.addInstalled(module);
            mdacManager.activate(module);
            /*
             * Create profile
             */
            IProfile profile = factory.createProfile();
            profile.setName(LOCAL_PROFILE_NAME);
            module.addOwnedProfile(profile);
            /*
             * Create files
             */
            writeLocalModuleProperties();
        
            /*
             * Activate Mdac
             */
            try {
                IMdac localModuleMdac = mdacManager.loadMdac(module, new ArrayList<>());
                mdacManager.startMdac(localModuleMdac);
            } catch (MdacException e) {
                MdaInfra.LOG.error(e);
                String title = MdaInfra.I18N.getMessage("DeployMdacHandler.FailedTitle", new String[] { module.getName() });
                displayError(title, e.getLocalizedMessage());
            }
            transactionManager.commit(transaction);
            // The transaction is set to null after the commit so that the finally block does not
            // roll it back.
            transaction = null;
        } catch (InvalidModelManipulationException e) {
            MdaInfra.LOG.error(e);
            transactionManager.rollback(transaction);
            transaction = null;
            String title = MdaInfra.I18N.getMessage("DeployMdacHandler.FailedTitle", new String[] { LOCAL_MODULE_NAME });
            displayError(title, e.getLocalizedMessage());
            return;
        } catch (InvalidTransactionException e) {
            // The transaction is cleared without a rollback, so the finally block leaves it alone.
            transaction = null;
            return;
        } finally {
            // Reached with a live transaction only when some other exception escapes the try
            // block; the transaction is rolled back and the exception keeps propagating.
            if (transaction != null) {
                transactionManager.rollback(transaction);
            }
        }
    }

    /**
     * Writes a default file and a French file that share one header timestamp, taken from a single
     * Date. The directory is created first so that the FileWriters can open their files. An
     * IOException on either file is printed and skipped, so one file may exist without the other,
     * and no failure reaches createLocalModule.
     */
    private void writeLocalModuleProperties() {
        File manifestDirectory = this.localModuleDirectory;
        File manifestCommonFile = new File(manifestDirectory, "module.properties");
        File manifestFrFile = new File(manifestDirectory, "module_fr.properties");
        manifestDirectory.mkdirs();
        Date date = new Date();
        try (BufferedWriter out = new BufferedWriter(new FileWriter(manifestCommonFile))) {
            out.write("#Generated by Modelio\n");
            out.write("#");
            out.write(DateFormat.getInstance().format(date));
            out.write("\n");
            out.write("MdacLabel=Local module\n");
            out.write("MdacDescription=The local module constains all the UML extensions defined by the user of the project.\n");
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try (BufferedWriter out = new BufferedWriter(new FileWriter(manifestFrFile))) {
            out.write("#Generated by Modelio\n");
            out.write("#");
            out.write(DateFormat.getInstance().format(date));
            out.write("\n");
            out.write("MdacLabel=Module local\n");
            out.write("MdacDescription=Le module local contient les extensions UML définies par l'utilisateur du projet.\n");
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * LocalModuleCreator constructor. 
     * @param sess The current session.
     */
    public LocalModuleCreator(IModelingSession sess) {
        this.sess = sess;
        this.mdacManager = new MdacManager(sess);
        this.projectDirectory  = sess.getProjectSpacePath();
        // Resolves to projectSpacePath/mda/LocalModule, which is where writeLocalModuleProperties
        // writes.
        this.localModuleDirectory = new File(projectDirectory, "mda/"+LOCAL_MODULE_NAME);
    }

    /**
     * Execute the creation of the local module.
     */
    public void execute() {
        // Looked up by name only, so an existing module named LocalModule is never recreated or
        // updated.
        IModule localModule = mdacManager.getModule(LOCAL_MODULE_NAME);
        if (localModule == null) {
            createLocalModule();
        }
    }

    private void displayError(final String title, final String msg) {
        // syncExec runs the dialog on the SWT UI thread and blocks the caller until the runnable
        // finishes, so callers on other threads can report errors safely.
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                MessageDialog.openError(Display.getDefault().getActiveShell(), title, msg);
            }
        });
    }
}
