package com.garvato.modelio.api.diagram.tools;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.mdac.IMdac;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A diagram palette tool that creates an element by drawing a box.
 */
public interface IBoxCommand extends IDiagramCommand {
    void setLabel(String label);

    ImageDescriptor getBitmap();

    void setBitmap(ImageDescriptor bitmap);

    String getTooltip();

    void setTooltip(String tooltip);

    /**
     * @return true if the tool is offered in this diagram
     */
    boolean accept(IMdac mdac, IDiagramHandle diagram);

    /**
     * @return true if a box can be drawn in the given graphic (the diagram itself for its background)
     */
    boolean acceptElement(IDiagramHandle diagram, IDiagramGraphic target);

    void actionPerformed(IDiagramHandle diagram, IDiagramGraphic parent, Rectangle rect);

    /**
     * @return the palette drawer of the tool ("" for the module's own)
     */
    String getSlotName();
}
