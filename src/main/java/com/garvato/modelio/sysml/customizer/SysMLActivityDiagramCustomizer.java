/*
 * Gives the SysML activity diagram palette its edge, parameter, probability and optional tools
 * plus allocate, problem and rationale.
 */
package com.garvato.modelio.sysml.customizer;

/**
 * Palette of the SysML activity diagrams.
 */
public class SysMLActivityDiagramCustomizer extends SysMLDiagramCustomizer {

    public SysMLActivityDiagramCustomizer() {
        // Each id must match a tool registered with the diagram service, since the base class
        // fetches tools by id.
        super("SysMLContinuous_ActivityEdge", "SysMLDiscrete_ActivityEdge", "SysMLRate_ActivityEdge", "SysMLProbability",
                "SysMLContinuous_Parameter", "SysMLDiscrete_Parameter", "SysMLRate_Parameter", "SysMLOptional", "SysMLAllocate",
                "SysMLProblem", "SysMLRationale");
    }
}
