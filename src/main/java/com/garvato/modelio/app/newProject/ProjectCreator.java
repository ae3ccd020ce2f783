package com.garvato.modelio.app.newProject;

import com.garvato.modelio.app.newProject.gui.ProjectCreationDataModel;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.services.App;
import com.garvato.modelio.internal.app.services.ui.ProjectNameValidator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Creates a project in the workspace, then opens it.
 * <p>
 * The project space gets a base named after the project, &lt;name&gt;.ofpx: an empty base made by
 * the core, or a copy of the template's base and files. The project is then opened through the
 * application, as the workspace navigator opens one.
 */
public class ProjectCreator implements IRunnableWithProgress {

    private final IWorkspace workspace;

    private final ProjectCreationDataModel dataModel;

    /**
     * Constructor.
     * @param workspace the workspace where to create the project.
     * @param dataModel the name and template of the project.
     */
    public ProjectCreator(IWorkspace workspace, ProjectCreationDataModel dataModel) {
        this.workspace = workspace;
        this.dataModel = dataModel;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        SubMonitor progress = SubMonitor.convert(monitor, 2);
        try {
            IProjectSpace projectSpace = createProjectBase();
            progress.worked(1);

            App.getInstance().openProject(projectSpace);
            progress.worked(1);
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            throw new InvocationTargetException(e);
        }
    }

    /**
     * Create the project space and its base, without opening it.
     * @return the new project space.
     * @throws Exception if the project space or its base cannot be created.
     */
    public IProjectSpace createProjectBase() throws Exception {
        String projectName = this.dataModel.getProjectName();
        // Refused as File > New project refuses it (empty, a path, taken), before anything is made.
        String invalid = new ProjectNameValidator(this.workspace).isValid(projectName);
        if (invalid != null) {
            throw new IOException(invalid);
        }

        // The first folder that making the space creates: removed, with all it holds, when the
        // base cannot be made.
        File made = new File(this.workspace.getDirectory(), projectName);
        while (!made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        boolean existed = made.exists();

        IProjectSpace projectSpace = this.workspace.createProjectSpace(projectName);
        File dataDirectory = projectSpace.getDataDirectory();
        File base = new File(dataDirectory, projectName + ".ofpx"); //$NON-NLS-1$

        String template = this.dataModel.getTemplate();
        try {
            if (template == null) {
                new OfpFile(base).createBase(System.getProperty("user.name")); //$NON-NLS-1$
            } else {
                copyTemplate(new File(template), dataDirectory, base);
            }
        } catch (Exception e) {
            if (!existed) {
                projectSpace.delete(made);
            }
            // The space has no base: refreshing drops it.
            this.workspace.refreshProjects();
            throw e;
        }

        // The space is known by now; refreshing keeps it since its base exists.
        this.workspace.refreshProjects();
        return projectSpace;
    }

    /**
     * Copy the template into the new project space: a base file becomes the new base; from a
     * project directory, every file is copied and its .ofpx base becomes the new base.
     */
    private static void copyTemplate(File template, File dataDirectory, File base) throws IOException {
        if (template.isFile()) {
            Files.copy(template.toPath(), base.toPath());
        } else if (template.isDirectory()) {
            File[] files = template.listFiles();
            for (File f : files) {
                if (f.getName().endsWith(".ofpx")) { //$NON-NLS-1$
                    if (!base.exists()) {
                        Files.copy(f.toPath(), base.toPath());
                    }
                } else {
                    copy(f, new File(dataDirectory, f.getName()));
                }
            }
            if (!base.exists()) {
                throw new IOException("'" + template + "' holds no .ofpx project base."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } else {
            throw new IOException("Template not found: '" + template + "'."); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File f : from.listFiles()) {
                copy(f, new File(to, f.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
