package com.garvato.modelio.sysml.customizer;

/**
 * Palette of the SysML sequence diagrams.
 */
public class SysMLSequenceDiagramCustomizer extends SysMLDiagramCustomizer {

    public SysMLSequenceDiagramCustomizer() {
        super("SysMLAllocate", "SysMLProblem", "SysMLRationale");
    }
}
