/*
 * Adds a new IO parameter to a selected operation. The parameter's type name comes from a project
 * property, with "string" as the fallback. That name is resolved among the data types owned by
 * _S_PredefinedTypes. After the parameter is added to the operation, the optional stereotype and a
 * default name are applied, as in CreateElementHandler.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;

public class CreateIOParameterHandler extends AbstractExplorerCreateHandler {

    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        IOperation operation = (IOperation) selectedElement;
        // createParameter builds a parameter with no owner; it is tied to the operation only by
        // addIO below.
        IParameter parameter = modellingSession.getModelFactory().createParameter();
        String defaultType = modellingSession.getProjectPropertiesService().readProperty("Modelio", "Preferences.IOParameter.DefaultType");
        // A missing property and an empty one both fall back to "string"; any other value, such as
        // "integer", is used as written.
        if (defaultType == null || defaultType.equals("")) defaultType = "string";
        IDataType type = getType(modellingSession, defaultType);
        parameter.setType(type);
        // The parameter joins the operation before the stereotype step, so it is already part of
        // the operation if that lookup throws.
        operation.addIO(parameter);
        if (stereotype != null) {
            try {
                // As in the other handlers, the stereotype is found by the parameter's runtime
                // class and the configured stereotype name.
                IStereotype obstereotype = modellingSession.getModel().getProject().getStereotype(parameter.getClass(), stereotype);
                parameter.addExtension(obstereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }
        DefaultNameFactory.setDefaultName(parameter);
        return parameter;

    }

    /**
     * Searches the whole model for IDataType elements whose Name attribute equals the given type.
     * It returns the first one whose owner is named _S_PredefinedTypes, skips same-named types
     * owned elsewhere, and returns null when none matches.
     */
    private IDataType getType(IModelingSession modelingSession, String type) {


        List<IElement> list = modelingSession.getModel().findByAtt(IDataType.class, "Name", type);
        if (list.size() > 0) {
            for (Iterator<IElement> iterator = list.iterator(); iterator.hasNext();) {
                IElement element = iterator.next();
                IDataType dataType = (IDataType) element;
                IModelTree owner = dataType.getOwner();
                // A data type with no owner is skipped rather than dereferenced.
                if (owner != null && owner.getName().equals("_S_PredefinedTypes")) {
                    return dataType;
                }

            }
        }
        return null;
    }
}
