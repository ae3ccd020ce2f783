package org.modelio.gproject.project;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.project.GProject} (not in this repo): only what the parts call.
 */
public class GProject {

}
