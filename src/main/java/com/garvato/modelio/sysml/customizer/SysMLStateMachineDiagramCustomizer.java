package com.garvato.modelio.sysml.customizer;

/**
 * Palette of the SysML state machine diagrams.
 */
public class SysMLStateMachineDiagramCustomizer extends SysMLDiagramCustomizer {

    public SysMLStateMachineDiagramCustomizer() {
        super("SysMLAllocate", "SysMLProblem", "SysMLRationale");
    }
}
