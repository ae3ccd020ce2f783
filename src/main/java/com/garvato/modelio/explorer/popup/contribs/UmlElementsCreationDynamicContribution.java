package com.garvato.modelio.explorer.popup.contribs;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.explorer.plugin.Explorer;
import com.garvato.modelio.ui.menu.contextual.CommandModel;
import com.garvato.modelio.ui.menu.contextual.ContextMenuModel;
import com.garvato.modelio.ui.menu.contextual.ItemModel;
import com.garvato.modelio.ui.menu.contextual.MenuModel;
import com.garvato.modelio.ui.menu.contextual.SeparatorModel;

import java.net.URL;
import java.util.ArrayList;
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

/**
 * Builds the explorer's element-creation context menu each time it is shown. A menu model is
 * loaded once from an XML resource in the plugin bundle plus a properties bundle. On each showing,
 * the first selected element's metaclass picks the base items, and each applied stereotype adds
 * its own items. These item models are turned recursively into commands, submenus and separators.
 */
public class UmlElementsCreationDynamicContribution extends CompoundContributionItem {
	private static ContextMenuModel contextMenuModel;

	static {
		ResourceBundle propertiesBundle = ResourceBundle.getBundle("explorer-create-menus");
		Bundle bundle = Platform.getBundle(Explorer.PLUGIN_ID);
		IPath explorerContextualMenu = new Path("/res/explorer-create-popups.xml");
		URL url = FileLocator.find(bundle, explorerContextualMenu, null);
		contextMenuModel = new ContextMenuModel(url, propertiesBundle);
	}

	public UmlElementsCreationDynamicContribution() {
	}

	public UmlElementsCreationDynamicContribution(String id) {
		super(id);
	}

	@Override
	protected IContributionItem[] getContributionItems() {
		List<IContributionItem> list = new ArrayList<>();

		List<IElement> selectedElements = getSelectedElements();

		// With no adaptable selection, an empty array is returned and the menu gets no creation
		// entries.
		if (selectedElements.size() == 0) {
			return list.toArray(new IContributionItem[list.size()]);			
		}
		
		// Only the first selected element decides the menu, even when more elements are selected.
		IElement selectedElement = selectedElements.get(0);
		List<ItemModel> itemModels = contextMenuModel.getItems(selectedElement.getMetaclassName(), null);

		// Stereotype items follow the base items in the order of getExtension. For example, two
		// base items plus a stereotype with three items gives five entries and a separator named
		// after the stereotype, six in all. If the base list is empty, no separator goes before
		// the first group of stereotype items.
		if (selectedElement instanceof IModelElement) {			
			for (IStereotype iStereotype : ((IModelElement) selectedElement).getExtension()) {
				List<ItemModel> stereoItems = contextMenuModel.getItems(selectedElement.getMetaclassName(), iStereotype.getName());
				
				if (!itemModels.isEmpty() && !stereoItems.isEmpty()) {
					itemModels.add(new SeparatorModel(iStereotype.getName()));
				}

				itemModels.addAll(stereoItems);
			}
		}

		final IServiceLocator serviceLocator = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		final ICommandService commandService = serviceLocator.getService(ICommandService.class);
		final IHandlerService handlerService = serviceLocator.getService(IHandlerService.class);

		for (ItemModel itemModel : itemModels) {
			list.add(makeContributionItem(itemModel, commandService, handlerService));
		}
		
		return list.toArray(new IContributionItem[list.size()]);
	}
	
	private List<IElement> getSelectedElements() {
        List<IElement> result = new ArrayList<IElement>();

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
	 * Recurses into submenus, so nested MenuModel trees become nested MenuManager objects with the
	 * same structure.
	 */
	private IContributionItem makeContributionItem(ItemModel itemModel, ICommandService commandService, IHandlerService handlerService) {
		if (itemModel instanceof CommandModel) {
			return UmlElementCreationContributionItem.create((CommandModel) itemModel);

		} else if (itemModel instanceof MenuModel) {
			MenuModel menuModel = (MenuModel) itemModel;
			
			MenuManager menuManager = new MenuManager(menuModel.getLabel(), menuModel.getImage(), menuModel.getId());
			
			for (ItemModel subItemModel : menuModel.getItems()) {
				menuManager.add(makeContributionItem(subItemModel, commandService, handlerService));				
			}
			
			return menuManager;

		} else if (itemModel instanceof SeparatorModel) {
			SeparatorModel separatorModel = (SeparatorModel) itemModel;
			String separatorId = separatorModel.getId();

			// A null or empty id gives an anonymous separator; otherwise the id names the
			// separator, which can serve as a group marker.
			if ((separatorId == null) || (separatorId.equals(""))) {
				return new Separator();
			}
			return new Separator(separatorId);

		} else {
			return null;
		}
	}
}
