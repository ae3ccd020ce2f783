/*
 * Checks what happens when the Analyst module archive is deployed into a fresh project. The first
 * test deploys it without turning off start at install and watches the dialogs it raises. The
 * other two deploy it with start turned off and run two of its contextual commands directly. Each
 * test builds its own project in a temporary folder in @Before and closes its session in @After.
 */
package com.garvato.modelio.analyst.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.analyst.AnalystProject;
import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Analyst module deployed through 030 as Modules &gt; Deploy modules does it (started at
 * install): its start asks for a licence, the licence layer (014_auth) refuses, so the session
 * shows its refusal and the module stays deployed and loaded, not started.
 */
public class AnalystSessionLicenceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AnalystProject project;

    @Before
    public void open() throws Exception {
        this.project = new AnalystProject(this.tmp.newFolder("project"));
    }

    @After
    public void close() {
        this.project.close();
    }

    @Test
    public void theLicenceCheckRefusesAndTheModuleStaysDeployedNotStarted() throws Exception {
        MdacManager manager = new MdacManager(this.project.session);
        // setStartModuleAtInstall(false) is not called here, unlike in
        // AnalystProject.deployAnalyst, so the deployer's own start-at-install setting applies.
        MdacDeployer deployer = new MdacDeployer(this.project.session, manager);

        // The session's refusal dialog: its title is noted, then it is closed.
        final Display display = Display.getDefault();
        final List<String> shown = new ArrayList<>();
        // timerExec runs this on the display's event loop, so it fires while deployMdacs is
        // pumping events behind a modal dialog. Each run records the title of every open shell,
        // closes it, and schedules itself again in 200 ms so later dialogs are closed as well.
        Runnable closer = new Runnable() {
            @Override
            public void run() {
                for (Shell shell : display.getShells()) {
                    shown.add(shell.getText());
                    shell.close();
                }
                display.timerExec(200, this);
            }
        };
        display.timerExec(200, closer);
        Collection<IMdac> deployed;
        try {
            deployed = deployer.deployMdacs(Arrays.asList(new File("target/modules/Analyst.jmdac")), null);
        } finally {
            // A negative delay cancels the pending timer. Doing this in finally keeps the closer
            // from running on into later tests even when deployMdacs throws.
            display.timerExec(-1, closer);
        }
        // The expected title comes from Messages, so the check follows the localized text.
        assertTrue(shown.contains(Messages.getString("Mdac.start.title", "Analyst")));

        assertEquals(1, deployed.size());
        IMdac analyst = deployed.iterator().next();
        assertTrue(analyst instanceof AnalystMdac);
        assertTrue(manager.isActivated(analyst.getModel()));
        assertTrue(new File(this.project.dir, "mda/Analyst/module.xml").isFile());
        List<String> commands = new ArrayList<>();
        for (IMdacAction action : analyst.getMdacActions(ActionLocation.contextualpopup)) {
            commands.add(action.getName());
        }
        // List equality checks order too, so the contextual commands must come in exactly this
        // order.
        assertEquals(Arrays.asList("DeployDocPublisherTemplate", "ModelElementCreationWizard", "SearchByPropertyValue", "XMLExport",
                "XMLImport", "ImpactAnalysis"), commands);

        // The registry must report the module as loaded but not as started.
        assertEquals(IMdac.MdacState.Loaded, analyst.getState());
        assertSame(analyst, this.project.session.getMdacRegistry().getLoadedMdac(analyst.getModel()));
        assertNull(this.project.session.getMdacRegistry().getStartedMdac(analyst.getModel()));
        assertFalse(this.project.session.getMdacRegistry().getStartedMdacs().contains(analyst));
    }

    @Test
    public void behindTheCheckTheImpactAnalysisKeepsItsDiagram() throws Exception {
        // The module is deployed with start turned off, so no dialog appears here.
        IMdac analyst = this.project.deployAnalyst(new MdacManager(this.project.session));
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction t = session.createTransaction("model");
        IClass order = session.getModel().createClass("Order", session.getModel().getRoot());
        session.commit(t);

        for (IMdacAction action : analyst.getMdacActions(ActionLocation.contextualpopup)) {
            if (action.getName().equals("ImpactAnalysis")) {
                // The command runs on a one-element selection holding the new class. If no action
                // has this name, nothing runs and the get(0) below fails.
                action.getCommand().actionPerformed(new ObList<IElement>(new IElement[] { order }), analyst);
            }
        }
        IAbstractDiagram diagram = order.getproduct().get(0);
        assertTrue(diagram.isStereotyped("impact"));
        IDependency seed = diagram.getDependsOnDependency().get(0);
        assertTrue(seed.isStereotyped("impact_root"));
        assertSame(order, seed.getDependsOn());
    }

    @Test
    public void deployDocPublisherTemplateCopiesTheTemplatesIntoTheDocumentPublisherModule() throws Exception {
        MdacManager manager = new MdacManager(this.project.session);
        IMdac analyst = this.project.deployAnalyst(manager);
        // the DocumentPublisher module (its stand-in in stubs/, as the build lays it out) deployed and started as the program does
        MdacDeployer deployer = new MdacDeployer(this.project.session, manager);
        // The module is deployed unstarted and then started explicitly; startMdac must report
        // success.
        deployer.setStartModuleAtInstall(false);
        IMdac publisher = deployer.deployMdacs(Arrays.asList(new File("target/modules/DocumentPublisher.jmdac")), null).iterator().next();
        assertTrue(manager.startMdac(publisher));
        File templates = new File(publisher.getConfiguration().getModuleResourcesPath(), "res/templates");
        assertTrue(new File(templates, "en").isDirectory());

        // a template of the Analyst module, run behind its licence check as the command's action
        File template = new File(analyst.getConfiguration().getModuleResourcesPath(), "res/templates/en/Requirements.jar");
        template.getParentFile().mkdirs();
        // The bytes "template" act as a marker, compared after the copy to show that the file
        // arrived intact.
        Files.write(template.toPath(), "template".getBytes("UTF-8"));
        IMdacAction deploy = null;
        for (IMdacAction action : analyst.getMdacActions(ActionLocation.contextualpopup)) {
            if (action.getName().equals("DeployDocPublisherTemplate")) {
                deploy = action;
            }
        }
        // deploy stays null if the action is missing, which would make this line throw.
        deploy.getCommand().actionPerformed(new ObList<IElement>(), analyst);
        assertEquals("template", new String(Files.readAllBytes(new File(templates, "en/Requirements.jar").toPath()), "UTF-8"));
        // Only the en folder exists in the Analyst resources, so nothing is expected under fr.
        assertFalse(new File(templates, "fr/Requirements.jar").exists());
    }
}
