/*
 * Contextual command that adds a TogafISServiceOperation to a first selected element stereotyped
 * TogafService. The work happens in one transaction, which is committed after navigating to the
 * new operation and rolled back on failure.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.TogafISServiceOperation;

public class TogafISServiceOperationCommande extends DefaultMdacContextualCommand {

    /**
     * Returns true only when the selection is non-empty and its first entry is a model element
     * stereotyped TogafService.
     */
    @Override
    public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
        if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selected_element.get(0);
            if (element.isStereotyped("TogafService")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession()
                .createTransaction("TogafISServiceOperationCommande");
        try {
            // The cast assumes accept's checks held. Otherwise the exception is caught and the
            // transaction rolled back.
            IModelElement parent = (IModelElement) selected_element.get(0);
            TogafISServiceOperation proxy = new TogafISServiceOperation();
            // Only an IInterface parent is attached. An accepted TogafService element of any other
            // metaclass leaves the operation without a parent set here.
            if (parent instanceof IInterface) {
                proxy.setParent((IInterface) parent);
            }

            // Navigation happens inside the transaction, before the commit.
            Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;

        } catch (Exception e) {
            // Rolls back the uncommitted transaction and reports the exception.
            if (!commit)
                Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

}
