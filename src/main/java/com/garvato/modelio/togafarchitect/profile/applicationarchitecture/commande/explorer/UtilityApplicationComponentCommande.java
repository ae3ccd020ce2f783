/*
 * Contextual command that creates a UtilityApplicationComponent under a first selected element
 * stereotyped TechnologyArchitecture or ApplicationArchitecture. The element is built, parented
 * and given a level inside one transaction, then navigated to and committed. Any exception rolls
 * the transaction back.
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
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.UtilityApplicationComponent;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

public class UtilityApplicationComponentCommande extends DefaultMdacContextualCommand {

    /**
     * The selection must be non-empty, and its first entry must be a model element carrying one of
     * the two architecture stereotypes. Later entries are ignored.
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
                .createTransaction("UtilityApplicationComponentCommande");
        try {
            // The cast depends on accept having approved this selection. Otherwise the catch
            // handles the exception.
            IModelElement parent = (IModelElement) selected_element.get(0);
            UtilityApplicationComponent proxy = new UtilityApplicationComponent();
            // Non-package parents are not attached, but the level below is still set for them.
            if (parent instanceof IPackage) {
                proxy.setParent((IPackage) parent);
            }
            // The logical level applies only under an ApplicationArchitecture parent. Any other accepted
            // parent yields the physical level.
            if (parent.isStereotyped("ApplicationArchitecture"))
                proxy.setLevel(TogafComponentLevel.logicalApplication);
            else
                proxy.setLevel(TogafComponentLevel.physicalApplication);

            // Navigation precedes the commit, so a failure while navigating also leads to
            // rollback.
            Modelio.getInstance().getNavigationService().fireNavigate(proxy.getElement());
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;

        } catch (Exception e) {
            // The rollback is skipped once commit has succeeded. The caught exception is
            // printed.
            e.printStackTrace();
            // Here the stack trace is printed before the rollback, so the trace appears even if
            // the rollback itself then throws.
            if (!commit)
                Modelio.getInstance().getModelingSession().rollback(tr);
        }
    }

}
