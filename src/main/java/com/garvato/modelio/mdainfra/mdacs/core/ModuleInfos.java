/*
 * Turns a module descriptor into a plain value object, read either from a given stream or from the
 * "module.xml" file in a module directory. Both constructors go through readModule, which asks
 * ModuleImporter to parse the XML into a Module and hands any non-null result to init. init copies
 * the identity, main class, license flag and two versions, then walks the child elements to fill
 * the required, optional, ramc, classpath and docpath lists. If no module is read, every field
 * keeps its default. Getters hand out the internal lists themselves, so a caller's changes show up
 * here.
 */
package com.garvato.modelio.mdainfra.mdacs.core;

import com.garvato.modelio.api.mdac.IMdacDescriptor;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.ModuleImporter;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Classpath;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Docpath;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Module;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ModuleInfos {
    private String uid = "";

    private String name = "";

    private String mainClassName = "";

    /**
     * Defaults to true only until init runs; init sets it from the descriptor, where a missing
     * flag becomes false.
     */
    private boolean licenseRequired = true;

    /**
     * Stays null unless init runs, because init is the only place that sets this or binaryVersion.
     */
    private Version version = null;

    private Version binaryVersion = null;

    /**
     * Filled from Required entries, while weakDependencies below takes Optional entries.
     */
    private final List<IMdacDescriptor> dependencies = new ArrayList<IMdacDescriptor>();

    private final List<IMdacDescriptor> weakDependencies = new ArrayList<IMdacDescriptor>();

    private final List<RamcDescriptor> ramcs = new ArrayList<RamcDescriptor>();

    private final List<String> classpath = new ArrayList<String>();
    
    private final List<String> docPath = new ArrayList<String>();

    /**
     * @param stream stream on the module descriptor XML content.
     * @throws MdacException if the module descriptor cannot be read
     */
    public ModuleInfos(InputStream stream) throws MdacException {
        readModule(stream);
    }

    /**
     * A missing module.xml is only logged, not thrown, so the result keeps its default fields and
     * null versions.
     */
    public ModuleInfos(File moduleDirectory) throws MdacException {
        try {
            File moduleXmlFile = new File (moduleDirectory, "module.xml");
            if (moduleXmlFile.exists()) {
                // try-with-resources closes the file even when readModule throws.
                try (FileInputStream input = new FileInputStream (moduleXmlFile)) {
                    readModule (input);
                }
            }
            else {
                // name is still the empty default here, since only init sets it.
                MdaInfra.LOG.error(MdaInfra.I18N.getMessage("L12_no_manifest_xml_file", new String[]{name}));
            }
        }
        catch (IOException e) {
            // Reached for I/O failures while opening or closing the file; the original exception
            // is kept as the cause.
            final MdacException exception = new MdacException(MdaInfra.I18N.getMessage("L1", new String[]{name, e.getMessage()}));
            exception.initCause(e);
            throw exception;
        }

    }

    /**
     * @return the uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the mainClassName
     */
    public String getMainClassName() {
        return mainClassName;
    }

    /**
     * @return the licenseRequired
     */
    public boolean isLicenseRequired() {
        return licenseRequired;
    }

    /**
     * @return the version
     */
    public Version getVersion() {
        return version;
    }
    
    /**
     * @return the binary version
     */
    public Version getBinaryVersion() {
        return binaryVersion;
    }

    /**
     * @return the dependencies
     */
    public List<IMdacDescriptor> getDependencies() {
        return dependencies;
    }

    /**
     * @return the weakDependencies
     */
    public List<IMdacDescriptor> getWeakDependencies() {
        return weakDependencies;
    }

    /**
     * @return the ramcs
     */
    public List<RamcDescriptor> getRamcs() {
        return ramcs;
    }

    /**
     * @return the classpath
     */
    public List<String> getClasspath() {
        return classpath;
    }

    private void init(final Module loadedModule) {
        this.uid = loadedModule.getUid();
        this.name = loadedModule.getName();
        this.mainClassName = loadedModule.getClazz();
        // Boolean.TRUE.equals treats a null flag as false: for example, null gives false and
        // Boolean.TRUE gives true.
        this.licenseRequired = Boolean.TRUE.equals(loadedModule.isLicenseRequired());
        final String moduleVersion = loadedModule.getVersion();
        String modelioversion = loadedModule.getBinaryversion();
        
        // A missing version falls back to "0.00.00", so after init neither version is null.
        if (moduleVersion != null) {
            this.version = new Version(moduleVersion);
        }
        else {
            this.version = new Version("0.00.00");
        }
        if (modelioversion != null) {
            this.binaryVersion = new Version(modelioversion);
        }
        else {
        	this.binaryVersion = new Version("0.00.00");
        }

        // Children come in mixed types; any type not tested below is skipped, and entries are
        // appended in document order.
        for (final Object child : loadedModule.getParameterOrProfileOrGui()) {
            if (child instanceof Module.Dependencies) {
                final Module.Dependencies deps = (Module.Dependencies) child;
                // Required, Optional and Ramc entries are kept.
                for (final Object depChild : deps.getRequiredOrOptionalOrRamc()) {
                    if (depChild instanceof Module.Dependencies.Required) {
                        final Module.Dependencies.Required dep = (Module.Dependencies.Required) depChild;
                        // Required and Optional entries get their version parsed into a Version,
                        // while Ramc entries below keep it as a raw string.
                        dependencies.add(new MdacDescriptor(dep.getName(), new Version(dep.getVersion())));
                    }
                    else if (depChild instanceof Module.Dependencies.Optional) {
                        final Module.Dependencies.Optional dep = (Module.Dependencies.Optional) depChild;
                        weakDependencies.add(new MdacDescriptor(dep.getName(), new Version(dep.getVersion())));
                    }
                    else if (depChild instanceof Module.Dependencies.Ramc) {
                        final Module.Dependencies.Ramc dep = (Module.Dependencies.Ramc) depChild;
                        ramcs.add(new RamcDescriptor(dep.getName(), dep.getVersion()));
                    }
                }
            }
            else if (child instanceof Classpath) {
                final Classpath classpathEntries = (Classpath) child;
                // Paths are added as written, with no check for duplicates or existence.
                for (final Classpath.Entry classpathEntry : classpathEntries.getEntry()) {
                    classpath.add(classpathEntry.getPath());
                }
            }
            else if (child instanceof Docpath) {
                final Docpath docpathEntries = (Docpath) child;
                for (final Docpath.Entry docpathEntry : docpathEntries.getEntry()) {
                    docPath.add(docpathEntry.getPath());
                }
            }
        }
    }
    
    private  void readModule (  InputStream stream) throws MdacException  {
        
        try {
            // A null result leaves all fields at their defaults without raising an error.
            final Module loadedModule = ModuleImporter.loadModule(stream);
            if (loadedModule != null) {
                    init(loadedModule);
            }
        }
        catch (IOException e) {
            // Parse failures are wrapped with the cause kept; name is still the empty default at
            // this point, because init has not run.
            final MdacException exception = new MdacException(MdaInfra.I18N.getMessage("L1", new String[]{name, e.getMessage()}));
            exception.initCause(e);
            throw exception;
        }        
        
    }

    /**
     * Like the other list getters, returns the live list rather than a copy.
     */
    public List<String> getDocPath() {
        return docPath;
    }
}
