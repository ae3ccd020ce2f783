package org.modelio.gproject.data.project;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.data.project.ProjectType} (not in this repo): only what the parts call.
 */
public enum ProjectType {

}
