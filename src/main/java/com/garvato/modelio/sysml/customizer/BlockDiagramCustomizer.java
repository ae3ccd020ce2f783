/*
 * Sets the block definition diagram palette to SysML block, type, port, property, relationship,
 * allocation and annotation tools.
 */
package com.garvato.modelio.sysml.customizer;

/**
 * Palette of the block definition diagrams.
 */
public class BlockDiagramCustomizer extends SysMLDiagramCustomizer {

    public BlockDiagramCustomizer() {
        // Ids are added to the drawer in this order, which is the order the palette shows them in.
        super("SysMLBlock", "SysMLConstraintBlock", "SysMLFlowSpecification", "SysMLValueType", "SysMLUnit", "SysMLQuantityKind",
                "SysMLFlowPort", "SysMLFlowProperty", "SysMLDistributedProperty", "SysMLUMLAttribute", "SysMLUMLOperation",
                "SysMLUMLAssociation", "SysMLUMLAggregation", "SysMLUMLComposition", "SysMLUMLGeneralization",
                "SysMLUMLSmartGeneralization", "SysMLPart", "SysMLItemFlow", "SysMLAllocate", "SysMLProblem", "SysMLRationale");
    }
}
