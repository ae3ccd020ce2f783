/*
 * Builds the palette for a business footprint diagram out of drawers filled with tools registered
 * in the diagram service. fillPalette fetches the service once, then appends drawers in a fixed
 * order: the default selection drawer, a structure drawer, business elements, links, an analyst
 * drawer when its first tool is registered, and a common drawer. Every tool except selection and
 * marquee is looked up by string key, so each key must match a tool registered elsewhere in the
 * module. keepBasePalette returns the constant false.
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

public class TogafBusinessFootPrintDiagramCustomization implements IDiagramCustomizer{
    /**
     * Returns the constant false on every call; no state is consulted.
     */
    public boolean keepBasePalette() 
    {
      return false;
    }
    
    @Override
    public void fillPalette(PaletteRoot paletteRoot) 
    {
      // Fetched once and reused for every key lookup below, so renaming a registered tool means
      // changing its key here too.
      IDiagramService diagramService = Modelio.getInstance().getDiagramService();
      
      // Default Part *
      PaletteDrawer defaultDrawer = new PaletteDrawer(Messages.getString("PALETTE_Default") , null);
      // The default drawer holds selection and marquee tools created directly rather than looked
      // up, so it does not depend on any registration.
      defaultDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      defaultDrawer.add(new SelectionToolEntry());
      defaultDrawer.add(new MarqueeToolEntry());
        
      // Drawers appear in the order they are added to the root, so moving an add call reorders the
      // palette.
      paletteRoot.add(defaultDrawer);
      
      // Creation of icons
      PaletteDrawer containerDrawer = new PaletteDrawer(Messages.getString("PALETTE_Structure") , null);
      containerDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      // This drawer holds a single tool, the one registered under the organization unit key.
      containerDrawer.add(diagramService.getRegisteredTool("TogafOrganizationUnitDiagramCommande"));
      paletteRoot.add(containerDrawer);

      // Creation of icons
      PaletteDrawer processDrawer = new PaletteDrawer(Messages.getString("PALETTE_BusinessElements") , null);
      processDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      processDrawer.add(diagramService.getRegisteredTool("TogafFunctionDiagramCommande"));
      processDrawer.add(diagramService.getRegisteredTool("TogafBusinessServiceDiagramCommande"));
      processDrawer.add(diagramService.getRegisteredTool("TogafBusinessCapabilityDiagramCommande"));
      paletteRoot.add(processDrawer);
      
      PaletteDrawer linkDrawer = new PaletteDrawer(Messages.getString("PALETTE_Link") , null);
      linkDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      // Nine link tools are added in this order, six under the module's own keys and three under
      // CREATE_ keys.
      linkDrawer.add(diagramService.getRegisteredTool("ServiceProcessSupportDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("OwnerDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("ParticipatesDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("TogafConsumesDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("IOFlowDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("ComponentRealizationDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("CREATE_INFORMATIONFLOW"));
      linkDrawer.add(diagramService.getRegisteredTool("CREATE_INFORMATIONFLOWNODE"));
      linkDrawer.add(diagramService.getRegisteredTool("CREATE_PACKAGEIMPORT"));
      paletteRoot.add(linkDrawer);
        
      // <Analyst> part *
      ToolEntry tool = diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
      // Only the first analyst key is tested; if it resolves, all seven analyst tools are added,
      // otherwise the whole drawer is left out.
      if (tool != null) 
      {
        PaletteDrawer analystDrawer = new PaletteDrawer(Messages.getString("PALETTE_Analyst") , null);
        // The analyst and common drawers start closed, unlike the drawers above.
        analystDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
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
      PaletteDrawer commonDrawer = new PaletteDrawer(Messages.getString("PALETTE_Common") , null);
      commonDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
      commonDrawer.add(diagramService.getRegisteredTool("CREATE_NOTE"));
      commonDrawer.add(diagramService.getRegisteredTool("CREATE_CONSTRAINT"));
      commonDrawer.add(diagramService.getRegisteredTool("CREATE_DEPENDENCY"));
      commonDrawer.add(diagramService.getRegisteredTool("CREATE_TRACEABILITY"));
      commonDrawer.add(diagramService.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
      // This key is spelled Command, not Commande like the module's other keys, so it has to be
      // looked up exactly as written.
      commonDrawer.add(diagramService.getRegisteredTool("MigrationDiagramCommand"));
      paletteRoot.add(commonDrawer);
    }
}
