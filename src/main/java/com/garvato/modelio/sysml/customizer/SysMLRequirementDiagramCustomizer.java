/*
 * Gives the SysML requirement diagram palette its satisfy, verify, refine, trace and copy tools
 * plus problem and rationale.
 */
package com.garvato.modelio.sysml.customizer;

/**
 * Palette of the SysML requirement diagrams.
 */
public class SysMLRequirementDiagramCustomizer extends SysMLDiagramCustomizer {

    public SysMLRequirementDiagramCustomizer() {
        super("SysMLSatisfy", "SysMLVerify", "SysMLRefine", "SysMLTrace", "SysMLCopy", "SysMLProblem", "SysMLRationale");
    }
}
