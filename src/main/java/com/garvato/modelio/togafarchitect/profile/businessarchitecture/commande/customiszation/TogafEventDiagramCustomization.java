/*
 * Builds the palette for an event diagram out of tool drawers registered with the diagram service.
 * fillPalette appends, in order, the default selection drawer, a container drawer, a process
 * drawer, an actor and role drawer, a link drawer, an analyst drawer when its first key is
 * registered, and a common drawer. Every tool except selection and marquee is fetched by string
 * key, so the keys must match tools registered elsewhere in the module. keepBasePalette returns
 * the constant false.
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

public class TogafEventDiagramCustomization implements IDiagramCustomizer{
    public boolean keepBasePalette() 
    {
      return false;
    }
    
    @Override
    public void fillPalette(PaletteRoot paletteRoot) 
    {
      // Fetched once and reused for every tool lookup in this method.
      IDiagramService diagramService = Modelio.getInstance().getDiagramService();
      
      // Default Part *
      PaletteDrawer defaultDrawer = new PaletteDrawer(Messages.getString("PALETTE_Default") , null);
      defaultDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      defaultDrawer.add(new SelectionToolEntry());
      defaultDrawer.add(new MarqueeToolEntry());
        
      paletteRoot.add(defaultDrawer);
      
      //  Creation of icons
      PaletteDrawer containerDrawer = new PaletteDrawer(Messages.getString("PALETTE_Container") , null);
      // The organization domain tool is listed before the organization unit tool, since tools
      // appear in the order of the add calls.
      containerDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      
      containerDrawer.add(diagramService.getRegisteredTool("BusinessOrganizationDomainDiagramCommande"));
      containerDrawer.add(diagramService.getRegisteredTool("TogafOrganizationUnitDiagramCommande"));
      paletteRoot.add(containerDrawer);
     
      // The process drawer holds four tools, under the process, business collaboration, event and
      // product keys.
      PaletteDrawer processDrawer = new PaletteDrawer(Messages.getString("PALETTE_Process") , null);
      processDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      processDrawer.add(diagramService.getRegisteredTool("TogafProcessDiagramCommande"));
      processDrawer.add(diagramService.getRegisteredTool("TogafBusinessCollaborationDiagramCommande"));
      processDrawer.add(diagramService.getRegisteredTool("TogafEventDiagramCommande"));
      processDrawer.add(diagramService.getRegisteredTool("TogafProductDiagramCommande"));
      paletteRoot.add(processDrawer);
      
      // Actor and role tools are grouped by kind: external then internal actors, then external
      // then internal roles.
      PaletteDrawer actorDrawer = new PaletteDrawer(Messages.getString("PALETTE_Actor_Role") , null);
      actorDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      actorDrawer.add(diagramService.getRegisteredTool("TogafExternalActorDiagramCommande"));
      actorDrawer.add(diagramService.getRegisteredTool("TogafInternalActorDiagramCommande"));
      actorDrawer.add(diagramService.getRegisteredTool("TogafExternalRoleDiagramCommande"));
      actorDrawer.add(diagramService.getRegisteredTool("TogafInternalRoleDiagramCommande"));
      paletteRoot.add(actorDrawer);
      
      // This drawer adds the initiator link that the footprint palette lacks, and omits the
      // service support, component realization and information flow tools found there.
      PaletteDrawer linkDrawer = new PaletteDrawer(Messages.getString("PALETTE_Link") , null);
      linkDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
      linkDrawer.add(diagramService.getRegisteredTool("ParticipatesDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("InitiatorDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("OwnerDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("TogafConsumesDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("IOFlowDiagramCommande"));
      linkDrawer.add(diagramService.getRegisteredTool("CREATE_PACKAGEIMPORT"));
      paletteRoot.add(linkDrawer);

      // <Analyst> part *
      ToolEntry tool = diagramService.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
      // Only the first analyst key is tested; if it resolves, all seven analyst tools are added,
      // otherwise the drawer is skipped.
      if (tool != null) 
      {
          PaletteDrawer analystDrawer = new PaletteDrawer(Messages.getString("PALETTE_Analyst") , null);
          // The analyst and common drawers start closed, so only the drawers above are open by
          // default.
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
      // Added last, the common drawer ends the palette with the note, constraint, dependency,
      // traceability, diagram link and migration tools.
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
