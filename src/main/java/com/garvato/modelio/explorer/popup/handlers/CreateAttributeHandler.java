/*
 * Creates an attribute under the selected element through the model factory, using the base
 * handler's metaclass and dependency. The attribute's visibility and type come from the project
 * properties, with "string" as the type name when none is configured. The type name is resolved
 * against predefined data types only. An optional stereotype and the default name are then
 * applied.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;

public class CreateAttributeHandler extends AbstractExplorerCreateHandler {

    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        IAttribute attribute = (IAttribute) modellingSession.getModelFactory().createElement(metaclass, selectedElement, dependency);
        // The property value must be the exact name of an ObVisibilityModeEnum constant; an
        // unknown value makes valueOf throw IllegalArgumentException, and a null value makes it
        // throw NullPointerException.
        ObVisibilityModeEnum defaultVisibility = ObVisibilityModeEnum.valueOf(modellingSession.getProjectPropertiesService().readProperty(
        "Modelio", "Preferences.Attribute.DefaultVisibility"));
        String defaultType = modellingSession.getProjectPropertiesService().readProperty("Modelio",
        "Preferences.Attribute.DefaultType");
        // A missing or empty DefaultType property falls back to the type name "string".
        if (defaultType == null || defaultType.isEmpty()) {
            defaultType = "string";
        }
        attribute.setVisibility(defaultVisibility);
        // getType can return null, in which case the attribute's type is set to null.
        IDataType type = getType(modellingSession, defaultType);
        attribute.setType(type);

        if (stereotype != null) {
            try {
                // The stereotype is looked up by the attribute's runtime class and the stereotype
                // name, and a missing stereotype aborts the command with an ExecutionException.
                IStereotype foundStereotype = modellingSession.getModel().getProject().getStereotype(attribute.getClass(), stereotype);
                attribute.addExtension(foundStereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }

        DefaultNameFactory.setDefaultName(attribute);

        return attribute;
    }

    private IDataType getType(IModelingSession modelingSession, String type) {
        IDataType dataType;
        // This collects every data type in the model whose Name attribute equals the requested
        // name, so several candidates can come back.
        List<IElement> list = modelingSession.getModel().findByAtt(IDataType.class, "Name", type);
        if (list.size() > 0) {
            for (IElement element : list) {
                dataType = (IDataType) element;
                IModelTree owner = dataType.getOwner();
                // Only a type whose owner is named "_S_PredefinedTypes" is accepted, and the first
                // match wins. A user-defined "string" type owned by some other package is skipped.
                if (owner != null && owner.getName().equals("_S_PredefinedTypes")) {
                    return dataType;
                }
            }
        }
        // Null is returned both when no data type has that name and when none of the matches is
        // owned by the predefined-types container.
        return null;
    }
}
