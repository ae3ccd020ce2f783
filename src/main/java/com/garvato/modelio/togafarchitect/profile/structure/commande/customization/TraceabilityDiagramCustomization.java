/*
 * Builds the entire palette of a traceability diagram from tools looked up by string id in the
 * diagram service's registry. fillPalette adds up to three drawers to the root, which shows them
 * in the order they are added. First comes an open default drawer with the selection and marquee
 * tools. Then comes an optional closed analyst drawer of seven dependency tools, and last a closed
 * drawer of annotation and link tools.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.customization;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;
import com.garvato.modelio.api.diagram.IDiagramService;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.conf.Messages;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;

public class TraceabilityDiagramCustomization implements IDiagramCustomizer {
    @Override
    public boolean keepBasePalette() {
        return false;
    }

    @Override
    public void fillPalette(PaletteRoot paletteRoot) {


        IDiagramService toolRegistry = Modelio.getInstance().getDiagramService();

        // Only this drawer starts open; the other two start collapsed.
        PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        commonGroup.add(new SelectionToolEntry());
        commonGroup.add(new MarqueeToolEntry());
        paletteRoot.add(commonGroup);

        // The analyst drawer is only shown when its tools are registered
        ToolEntry entry = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
        // Only this first id is tested, so the whole drawer is dropped whenever
        // CREATE_DEPENDENCYASSIGNED is missing, whatever the other six lookups would return.
        if (entry != null) {
            PaletteDrawer analystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
            analystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            analystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
            analystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
            analystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
            analystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
            analystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
            analystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
            analystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
            paletteRoot.add(analystGroup);
        }

        // This drawer is added unconditionally, so it appears even when the analyst drawer is left
        // out.
        PaletteDrawer annotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
        annotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
        // This id is a class name rather than a CREATE_ constant, and it must equal the id the
        // migration link tool was registered under for the lookup to find it.
        annotationGroup.add(toolRegistry.getRegisteredTool("MigrationDiagramCommand"));
        paletteRoot.add(annotationGroup);
    }

}
