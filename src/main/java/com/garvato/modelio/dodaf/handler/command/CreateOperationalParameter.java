/*
 * Adds a parameter stereotyped OperationalParameter to the single selected element. For an
 * Operation it adds a Parameter to the operation's IO list. For an Activity it adds a
 * BehaviorParameter plus a matching ActivityParameterNode. accept limits the command to one
 * selected element, and isActiveFor adds no condition of its own. actionPerformed does all model
 * edits inside one named transaction that is committed at the end. Errors from the transaction or
 * the stereotype lookup are logged through the module log service.
 */
package com.garvato.modelio.dodaf.handler.command;

import com.garvato.modelio.dodaf.i18n.I18nMessageService;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.InvalidTransactionException;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.activityModel.ActivityParameterNode;
import org.modelio.metamodel.uml.behavior.commonBehaviors.BehaviorParameter;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateOperationalParameter extends DefaultModuleCommandHandler {

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        // Only single selections pass, which lets actionPerformed read index 0 without checking
        // the size.
        return selectedElements.size() == 1;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }
        // No type filter here; the element type is sorted out by the branches in actionPerformed.
        return true;
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {

        ModelElement elt = (ModelElement) selectedElements.get(0);
        if (elt != null) {

            IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
            // All creations happen in this transaction; try-with-resources closes it on every
            // path, and changes are kept only once commit runs.
            try (ITransaction tr = session.createTransaction("Create OperationalParameter element")) {
                if (elt instanceof Operation) {
                    final Parameter param = session.getModel().createParameter();
                    session.getModel().getDefaultNameService()
                            .setDefaultName(param,
                                    I18nMessageService.getString("element.OperationalParameter.name", "gui"));
                    // Throws ExtensionNotFoundException when the UPDM stereotype cannot be
                    // resolved, which jumps past the commit below to the catch.
                    param.addStereotype("UPDM", "OperationalParameter");

                    ((Operation) elt).getIO().add(param);

                } else if (elt instanceof Activity) {
                    final BehaviorParameter behaviorparam = session.getModel().createBehaviorParameter();
                    session.getModel().getDefaultNameService()
                            .setDefaultName(behaviorparam,
                                    I18nMessageService.getString("element.OperationalParameter.name", "gui"));
                    behaviorparam.addStereotype("UPDM", "OperationalParameter");
                    ((Activity) elt).getParameter().add(behaviorparam);
                    ActivityParameterNode apn = session.getModel().createActivityParameterNode();
                    // The name is copied only after setDefaultName has run, so the node shows the
                    // same label as its parameter.
                    apn.setName(behaviorparam.getName());
                    apn.setRepresentedRealParameter(behaviorparam);
                    ((Activity) elt).getOwnedNode().add(apn);
                }
                // Also reached when the selection is neither an Operation nor an Activity,
                // committing a transaction that changed nothing.
                tr.commit();
            }catch (InvalidTransactionException e) {
                DoDAFModule.logService.error(e);
            } catch (ExtensionNotFoundException e) {
                DoDAFModule.logService.error(e);
            }
        }
    }
}
