/*
 * Checks the metamodel version recorded in an ofp file against the application's metamodel version
 * and hands the project to the migrator that matches it. The constructor only stores the three
 * files. execute reads the old ofp file, picks one branch and passes all three files to the chosen
 * migrator. run wraps execute so it can be driven as a progress runnable, and two static helpers
 * forward migration checks on an IBase to another ProjectMigrator class.
 */
package com.garvato.modelio.internal.app.services.migration;

import com.garvato.modelio.core.IBase;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.AppInfos;
import com.garvato.modelio.internal.app.impl.migration.modelio10.ProjectMigrator;
import com.garvato.modelio.internal.app.impl.migration.modelio7005.Project7005Migrator;
import com.garvato.modelio.internal.app.impl.migration.modelio7006.Project7006Migrator;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Migrate project contained by an ofp file to a new modelio version
 */
public class ProjectMigratorTool implements IRunnableWithProgress
{
    /**
     * The only file read here; newOfpPath and projectDirectory are just passed on to whichever
     * migrator is chosen.
     */
    private File oldOfpPath;
    private File newOfpPath;
    private File projectDirectory;

    /**
     * Default constructor
     * 
     * @param projectDirectory
     * @param ofpToMigrate
     * @param projectOfpFile
     */
    public ProjectMigratorTool(File projectDirectory, File ofpToMigrate, File projectOfpFile) {
        this.oldOfpPath = ofpToMigrate;
        this.newOfpPath = projectOfpFile;
        this.projectDirectory = projectDirectory;
    }

    /**
     * Migrate the project according to the metamodel version of its ofp file.
     * 
     * @param monitor
     * @throws IOException
     */
    public void execute(IProgressMonitor monitor) throws IOException {
        // The version stored in the old ofp file alone decides which branch below runs.
        OfpFile ofp = new OfpFile(this.oldOfpPath);

        final int baseVersion = ofp.getMetamodelVersion();
        final int mmVersion = AppInfos.getMetamodelVersion();
        // Branches are tested top to bottom, so a version of 7005 or 7006 reaches its dedicated
        // migrator before the equality test with the application version is reached.
        if (baseVersion > mmVersion) {
            throw new IOException(Messages.getMessage("Migration.ModelioTooOld",
                                                      this.oldOfpPath.getName(),
                                                      String.valueOf(baseVersion),
                                                      String.valueOf(mmVersion)));
        } else if (baseVersion < 6000) {
            throw new IOException(Messages.getMessage("Migration.ProjectTooOld",
                                                      this.oldOfpPath.getName(),
                                                      String.valueOf(baseVersion),
                                                      String.valueOf(mmVersion)));
        } else if (baseVersion < 7000) {
            throw new IOException(Messages.getMessage("Migration.ProjectTooOld",
                                                      this.oldOfpPath.getName(),
                                                      String.valueOf(baseVersion),
                                                      String.valueOf(mmVersion)));
        } else if (baseVersion <= 7004) {
            // Every version from 7000 through 7004 shares one migrator.
            new ProjectMigrator(this.projectDirectory, this.oldOfpPath, this.newOfpPath).execute(monitor);
        } else if (baseVersion == 7005) {
            new Project7005Migrator(this.projectDirectory, this.oldOfpPath, this.newOfpPath).execute(monitor);
        } else if (baseVersion == 7006) {
            new Project7006Migrator(this.projectDirectory, this.oldOfpPath, this.newOfpPath).execute(monitor);
        } else if (baseVersion == mmVersion) {
            // nothing to convert
        } else {
            // Any version above 7006 that differs from the application's version ends here and is
            // reported with the same project-too-old message.
            throw new IOException(Messages.getMessage("Migration.ProjectTooOld",
                                                      this.oldOfpPath.getName(),
                                                      String.valueOf(baseVersion),
                                                      String.valueOf(mmVersion)));
        }
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // Catching Throwable means checked exceptions, runtime exceptions and errors from execute
        // all reach the caller wrapped in InvocationTargetException.
        try {
            execute(monitor);
        } catch (Throwable e) {
            throw new InvocationTargetException(e);
        }
    }

    public static boolean isMigrationRequired(IBase base) throws IOException {
        // Delegates to the ProjectMigrator in the parent migration package, not to the one
        // imported above.
        return com.garvato.modelio.internal.app.impl.migration.ProjectMigrator.isMigrationRequired(base);
    }

    public static boolean isMigrationSupported(IBase base) throws IOException {
        return com.garvato.modelio.internal.app.impl.migration.ProjectMigrator.isMigrationSupported(base);
    }

}
