/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

/**
 * Kinds of model fragment.
 */
public enum FragmentType {
    EXML,
    EXML_SVN,
    RAMC,
    MDA
}
