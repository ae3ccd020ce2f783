/*
 * Builds the tool palette for this diagram type. keepBasePalette keeps the editor's built-in
 * entries. fillPalette adds two drawers to the given root, in this order, with titles from the
 * Messages bundle: an open drawer holding the selection and marquee tools, then a closed drawer of
 * four tools fetched by id from the diagram service's tool registry.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;
import com.garvato.modelio.api.diagram.IDiagramService;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.conf.Messages;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;

/**
 * Palette of the diagram: the base palette, preceded by the selection tools and followed by the
 * common annotation tools.
 */
public class TogafGoalObjectiveServiceDiagramCustomization implements IDiagramCustomizer {
    @Override
    public boolean keepBasePalette() {
        // Returning true keeps the editor's standard entries next to the drawers that fillPalette
        // adds.
        return true;
    }

    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        IDiagramService toolRegistry = Modelio.getInstance().getDiagramService();

        PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
        // Starts expanded, so the selection and marquee tools are visible as soon as the diagram
        // opens.
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        commonGroup.add(new SelectionToolEntry());
        commonGroup.add(new MarqueeToolEntry());
        paletteRoot.add(commonGroup);

        PaletteDrawer annotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
        // Starts collapsed; its four tools stay hidden until the user opens it.
        annotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
        annotationGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
        paletteRoot.add(annotationGroup);
    }
}
