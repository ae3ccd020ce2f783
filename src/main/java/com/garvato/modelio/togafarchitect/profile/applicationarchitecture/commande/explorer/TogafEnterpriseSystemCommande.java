/*
 * Contextual command that creates a TogafEnterpriseSystem under a first selected element
 * stereotyped TechnologyArchitecture or ApplicationArchitecture. accept gates the command on that
 * first element. actionPerformed then builds the element inside one modeling transaction, sets its
 * level from the parent's stereotype, navigates to it and commits.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.TogafEnterpriseSystem;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

public class TogafEnterpriseSystemCommande extends DefaultMdacContextualCommand {

    /**
     * Only the first selected element is examined. An empty selection, or a first element that is
     * not an IModelElement, returns false, and the rest of the selection never matters.
     */
    @Override
    public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
        if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selected_element.get(0);
            if (element.isStereotyped("TechnologyArchitecture")) {
                return true;
            } else if (element.isStereotyped("ApplicationArchitecture")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession()
        .createTransaction("TogafEnterpriseSystemCommande");
        try {
            // The unchecked cast relies on accept having approved the same selection. With an
            // empty list or a non-model element it throws, and the catch rolls back.
            IModelElement parent = (IModelElement) selected_element.get(0);
            TogafEnterpriseSystem proxy = new TogafEnterpriseSystem();
            // A parent that is not an IPackage gets no parent set here, but the level below is
            // still assigned.
            if (parent instanceof IPackage) {
                proxy.setParent((IPackage) parent);
            }
            // A parent stereotyped ApplicationArchitecture gives the logical level. Every other parent,
            // including a TechnologyArchitecture one, gives the physical level.
            if (parent.isStereotyped("ApplicationArchitecture"))
                proxy.setLevel(TogafComponentLevel.logicalApplication);
            else
                proxy.setLevel(TogafComponentLevel.physicalApplication);

            // Navigation runs before the commit, so it sees the element while the transaction is
            // still open, and a navigation failure also leads to rollback.
            Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;

        } catch (Exception e) {
            // An exception from creation, navigation or commit rolls the transaction back. The
            // exception is then printed to the error stream.
            if (!commit)
                Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

}
