/*
 * Shows and edits SoaML properties of the first selected model element in a property table. For
 * both a table refresh and a row edit, getProperty picks a property model by testing the element's
 * stereotypes and metaclass in a fixed order, and the page hands the work to that model. A new
 * model object is built on every call, so no state is kept between calls.
 */
package com.garvato.modelio.soamldesigner.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.AbstractMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.utils.ObList;

public class SoaMLPropertyPage extends AbstractMdacPropertyPage
{
    public SoaMLPropertyPage(IMdac module, String name, String label, String bitmap)
    {
        super(module, name, label, bitmap);

    }

    /**
     * The first matching branch wins, so an element that both carries "MessageType_Class" and is a
     * collaboration gets the class model. Each stereotype branch casts the element to the
     * metaclass that stereotype is expected on. The final branch falls back to DefaultProperty, so
     * the result is never null.
     */
    private IPropertyModel getProperty(IModelElement element)
    {
        IPropertyModel propertyModel = null;

        if (element.isStereotyped("MessageType_Class"))
        {
            propertyModel = new ClassPropertyModel((IClass) element);
        }
        else if (element.isStereotyped("ConnectableElement_Attribute")
                || element.isStereotyped("Attachment_Attribute")
                || element.isStereotyped("id_Attribute"))
        {
            propertyModel = new AttributePropertyModel((IAttribute) element);
        }
        else if (element instanceof IBindableInstance)
        {
            propertyModel = new BindableInstancePropertyModel((IBindableInstance) element);
        }
        else if (element instanceof ICollaboration)
        {
            propertyModel = new CollaborationPropertyModel((ICollaboration) element);
        }
        else if (element instanceof ICollaborationUse)
        {
            propertyModel = new CollaborationUsePropertyModel((ICollaborationUse) element);
        }
        else if (element.isStereotyped("MessageType_DataType"))
        {
            propertyModel = new DataTypePropertyModel((IDataType) element);
        }
        else if (element.isStereotyped("Milestone"))
        {
            propertyModel = new NotePropertyModel((INote) element);
        }
        else if (element.isStereotyped("ConnectableElement_Parameter"))
        {
            propertyModel = new ParameterPropertyModel((IParameter) element);
        }
        else if (element instanceof IPort)
        {
            propertyModel = new PortPropertyModel((IPort) element);
        }
        else
        {
            propertyModel = new DefaultProperty(element);
        }
        return propertyModel;
    }

    @Override
    public void changeProperty(ObList<IElement> selectedElements, int row, String newValue)
    {
        // Only the first selected element is edited; an empty selection or a first element that is
        // not a model element leaves the model untouched.
        if (selectedElements.size() > 0)
        {
            if (selectedElements.get(0) instanceof IModelElement)
            {
                IModelElement element = (IModelElement) selectedElements.get(0);

                IPropertyModel propertyModel = getProperty(element);
                // The row number from the table is passed through unchanged; the chosen model maps
                // it to a property.
                propertyModel.changeProperty(row, newValue);
            }
        }
    }

    @Override
    public void update(ObList<IElement> selectedElements, IMdacPropertyTable table)
    {
        // Same rule as for edits: only the first selected element is shown, and nothing is drawn
        // when it is not a model element.
        if (selectedElements.size() > 0)
        {
            if (selectedElements.get(0) instanceof IModelElement)
            {
                IModelElement element = (IModelElement) selectedElements.get(0);
                IPropertyModel propertyModel = getProperty(element);
                propertyModel.update(table);
            }
        }
    }

}
