/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

/**
 * Where a project setting is defined: locally in the project, or shared from the server.
 */
public enum DefinitionScope {
    LOCAL,
    SHARED
}
