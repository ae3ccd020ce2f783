/*
 * Wraps a command model from the contextual menu definition into a push-style workbench menu item.
 * The static create method reads the command's id, parameters, image, label and tooltip and passes
 * them to the platform contribution item. The active workbench window serves as the service
 * locator, so the item binds to commands of that window.
 */
package com.garvato.modelio.explorer.popup.contribs;

import com.garvato.modelio.ui.menu.contextual.CommandModel;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.services.IServiceLocator;

public class UmlElementCreationContributionItem extends CommandContributionItem {

	
	
	/**
	 * The command id is also used as the item's own id, so each item is tied to its command.
	 * Mnemonic, disabled and hover images, help id and visibility are left unset.
	 */
	public static UmlElementCreationContributionItem create(CommandModel commandModel) {
        IServiceLocator serviceLocator = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        String commandId = commandModel.getId();
        
        CommandContributionItemParameter parameters = null;
        
        parameters = new CommandContributionItemParameter(
        		    serviceLocator, commandId, commandId,
        		    commandModel.getParameters(), commandModel.getImage(), 
        		    null, null, commandModel.getLabel(), null, 
        		    commandModel.getTooltip(),
        		    CommandContributionItem.STYLE_PUSH, null, false);
        
        return new UmlElementCreationContributionItem(parameters);
	}

	private UmlElementCreationContributionItem(CommandContributionItemParameter contributionParameters) {
		super(contributionParameters);
	}

}
