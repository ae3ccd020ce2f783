/*
 * Reads and writes local tagged values on model elements, finding a tag by the name of its local
 * tag type definition. The single-value and list setters follow the same pattern. When there is
 * something to store, each looks up the first matching tag and creates it from the tag type for
 * the element's class and name if it is missing. It then rewrites the tag's parameters. An empty
 * value deletes the tag instead, and creating a tag can throw TagTypeNotFoundException.
 */
package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

import java.util.ArrayList;
import java.util.List;

public class LocalTagUtils {

    /**
     * Returns the first tag whose definition name matches exactly, skipping tags with no
     * definition; null when none matches.
     */
    public static ILocalTaggedValue getLocalTaggedValue(IModelElement element, String tagName) {
        ILocalTaggedValue tag = null;
        ObList<ILocalTaggedValue> tags = element.getLocalTag();
        for (int i = 0; i < tags.size() && tag == null; i++) {
            ILocalTaggedValue localTag = tags.get(i);
            ITagType definition = localTag.getLocalDefinition();
            if (definition != null) {
                if (definition.getName().contentEquals(tagName)) {
                    tag = localTag;
                }
            }
        }
        return tag;
    }

    /**
     * The value must be non-null since contentEquals is called on it; an empty string deletes the
     * whole tag rather than storing an empty value.
     */
    public static void setLocalTaggedValue(IModelingSession session, IModelElement element, String tagName, String value) throws TagTypeNotFoundException {
        IUmlModel model = session.getModel();
        ILocalTaggedValue tag = getLocalTaggedValue(element, tagName);
        if (!value.contentEquals("")) {
            // create if needed
            if (tag == null) {
                tag = model.createLocalTaggedValue();
                ITagType type = session.getMetamodelExtensions().getTagType(element.getClass(), tagName);
                tag.setLocalDefinition(type);
                element.addLocalTag(tag);
            }

            // and set value
            ObList<ITagParameter> tagParameters = tag.getLocalActual();
            if (tagParameters.size() == 0) {
                ITagParameter parameter = model.createTagParameter();
                parameter.setValue(value);
                tag.addLocalActual(parameter);
            }
            else {
                // An existing first parameter is reused rather than replaced.
                tagParameters.get(0).setValue(value);
            }
            // clean old values
            int nb = tagParameters.size();
            // Keeps only parameter 0: with three parameters, indices 2 then 1 are deleted,
            // counting down so that lower indices still to visit stay valid if deletion shrinks
            // the list.
            for (int i = nb - 1; i > 0; i--) {
                model.deleteElement(tagParameters.get(i));
            }
        }
        else {
            if (tag != null) {
                model.deleteElement(tag);
            }
        }
    }

    /**
     * Unlike getLocalTaggedValue, this gathers the values of every matching tag, in tag order and
     * then parameter order; an element with no such tag yields an empty list.
     */
    public static List<String> getLocalTagValues(IModelElement element, String tagName) {
        List<String> ret = new ArrayList<String>();
        ObList<ILocalTaggedValue> tags = element.getLocalTag();
        for (int i = 0; i < tags.size(); i++) {
            ILocalTaggedValue localTag = tags.get(i);
            ITagType definition = localTag.getLocalDefinition();
            if (definition != null) {
                if (definition.getName().contentEquals(tagName)) {
                    ILocalTaggedValue tag = localTag;
                    for (ITagParameter param : tag.getLocalActual()) {
                        ret.add(param.getValue());
                    }
                }
            }
        }
        return ret;

    }

    /**
     * Null or an empty list deletes the tag; otherwise the old parameters are deleted and one new
     * parameter is added per value, in list order.
     */
    public static void putLocalTagValues(IModelingSession session, IModelElement element, String tagName, List<String> values) throws TagTypeNotFoundException {
        IUmlModel model = session.getModel();
        ILocalTaggedValue tag = getLocalTaggedValue(element, tagName);
        if (values != null && !values.isEmpty()) {
            // create if needed
            if (tag == null) {
                tag = model.createLocalTaggedValue();
                ITagType type = session.getMetamodelExtensions().getTagType(element.getClass(), tagName);
                tag.setLocalDefinition(type);
                element.addLocalTag(tag);
            }

            ObList<ITagParameter> tagParameters = tag.getLocalActual();

            // clean old values
            for (ITagParameter param : tagParameters) {
                model.deleteElement(param);
            }
            // create the new ones
            for (String value : values) {
                ITagParameter parameter = model.createTagParameter();
                parameter.setValue(value);
                tag.addLocalActual(parameter);
            }
            int nb = tagParameters.size();
            for (int i = nb - 1; i >= values.size(); i--) {
                model.deleteElement(tagParameters.get(i));
            }
        }
        else {
            if (tag != null) {
                model.deleteElement(tag);
            }
        }
    }
}
