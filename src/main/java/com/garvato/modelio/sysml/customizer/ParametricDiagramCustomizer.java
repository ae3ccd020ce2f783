/*
 * Gives the parametric diagram palette four tools: constraint property, binding connector, problem
 * and rationale.
 */
package com.garvato.modelio.sysml.customizer;

/**
 * Palette of the parametric diagrams.
 */
public class ParametricDiagramCustomizer extends SysMLDiagramCustomizer {

    public ParametricDiagramCustomizer() {
        super("SysMLConstraintProperty", "SysMLBindingConnector", "SysMLProblem", "SysMLRationale");
    }
}
