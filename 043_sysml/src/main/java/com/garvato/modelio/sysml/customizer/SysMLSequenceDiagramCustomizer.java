package com.garvato.modelio.sysml.customizer;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;

/**
 * Palette of the SysML sequence diagrams: the palette of the base diagram is kept; the SysML tools are
 * registered by the module.
 */
public class SysMLSequenceDiagramCustomizer implements IDiagramCustomizer {

    @Override
    public boolean keepBasePalette() {
        return true;
    }
}
