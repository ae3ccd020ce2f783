package com.garvato.modelio.analyst.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.analyst.AnalystProject;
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

    @Test
    public void behindTheCheckTheImpactAnalysisKeepsItsDiagram() throws Exception {
        IMdac analyst = this.project.deployAnalyst(new MdacManager(this.project.session), this.tmp.getRoot());
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction t = session.createTransaction("model");
        IClass order = session.getModel().createClass("Order", session.getModel().getRoot());
        session.commit(t);

        for (IMdacAction action : analyst.getMdacActions(ActionLocation.contextualpopup)) {
            if (action.getName().equals("ImpactAnalysis")) {
                action.getCommand().actionPerformed(new ObList<IElement>(new IElement[] { order }), analyst);
            }
        }
        IAbstractDiagram diagram = order.getproduct().get(0);
        assertTrue(diagram.isStereotyped("impact"));
        IDependency seed = diagram.getDependsOnDependency().get(0);
        assertTrue(seed.isStereotyped("impact_root"));
        assertSame(order, seed.getDependsOn());
    }
}
