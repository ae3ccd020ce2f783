package com.garvato.modelio.xsddesigner;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.app.events.ActivationService;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;
import com.garvato.modelio.xsddesigner.strategy.common.TypeManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * A project over the model core loaded by LibModelio, made the program's current project (the one
 * Modelio.getInstance() hands to the module), with the XSDDesigner module archive that the
 * build makes of src/main/module/XSDDesigner, deployed and started through
 * the module infrastructure.
 */
public class XSDProject {

    public final ModelingSession session;

    public final MdacManager manager;

    public final IMdac mdac;

    public XSDProject(File dir) throws Exception {
        LibModelio.start();
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        ProgramContext.setSession(this.session);
        ProgramContext.set("activateService", new ActivationService());
        // TypeManager keeps the XSD types of the first project it read for the rest of the run;
        // each test project reads its own.
        Field types = TypeManager.class.getDeclaredField("xsd_type_map");
        types.setAccessible(true);
        types.set(null, null);
        this.manager = new MdacManager(this.session);
        MdacDeployer deployer = new MdacDeployer(this.session, this.manager);
        deployer.setStartModuleAtInstall(false);
        this.mdac = deployer.deployMdacs(Arrays.asList(new File("target/modules/XSDDesigner.jmdac")), null).iterator().next();
        if (!this.manager.startMdac(this.mdac)) {
            throw new IllegalStateException("XSDDesigner did not start");
        }
    }

    public void close() {
        this.session.close();
    }
}
