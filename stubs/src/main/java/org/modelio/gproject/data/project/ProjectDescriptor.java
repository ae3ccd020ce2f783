/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

import java.util.ArrayList;
import java.util.List;

/**
 * Description of a project: name, type, location, parts and properties.
 */
public class ProjectDescriptor {
    private String name;

    private String type = ProjectType.LOCAL.name();

    private String remoteLocation;

    private ProjectFileStructure projectFileStructure;

    private GAuthConf authDescriptor;

    private GProperties properties = new GProperties();

    private final List<GProjectPartDescriptor> partDescriptors = new ArrayList<>();

    private final List<FragmentDescriptor> fragments = new ArrayList<>();

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the project type name, for example "SVN"
     */
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This stub has no setter, so the remote location stays null. The platform descriptor holds
     * the server location of a shared project.
     */
    public String getRemoteLocation() {
        return this.remoteLocation;
    }

    public ProjectFileStructure getProjectFileStructure() {
        return this.projectFileStructure;
    }

    public void setProjectFileStructure(ProjectFileStructure pfs) {
        this.projectFileStructure = pfs;
    }

    public GAuthConf getAuthDescriptor() {
        return this.authDescriptor;
    }

    public void setAuthDescriptor(GAuthConf authDescriptor) {
        this.authDescriptor = authDescriptor;
    }

    public GProperties getProperties() {
        return this.properties;
    }

    public void setProperties(GProperties properties) {
        this.properties = properties;
    }

    public List<GProjectPartDescriptor> getPartDescriptors() {
        return this.partDescriptors;
    }

    public List<FragmentDescriptor> getFragments() {
        return this.fragments;
    }
}
