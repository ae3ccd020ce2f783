package com.garvato.modelio.togafarchitect;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.app.events.ActivationService;
import com.garvato.modelio.core.app.events.NavigationService;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A project over the model core loaded by LibModelio, made the program's current project, and the
 * TogafArchitect archive built as the build does it from 045_togafarchitect/src/main/module.
 */
public class TogafProject {

    public final ModelingSession session;

    public final MdacManager manager;

    public TogafProject(File dir) throws Exception {
        LibModelio.start();
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        ProgramContext.setSession(this.session);
        // the navigation and activation services the commands fire, as O's constructor makes them
        ProgramContext.set("navigateService", new NavigationService());
        ProgramContext.set("activateService", new ActivationService());
        this.manager = new MdacManager(this.session);
    }

    /** TogafArchitect/module.xml and the module resources beside it, zipped as bundle/pom.xml does. */
    public static File archive(File into) throws IOException {
        File base = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (!new File(base, "045_togafarchitect").isDirectory()) {
            base = base.getParentFile();
        }
        Path moduleDir = new File(base, "045_togafarchitect/src/main/module").toPath();
        File f = new File(into, "TogafArchitect.jmdac");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f));
                Stream<Path> walk = Files.walk(moduleDir.resolve("TogafArchitect"))) {
            List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            for (Path p : files) {
                zip.putNextEntry(new ZipEntry(moduleDir.relativize(p).toString().replace(File.separatorChar, '/')));
                zip.write(Files.readAllBytes(p));
                zip.closeEntry();
            }
        }
        return f;
    }

    /**
     * Deploys the archive through 030 as the Deploy Modules command does. On its first load the
     * module asks for its mode in a dialog; the dialog is closed, which keeps the stored mode.
     */
    public IMdac deploy(File tmp) throws Exception {
        return deployArchive(archive(tmp));
    }

    /** Deploys a module archive as {@link #deploy(File)} does. */
    public IMdac deployArchive(File archive) throws Exception {
        final Display display = Display.getDefault();
        Runnable closer = new Runnable() {
            @Override
            public void run() {
                for (Shell shell : display.getShells()) {
                    if (!shell.isDisposed() && shell.isVisible()) {
                        shell.close();
                    }
                }
                display.timerExec(100, this);
            }
        };
        display.timerExec(100, closer);
        try {
            MdacDeployer deployer = new MdacDeployer(this.session, this.manager);
            deployer.setStartModuleAtInstall(false);
            Collection<IMdac> deployed = deployer.deployMdacs(Arrays.asList(archive), null);
            return deployed.iterator().next();
        } finally {
            display.timerExec(-1, closer);
        }
    }

    /** The contextual action of the module named so. */
    public static IMdacAction action(IMdac mdac, String name) {
        for (IMdacAction action : mdac.getMdacActions(ActionLocation.contextualpopup)) {
            if (action.getName().equals(name)) {
                return action;
            }
        }
        throw new AssertionError("no action " + name);
    }

    /** Runs the action on the element as the explorer's context menu does, if it accepts it. */
    public static boolean run(IMdac mdac, IMdacAction action, IElement selected) {
        IElement[] selection = new IElement[] { selected };
        if (!action.accept(selection) || !action.getCommand().accept(new ObList<IElement>(selection), mdac)) {
            return false;
        }
        action.getCommand().actionPerformed(new ObList<IElement>(selection), mdac);
        return true;
    }

    public void close() throws Exception {
        this.session.close();
        ProgramContext.setSession(null);
    }
}
