package com.garvato.modelio.mdainfra.mdacs.core.configuration;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IMdacPropertyView;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyPage;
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
import com.garvato.modelio.mdainfra.gui.propertyPages.view.MdacPropertyView;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.util.List;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Registers the user interface contributions of a module descriptor (commands, palettes,
 * property pages) with the loaded module.
 */
public class GuiRegister {
    /**
     * Workbench id of the module property view ({@link MdacPropertyView}); one view per module
     * property page, under the secondary id "&lt;module&gt;.&lt;page&gt;".
     */
    public static final String PROPERTY_VIEW_ID = "com.garvato.modelio.mdainfra.MdacPropertyViewID";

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
     * Shows a property page the module created in a module property view of its own (secondary
     * id "&lt;module&gt;.&lt;page&gt;"), when the workbench runs and the module is started. A declared
     * page the module did not create is reported.
     */
    public void registerPropertyPage(final Module.Gui.PropertyPage page, final IMdac mdac) {
        for (final IMdacPropertyPage existing : mdac.getPropertyPages()) {
            if (existing.getName().equals(page.getName())) {
                if (PlatformUI.isWorkbenchRunning()) {
                    final String title = label(page.getLabel(), existing.getLabel());
                    final Display display = PlatformUI.getWorkbench().getDisplay();
                    display.asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            // The module is started while a dialog holds the window (the progress
                            // of its deployment or of the project opening, its start's messages):
                            // whether it started is known once they are closed.
                            for (Shell shell : display.getShells()) {
                                if (shell.isVisible() && (shell.getStyle() & (SWT.PRIMARY_MODAL | SWT.APPLICATION_MODAL | SWT.SYSTEM_MODAL)) != 0) {
                                    display.timerExec(200, this);
                                    return;
                                }
                            }
                            showPropertyView(mdac, existing, title);
                        }
                    });
                }
                return;
            }
        }
        MdaInfra.LOG.warning("Module '" + mdac.getName() + "': no property page named '" + page.getName() + "'");
    }

    private void showPropertyView(IMdac mdac, IMdacPropertyPage page, String title) {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // As the context menu, only a started module's property view is shown.
        if (window == null || window.getActivePage() == null || !this.modelingSession.getMdacRegistry().getStartedMdacs().contains(mdac)) {
            return;
        }
        try {
            IViewPart view = window.getActivePage().showView(PROPERTY_VIEW_ID, mdac.getName() + "." + page.getName(),
                    IWorkbenchPage.VIEW_CREATE);
            if (view instanceof IMdacPropertyView) {
                IMdacPropertyView propertyView = (IMdacPropertyView) view;
                propertyView.setPartName(title);
                propertyView.setPartImage(mdac.getMdacImageDescriptor());
                propertyView.start(this.modelingSession, page);
            }
        } catch (PartInitException e) {
            MdaInfra.LOG.error(e);
        }
    }

    private String label(String value, String fallback) {
        return value != null ? this.i18n.getString(value) : fallback;
    }
}
