/*
 * Sets the type of a selected WSDL input, output or fault operation parameter to its wsdlMessage.
 * Inside one transaction it wraps the IParameter, asks ProfilwsdlFactory for the matching message,
 * and sets the parameter's type to that message's element. The same pattern of commit, clearing tr
 * and rolling back in finally as in the reverse commands decides whether the change is kept.
 */
package com.garvato.modelio.wsdldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.api.WSDLDesignerStereotypes;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.uml.Parameter;

/**
 * Used to link a Operation WSDL type from a parameter.
 */
public class WSDLTypeMessageCommande extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac module)
    {
        ITransaction tr = null;

        try
        {
            tr = Modelio.getInstance().getModelingSession().createTransaction("WSDLTypeMessageCommande");
            Parameter parameter = new Parameter((IParameter) selectedElements.get(0));
            ProfilwsdlFactory factory = new ProfilwsdlFactory();
            // getOperationType can return null; the type is then left unchanged, but the
            // transaction is still committed.
            wsdlMessage message = factory.getOperationType(parameter.getElement());
            if(message != null){
                parameter.getElement().setType(message.getElement());
            }
            Modelio.getInstance().getModelingSession().commit(tr);
            // tr is set to null after the commit so the finally block does not roll it back.
            tr=null;
        }
        catch (InvalidTransactionException e)
        {
            e.printStackTrace();
            // An invalid transaction is only printed; tr is cleared, so no rollback is attempted.
            tr=null;
        }
        catch (Exception e)
        {
            // Other failures, such as a cast error on a selection that is not an IParameter, keep
            // tr set and are rolled back in finally.
            e.printStackTrace();
        }
        finally
        {
            if (tr != null)
            {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac module)
    {
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement)
        {
            IModelElement mo_element = (IModelElement) selectedElements.get(0);
            // Any of the three operation stereotypes is accepted; actionPerformed does not check
            // again which one it is.
            if (mo_element.isStereotyped(WSDLDesignerStereotypes.WSDLINPUTOPERATION) || mo_element.isStereotyped(WSDLDesignerStereotypes.WSDLOUTPUTOPERATION) || mo_element.isStereotyped(WSDLDesignerStereotypes.WSDLFAULTOPERATION))
            {  return true;  
               }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module)
    {
        return true;
    }

}
