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

import java.util.List;

import org.eclipse.core.commands.ExecutionException;

/**
 * Specific command handler to create an IParameter.
 * <p>The IParameter element is set as return parameter of the operation selected in the model tree.</p>
 * <p>IParameter are called "Return parameter"</p>
 * <p>The created element is directly editable (in-place editing)</p>
 */
public class CreateReturnParameterHandler extends AbstractExplorerCreateHandler {

    /**
     * Creates the element and sets a default name.
     */
    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        // Create element with correct owner.
		IOperation operation = (IOperation) selectedElement;
		// The parameter is created without an owner and attached only through setReturn. The
		// selection must be an IOperation or the cast fails.
		IParameter parameter = modellingSession.getModelFactory().createParameter();

		String defaultType = modellingSession.getProjectPropertiesService().readProperty("Modelio",
				"Preferences.ReturnParameter.DefaultType");
		// A missing or empty preference falls back to "boolean". Any other value is used as a type
		// name exactly as given.
		if ((defaultType == null) || defaultType.equals("")) {
			defaultType = "boolean";
		}
		IDataType type = getType(modellingSession, defaultType);
		parameter.setType(type);
		// If no predefined type carries that name, the type set here is null.
		operation.setReturn(parameter);

        // Create stereotype if needed.
        if (this.stereotype != null) {
            try {
                IStereotype foundStereotype = modellingSession.getModel().getProject().getStereotype(parameter.getClass(),
                        this.stereotype);
                parameter.addExtension(foundStereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }

        // Set default name.
        DefaultNameFactory.setDefaultName(parameter);

        return parameter;
    }

    /**
     * Enables only if the selected element does not already have a return parameter.
     */
    @Override
    public void setEnabled(Object evaluationContext){
    	super.setEnabled(evaluationContext);
    	
    	// Only operations get the extra check; for any other selection the state set by the
    	// superclass stands. An operation that already has a return parameter disables the
    	// command.
    	IElement selectedElement = getSelectedElement();
    	if (selectedElement instanceof IOperation){
	    	IOperation op = (IOperation) selectedElement;
	    	setBaseEnabled(op.getReturn() == null);
    	}
    }

    /**
     * <p>Get the type between all Predefined-Types.</p>
     * @param modellingSession
     *              To browse model elements
     * @param type_name
     *              String type name
     * @return {@link IDataType} correct {@link IDataType}, or null if none is found
     */
	private IDataType getType(IModelingSession modellingSession, String type_name) {
		// Several data types may share the name. Only one whose owner is named _S_PredefinedTypes
		// is accepted, and the first such match wins. Types with a null owner or another owner
		// name are skipped, and no match gives null.
		List<IElement> types = modellingSession.getModel().findByAtt(IDataType.class, "Name", type_name);
		if (types.size() > 0) {
			for (IElement type : types) {
				IDataType dt = (IDataType) type;
				IModelTree owner = dt.getOwner();
				if (owner != null && owner.getName().equals("_S_PredefinedTypes")) {
					return dt;
				}
			}
		}
		return null;
	}
}
