package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.explorer.plugin.Explorer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;

/**
 * Fills the "MdaMenu" group of the explorer's context menu with the contextual commands of the
 * started modules: one sub-menu per module having a command that accepts the selection.
 * {@link CreationCommands} fills the "Create element" menu the same way with their creation
 * commands.
 */
public class UmlExplorerMdaMenuContribution extends CompoundContributionItem {

    /**
     * The module commands shown: those registered at this location.
     */
    private final ActionLocation location;

    public UmlExplorerMdaMenuContribution() {
        this.location = ActionLocation.contextualpopup;
    }

    public UmlExplorerMdaMenuContribution(String id) {
        super(id);
        this.location = ActionLocation.contextualpopup;
    }

    UmlExplorerMdaMenuContribution(ActionLocation location) {
        this.location = location;
    }

    /**
     * The element creation commands of the started modules, in the explorer's "Create element" menu.
     */
    public static class CreationCommands extends UmlExplorerMdaMenuContribution {
        public CreationCommands() {
            super(ActionLocation.elementcreationpopup);
        }
    }

    @Override
    protected IContributionItem[] getContributionItems() {
        return getContributionItems(Explorer.getInstance().getModelingSession(), getSelectedElements());
    }

    /**
     * @return one sub-menu per started module of the session having a command that accepts the
     * selection.
     */
    public IContributionItem[] getContributionItems(IModelingSession session, List<IElement> selectedElements) {
        List<IContributionItem> items = new ArrayList<>();
        if (session == null || selectedElements.isEmpty()) {
            return items.toArray(new IContributionItem[0]);
        }

        IElement[] selection = selectedElements.toArray(new IElement[selectedElements.size()]);
        for (IMdac mdac : session.getMdacRegistry().getStartedMdacs()) {
            MenuManager mdacMenu = new MenuManager(mdac.getLabel(), mdac.getMdacImageDescriptor(), mdac.getName());
            for (IMdacAction mdacAction : mdac.getMdacActions(this.location)) {
                if (mdacAction.accept(selection)) {
                    Action action = new ModuleCommandAction(mdac, mdacAction.getCommand());
                    action.setText(mdacAction.getLabel());
                    action.setToolTipText(mdacAction.getTooltip());
                    action.setImageDescriptor(mdacAction.getBitmap());
                    action.setEnabled(mdacAction.isActiveFor(selection, false));

                    // An action with slots goes in the sub-menu named after its first slot.
                    List<String> slots = mdacAction.getSlots();
                    if (slots == null || slots.isEmpty()) {
                        mdacMenu.add(action);
                    } else {
                        MenuManager slotMenu = (MenuManager) mdacMenu.find(slots.get(0));
                        if (slotMenu == null) {
                            slotMenu = new MenuManager(slots.get(0), slots.get(0));
                            mdacMenu.add(slotMenu);
                        }
                        slotMenu.add(action);
                    }
                }
            }
            // Modules without a command for this selection get no sub-menu.
            if (!mdacMenu.isEmpty()) {
                items.add(mdacMenu);
            }
        }
        return items.toArray(new IContributionItem[items.size()]);
    }

    /**
     * @return the elements of the active window's selection, in selection order.
     */
    static List<IElement> getSelectedElements() {
        List<IElement> result = new ArrayList<>();
        ISelection sel = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();
        if (sel instanceof IStructuredSelection) {
            for (Object obj : ((IStructuredSelection) sel).toList()) {
                if (obj instanceof IAdaptable) {
                    IElement element = ((IAdaptable) obj).getAdapter(IElement.class);
                    if (element != null) {
                        result.add(element);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs a module's contextual command on the selection of the moment it is chosen.
     */
    private static class ModuleCommandAction extends Action {
        private final IMdac mdac;

        private final IMdacContextualCommand command;

        ModuleCommandAction(IMdac mdac, IMdacContextualCommand command) {
            this.mdac = mdac;
            this.command = command;
        }

        @Override
        public void run() {
            this.command.actionPerformed(new ObList<IElement>(getSelectedElements()), this.mdac);
        }
    }
}
