/*
 * Contextual command that creates a TogafSystemFederation under a first selected element
 * stereotyped TechnologyArchitecture or ApplicationArchitecture. accept performs that test.
 * actionPerformed creates the element in a transaction, parents it to a package, picks its level
 * from the parent's stereotype, navigates to it and commits.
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
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.TogafSystemFederation;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

public class TogafSystemFederationCommande extends DefaultMdacContextualCommand {

    /**
     * Only index 0 of the selection is tested. An empty list, or a first entry that is not an
     * IModelElement, returns false before any stereotype check.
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
                .createTransaction("TogafSystemFederationCommande");
        try {
            // Casts without checking and relies on accept. A bad selection throws into the catch,
            // which rolls back.
            IModelElement parent = (IModelElement) selected_element.get(0);
            TogafSystemFederation proxy = new TogafSystemFederation();
            // Parenting happens only for an IPackage. Any other parent metaclass leaves the
            // federation unattached here, though its level is still set below.
            if (parent instanceof IPackage) {
                proxy.setParent((IPackage) parent);
            }
            // The level depends only on ApplicationArchitecture. A TechnologyArchitecture selection
            // therefore always gets the physical level.
            if (parent.isStereotyped("ApplicationArchitecture"))
                proxy.setLevel(TogafComponentLevel.logicalApplication);
            else
                proxy.setLevel(TogafComponentLevel.physicalApplication);

            // The new element is shown before the commit, while the transaction is open, so a
            // failure in navigation also triggers the rollback.
            Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;
        } catch (Exception e) {
            // Any failure before or during commit undoes the transaction, and the exception is
            // printed.
            if (!commit)
                Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

}
