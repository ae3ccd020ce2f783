/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

import org.modelio.vbasic.version.Version;

/**
 * Plain fragment informations.
 */
public class FragmentInfos implements IFragmentInfos {
    private final String name;

    private final String description;

    private final Version version;

    private final Version modelioVersion;

    public FragmentInfos(String name, String description, Version version, Version modelioVersion) {
        this.name = name;
        this.description = description;
        this.version = version;
        this.modelioVersion = modelioVersion;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public Version getVersion() {
        return this.version;
    }

    @Override
    public Version getModelioVersion() {
        return this.modelioVersion;
    }

    /**
     * @return -1: a plain fragment is not under version control
     */
    @Override
    public long getRevision() throws Exception {
        return -1;
    }
}
