/*
 * Gives each code zone in the tree its label from INoteZone.getLabel and an icon chosen by zone
 * kind from the Modelio metaclass images. Editable note zones get the note image, editable tag
 * zones the tagged-value image and read-only zones the package image.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.shared;

import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.impl.gui.model.EditableNoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.EditableTagZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.INoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ReadOnlyNoteZone;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class NoteZoneLabelProvider implements ILabelProvider {

    @Override
    public Image getImage(Object arg0) {
        if (arg0 instanceof EditableNoteZone) {
        	return Modelio.getInstance().getImageService().getMetaclassImage(INote.class);
        } else if (arg0 instanceof EditableTagZone) {
        	return Modelio.getInstance().getImageService().getMetaclassImage(ITaggedValue.class);
        } else if (arg0 instanceof ReadOnlyNoteZone) {
        	return Modelio.getInstance().getImageService().getMetaclassImage(IPackage.class);
        }

        // Any other object gets no icon.
        return null;
    }

    @Override
    public String getText(Object arg0) {
        if (arg0 instanceof INoteZone) {
            return ((INoteZone) arg0).getLabel();
        }

        // Objects that are not zones get an empty label rather than null.
        return "";
    }

    @Override
    public void addListener(ILabelProviderListener arg0) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isLabelProperty(Object arg0, String arg1) {
        // Reports no property as affecting the label, and the listener methods store nothing, so
        // labels change only when the viewer refreshes an element.
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener arg0) {

    }

}
