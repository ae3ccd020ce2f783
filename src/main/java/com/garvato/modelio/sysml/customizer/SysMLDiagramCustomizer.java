package com.garvato.modelio.sysml.customizer;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;
import com.garvato.modelio.api.diagram.IDiagramService;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.sysml.i18n.Messages;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;

/**
 * Palette of a SysML diagram: the palette of the base diagram is kept and an open "SysML" drawer
 * holds the SysML tools of the diagram kind, fetched by the ids SysMLMdac registers them under.
 */
public abstract class SysMLDiagramCustomizer implements IDiagramCustomizer {

    private final String[] toolIds;

    protected SysMLDiagramCustomizer(String... toolIds) {
        this.toolIds = toolIds;
    }

    @Override
    public boolean keepBasePalette() {
        return true;
    }

    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        IDiagramService diagramService = Modelio.getInstance().getDiagramService();
        PaletteDrawer drawer = new PaletteDrawer(Messages.getString("Ui.Palette.SysML"), null);
        drawer.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        for (String id : this.toolIds) {
            drawer.add(diagramService.getRegisteredTool(id));
        }
        paletteRoot.add(drawer);
    }
}
