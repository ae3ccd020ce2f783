package com.garvato.modelio.api.diagram.tools;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Base class of the link tools, holding the label, image and tooltip of the palette entry.
 */
public abstract class DefaultLinkCommand implements IDiagramCommand {

    private String label;

    private ImageDescriptor bitmap;

    private String tooltip;

    public DefaultLinkCommand() {
    }

    public DefaultLinkCommand(String label, ImageDescriptor bitmap, String tooltip) {
        this.label = label;
        this.bitmap = bitmap;
        this.tooltip = tooltip;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public ImageDescriptor getBitmap() {
        return this.bitmap;
    }

    public String getTooltip() {
        return this.tooltip;
    }

    /**
     * @return true if a link can start from the given graphic
     */
    public abstract boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source);

    /**
     * @return true if a link can go from the first graphic to the second
     */
    public abstract boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target);

    public abstract void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target, IDiagramLink.LinkRouterKind kind, ILinkPath path);
}
