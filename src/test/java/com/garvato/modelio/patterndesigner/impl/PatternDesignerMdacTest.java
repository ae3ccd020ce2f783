/*
 * Deploys and starts the PatternDesigner module for each test through PatternProject, and closes
 * that project's session afterwards. The test checks that the module is started and that the
 * module service hands out its peer. It then builds a Pattern-stereotyped package, a plain package
 * and a class inside the pattern, and checks that the ExportTemplate contextual action accepts
 * only a selection of exactly one pattern package.
 */
package com.garvato.modelio.patterndesigner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.patterndesigner.PatternProject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PatternDesigner module deployed and started through the module infrastructure: its peer is
 * offered to the other modules and its export command reaches the explorer's contextual menu for
 * patterns only.
 */
public class PatternDesignerMdacTest {

    /**
     * Each test's project lives in its own temporary folder, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PatternProject project;

    @Before
    public void open() throws Exception {
        this.project = new PatternProject(this.tmp.newFolder("project"));
    }

    @After
    public void close() {
        this.project.close();
    }

    @Test
    public void startedModuleOffersTheExportOnPatterns() throws Exception {
        IMdac mdac = this.project.mdac;
        assertEquals(IMdac.MdacState.Started, mdac.getState());
        // assertSame checks identity: the module service returns the very peer object of this
        // module.
        assertSame(mdac.getPeerMdac(), Modelio.getInstance().getModuleService().getPeerMdac(IPeerMdac.class));

        ITransaction t = this.project.session.createTransaction("model");
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        IPackage pattern = model.createPackage("Observer", model.getRoot(), "Pattern");
        IPackage plain = model.createPackage("Plain", model.getRoot());
        IClass cls = model.createClass("Subject", pattern);
        this.project.session.commit(t);

        IMdacAction export = null;
        // Keeps the last contextual popup action named ExportTemplate; if none matched, export
        // would stay null and the accept calls below would throw a NullPointerException.
        for (IMdacAction action : mdac.getMdacActions(ActionLocation.contextualpopup)) {
            if (action.getName().equals("ExportTemplate")) {
                export = action;
            }
        }
        // Accepted only for a single Pattern package; a plain package, a class inside the pattern
        // and a two-element selection, even of the same pattern, are refused.
        assertTrue(export.accept(new IElement[] { pattern }));
        assertFalse(export.accept(new IElement[] { plain }));
        assertFalse(export.accept(new IElement[] { cls }));
        assertFalse(export.accept(new IElement[] { pattern, pattern }));
    }
}
