/*
 * Creates an element as a diagram box, then immediately opens the Modelio element editor on it, so
 * its properties can be filled in right after placement.
 */
package com.garvato.modelio.module.modeliostudio.handlers.tools;

import com.garvato.modelio.module.modeliostudio.impl.ModelioStudioModule;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.standard.GenericBoxTool;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MStereotypeTool extends GenericBoxTool {

    @Override
    protected void postConfigure(final IDiagramHandle diagramHandle, final IDiagramGraphic parentGraphic, final Rectangle rect, final ModelElement parentElement, final MObject newElement,
            final List<IDiagramGraphic> newGraphics) {
        // The standard creation and placement finish first, so the editor opens on a fully
        // configured element.
        super.postConfigure(diagramHandle, parentGraphic, rect, parentElement, newElement, newGraphics);
        // Results that are not ModelElements get no editor.
        if (newElement instanceof ModelElement) {
            ModelioStudioModule.getInstance().getModuleContext().getModelioServices().getEditionService().editElement((ModelElement) newElement);
        }
    }
}
