/*
 * Gives the internal block diagram palette its connector, property, port, binding, flow,
 * allocation and annotation tools.
 */
package com.garvato.modelio.sysml.customizer;

/**
 * Palette of the internal block diagrams.
 */
public class InternalBlockDiagramCustomizer extends SysMLDiagramCustomizer {

    public InternalBlockDiagramCustomizer() {
        // Palette order follows the order of these ids.
        super("SysMLConnectorProperty", "SysMLParticipantProperty_BindableInstance", "SysMLFlowPort", "SysMLBindingConnector",
                "SysMLItemFlow", "SysMLAllocate", "SysMLProblem", "SysMLRationale");
    }
}
