/*
 * A diagram box tool that adds a lifeline to an interaction. Dropped on a sequence diagram or
 * directly on an interaction, it finds or creates a collaboration in that interaction and declares
 * a new BindableInstance there, stereotyped with the tool's "stereotype" parameter from the "UPDM"
 * module and named from its "name" parameter. It then creates a lifeline representing that
 * instance and shows it at the drop point. All model changes happen inside one transaction,
 * committed unless an ExtensionNotFoundException ends it early.
 */
package com.garvato.modelio.modaf.handlers.tools;

import com.garvato.modelio.modaf.impl.MODAFModule;

import java.util.Iterator;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.diagrams.SequenceDiagram;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.interactionModel.Interaction;
import org.modelio.metamodel.uml.behavior.interactionModel.Lifeline;
import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.metamodel.uml.statik.Collaboration;
import org.modelio.vcore.smkernel.mapi.MObject;

public class LifelineHandler extends DefaultBoxTool {

    @Override
    public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        // Any target is accepted here; the type of the owning element is checked only in
        // actionPerformed.
        return true;
    }

    @Override
    public void actionPerformed(final IDiagramHandle diagramHandle, final IDiagramGraphic parent, final Rectangle rect) {
        IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();
        // if the element selected is a sequence diagram, get its owner
        MObject owner = null;
        // A sequence diagram is not itself an interaction, so its composition owner is used; any
        // other graphic uses its own element.
        if (parent.getElement() instanceof SequenceDiagram) {
            owner = parent.getElement().getCompositionOwner();
        } else {
            owner = parent.getElement();
        }
        try (ITransaction tr = session.createTransaction("LifelineHandler")) {
            // For any other owner nothing is created, though the empty transaction is still
            // committed.
            if (owner instanceof Interaction) {
                Collaboration locals = checkLocalCollaboration((Interaction) owner);
                if (locals != null) {
                    BindableInstance bi = model.createBindableInstance();
                    // This stereotype lookup can raise the ExtensionNotFoundException handled
                    // below, in which case the commit is skipped.
                    bi.addStereotype("UPDM", getParameter("stereotype"));
                    if (bi != null) {
                        locals.getDeclared().add(bi);
                        Lifeline lifeline = model.createLifeline();
                        if (lifeline != null) {
                            // The instance takes its default name from the tool's "name"
                            // parameter, while the lifeline below gets a plain default name.
                            MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().getDefaultNameService()
                                    .setDefaultName(bi, getParameter("name"));
                            ((Interaction) owner).getOwnedLine().add(lifeline);
                            // CHECKSTYLE:OFF
                            MODAFModule.getInstance().getModuleContext().getModelingSession().getModel()
                                    .getDefaultNameService().setDefaultName(lifeline);
                            // CHECKSTYLE:ON
                            lifeline.setRepresented(bi);
                            // The lifeline is shown with its top-left corner at the drop point,
                            // then the diagram is saved and the handle closed before the commit.
                            diagramHandle.unmask(lifeline, rect.x, rect.y);
                            diagramHandle.save();
                            diagramHandle.close();
                        }
                    }
                }
            }
            tr.commit();
        } catch (ExtensionNotFoundException e) {
            MODAFModule.logService.error(e);
        }
    }

    /**
     * Returns the interaction's first owned collaboration whatever its name; only when there is
     * none is a new one created, attached and named "locals". So an interaction that already owns
     * a collaboration named "roles" receives the new instances there.
     */
    private Collaboration checkLocalCollaboration(Interaction interaction) {
        Collaboration locals = null;
        IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();
        for (Iterator<Collaboration> iterator = interaction.getOwnedCollaboration().iterator(); iterator.hasNext();) {
            Collaboration collab = iterator.next();
            locals = collab;
            break;
        }
        if (locals == null) {
            locals = model.createCollaboration();
            interaction.getOwnedCollaboration().add(locals);
            locals.setName("locals");
        }
        return locals;
    }

}
