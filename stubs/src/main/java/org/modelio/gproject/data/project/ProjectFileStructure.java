/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

import java.nio.file.Path;

/**
 * The directories of a project on disk.
 */
public class ProjectFileStructure {
    private final Path projectPath;

    public ProjectFileStructure(Path projectPath) {
        this.projectPath = projectPath;
    }

    public Path getProjectPath() {
        return this.projectPath;
    }

    /**
     * @return the directory of the project's own data
     */
    public Path getProjectDataPath() {
        return this.projectPath.resolve("data");
    }

    /**
     * @return the directory of the run time files
     */
    public Path getProjectRuntimePath() {
        return this.projectPath.resolve(".runtime");
    }
}
