/*
 * Reads a zip module archive in two ways. getManifest scans the entries for module.xml files in
 * top-level folders, parses each with ModuleImporter and converts it through read into an
 * MdacArchiveInfo. extract unpacks every entry under a target directory. Each call opens and
 * closes its own ZipFile, so only the path is kept and calls may come in any order.
 */
package com.garvato.modelio.mdainfra.mdacs.store;

import com.garvato.modelio.api.mdac.IMdacDescriptor;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.mdainfra.mdacs.core.MdacDescriptor;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.ModuleImporter;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Classpath;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Module;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Module archive stored as a zip (jar) file. Each "&lt;Module&gt;/module.xml" entry declares
 * one module.
 */
public class JarArchive implements IMdacArchive {

    private final File path;

    public JarArchive(File path) {
        this.path = path;
    }

    @Override
    public File getPath() {
        return this.path;
    }

    @Override
    public Manifest getManifest() throws MdacException {
        Manifest manifest = new Manifest();
        try (ZipFile zip = new ZipFile(this.path)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String[] segments = entry.getName().split("/");
                // Only entries exactly one folder deep match: "Foo/module.xml" splits into two
                // segments and is read, while "module.xml" (one segment) or "a/b/module.xml"
                // (three) is skipped.
                if (segments.length == 2 && segments[1].equals("module.xml")) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        manifest.mdacs.add(read(ModuleImporter.loadModule(in)));
                    }
                }
            }
        } catch (IOException e) {
            // I/O failures, including a file that is not a zip, become an MdacException that keeps
            // the original exception as its cause.
            MdacException e2 = new MdacException(MdaInfra.I18N.getMessage("L13_error_extracting_archive", this.path.getPath(), e.getLocalizedMessage()));
            e2.initCause(e);
            throw e2;
        }
        // An archive that opens but holds no matching module.xml is rejected too, so a returned
        // manifest always lists at least one module.
        if (manifest.mdacs.isEmpty()) {
            throw new MdacException(MdaInfra.I18N.getMessage("L12_no_manifest_xml_file", this.path.getPath()));
        }
        return manifest;
    }

    private MdacArchiveInfo read(Module module) {
        MdacArchiveInfo info = new MdacArchiveInfo(this);
        info.name = module.getName();
        info.siteIdentifier = module.getName();
        // The metamodel version of an archived module is the one of the program version it was
        // built for (binaryversion).
        Version version = new Version(module.getVersion());
        info.version = new Version(version.getMajorVersion(), version.getMinorVersion(), version.getBuildVersion(),
                new Version(module.getBinaryversion()).getMetamodelVersion());
        // A missing class attribute becomes "", so mainClass is never null here.
        info.mainClass = module.getClazz() != null ? module.getClazz() : "";
        for (Object child : module.getParameterOrProfileOrGui()) {
            if (child instanceof Classpath) {
                for (Classpath.Entry entry : ((Classpath) child).getEntry()) {
                    info.classPath.add(entry.getPath());
                }
            } else if (child instanceof Module.Dependencies) {
                for (Object dep : ((Module.Dependencies) child).getRequiredOrOptionalOrRamc()) {
                    // Only Required entries are recorded; the other kinds of dependency are
                    // skipped, so store resolution sees only these.
                    if (dep instanceof Module.Dependencies.Required) {
                        Module.Dependencies.Required required = (Module.Dependencies.Required) dep;
                        IMdacDescriptor descriptor = new MdacDescriptor(required.getName(), new Version(required.getVersion()));
                        info.requiredModules.add(descriptor);
                    }
                }
            }
        }
        return info;
    }

    @Override
    public void extract(File directory) throws IOException {
        // The trailing separator keeps a sibling such as "mda-old" from passing the prefix test
        // for "mda".
        String root = directory.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(this.path)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(directory, entry.getName());
                // Canonicalising resolves ".." in entry names, so an entry that would land outside
                // the directory stops extraction with an IOException naming it. Files written
                // before that entry stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException(entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are created because a zip need not list directory entries
                    // before their files.
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry)) {
                        // Existing files are overwritten, so extracting again replaces earlier
                        // module files.
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
