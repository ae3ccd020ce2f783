/*
 * Builds a push-style menu entry from a CommandModel, bound to the active workbench window as its
 * service locator. The static create method copies the model's id, parameters, image, label and
 * tooltip into a CommandContributionItemParameter and hands it to the private constructor, so
 * instances come only from create.
 */
package com.garvato.modelio.mda.explorer.popup.contrib;

import com.garvato.modelio.ui.menu.contextual.CommandModel;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.services.IServiceLocator;

public class MdaElementCreationContributionItem extends CommandContributionItem {

    /**
     * Static fabric method.
     * 
     * @param commandModel Model of the command
     * @return a {@link MdaElementCreationContributionItem}
     */
    public static MdaElementCreationContributionItem create(final CommandModel commandModel) {
        IServiceLocator serviceLocator = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        String commandId = commandModel.getId();

        CommandContributionItemParameter parameters = null;

        // The command id doubles as the contribution id. The disabled icon, hover icon, mnemonic
        // and help context are left null, and the final false keeps visibility independent of
        // enablement.
        parameters = new CommandContributionItemParameter(serviceLocator, commandId, commandId,
                commandModel.getParameters(), // parameters
                commandModel.getImage(), // icon
                null, // disabledIcon
                null, // hoverIcon
                commandModel.getLabel(), // label
                null, // mnemonic
                commandModel.getTooltip(), // tooltip
                CommandContributionItem.STYLE_PUSH, // Style
                null, false);

        return new MdaElementCreationContributionItem(parameters);
    }

    /**
     * Constructor.
     * 
     * @param contributionParameters The contribution parameters
     */
    private MdaElementCreationContributionItem(final CommandContributionItemParameter contributionParameters) {
        super(contributionParameters);
    }

}
