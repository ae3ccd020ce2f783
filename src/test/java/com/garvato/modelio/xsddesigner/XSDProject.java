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
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A project over the model core loaded by LibModelio, made the program's current project (the one
 * Modelio.getInstance() hands to the module), with the XSDDesigner module archive, built as the
 * build does it from 049_xsddesigner/src/main/module/XSDDesigner, deployed and started through
 * the module infrastructure.
 */
public class XSDProject {

    public final ModelingSession session;

    public final MdacManager manager;

    public final IMdac mdac;

    public XSDProject(File dir, File tmp) throws Exception {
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
        this.mdac = deployer.deployMdacs(Arrays.asList(archive(tmp)), null).iterator().next();
        if (!this.manager.startMdac(this.mdac)) {
            throw new IllegalStateException("XSDDesigner did not start");
        }
    }

    /** The folder of a part of the repository. */
    public static File part(String name) {
        File base = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (!new File(base, name).isDirectory()) {
            base = base.getParentFile();
        }
        return new File(base, name);
    }

    /** XSDDesigner/module.xml and the module resources beside it, zipped as bundle/pom.xml does. */
    public static File archive(File into) throws IOException {
        Path moduleDir = new File(part("049_xsddesigner"), "src/main/module").toPath();
        File f = new File(into, "XSDDesigner.jmdac");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f));
                Stream<Path> walk = Files.walk(moduleDir.resolve("XSDDesigner"))) {
            List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            for (Path p : files) {
                zip.putNextEntry(new ZipEntry(moduleDir.relativize(p).toString().replace(File.separatorChar, '/')));
                zip.write(Files.readAllBytes(p));
                zip.closeEntry();
            }
        }
        return f;
    }

    public void close() {
        this.session.close();
    }
}
