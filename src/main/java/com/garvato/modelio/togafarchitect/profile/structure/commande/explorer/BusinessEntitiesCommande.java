/*
 * Adds an explorer context command that creates a BusinessEntities element under an element
 * stereotyped BusinessLayer or BusinessEntities, so entity groups can sit in a layer or nest in
 * one another. actionPerformed runs one transaction: it builds the proxy, parents it to the
 * selected package, navigates to the new element and commits, rolling back on any exception.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.structure.model.BusinessEntities;

public class BusinessEntitiesCommande extends DefaultMdacContextualCommand {

    @Override
    public boolean accept(ObList<IElement> selected_element, IMdac mdac) {

        // The two stereotype checks are independent, so either one on the first selected element
        // enables the command; an empty selection gives false.
        if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selected_element.get(0);
            if (element.isStereotyped("BusinessLayer")) {
                return true;
            }
            if (element.isStereotyped("BusinessEntities")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {

        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("BusinessEntitiesCommande");
        try {
            IModelElement parent = (IModelElement) selected_element.get(0);

            BusinessEntities proxy = new BusinessEntities();

            // If the selected element is not an IPackage, setParent is not called and the proxy
            // gets no parent here.
            if (parent instanceof IPackage)
                proxy.setParent((IPackage) parent);
            if (parent instanceof IPackage)
                proxy.setParent((IPackage) parent);

            // Navigation precedes commit, so its failure also undoes the creation.
            Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;

        } catch (Exception e) {
            // commit becomes true only after commit(tr) returns, so every exception caught here
            // discards the transaction.
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }
    }

}
