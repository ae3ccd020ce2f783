/*
 * Creates a StateMachine stereotyped ServiceStateMachine and makes the single selected element its
 * owner when that element is a NameSpace. accept admits one element only, and isActiveFor adds no
 * condition past the superclass. Creation, stereotyping and ownership happen in one transaction
 * committed at the end. Transaction and stereotype lookup errors are logged.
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
import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateServiceStateMachine extends DefaultModuleCommandHandler {

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        // Single selections only, which keeps get(0) in actionPerformed within bounds.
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
            try (ITransaction tr = session.createTransaction("Create ServiceStateMachine element")) {
                final StateMachine stateMachine;

                stateMachine = session.getModel().createStateMachine();
                // Throws ExtensionNotFoundException if the UPDM stereotype is unavailable, leaving
                // the transaction uncommitted.
                stateMachine.addStereotype("UPDM", "ServiceStateMachine");

                // Only a NameSpace selection gets ownership; any other selection still reaches
                // commit, with the machine left without an owner.
                if (elt instanceof NameSpace) {
                    ((Behavior) stateMachine).setOwner((NameSpace) elt);
                }

                tr.commit();
            } catch (InvalidTransactionException e) {
                DoDAFModule.logService.error(e);
            } catch (ExtensionNotFoundException e) {
                DoDAFModule.logService.error(e);
            }
        }
    }
}
