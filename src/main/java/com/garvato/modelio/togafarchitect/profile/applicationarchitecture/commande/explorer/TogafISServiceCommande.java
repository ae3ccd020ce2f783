/*
 * Contextual command that creates a TogafISService below a first selected element stereotyped
 * ApplicationArchitecture, TogafApplicationComponent or TogafFunction. accept checks that element.
 * actionPerformed creates the service in a transaction, attaches it to the parent according to the
 * parent's metaclass, navigates to it and commits.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.TogafISService;

public class TogafISServiceCommande extends DefaultMdacContextualCommand {

    /**
     * Looks only at the first selection entry, and an empty list or a non-model element gives
     * false. The three stereotype checks are tried in turn, and any one match accepts.
     */
    @Override
    public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
        if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selected_element.get(0);
            if (element.isStereotyped("ApplicationArchitecture")) {
                return true;
            } else if (element.isStereotyped("TogafApplicationComponent")) {
                return true;
            } else if (element.isStereotyped("TogafFunction")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession()
                .createTransaction("TogafISServiceCommande");
        try {
            IModelElement parent = (IModelElement) selected_element.get(0);
            TogafISService proxy = new TogafISService();
            // The three instanceof checks are independent. A parent matching none of IPackage,
            // IComponent or IInterface leaves the service without a parent set. An element
            // matching more than one gets setParent once for each, in this order.
            if (parent instanceof IPackage) {
                proxy.setParent((IPackage) parent);
            }
            if (parent instanceof IComponent) {
                proxy.setParent((IComponent) parent);
            }
            if (parent instanceof IInterface) {
                proxy.setParent((IInterface) parent);
            }

            // The editor navigates to the new element before the commit, inside the open
            // transaction.
            Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;

        } catch (Exception e) {
            // commit becomes true only after a successful commit, so rollback applies only to a
            // transaction still open. The exception is then printed.
            if (!commit)
                Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

}
