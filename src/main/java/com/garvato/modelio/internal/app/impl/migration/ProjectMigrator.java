/*
 * Brings a project's OFP repository from an older metamodel version up to the current one.
 * isMigrationRequired reports any version mismatch. isMigrationSupported accepts only non-EXML
 * repositories whose version is at least 7005 and below the current one. askForMigration asks the
 * user to confirm, and run then does the work under a progress monitor. execute reads the old
 * file's version and picks a version-specific migrator, giving it the project directory and the
 * old and new OFP locations.
 */
package com.garvato.modelio.internal.app.impl.migration;

import com.garvato.modelio.core.ExmlRepository;
import com.garvato.modelio.core.IBase;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.AppInfos;
import com.garvato.modelio.internal.app.impl.migration.modelio7005.Project7005Migrator;
import com.garvato.modelio.internal.app.impl.migration.modelio7006.Project7006Migrator;
import com.garvato.modelio.internal.app.impl.migration.modelio7008.Project7008Migrator;
import com.garvato.modelio.internal.app.impl.migration.modelio8003.Project8003Migrator;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;

public class ProjectMigrator implements IRunnableWithProgress   {

    /*
     * The old OFP file to migrate
     */
    private File oldOfpPath;
    
    /*
     * The location of the migrated content.
     */
    private File newOfpPath;

    
    private File projectDirectory;

    public ProjectMigrator(File projectDirectory, File oldOfpPath, File newOfpPath) {
        this.oldOfpPath = oldOfpPath;
        this.newOfpPath = newOfpPath;
        this.projectDirectory = projectDirectory;
    }

    public void execute(IProgressMonitor monitor) throws IOException {

        OfpFile ofp = new OfpFile(oldOfpPath);
        int baseVersion = ofp.getMetamodelVersion();
        int mmVersion = AppInfos.getMetamodelVersion();
        
        // A repository written with a newer metamodel than this application supports is rejected
        // before any migrator runs. The message gets the file name, the version found and the
        // supported version.
        if (baseVersion > mmVersion) {
            throw new IOException(Messages.getMessage("Migration.ModelioTooOld", oldOfpPath.getName(), 
                    String.valueOf(baseVersion), String.valueOf(mmVersion)));
        }
        if (baseVersion < 7005) {
            throw new IOException(Messages.getMessage("Migration.ProjectTooOld", oldOfpPath.getName(),  String.valueOf(baseVersion), String.valueOf(mmVersion)));
        }
        // The branches are tested in order, so any version of 8000 or more goes to the 8003
        // migrator, even one equal to the current version, and 7007 reuses the 7006 migrator. For
        // example, 7006 runs Project7006Migrator, while 7009 runs nothing if it is the current
        // version and throws otherwise.
        if (baseVersion == 7005) {
            new Project7005Migrator(projectDirectory, oldOfpPath, newOfpPath).execute(monitor);
        } else if (baseVersion == 7006) {
            new Project7006Migrator(projectDirectory, oldOfpPath, newOfpPath).execute(monitor);
        } else if (baseVersion == 7007) {
            new Project7006Migrator(projectDirectory, oldOfpPath, newOfpPath).execute(monitor);
        } else if (baseVersion == 7008) {
            new Project7008Migrator(projectDirectory, oldOfpPath, newOfpPath).execute(monitor);
        } else if (baseVersion >= 8000) {
            new Project8003Migrator(projectDirectory, oldOfpPath, newOfpPath).execute(monitor);
        } else if (baseVersion == mmVersion) {
            // do nothing
        } else {
            throw new IOException(Messages.getMessage("Migration.ProjectTooOld", oldOfpPath.getName(), String.valueOf(baseVersion), String.valueOf(mmVersion)));
        }
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        try {
            execute(monitor);
        } catch (Throwable e) {
            // Every failure, runtime errors included, is wrapped so that IRunnableWithProgress
            // callers receive an InvocationTargetException whose cause is the original error.
            throw new InvocationTargetException(e);
        } 
    }

    /**
     * Checks whether the project needs to be migrated or not.
     * 
     * @return {@code true} if the repository metamodel version differs from
     *         the current one.
     * @throws IOException
     */
    public static boolean isMigrationRequired(IBase ofp) throws IOException {
        int ofpVersion = 0;
        try {
            ofpVersion = ofp.getMetamodelVersion();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        // not up to date
        if (ofpVersion != AppInfos.getMetamodelVersion()) {
            return true;
        }
        return false;
    }

    
    /**
     * Checks whether the project can be migrated or not.
     * 
     * @return {@code true} if the repository is not an exml folder and its
     *         metamodel version is between 7005 and the current one (excluded).
     * @throws IOException
     */
    public static boolean isMigrationSupported(IBase ofp) throws IOException {

        int mmVersion = AppInfos.getMetamodelVersion();

        int ofpVersion = 0;
        try {
            ofpVersion = ofp.getMetamodelVersion();
        } catch (IOException e) {
            throw e;
        }

        // The version is read first, so an unreadable EXML repository still throws IOException
        // instead of returning false.
        if (ofp instanceof ExmlRepository) {
            System.out.println("Exml repository, not yet implemented.");
            return false;
        }

        // If the current version were 8003: 7004 gives false, 7006 and 8000 give true, 8003 gives
        // false because there is nothing to do, and 8004 gives false.
        if (ofpVersion > mmVersion) {
            System.out.println("Modelio is too old");
            return false;

        } else if (ofpVersion < 7005) {
            return false;
        } else if (ofpVersion < mmVersion) {
            return true;
        }
        return false;
    }

    /**
     * Ask user before migrating the project.
     * 
     * @return {@code true} if user want to migrate, {@code false} else.
     */
    public boolean askForMigration(String projectName, int baseVersion) {
        int mmVersion = AppInfos.getMetamodelVersion();

        String message;
        // The dialog text depends on the source version. Exactly 7008 has its own text, lower
        // versions use the 7006 text and higher ones the 8000 text; each gets the project name,
        // its version and the current version.
        if (baseVersion == 7008)
            message = Messages.getMessage("MigrationNeeded.content.7008", projectName, String.valueOf(baseVersion), String.valueOf(mmVersion));
        else if (baseVersion < 7008)
            message = Messages.getMessage("MigrationNeeded.content.7006", projectName, String.valueOf(baseVersion), String.valueOf(mmVersion));
        else
            message = Messages.getMessage("MigrationNeeded.content.8000", projectName, String.valueOf(baseVersion), String.valueOf(mmVersion));

        // This returns true only when Yes is pressed. Help displays help and keeps the dialog
        // open.
        return MigrationConfirmationDialog.openConfirmation(
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                Messages.getMessage("MigrationNeeded.DlgTitle"),
                message);
    }

}
