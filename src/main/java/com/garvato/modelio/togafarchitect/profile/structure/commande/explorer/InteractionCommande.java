/*
 * Explorer command that adds an interaction under a selected TOGAF collaboration. accept enables
 * it only when the first selected element is a model element stereotyped as an application or
 * business collaboration. actionPerformed then creates the interaction, named after that element
 * and owned by it, inside one modeling transaction that is rolled back if any step throws.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;

/**
 * Creates an interaction owned by the selected business or application collaboration.
 */
public class InteractionCommande extends DefaultMdacContextualCommand {

    public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
        // The size test comes first so get(0) is never called on an empty selection; only the
        // first element is examined, so the rest of a multi-selection is ignored.
        if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selected_element.get(0);
            if (element.isStereotyped("TogafApplicationCollaboration")) {
                return true;
            }
            if (element.isStereotyped("TogafBusinessCollaboration")) {
                return true;
            }
        }
        return false;
    }

    public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("InteractionCommande");
        try {
            // This cast and the INameSpace cast below rely on accept having admitted this element.
            IModelElement parent = (IModelElement) selected_element.get(0);
            IInteraction interaction = (IInteraction) Modelio.getInstance().getModelingSession().getModel().createElement("Interaction");
            interaction.setName(parent.getName());
            interaction.setOwner((INameSpace) parent);

            // Navigation runs inside the transaction, before the commit; the flag stops a rollback
            // once commit has returned, and any exception is printed and not rethrown.
            Modelio.getInstance().getNavigationService().fireNavigate(interaction);
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;
        } catch (Exception e) {
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }
    }
}
