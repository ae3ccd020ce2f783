package com.garvato.modelio.api.mdac.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.ObList;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Module action over a contextual command.
 * <p>
 * The action is shown for a selection when every selected element is an instance of one of the
 * allowed metaclasses and bears one of the allowed stereotypes (no metaclass, no stereotype: any
 * element), and the command accepts the selection. Slots and slot images are lists separated by
 * '|', for instance "Generate|Java".
 */
public class DefaultMdacAction implements IMdacAction {

    private final IMdac mdac;

    private final String name;

    private final String label;

    private final String tooltip;

    private final String bitmap;

    private final List<String> slots;

    private final List<String> slotImages;

    private final boolean modifiesModel;

    private final boolean needsModifiableElements;

    private final IMdacContextualCommand command;

    private final List<Class<? extends IElement>> allowedMetaclasses = new ArrayList<Class<? extends IElement>>();

    private final List<IStereotype> allowedStereotypes = new ArrayList<IStereotype>();

    /**
     * @param mdac the module owning the action
     * @param name the action identifier
     * @param label the label shown
     * @param tooltip the tooltip shown
     * @param bitmap the image path, relative to the module resources or absolute
     * @param slot the sub menus, separated by '|' ("" for none)
     * @param slotBitmap the images of the sub menus, separated by '|'
     * @param modifiesModel the command changes the model, so it is inactive on a read-only model
     * @param needsModifiableElements the command changes the selected elements, so it is inactive
     *        when one of them cannot be modified
     * @param command the command run by the action
     */
    public DefaultMdacAction(IMdac mdac, String name, String label, String tooltip, String bitmap, String slot, String slotBitmap,
            boolean modifiesModel, boolean needsModifiableElements, IMdacContextualCommand command) {
        this.mdac = mdac;
        this.name = name;
        this.label = label;
        this.tooltip = tooltip;
        this.bitmap = bitmap;
        this.slots = split(slot);
        this.slotImages = split(slotBitmap);
        this.modifiesModel = modifiesModel;
        this.needsModifiableElements = needsModifiableElements;
        this.command = command;
    }

    /**
     * The same action; the extra int argument (4 from its one caller, the WSDL designer) names nothing the
     * action shows or runs, so it is not kept.
     */
    public DefaultMdacAction(IMdac mdac, int extra, String name, String label, String tooltip, String bitmap, String slot,
            String slotBitmap, boolean modifiesModel, boolean needsModifiableElements, IMdacContextualCommand command) {
        this(mdac, name, label, tooltip, bitmap, slot, slotBitmap, modifiesModel, needsModifiableElements, command);
    }

    private static List<String> split(String value) {
        if (value == null || value.isEmpty()) {
            return Collections.emptyList();
        }
        return Arrays.asList(value.split("\\|"));
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getTooltip() {
        return this.tooltip;
    }

    @Override
    public String getImagePath() {
        return this.bitmap;
    }

    @Override
    public ImageDescriptor getBitmap() {
        return getImageDescriptor(this.bitmap);
    }

    @Override
    public List<String> getSlots() {
        return this.slots;
    }

    @Override
    public ImageDescriptor getSlotImage(int index) {
        if (index < 0 || index >= this.slotImages.size()) {
            return null;
        }
        return getImageDescriptor(this.slotImages.get(index));
    }

    @Override
    public IMdacContextualCommand getCommand() {
        return this.command;
    }

    public IMdac getMdac() {
        return this.mdac;
    }

    @Override
    public void addAllowedMetaclass(Class<? extends IElement> metaclass) {
        this.allowedMetaclasses.add(metaclass);
    }

    @Override
    public void addAllowedStereotype(IStereotype stereotype) {
        this.allowedStereotypes.add(stereotype);
    }

    @Override
    public boolean accept(IElement[] selectedElements) {
        for (IElement element : selectedElements) {
            if (!isAllowed(element)) {
                return false;
            }
        }
        return this.command.accept(new ObList<IElement>(selectedElements), this.mdac);
    }

    @Override
    public boolean isActiveFor(IElement[] selectedElements, boolean readOnly) {
        if (this.modifiesModel && readOnly) {
            return false;
        }
        if (this.needsModifiableElements) {
            for (IElement element : selectedElements) {
                if (!element.getElementStatus().isModifiable()) {
                    return false;
                }
            }
        }
        return this.command.isActiveFor(new ObList<IElement>(selectedElements), this.mdac);
    }

    private boolean isAllowed(IElement element) {
        if (!this.allowedMetaclasses.isEmpty()) {
            boolean found = false;
            for (Class<? extends IElement> metaclass : this.allowedMetaclasses) {
                if (metaclass.isInstance(element)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        if (!this.allowedStereotypes.isEmpty()) {
            if (!(element instanceof IModelElement)) {
                return false;
            }
            List<IStereotype> extensions = ((IModelElement) element).getExtension();
            for (IStereotype stereotype : this.allowedStereotypes) {
                if (stereotype != null && extensions.contains(stereotype)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private ImageDescriptor getImageDescriptor(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile() && this.mdac != null && this.mdac.getConfiguration() != null) {
            file = new File(this.mdac.getConfiguration().getModuleResourcesPath(), path);
        }
        if (!file.isFile()) {
            return null;
        }
        try {
            return ImageDescriptor.createFromURL(file.toURI().toURL());
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
