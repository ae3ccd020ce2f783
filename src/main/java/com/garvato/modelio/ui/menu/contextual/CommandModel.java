package com.garvato.modelio.ui.menu.contextual;

import com.garvato.modelio.core.app.StandardImageService;

import java.util.Collections;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Menu entry that runs a workbench command with fixed parameters (for the explorer's creation
 * commands: "metaclass", "dependency" and "stereotype"). Its id is the command id.
 */
public class CommandModel extends ItemModel {
    private final String tooltip;

    /**
     * Symbolic name of the icon in the standard image service; empty for none.
     */
    private final String imageKey;

    private final Map<String, String> parameters;

    /**
     * @param commandId the id of the command run by the entry.
     * @param parameters the command parameters, by parameter id.
     */
    public CommandModel(String commandId, String label, String tooltip, String imageKey, Map<String, String> parameters) {
        super(commandId, label);
        this.tooltip = tooltip;
        this.imageKey = imageKey;
        this.parameters = Collections.unmodifiableMap(parameters);
    }

    public String getTooltip() {
        return this.tooltip;
    }

    @Override
    public ImageDescriptor getImage() {
        if (this.imageKey.isEmpty()) {
            return null;
        }
        return StandardImageService.getImageDescriptor(this.imageKey);
    }

    /**
     * @return the command parameters, by parameter id. Never null.
     */
    public Map<String, String> getParameters() {
        return this.parameters;
    }
}
