package com.garvato.modelio.sysml.customizer;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;

/**
 * Palette of the internal block diagrams: the palette of the base diagram is kept; the SysML tools are
 * registered by the module.
 */
public class InternalBlockDiagramCustomizer implements IDiagramCustomizer {

    @Override
    public boolean keepBasePalette() {
        return true;
    }
}
