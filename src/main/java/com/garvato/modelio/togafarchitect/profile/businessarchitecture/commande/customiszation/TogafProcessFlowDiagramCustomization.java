/*
 * Builds a minimal palette for a process flow diagram: fillPalette adds a single open drawer with
 * the selection and marquee tools, and makes no diagram service lookup.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.customiszation;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;
import com.garvato.modelio.togafarchitect.conf.Messages;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;

public class TogafProcessFlowDiagramCustomization implements IDiagramCustomizer{
  public boolean keepBasePalette() 
  {
    return false;
  }
  
  @Override
  public void fillPalette(PaletteRoot paletteRoot) 
  {
    // Default Part *
    PaletteDrawer defaultDrawer = new PaletteDrawer(Messages.getString("PALETTE_Default") , null);
    defaultDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
    // Both tools are created directly, so this palette depends on no registered tool.
    defaultDrawer.add(new SelectionToolEntry());
    defaultDrawer.add(new MarqueeToolEntry());
      
    paletteRoot.add(defaultDrawer);
  }
}
