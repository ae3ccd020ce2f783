/*
 * Computes the element-creation popup menu for the current selection. A class-wide
 * ContextMenuModel, loaded once from an XML resource of a core bundle with a properties bundle for
 * texts, supplies item models keyed by metaclass name and an optional stereotype name.
 * getContributionItems takes the first selected element and gathers the items for its metaclass,
 * then the items for each of its stereotype extensions. makeContributionItem then turns each item
 * model, recursively, into command entries, submenus or separators.
 */
package com.garvato.modelio.mda.explorer.popup.contrib;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.ui.menu.contextual.CommandModel;
import com.garvato.modelio.ui.menu.contextual.ContextMenuModel;
import com.garvato.modelio.ui.menu.contextual.ItemModel;
import com.garvato.modelio.ui.menu.contextual.MenuModel;
import com.garvato.modelio.ui.menu.contextual.SeparatorModel;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IServiceLocator;
import org.osgi.framework.Bundle;

public class MdaElementsCreationDynamicContribution extends CompoundContributionItem {

    /**
     * Shared by all instances and built in the static initializer, so the menu description is
     * parsed once per class load rather than each time the menu opens.
     */
    private static ContextMenuModel contextMenuModel;

    static {
        // If this properties bundle is missing, getBundle throws MissingResourceException, and the
        // class fails to initialize.
        ResourceBundle propertiesBundle = ResourceBundle.getBundle("explorer-create-menus");
        Bundle bundle = Platform.getBundle("org.modelio.core");
        IPath explorerContextualMenu = new Path("/res/explorer-create-popups.xml");
        URL url = FileLocator.find(bundle, explorerContextualMenu, null);
        contextMenuModel = new ContextMenuModel(url, propertiesBundle);
    }

    /**
     * Constructor.
     */
    public MdaElementsCreationDynamicContribution() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param id The contribution ID
     */
    public MdaElementsCreationDynamicContribution(final String id) {
        super(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.actions.CompoundContributionItem#getContributionItems()
     */
    @Override
    protected IContributionItem[] getContributionItems() {
        List<IContributionItem> list = new ArrayList<IContributionItem>();

        List<IElement> selectedElements = this.getSelectedElements();
        // An empty selection, or one where nothing adapts to IElement, yields an empty array, so
        // no creation entries appear.
        if (selectedElements.size() == 0) {
            return list.toArray(new IContributionItem[list.size()]);
        }

        // Compute element creation menu for element itself
        IElement selectedElement = selectedElements.get(0);

        // Only the first selected element drives the menu. The null stereotype argument asks for
        // the entries of the bare metaclass.
        List<ItemModel> itemModels = contextMenuModel.getItems(selectedElement.getMetaclassName(), null);

        // Compute element creation menu for each element extensions
        if (selectedElement instanceof IModelElement) {
            // Each stereotype extension adds its own entries after the metaclass entries,
            // following the order of the extension collection.
            Iterator<IStereotype> stereotypeIterator = ((IModelElement) selectedElement).getExtension().iterator();
            while (stereotypeIterator.hasNext()) {
                IStereotype stereo = stereotypeIterator.next();
                List<ItemModel> stereoItems = contextMenuModel.getItems(selectedElement.getMetaclassName(),
                        stereo.getName());

                // A separator named after the stereotype is inserted only when both the list so
                // far and the stereotype's items are non-empty. Example: metaclass entries A, B
                // and stereotype S with entry C give A, B, separator S, C. With no metaclass
                // entries, C comes first with no leading separator.
                if (!itemModels.isEmpty() && !stereoItems.isEmpty()) {
                    itemModels.add(new SeparatorModel(stereo.getName()));
                }
                itemModels.addAll(stereoItems);
            }
        }

        // Both services are looked up once per menu build and passed down through the recursion in
        // makeContributionItem.
        IServiceLocator serviceLocator = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        ICommandService commandService = serviceLocator.getService(ICommandService.class);
        IHandlerService handlerService = serviceLocator.getService(IHandlerService.class);

        for (ItemModel itemModel : itemModels) {
            list.add(this.makeContributionItem(itemModel, commandService, handlerService));
        }

        return list.toArray(new IContributionItem[list.size()]);
    }

    private List<IElement> getSelectedElements() {
        List<IElement> selectedElements = new ArrayList<IElement>();

        // This reads the selection the same way as the delegating handler's helper, so the menu
        // and the executed action see the same adapted elements.
        ISelection selection = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();
        // Read selection
        if (selection instanceof IStructuredSelection) {
            @SuppressWarnings("unchecked")
            List<Object> selectedList = ((IStructuredSelection) selection).toList();

            for (Object selected : selectedList) {
                if (selected instanceof IAdaptable) {
                    IElement adapted = ((IAdaptable) selected).getAdapter(IElement.class);
                    if (adapted != null) {
                        selectedElements.add(adapted);
                    }
                }
            }
        }

        return selectedElements;
    }

    /**
     * Converts one item model according to its runtime type. A CommandModel becomes a push entry
     * through MdaElementCreationContributionItem.create, and a MenuModel becomes a MenuManager
     * filled by recursing over its children. A SeparatorModel becomes a Separator.
     */
    private IContributionItem makeContributionItem(final ItemModel itemModel, final ICommandService commandService, final IHandlerService handlerService) {

        if ((Object) itemModel instanceof CommandModel) {
            // make a command menu entry.
            return MdaElementCreationContributionItem.create((CommandModel) (Object) itemModel);
        } else if ((Object) itemModel instanceof MenuModel) {
            // make a sub-menu
            MenuModel menuModel = (MenuModel) (Object) itemModel;
            MenuManager menuManager = new MenuManager(menuModel.getLabel(), menuModel.getImage(), menuModel.getId());

            // add the sub_menu content recursively
            for (ItemModel subItemModel : menuModel.getItems()) {
                menuManager.add(this.makeContributionItem(subItemModel, commandService, handlerService));
            }

            return menuManager;
        } else if ((Object) itemModel instanceof SeparatorModel) {
            SeparatorModel separatorModel = (SeparatorModel) (Object) itemModel;

            String separatorId = separatorModel.getId();
            // A null or empty id gives an anonymous separator. Otherwise the id becomes the
            // separator's group name.
            if ((separatorId != null) && !separatorId.equals("")) {
                return new Separator(separatorId);
            } else {
                return new Separator();
            }
        }

        // An item model of any other kind produces null.
        return null;
    }
}
