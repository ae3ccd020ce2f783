/*
 * Adds an explorer context command that creates an ApplicationLayer, offered only when the
 * selected element is the root package of the current model. actionPerformed opens a transaction,
 * creates the proxy, and passes it the selected element as parent through whichever setParent
 * overload its type matches. It then navigates to the new element and commits; any exception rolls
 * the transaction back and is printed.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.structure.model.ApplicationLayer;

public class ApplicationLayerCommande extends DefaultMdacContextualCommand {

    @Override
    public boolean accept(ObList<IElement> selected_element, IMdac mdac) {

        if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selected_element.get(0);
            // The equals test against getModel().getRoot() restricts the command to the model
            // root, so layers are created only at top level; any other package is refused.
            if (element instanceof IPackage && element.equals(Modelio.getInstance().getModelingSession().getModel().getRoot())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {

        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("ApplicationLayerCommande");
        try {
            IModelElement parent = (IModelElement) selected_element.get(0);

            ApplicationLayer proxy = new ApplicationLayer();

            // The two instanceof checks pick the setParent overload by the cast type; a parent
            // matching neither leaves the proxy without a parent, and one matching both receives
            // the ITemplateParameter call last.
            if (parent instanceof IModelTree)
                proxy.setParent((IModelTree) parent);
            if (parent instanceof ITemplateParameter)
                proxy.setParent((ITemplateParameter) parent);

            // Navigating before commit means a failure here also undoes the new layer.
            Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;

        } catch (Exception e) {
            // commit stays false unless commit(tr) returned, so every exception caught here
            // discards the whole transaction.
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }
    }

}
