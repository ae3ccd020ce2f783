/*
 * Holds the palette label, image and tooltip of a box tool, set either through the constructor or
 * later through the setters, while subclasses still supply acceptElement and actionPerformed.
 */
package com.garvato.modelio.api.diagram.tools;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.diagram.IDiagramHandle;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Base class of the box tools, holding the label, image and tooltip of the palette entry.
 */
public abstract class DefaultBoxCommand implements IBoxCommand {

    private String label;

    private ImageDescriptor bitmap;

    private String tooltip;

    /**
     * Leaves label, image and tooltip null until the setters are called.
     */
    public DefaultBoxCommand() {
    }

    public DefaultBoxCommand(String label, ImageDescriptor bitmap, String tooltip) {
        this.label = label;
        this.bitmap = bitmap;
        this.tooltip = tooltip;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ImageDescriptor getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(ImageDescriptor bitmap) {
        this.bitmap = bitmap;
    }

    public String getTooltip() {
        return this.tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Always true, so the tool is offered in every diagram unless a subclass overrides this.
     */
    public boolean accept(IMdac mdac, IDiagramHandle diagram) {
        return true;
    }

    /**
     * The empty slot name puts the tool in the module's own palette drawer.
     */
    public String getSlotName() {
        return "";
    }
}
