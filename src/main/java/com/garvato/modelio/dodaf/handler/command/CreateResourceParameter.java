/*
 * Adds a parameter stereotyped ResourceParameter to the single selected element. An Activity gets
 * a BehaviorParameter in its parameter list, and an Operation gets a Parameter in its IO list.
 * accept admits one element only, and isActiveFor adds no test of its own. Work runs in one
 * transaction that is committed at the end; transaction and stereotype lookup errors are logged.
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
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.commonBehaviors.BehaviorParameter;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateResourceParameter extends DefaultModuleCommandHandler {

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        // Only one selected element passes, so actionPerformed reads index 0 without a size check.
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
            try (ITransaction tr = session.createTransaction("Create ResourceParameter element")) {
                // Activity is tested before Operation; the new parameter is left unnamed and no
                // ActivityParameterNode is added.
                if (elt instanceof Activity) {
                    final BehaviorParameter behaviorparam;

                    behaviorparam = session.getModel().createBehaviorParameter();
                    // A failed stereotype lookup throws before the parameter is added to the
                    // activity, and the commit is skipped.
                    behaviorparam.addStereotype("UPDM", "ResourceParameter");
                    ((Activity) elt).getParameter().add(behaviorparam);
                } else if (elt instanceof Operation) {
                    final Parameter param = session.getModel().createParameter();
                    param.addStereotype("UPDM", "ResourceParameter");
                    ((Operation) elt).getIO().add(param);
                }
                // Runs even when the selection is neither type, committing a transaction with no
                // changes.
                tr.commit();
            } catch (InvalidTransactionException e) {
                DoDAFModule.logService.error(e);
            } catch (ExtensionNotFoundException e) {
                DoDAFModule.logService.error(e);
            }
        }
    }
}
