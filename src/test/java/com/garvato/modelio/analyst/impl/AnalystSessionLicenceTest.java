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
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;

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
}
