package com.garvato.modelio.analyst.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.analyst.AnalystProject;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Analyst module deployed and started through 030 as the program does it: its start asks for a
 * licence, the licence layer (014_auth) has no native licence library, so the check refuses and the
 * module stays loaded, not started.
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
    public void theLicenceCheckRefusesAndTheModuleDoesNotStart() throws Exception {
        MdacManager manager = new MdacManager(this.project.session);
        IMdac analyst = this.project.deployAnalyst(manager, this.tmp.getRoot());
        assertTrue(analyst instanceof AnalystMdac);
        assertEquals("Analyst", analyst.getName());
        assertTrue(manager.isActivated(analyst.getModel()));
        List<String> commands = new ArrayList<>();
        for (IMdacAction action : analyst.getMdacActions(ActionLocation.contextualpopup)) {
            commands.add(action.getName());
        }
        assertEquals(Arrays.asList("DeployDocPublisherTemplate", "ModelElementCreationWizard", "SearchByPropertyValue", "XMLExport",
                "XMLImport", "ImpactAnalysis"), commands);

        // started as the program starts the activated modules of the project it opens; the
        // licence layer has no native library, so its check throws (startAllModules logs it)
        try {
            manager.startMdac(analyst);
            fail("the Analyst module started without a licence");
        } catch (UnsatisfiedLinkError refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("LicenseChecker._isModelioLicenseValid"));
        }

        assertEquals(IMdac.MdacState.Loaded, analyst.getState());
        assertNull(this.project.session.getMdacRegistry().getStartedMdac(analyst.getModel()));
        assertFalse(this.project.session.getMdacRegistry().getStartedMdacs().contains(analyst));
    }

    @Test
    public void deployDocPublisherTemplateCopiesTheTemplatesIntoTheDocumentPublisherModule() throws Exception {
        MdacManager manager = new MdacManager(this.project.session);
        IMdac analyst = this.project.deployAnalyst(manager, this.tmp.getRoot());
        // the DocumentPublisher module (its stand-in in stubs/) deployed and started as the program does
        MdacDeployer deployer = new MdacDeployer(this.project.session, manager);
        deployer.setStartModuleAtInstall(false);
        IMdac publisher = deployer.deployMdacs(Arrays.asList(AnalystProject.archive(this.tmp.getRoot(), "stubs", "DocumentPublisher")), null)
                .iterator().next();
        assertTrue(manager.startMdac(publisher));
        File templates = new File(publisher.getConfiguration().getModuleResourcesPath(), "res/templates");
        assertTrue(new File(templates, "en").isDirectory());

        // a template of the Analyst module, run behind its licence check as the command's action
        File template = new File(analyst.getConfiguration().getModuleResourcesPath(), "res/templates/en/Requirements.jar");
        template.getParentFile().mkdirs();
        Files.write(template.toPath(), "template".getBytes("UTF-8"));
        IMdacAction deploy = null;
        for (IMdacAction action : analyst.getMdacActions(ActionLocation.contextualpopup)) {
            if (action.getName().equals("DeployDocPublisherTemplate")) {
                deploy = action;
            }
        }
        deploy.getCommand().actionPerformed(new ObList<IElement>(), analyst);
        assertEquals("template", new String(Files.readAllBytes(new File(templates, "en/Requirements.jar").toPath()), "UTF-8"));
        assertFalse(new File(templates, "fr/Requirements.jar").exists());
    }
}
