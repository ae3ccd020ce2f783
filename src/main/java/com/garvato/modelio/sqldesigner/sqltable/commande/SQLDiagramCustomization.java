/*
 * Builds the DataBaseDiagram palette as three drawers, Default, Element and Link, added in that
 * order. The element and link tools are looked up by name in the diagram service's registry. Each
 * name here must therefore match a name the module registered.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;
import com.garvato.modelio.api.diagram.IDiagramService;
import com.garvato.modelio.api.modelio.Modelio;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;

/**
 * Palette of the DataBaseDiagram: the module's table tools, without the base static diagram
 * palette.
 */
public class SQLDiagramCustomization implements IDiagramCustomizer {

	@Override
	public void fillPalette(PaletteRoot paletteRoot) {
		// Each tool name below is a tool registered by SQLDesignerMdac.init().
		IDiagramService toolRegistry = Modelio.getInstance().getDiagramService();

		PaletteDrawer commonGroup = new PaletteDrawer("Default", null);
		// Each drawer starts open, so every tool shows without being expanded.
		commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Selection and marquee tools are added here because keepBasePalette returns false, which
		// drops the base palette that would otherwise supply them.
		commonGroup.add(new SelectionToolEntry());
		commonGroup.add(new MarqueeToolEntry());
		paletteRoot.add(commonGroup);

		PaletteDrawer elementGroup = new PaletteDrawer("Element", null);
		elementGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// Box tools for the table, its column kinds and the table constraint, in the order they
		// appear in the drawer.
		elementGroup.add(toolRegistry.getRegisteredTool("TableDiagramCommande"));
		elementGroup.add(toolRegistry.getRegisteredTool("PrimaryKeyDiagramCommande"));
		elementGroup.add(toolRegistry.getRegisteredTool("DataBaseAttributeDiagramCommande"));
		elementGroup.add(toolRegistry.getRegisteredTool("ForeignKeyDiagramCommande"));
		elementGroup.add(toolRegistry.getRegisteredTool("ForeignPrimaryKeyDiagramCommande"));
		elementGroup.add(toolRegistry.getRegisteredTool("TableConstraintDiagramCommande"));
		paletteRoot.add(elementGroup);

		PaletteDrawer linkGroup = new PaletteDrawer("Link", null);
		linkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		// The link tools get their own drawer, placed after the element tools.
		linkGroup.add(toolRegistry.getRegisteredTool("ForeignKeyLinkDiagramCommande"));
		linkGroup.add(toolRegistry.getRegisteredTool("ForeignPrimaryKeyLinkDiagramCommande"));
		paletteRoot.add(linkGroup);
	}

	/**
	 * False drops the default palette, so the drawers built in fillPalette are the whole palette.
	 */
	@Override
	public boolean keepBasePalette() {
		return false;
	}
}
