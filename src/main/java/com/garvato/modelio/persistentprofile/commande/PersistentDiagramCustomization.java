/*
 * Builds the palette of the persistent diagram from four drawers, all open: the standard selection
 * and marquee tools, element-creation tools, link tools and drawing tools. Each module tool is
 * fetched from the diagram service by its registered string id. keepBasePalette returns false, so
 * these drawers are not combined with the diagram's base palette.
 */
package com.garvato.modelio.persistentprofile.commande;

import com.garvato.modelio.persistentprofile.i18n.Messages;
import com.garvato.modelio.persistentprofile.impl.PersistentProfileModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

public class PersistentDiagramCustomization extends DefaultDiagramCustomizer {

    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        // The diagram service is the registry in which every module and drawing tool below is
        // looked up by id.
        IDiagramService  toolRegistry = PersistentProfileModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        
        //////////////////////////
        /*  DEFAULT ELEMENTS  */
        //////////////////////////
        PaletteDrawer commonGroup = new PaletteDrawer(
                "Default", null);
        // Each drawer starts open, so all its tools are visible without expanding it.
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        commonGroup.add(new SelectionToolEntry());
        commonGroup.add(new MarqueeToolEntry());
        // Drawers appear in the order they are added (Default, Element, Link, then Drawing), and
        // tools within a drawer follow their add order.
        paletteRoot.add(commonGroup);
        
        //////////////////////////
        /*  ELEMENTS          */
        //////////////////////////
        PaletteDrawer ElementGroup = new PaletteDrawer("Element", null);
        ElementGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        ElementGroup.add(toolRegistry.getRegisteredTool("DataModelDiagramCommande"));
        ElementGroup.add(toolRegistry.getRegisteredTool("EntityDiagramCommande"));
        ElementGroup.add(toolRegistry.getRegisteredTool("IdentifierDiagramCommande"));
        ElementGroup.add(toolRegistry.getRegisteredTool("PersistentAttributeDiagramCommande"));
        ElementGroup.add(toolRegistry.getRegisteredTool("SQLConstraintDiagramCommande"));
        paletteRoot.add(ElementGroup);
        
        //////////////////////////
        /*  LINKS             */
        //////////////////////////
        PaletteDrawer LinkGroup = new PaletteDrawer("Link", null);
        LinkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        LinkGroup.add(toolRegistry.getRegisteredTool("ClassHierrarchyDiagramCommande"));
        LinkGroup.add(toolRegistry.getRegisteredTool("RelationshipDiagramCommande"));
        paletteRoot.add(LinkGroup);
        
         //////////////////////////
        /*  Drawing           */
        //////////////////////////
        PaletteDrawer DrawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
        DrawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
        paletteRoot.add(DrawingGroup);

    }
    
    @Override
    public boolean keepBasePalette() {
        // Returning false tells the diagram not to keep its base palette, so only the drawers
        // added in fillPalette are offered.
        return false;
    }
}
