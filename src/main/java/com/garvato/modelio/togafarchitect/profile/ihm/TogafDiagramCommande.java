/*
 * Contextual command that gathers the diagram contributors configured in TogafConfiguration and
 * keeps those whose accept passes for the selected element. The user picks one from a list dialog,
 * then types a name, and the owner and name are handed to that contributor's actionPerformed.
 * accept and actionPerformed each call getContributions, so the list is rebuilt at every call.
 */
package com.garvato.modelio.togafarchitect.profile.ihm;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.i18n.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * The "TOGAF diagram" command: offers the diagrams of the current mode that accept the selected
 * element, asks for the name of the new one and lets its contributor create it.
 */
public class TogafDiagramCommande extends DefaultMdacContextualCommand {

    /**
     * Offered when one model element is selected and a diagram of the mode accepts it.
     */
    @Override
    public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
        // The size test runs first, so get(0) is only reached with exactly one element; a multiple
        // selection hides the command even if each item would be accepted.
        return selected_element.size() == 1 && !getContributions(selected_element.get(0)).isEmpty();
    }

    @Override
    public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {
        IModelElement owner = (IModelElement) selected_element.get(0);
        ElementListSelectionDialog dialog = new ElementListSelectionDialog(Display.getDefault().getActiveShell(), new LabelProvider() {
            @Override
            public String getText(Object element) {
                return ((IDiagramWizardContributor) element).getCommandName();
            }

            @Override
            public Image getImage(Object element) {
                return ((IDiagramWizardContributor) element).getImage();
            }
        });
        dialog.setTitle(Messages.getString("Ui.TogafDiagram.Title"));
        dialog.setMessage(Messages.getString("Ui.TogafDiagram.Message"));
        dialog.setElements(getContributions(owner).toArray());
        // Cancel, or OK with nothing chosen, ends the command without touching the model.
        if (dialog.open() != Window.OK || dialog.getFirstResult() == null) {
            return;
        }
        IDiagramWizardContributor contributor = (IDiagramWizardContributor) dialog.getFirstResult();
        // The name dialog uses the command name as both title and default value and the
        // contributor's information as message. It has no validator, so an empty name can be
        // confirmed.
        InputDialog nameDialog = new InputDialog(Display.getDefault().getActiveShell(), contributor.getCommandName(),
                contributor.getInformation(), contributor.getCommandName(), null);
        if (nameDialog.open() == Window.OK) {
            // The description is always passed as an empty string; cancelling the name dialog
            // creates nothing.
            contributor.actionPerformed(owner, nameDialog.getValue(), "");
        }
    }

    /**
     * The diagram contributions of the current mode that accept the element.
     */
    private List<IDiagramWizardContributor> getContributions(IElement element) {
        List<IDiagramWizardContributor> res = new ArrayList<IDiagramWizardContributor>();
        // Keeps the configured order; a contributor whose accept returns false is left out.
        for (IDiagramWizardContributor contributor : TogafConfiguration.instance().getDiagramContribution()) {
            if (contributor.accept(element)) {
                res.add(contributor);
            }
        }
        return res;
    }
}
