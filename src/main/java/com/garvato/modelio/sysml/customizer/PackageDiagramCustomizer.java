/*
 * Gives the SysML package diagram palette its view, viewpoint, conform, type and annotation tools,
 * in the order listed.
 */
package com.garvato.modelio.sysml.customizer;

/**
 * Palette of the SysML package diagrams.
 */
public class PackageDiagramCustomizer extends SysMLDiagramCustomizer {

    public PackageDiagramCustomizer() {
        super("SysMLView", "SysMLViewpoint", "SysMLConform", "SysMLBlock", "SysMLValueType", "SysMLUnit", "SysMLQuantityKind",
                "SysMLProblem", "SysMLRationale");
    }
}
