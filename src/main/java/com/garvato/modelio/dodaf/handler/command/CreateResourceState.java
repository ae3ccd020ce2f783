/*
 * Creates a State stereotyped ResourceState and default-named from the literal ResourceState. It
 * places the state in the top region of a selected StateMachine, then navigates the UI to it.
 * accept admits only single selections, and isActiveFor adds nothing beyond the superclass check.
 * All edits run in one transaction committed at the end, and errors are logged.
 */
package com.garvato.modelio.dodaf.handler.command;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.InvalidTransactionException;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Region;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateResourceState extends DefaultModuleCommandHandler {

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        // Exactly one selected element is required, so get(0) in actionPerformed has an element to
        // read.
        return selectedElements.size() == 1;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }
        return true;
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {

        ModelElement elt = (ModelElement) selectedElements.get(0);
        if (elt != null) {

            IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
            try (ITransaction tr = session.createTransaction("Create ResourceState element")) {
                final State state;

                // The state is built and stereotyped before the selection's type is checked, so a
                // stereotype failure aborts before any placement.
                state = session.getModel().createState();
                state.addStereotype("UPDM", "ResourceState");
                session.getModel().getDefaultNameService().setDefaultName(state, "ResourceState");

                if (elt instanceof StateMachine) {
                    // New states go straight into the machine's top region, not into a nested one.
                    Region region = ((StateMachine) elt).getTop();
                    region.getSub().add(state);
                    // Navigation is fired before commit, while the transaction is still open.
                    DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService()
                            .fireNavigate(state);
                }
                // Also reached when the selection is not a StateMachine, so the new state is
                // committed without being placed in a region.
                tr.commit();
            }catch (InvalidTransactionException e) {
                DoDAFModule.logService.error(e);
            } catch (ExtensionNotFoundException e) {
                DoDAFModule.logService.error(e);
            }
        }
    }
}
