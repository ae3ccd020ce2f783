package com.garvato.modelio.mdainfra.mdacs.store;

import com.garvato.modelio.api.mdac.IMdacDescriptor;
import com.garvato.modelio.api.modelio.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * One module of a module archive, as its module.xml describes it.
 */
public class MdacArchiveInfo {
    public String name;

    public Version version;

    /**
     * The module main class, "" for none.
     */
    public String mainClass = "";

    /**
     * Class path entries, relative to the module folder.
     */
    public List<String> classPath = new ArrayList<String>();

    public List<IMdacDescriptor> requiredModules = new ArrayList<IMdacDescriptor>();

    /**
     * Identifier of the module in a module store: its name.
     */
    public String siteIdentifier;

    private final IMdacArchive archive;

    public MdacArchiveInfo(IMdacArchive archive) {
        this.archive = archive;
    }

    public String getName() {
        return this.name;
    }

    public Version getVersion() {
        return this.version;
    }

    public IMdacArchive getArchive() {
        return this.archive;
    }

    @Override
    public String toString() {
        return this.name + " " + this.version;
    }
}
