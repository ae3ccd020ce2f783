/*
 * Adds an explorer context command that, on an element stereotyped BusinessLayer, creates a
 * BusinessArchitecture through its model proxy. actionPerformed runs in a single transaction: it
 * builds the proxy, sets the selected package as its parent, navigates to the new element and
 * commits. When any step throws, it rolls the transaction back and prints the trace.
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
import com.garvato.modelio.togafarchitect.profile.structure.model.BusinessArchitecture;

public class BusinessArchitectureCommande extends DefaultMdacContextualCommand {

    @Override
    public boolean accept(ObList<IElement> selected_element, IMdac mdac) {

        // Only the head of the selection is tested; an empty selection returns false.
        if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selected_element.get(0);
            if (element.isStereotyped("BusinessLayer")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {

        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("BusinessArchitectureCommande");
        try {
            IModelElement parent = (IModelElement) selected_element.get(0);

            BusinessArchitecture proxy = new BusinessArchitecture();

            // A selected element that is not an IPackage leaves the proxy without a parent here.
            if (parent instanceof IPackage) {
                proxy.setParent((IPackage) parent);
            }

            // Navigating before commit means a navigation failure also undoes the new element.
            Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;

        } catch (Exception e) {
            // commit is set only after commit(tr) returns, so any exception reaching here rolls
            // back.
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }
    }

}
