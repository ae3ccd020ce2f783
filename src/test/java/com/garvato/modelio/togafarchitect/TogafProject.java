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
import java.util.Arrays;
import java.util.Collection;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A project over the model core loaded by LibModelio, made the program's current project, and the
 * TogafArchitect archive that the build makes of src/main/module.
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

    /**
     * Deploys the archive through 030 as the Deploy Modules command does. On its first load the
     * module asks for its mode in a dialog; the dialog is closed, which keeps the stored mode.
     */
    public IMdac deploy() throws Exception {
        return deployArchive(new File("target/modules/TogafArchitect.jmdac"));
    }

    /** Deploys a module archive as {@link #deploy()} does. */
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
