package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

import java.util.Iterator;

/**
 * Base of all wrappers in this layer. Every method works on _element, which stays null after the
 * no-argument constructor until a subclass assigns it.
 */
public abstract class ModelElement {

    /** The model element linked to this interface */
    protected IModelElement _element;

    /**
     * Creates a new ModelElement object and initializes it with the given
     * IModelElement object
     * 
     * @param p_element
     *            The IModelElement linked to this interface
     */
    public ModelElement(IModelElement p_element) {
        _element = p_element;
    }

    /**
     * Creates a new ModelElement object
     */
    public ModelElement() {
    }

    /**
     * Sets the name to the element linked to this interface
     * 
     * @param name
     *            The name to set
     */
    public void setName(String name) {
        _element.setName(name);
    }

    /**
     * @return The name of the element linked to this interface
     */
    public String getName() {
        return _element.getName();
    }

    /**
     * @return The model element linked to this interface
     */
    public IModelElement getElement() {
        return _element;
    }

    /**
     * @param tagtype
     *            The type of tagged value
     * @return The tagged value
     */
    public String getTaggedValue(String tagtype) {
        // Returns the value of the first tag whose type name matches; an empty string, not null,
        // means no such tag exists.
        ObList<ITaggedValue> tagElements = _element.getTag();
        for (@SuppressWarnings("rawtypes")
        Iterator itChildren = tagElements.iterator(); itChildren.hasNext();) {
            ITaggedValue tag = (ITaggedValue) itChildren.next();
            ITagType type = tag.getDefinition();
            String tagname = type.getName();
            if (tagname.equals(tagtype)) {
                ObList actualElements = tag.getActual();
                // Only the first actual parameter is read; any further ones are ignored.
                ITagParameter tagParam = (ITagParameter) actualElements.get(0);
                return tagParam.getValue();
            }
        }
        return "";
    }

    /**
     * Sets the tagged value to the element linked to this interface
     * 
     * @param name
     *            The name of the tagged value
     * @param values
     *            The value of the tagged value
     */
    @SuppressWarnings("rawtypes")
    public void setTaggedValue(String name, String values) {
        boolean exist = false;
        ObList tagElements = _element.getTag();
        // The loop has no break: when several tags share the name, each one gets the new value.
        for (Iterator itChildren = tagElements.iterator(); itChildren.hasNext();) {
            ITaggedValue tag = (ITaggedValue) itChildren.next();
            ITagType type = tag.getDefinition();
            String tagname = type.getName();
            if (tagname.equals(name)) {
                exist = true;
                ObList actualElements = tag.getActual();
                ITagParameter tagParam = (ITagParameter) actualElements.get(0);
                tagParam.setValue(values);
            }
        }
        // A tagged value is created only when no existing tag matched. If the tag type is not
        // defined, the stack trace is printed and nothing is added.
        if (!exist) {
            IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
            try {
                ITaggedValue taggedValue = model.createTaggedValue(name, _element);
                ITagParameter param = model.createTagParameter();
                param.setValue(values);
                taggedValue.addActual(param);
            } catch (TagTypeNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * @param type
     *            The type of the note
     * @return The content of the note
     */
    public String getNoteContent(String type) {
        // Unlike getTaggedValue, this returns null when no note of that type exists.
        ObList descriptorElements = _element.getDescriptor();
        for (@SuppressWarnings("rawtypes")
        Iterator itChildren = descriptorElements.iterator(); itChildren.hasNext();) {
            INote descriptor = (INote) itChildren.next();
            INoteType noteType = descriptor.getModel();
            if (noteType.getName().equals(type)) {
                return descriptor.getContent();
            }
        }
        return null;
    }

    /**
     * @param type
     *            The type of the note
     * @param content
     *            The content of the note
     */
    @SuppressWarnings("rawtypes")
    public void setNoteContent(String type, String content) {
        ObList descriptorElements = _element.getDescriptor();
        boolean find = false;
        for (Iterator itChildren = descriptorElements.iterator(); itChildren.hasNext();) {
            INote descriptor = (INote) itChildren.next();
            INoteType noteType = descriptor.getModel();
            // Every note of the matching type is overwritten, not just the first.
            if (noteType.getName().equals(type)) {
                descriptor.setContent(content);
                find = true;
            }
        }
        // A new note is created only when none matched; an unknown note type prints a stack trace
        // and leaves the element unchanged.
        if (!find) {
            IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
            try {
                model.createNote(type, _element, content);
            } catch (NoteTypeNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return The _element linked to this interface
     */
    public IModelElement get_element() {
        return _element;
    }

    /**
     * Adds the stereotype defined for the given metaclass to the element
     * linked to this interface
     * 
     * @param element_class
     * @param stereotype
     */
    public void setStereotype(java.lang.Class element_class, String stereotype) {
        Modelio.getInstance().getModelingSession().getModel();

        try {
            // The stereotype is resolved by name within the given metaclass. If none is found, the
            // stack trace is printed and no extension is added.
            IStereotype ster = Modelio.getInstance().getModelingSession().getMetamodelExtensions()
                    .getStereotype(element_class, stereotype);
            this.getElement().addExtension(ster);
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }
    }

}
