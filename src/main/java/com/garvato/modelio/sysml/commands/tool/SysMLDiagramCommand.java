/*
 * Creates, in one transaction, the SysML diagram that suits each selected element, choosing the
 * kind by the element's metaclass and, for classes, by its stereotype. actionPerformed walks the
 * selection and commits once every diagram is made; a missing stereotype or an unchecked failure
 * leaves the transaction set, so the finally block rolls back the whole batch.
 * getStaticDiagramStereotype picks the stereotype for the default static diagram branch.
 * isActiveFor enables the command by looking at the first selected element only.
 */
package com.garvato.modelio.sysml.commands.tool;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.diagrams.IUseCaseDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Creates the SysML diagram that fits each selected element: an internal block diagram of a
 * block, a parametric diagram of a constraint block, the SysML behaviour diagram of an activity,
 * interaction or state machine, a SysML use case diagram of a use case or actor, and a block
 * definition diagram ("BlockDiagram") of anything else.
 */
public class SysMLDiagramCommand extends DefaultMdacContextualCommand {

    /**
     * @return the stereotype of the static diagram made for the element
     */
    public static String getStaticDiagramStereotype(IModelElement element) {
        // ConstraintBlock is tested before Block, so a class carrying both stereotypes gets a
        // parametric diagram; a class with only Block gets "InternalBlockDiagram", and a package
        // or unstereotyped class falls through to "BlockDiagram".
        if (element instanceof IClass && element.isStereotyped("ConstraintBlock")) {
            return "ParametricDiagram";
        } else if (element instanceof IClass && element.isStereotyped("Block")) {
            return "InternalBlockDiagram";
        }
        return "BlockDiagram";
    }

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "SysML diagram"));
        try {
            for (IElement element : selectedElements) {
                // The cast runs before any type test, so a selected element that is not a model
                // element throws ClassCastException, which no catch handles; the finally block
                // then rolls back the diagrams already created for earlier elements.
                IModelElement context = (IModelElement) element;
                if (element instanceof IActivity) {
                    // Each behaviour diagram is named after the element it is created for.
                    SysMLFactory.createAndAddSysMLActivityDiagram(context, context.getName(), "");
                } else if (element instanceof IInteraction) {
                    SysMLFactory.createAndAddSysMLSequenceDiagram(context, context.getName(), "");
                } else if (element instanceof IStateMachine) {
                    SysMLFactory.createAndAddSysMLStateMachineDiagram(context, context.getName(), "");
                } else if (element instanceof IUseCase || element instanceof IActor) {
                    // Use case diagrams are built generically here: created, cast, given the use
                    // case or actor as origin, then stereotyped and named.
                    IUseCaseDiagram diagram = (IUseCaseDiagram) session.getModel().createElement("UseCaseDiagram");
                    diagram.setOrigin(context);
                    SysMLFactory.setStereotype(IUseCaseDiagram.class, "SysMLUseCaseDiagram", diagram);
                    diagram.setName(context.getName());
                } else {
                    // Any element matching none of the behaviour or use case tests, such as a
                    // package or plain class, gets a static diagram with the stereotype chosen
                    // above.
                    String stereotype = getStaticDiagramStereotype(context);
                    session.getModel().createStaticDiagram(context.getName(), context, stereotype);
                }
            }
            session.commit(transaction);
            // Clearing the reference after commit keeps the finally block from rolling back a
            // committed transaction.
            transaction = null;
        } catch (InvalidTransactionException e) {
            // the session has already rolled the transaction back
            transaction = null;
            SysMLMdac.logService.error(e);
        } catch (StereotypeNotFoundException e) {
            // the static diagram stereotype is missing from the profile: nothing is kept
            SysMLMdac.logService.error(e);
        } finally {
            // The transaction is still set after a StereotypeNotFoundException or an unchecked
            // exception, so those cases roll back everything created in this call.
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        // An empty selection makes get(0) fail, and a mixed selection is judged by its first
        // element alone.
        IElement selectedElt = selectedElements.get(0);
        if (selectedElt instanceof IProfile || selectedElt instanceof IModule) {
            return false;
        }
        return selectedElt.getElementStatus().isModifiable();
    }
}
