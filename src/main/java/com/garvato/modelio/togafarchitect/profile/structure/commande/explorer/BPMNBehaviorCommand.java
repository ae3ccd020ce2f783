/*
 * Adds an explorer context command that, on a TogafApplicationCollaboration or
 * TogafBusinessCollaboration element, builds a BPMN behavior skeleton under it and opens its
 * diagram. Within one transaction, actionPerformed creates a BpmnBehavior owned by the selection,
 * then a collaboration and a process that are both owned by that behavior. It also creates a
 * process collaboration diagram whose origin is the process, opens the diagram editor and commits.
 * Any exception rolls back all four elements together.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;

public class BPMNBehaviorCommand extends DefaultMdacContextualCommand {

    public boolean accept(ObList<IElement> selected_element, IMdac mdac) {

        // Either of the two stereotypes on the first selected element enables the command; an
        // empty selection yields false.
        if (selected_element.size() > 0 && selected_element.get(0) instanceof IModelElement) {
            IModelElement element = (IModelElement) selected_element.get(0);
            if (element.isStereotyped("TogafApplicationCollaboration")) {
                return true;
            }
            if (element.isStereotyped("TogafBusinessCollaboration")) {
                return true;
            }
        }
        return false;
    }

    public void actionPerformed(ObList<IElement> selected_element, IMdac mdac) {

        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("LayerCommande");
        try {
            IModelElement parent = (IModelElement) selected_element.get(0);

            // The behavior is created by metaclass name and cast; setOwner then needs the selected
            // element to be an INameSpace, otherwise the cast throws and the transaction is rolled
            // back.
            IBpmnBehavior interaction = (IBpmnBehavior) Modelio.getInstance().getModelingSession().getModel().createElement("BpmnBehavior");
            interaction.setOwner((INameSpace) parent);

            IBpmnCollaboration collaboratin = Modelio.getInstance().getModelingSession().getModel().createBpmnCollaboration();
            // Collaboration and process share the behavior as owner, so both sit under the same
            // new element.
            collaboratin.setOwner(interaction);

            IBpmnProcess process = Modelio.getInstance().getModelingSession().getModel().createBpmnProcess();
            process.setOwner(interaction);

            IBpmnProcessCollaborationDiagram diag = Modelio.getInstance().getModelingSession().getModel().createBpmnProcessCollaborationDiagram();
            // Only the origin is set on the diagram here, pointing it at the process just created.
            diag.setOrigin(process);

            // The editor is opened before commit, so a failure to open it also undoes the created
            // elements.
            Modelio.getInstance().getEditionService().openEditor(diag);
            Modelio.getInstance().getModelingSession().commit(tr);
            commit = true;

        } catch (Exception e) {
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
            e.printStackTrace();
        }
    }

}
