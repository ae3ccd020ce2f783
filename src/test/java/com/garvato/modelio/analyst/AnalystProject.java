package com.garvato.modelio.analyst;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.app.events.ActivationService;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;

/**
 * A project over the model core loaded by LibModelio, made the program's current project (the one
 * Modelio.getInstance() hands to the module), with the analyst roots that a new base comes with,
 * and the Analyst module archive that the build makes of src/main/module/Analyst.
 */
public class AnalystProject {

    public final ModelingSession session;

    public final File dir;

    public AnalystProject(File dir) throws Exception {
        LibModelio.start();
        this.dir = dir;
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        ProgramContext.setSession(this.session);
        ProgramContext.set("activateService", new ActivationService());
    }

    /**
     * Deploys the Analyst archive through 030 without starting it, as the project update does.
     */
    public IMdac deployAnalyst(MdacManager manager) throws Exception {
        MdacDeployer deployer = new MdacDeployer(this.session, manager);
        deployer.setStartModuleAtInstall(false);
        Collection<IMdac> deployed = deployer.deployMdacs(Arrays.asList(new File("target/modules/Analyst.jmdac")), null);
        return deployed.iterator().next();
    }

    /** Applies a stereotype of the deployed Analyst profile, as the analyst editors do. */
    public void stereotype(IModelElement element, Class<? extends IElement> metaclass, String name) throws Exception {
        IStereotype stereotype = this.session.getMetamodelExtensions().getStereotype(metaclass, name);
        element.addExtension(stereotype);
    }

    public void close() {
        this.session.close();
    }
}
