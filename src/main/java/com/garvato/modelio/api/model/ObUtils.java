package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

import java.util.List;

/**
 * Static shortcuts for the tag, note and stereotype helpers of model elements. The changing ones
 * take the modeling session whose transaction is open; the element itself creates what is needed
 * in its own session.
 */
public class ObUtils {

    private ObUtils() {
    }

    /**
     * @return the first tagged value of that tag type on the element, null if there is none.
     */
    public static ITaggedValue getTag(IModelElement element, String tagName) {
        return element.getTag(tagName);
    }

    /**
     * @return the first parameter of the first tagged value of that tag type, null if there is none.
     */
    public static String getTagValue(IModelElement element, String tagName) {
        return element.getTagValue(tagName);
    }

    public static void putTagValues(IModelingSession session, IModelElement element, String tagName, List<String> values) throws TagTypeNotFoundException {
        element.putTagValues(tagName, values);
    }

    public static void putNoteContent(IModelingSession session, IModelElement element, String noteType, String content) throws NoteTypeNotFoundException {
        element.putNoteContent(noteType, content);
    }

    public static void addStereotype(IModelingSession session, IModelElement element, String stereotypeName) throws StereotypeNotFoundException {
        element.addStereotype(stereotypeName);
    }

    public static void removeTag(IModelingSession session, IModelElement element, String tagName) {
        element.removeTag(tagName);
    }
}
