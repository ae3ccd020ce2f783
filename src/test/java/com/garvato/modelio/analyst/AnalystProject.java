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

/**
 * A project over the model core loaded by LibModelio, made the program's current project (the one
 * Modelio.getInstance() hands to the module), with the analyst roots that a new base comes with,
 * and the Analyst module archive built as the build does it from 007_analyst/src/main/module/Analyst.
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

    /** Analyst/module.xml and the module resources beside it, zipped as bundle/pom.xml does. */
    public static File archive(File into) throws IOException {
        File base = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (!new File(base, "007_analyst").isDirectory()) {
            base = base.getParentFile();
        }
        Path moduleDir = new File(base, "007_analyst/src/main/module").toPath();
        File f = new File(into, "Analyst.jmdac");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f));
                Stream<Path> walk = Files.walk(moduleDir.resolve("Analyst"))) {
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
     * Deploys the Analyst archive through 030 without starting it, as the project update does.
     */
    public IMdac deployAnalyst(MdacManager manager, File tmp) throws Exception {
        MdacDeployer deployer = new MdacDeployer(this.session, manager);
        deployer.setStartModuleAtInstall(false);
        Collection<IMdac> deployed = deployer.deployMdacs(Arrays.asList(archive(tmp)), null);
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
