package com.garvato.modelio.app.newProject.gui;

/**
 * What a new project is made of: its name and the template it starts from.
 */
public class ProjectCreationDataModel {

    private String projectName = null;

    /**
     * Path of the template project, or <code>null</code> to start from an empty base.
     */
    private final String template;

    /**
     * Constructor.
     * @param template the path of a template project (its directory or its .ofpx base), or <code>null</code> for an empty project.
     */
    public ProjectCreationDataModel(String template) {
        this.template = template;
    }

    /**
     * @return the name of the project to create.
     */
    public String getProjectName() {
        return this.projectName;
    }

    /**
     * @param projectName the name of the project to create.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * @return the template path, or <code>null</code> for an empty project.
     */
    public String getTemplate() {
        return this.template;
    }
}
