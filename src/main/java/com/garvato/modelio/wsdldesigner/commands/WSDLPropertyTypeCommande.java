/*
 * Wraps a selected element stereotyped wsdlPropertyType in a wsdlPropertyType and calls setType
 * inside a modelling transaction, committing on success and rolling back on any exception.
 */
package com.garvato.modelio.wsdldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.api.WSDLDesignerStereotypes;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPropertyType;

// CHECKSTYLE:OFF Ignore for generated
public class WSDLPropertyTypeCommande extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac)
    {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("WSDLImportCommande");
        try {
            // accept checks only the stereotype, not IBindableInstance, so an element of another
            // type makes this cast throw, and the catch below turns that into a rollback.
            wsdlPropertyType element = new wsdlPropertyType((IBindableInstance) selectedElements.get(0));
            element.setType();
            // The commit follows setType, so an exception from setType skips the commit and goes
            // to the rollback.
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            e.printStackTrace();
            Modelio.getInstance().getModelingSession().rollback(tr);
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac)
    {
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement)
        {
            IModelElement mo_element = (IModelElement) selectedElements.get(0);
            if (mo_element.isStereotyped(WSDLDesignerStereotypes.WSDLPROPERTYTYPE))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac)
    {
      // Always true; whether the command is offered is left to accept.
      return true;
    }

}
// CHECKSTYLE:ON
