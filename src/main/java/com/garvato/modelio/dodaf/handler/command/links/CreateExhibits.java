/*
 * Lets the user link one selected Class to an element chosen in a wizard by creating a dependency
 * stereotyped Exhibits from the UPDM module. accept restricts the command to a single selection
 * and isActiveFor defers entirely to the base class. actionPerformed builds a
 * ClientDependencyFilter from the allowed stereotype names and hands it to DependencyWizardDialog.
 * If the dialog yields an element, the dependency is created, named and navigated to inside one
 * transaction, which is committed only when every step succeeds.
 */
package com.garvato.modelio.dodaf.handler.command.links;

import com.garvato.modelio.dodaf.handler.command.links.filters.ClientDependencyFilter;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.InvalidTransactionException;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Exhibits stereotype for dependency. Client: element picked in the wizard (CapableElement)
 * Supplier: the selected Class
 */
public class CreateExhibits
        extends
            DefaultModuleCommandHandler {

    /*
     * (non-Javadoc)
     * @see org.modelio.api.module.command.DefaultModuleCommandHandler#accept(java.util.List ,
     * org.modelio.api.module.IModule)
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // The base class check comes first; a selection that passes it is then held to exactly one
        // element, so two selected elements give false and actionPerformed can treat index 0 as
        // the whole selection.
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        return selectedElements.size() == 1;
    }

    /*
     * (non-Javadoc)
     * @see org.modelio.api.module.command.DefaultModuleCommandHandler#isActiveFor(java.util.List, org.modelio.api.module.IModule)
     */
    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // Adds no condition of its own, so activity is decided only by the base class.
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }

        return true;
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule arg1) {
        // Assumes the one selected element is a Class; any other type makes this cast throw
        // ClassCastException before the dialog opens.
        Class elt = (Class) selectedElements.get(0);
        String[] filter = { "CapableElement" };
        ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
        DependencyWizardDialog dialog = new DependencyWizardDialog(
                Display.getDefault().getActiveShell(), elt, "Exhibits",
                "Ui.DependencyExhibits.Title",
                "Ui.DependencyExhibits.Info", cdf);
        dialog.open();
        // The picked element is read only after open returns; a null result ends the command with
        // no model change.
        ModelElement clientMe = dialog.getClientME();
        if (clientMe != null) {
            IModelingSession session = DoDAFModule.getInstance()
                    .getModuleContext().getModelingSession();
            // try-with-resources closes the transaction on every path, while commit is reached
            // only after creation, naming and navigation all succeed.
            try (ITransaction tr = session.createTransaction("Create Exhibits link");) {
                // The element picked in the wizard is passed first and the selected Class second.
                Dependency dep = session.getModel().createDependency(clientMe,
                        elt, "UPDM", "Exhibits");
                session.getModel().getDefaultNameService()
                        .setDefaultName(dep, "Exhibits");
                DoDAFModule.getInstance().getModuleContext()
                        .getModelioServices().getNavigationService()
                        .fireNavigate(dep);
                tr.commit();
            } catch (InvalidTransactionException e) {
                // Both handled failures are only logged, so the user sees no message; any other
                // exception propagates to the caller.
                DoDAFModule.logService.error(e);
            } catch (ExtensionNotFoundException se) {
                DoDAFModule.logService.error(se);
            }

        }

    }
}
