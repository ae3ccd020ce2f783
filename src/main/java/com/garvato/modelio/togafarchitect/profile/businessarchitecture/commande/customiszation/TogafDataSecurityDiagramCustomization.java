/*
 * Builds the palette for a data security diagram with no diagram-specific element or link tools.
 * fillPalette appends a default selection drawer, an analyst drawer when its first tool is
 * registered, and a common drawer, in that order. Every tool except selection and marquee is
 * fetched by string key from the diagram service. keepBasePalette returns the constant false.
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
import org.eclipse.gef.palette.ToolEntry;

public class TogafDataSecurityDiagramCustomization implements IDiagramCustomizer{
  public boolean keepBasePalette() 
  {
    return false;
  }

  @Override
  public void fillPalette(PaletteRoot paletteRoot) 
  {
    // Fetched once and used for every key lookup below.
    IDiagramService diagramService = Modelio.getInstance().getDiagramService();

    // Default Part *
    PaletteDrawer defaultDrawer = new PaletteDrawer(Messages.getString("PALETTE_Default"), null);
    defaultDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
    defaultDrawer.add(new SelectionToolEntry());
    defaultDrawer.add(new MarqueeToolEntry());

    paletteRoot.add(defaultDrawer);

    // <Analyst> part *
    ToolEntry tool = diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
    // The analyst drawer is built only when the first analyst key resolves to a tool; otherwise
    // the palette holds just the default and common drawers.
    if (tool != null) 
    {
      PaletteDrawer analystDrawer = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null);
      // Here the analyst drawer starts open, whereas the common drawer below starts closed.
      analystDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      analystDrawer.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
      analystDrawer.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
      analystDrawer.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
      analystDrawer.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
      analystDrawer.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
      analystDrawer.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
      analystDrawer.add(diagramService.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
      paletteRoot.add(analystDrawer);
    }

    // <Common> part *
    PaletteDrawer commonDrawer = new PaletteDrawer(Messages.getString("PALETTE_Common"), null);
    // The common drawer is added last, so it sits at the bottom of the palette.
    commonDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
    commonDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
    commonDrawer.add(diagramService.getRegisteredTool("CREATE_NOTE"));
    commonDrawer.add(diagramService.getRegisteredTool("CREATE_CONSTRAINT"));
    commonDrawer.add(diagramService.getRegisteredTool("CREATE_DEPENDENCY"));
    commonDrawer.add(diagramService.getRegisteredTool("CREATE_TRACEABILITY"));
    commonDrawer.add(diagramService.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
    commonDrawer.add(diagramService.getRegisteredTool("MigrationDiagramCommand"));
    paletteRoot.add(commonDrawer);
  }
}
