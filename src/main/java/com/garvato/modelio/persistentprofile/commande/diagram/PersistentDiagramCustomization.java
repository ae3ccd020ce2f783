/*
 * Builds the whole tool palette of persistent diagrams as four drawers: selection, element
 * creation, link and free drawing tools. Apart from the selection and marquee entries, each tool
 * is fetched by name from the host's diagram service, so these names must match those the tools
 * were registered under before the palette is filled.
 */
package com.garvato.modelio.persistentprofile.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;
import com.garvato.modelio.api.diagram.IDiagramService;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.persistentprofile.i18n.Messages;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;

/**
 * Palette for persistent diagrams on the old module API (the org.modelio generation of this class is
 * commande.PersistentDiagramCustomization, with the same drawers), built entirely here because
 * keepBasePalette returns false.
 */
public class PersistentDiagramCustomization implements IDiagramCustomizer {

	/**
	 * Drawers, and the entries within each drawer, appear in the order they are added, so
	 * selection and marquee come first.
	 */
	@Override
	public void fillPalette(PaletteRoot paletteRoot) {
		// Each tool name below is a tool registered by PersistentProfileMdac.init() or by the host.
		IDiagramService toolRegistry = Modelio.getInstance().getDiagramService();

		PaletteDrawer commonGroup = new PaletteDrawer("Default", null);
		// Every drawer starts expanded, so all tools are visible when the diagram opens.
		commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		commonGroup.add(new SelectionToolEntry());
		commonGroup.add(new MarqueeToolEntry());
		paletteRoot.add(commonGroup);

		PaletteDrawer elementGroup = new PaletteDrawer("Element", null);
		elementGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// The DataModel and Entity tools accept only owners stereotyped RootDataModel or
		// DataModel; the SQLConstraint tool accepts Entity, Identifier or PersistentAttribute
		// owners.
		elementGroup.add(toolRegistry.getRegisteredTool("DataModelDiagramCommande"));
		elementGroup.add(toolRegistry.getRegisteredTool("EntityDiagramCommande"));
		elementGroup.add(toolRegistry.getRegisteredTool("IdentifierDiagramCommande"));
		elementGroup.add(toolRegistry.getRegisteredTool("PersistentAttributeDiagramCommande"));
		elementGroup.add(toolRegistry.getRegisteredTool("SQLConstraintDiagramCommande"));
		paletteRoot.add(elementGroup);

		PaletteDrawer linkGroup = new PaletteDrawer("Link", null);
		linkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		linkGroup.add(toolRegistry.getRegisteredTool("ClassHierrarchyDiagramCommande"));
		linkGroup.add(toolRegistry.getRegisteredTool("RelationshipDiagramCommande"));
		paletteRoot.add(linkGroup);

		// Only this drawer label is read from the message bundle; the other labels are fixed
		// strings.
		PaletteDrawer drawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"), null);
		drawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
		drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
		paletteRoot.add(drawingGroup);
	}

	@Override
	public boolean keepBasePalette() {
		// Removing a drawer above therefore leaves its tools out of this diagram's palette
		// entirely.
		return false;
	}
}
