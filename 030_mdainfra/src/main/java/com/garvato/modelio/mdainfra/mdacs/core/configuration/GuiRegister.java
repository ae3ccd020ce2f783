package com.garvato.modelio.mdainfra.mdacs.core.configuration;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.MetaModelExpert;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.generic.GenericContextualCommand;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.ContextualCommand;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.DiagramCommand;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.DiagramCommandBox;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.DiagramCommandLink;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Module;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Scope;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.util.List;

/**
 * Registers the user interface contributions of a module descriptor (commands, palettes,
 * property pages) with the loaded module.
 */
public class GuiRegister {
    private final IModelingSession modelingSession;

    private final ModuleI18n i18n;

    public GuiRegister(IModelingSession modelingSession, ModuleI18n i18n) {
        this.modelingSession = modelingSession;
        this.i18n = i18n;
    }

    /**
     * Creates the command class of the module and offers it in the contextual menu of the
     * elements of the command scopes.
     */
    public void registerCommand(Module.Gui.Command command, IMdac mdac) {
        try {
            Class<?> commandClass = mdac.getClass().getClassLoader().loadClass(command.getClazz());
            IMdacContextualCommand handler = (IMdacContextualCommand) commandClass.getDeclaredConstructor().newInstance();
            DefaultMdacAction action = new DefaultMdacAction(mdac, command.getId(), label(command.getLabel(), command.getId()),
                    label(command.getTooltip(), ""), command.getImage(), command.getSlot(), "", true, true, handler);
            addScopes(action, command.getScope());
            mdac.registerAction(ActionLocation.contextualpopup, action);
        } catch (ReflectiveOperationException | ClassCastException e) {
            MdaInfra.LOG.error(e);
        }
    }

    /**
     * Offers a generic command, creating the element its handler describes, in the element
     * creation menu of the elements of its scopes.
     */
    public void registerCommand(ContextualCommand command, IMdac mdac) {
        GenericContextualCommand handler = new GenericContextualCommand(label(command.getLabel(), command.getName()), command.getHandler(), command.getScope());
        DefaultMdacAction action = new DefaultMdacAction(mdac, command.getName(), label(command.getLabel(), command.getName()),
                label(command.getTooltip(), ""), command.getImage(), "", "", true, true, handler);
        mdac.registerAction(ActionLocation.elementcreationpopup, action);
    }

    private void addScopes(DefaultMdacAction action, List<Scope> scopes) {
        for (Scope scope : scopes) {
            if (scope.getMetaclass() != null) {
                action.addAllowedMetaclass(MetaModelExpert.getMetaclass(scope.getMetaclass()));
            } else {
                action.addAllowedMetaclass(IModelElement.class);
            }
        }
    }

    /**
     * @return true if the module registered a diagram tool of this name
     */
    public boolean registerCommand(DiagramCommand command, IMdac mdac) {
        return isRegisteredTool(command.getName(), mdac);
    }

    public boolean registerCommand(DiagramCommandBox command, IMdac mdac) {
        return isRegisteredTool(command.getName(), mdac);
    }

    public boolean registerCommand(DiagramCommandLink command, IMdac mdac) {
        return isRegisteredTool(command.getName(), mdac);
    }

    public boolean registerAttachedBoxCommand(DiagramCommandBox command, IMdac mdac) {
        return isRegisteredTool(command.getName(), mdac);
    }

    private boolean isRegisteredTool(String name, IMdac mdac) {
        if (mdac instanceof AbstractJavaMdac && ((AbstractJavaMdac) mdac).getCustomizedTools().containsKey(name)) {
            return true;
        }
        MdaInfra.LOG.warning("Module '" + mdac.getName() + "': no diagram tool named '" + name + "'");
        return false;
    }

    /**
     * Palettes are drawn by the diagram editor from the tools the module registered; the valid
     * commands are only checked here.
     */
    public void registerPalette(Module.Gui.CustomizedDiagram diagram, List<CommandRegistry> commands, IMdac mdac) {
        if (diagram.getMetaclass() != null) {
            Class<? extends IElement> metaclass = MetaModelExpert.getMetaclass(diagram.getMetaclass());
            if (metaclass == null) {
                MdaInfra.LOG.warning("Module '" + mdac.getName() + "': unknown diagram metaclass '" + diagram.getMetaclass() + "'");
            }
        }
    }

    /**
     * Property pages are created by the module itself; a declared page it did not create is
     * reported.
     */
    public void registerPropertyPage(Module.Gui.PropertyPage page, IMdac mdac) {
        for (com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyPage existing : mdac.getPropertyPages()) {
            if (existing.getName().equals(page.getName())) {
                return;
            }
        }
        MdaInfra.LOG.warning("Module '" + mdac.getName() + "': no property page named '" + page.getName() + "'");
    }

    private String label(String value, String fallback) {
        return value != null ? this.i18n.getString(value) : fallback;
    }
}
