package com.garvato.modelio.patterndesigner;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;

import java.io.File;
import java.util.Arrays;

/**
 * A project over the model core loaded by LibModelio, made the program's current project (the one
 * Modelio.getInstance() hands to the module), with the PatternDesigner module archive that the
 * build makes of src/main/module/PatternDesigner, deployed and started through
 * the module infrastructure.
 */
public class PatternProject {

    public final ModelingSession session;

    public final MdacManager manager;

    public final IMdac mdac;

    public PatternProject(File dir) throws Exception {
        LibModelio.start();
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        ProgramContext.setSession(this.session);
        this.manager = new MdacManager(this.session);
        MdacDeployer deployer = new MdacDeployer(this.session, this.manager);
        deployer.setStartModuleAtInstall(false);
        this.mdac = deployer.deployMdacs(Arrays.asList(new File("target/modules/PatternDesigner.jmdac")), null).iterator().next();
        if (!this.manager.startMdac(this.mdac)) {
            throw new IllegalStateException("PatternDesigner did not start");
        }
    }

    public void close() {
        this.session.close();
    }
}
