package com.garvato.modelio.sysml.customizer;

/**
 * Palette of the SysML use case diagrams.
 */
public class SysMLUseCaseDiagramCustomizer extends SysMLDiagramCustomizer {

    public SysMLUseCaseDiagramCustomizer() {
        super("SysMLAllocate", "SysMLProblem", "SysMLRationale");
    }
}
