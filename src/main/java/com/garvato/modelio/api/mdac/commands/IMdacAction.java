package com.garvato.modelio.api.mdac.commands;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A module action: a contextual command with its label, image, menu slots and the metaclasses
 * and stereotypes it applies to.
 */
public interface IMdacAction {
    String getName();

    String getLabel();

    String getTooltip();

    /**
     * @return the path of the action image, as given by the module
     */
    String getImagePath();

    ImageDescriptor getBitmap();

    /**
     * @return the sub menus the action is shown in, outermost first (empty for none)
     */
    List<String> getSlots();

    ImageDescriptor getSlotImage(int index);

    IMdacContextualCommand getCommand();

    void addAllowedMetaclass(Class<? extends IElement> metaclass);

    void addAllowedStereotype(IStereotype stereotype);

    /**
     * @return true if the action is to be shown for these elements
     */
    boolean accept(IElement[] selectedElements);

    /**
     * @param readOnly true when the model cannot be modified
     * @return true if the shown action can run on these elements
     */
    boolean isActiveFor(IElement[] selectedElements, boolean readOnly);
}
