/*
 * Palette tool that creates a viewpoint class inside a package and shows it on the current
 * diagram. acceptElement replaces a diagram target with its origin element and admits only
 * modifiable packages. actionPerformed does the same replacement, builds the viewpoint through the
 * factory, shows it at the drawn rectangle, then saves and closes the diagram and commits, all in
 * one model transaction.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.SysMLFactory;
import com.garvato.modelio.sysml.utils.SysMLResourcesManager;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class ViewpointDiagramCommand extends DefaultBoxCommand {

    /**
     * Label, tooltip and icon come from the message bundle and the image resources, so the palette
     * can build the tool with no arguments.
     */
    public ViewpointDiagramCommand() {
        super(Messages.getString("Ui.Command.ViewpointDiagramCommand.Label"), ImageDescriptor.createFromFile(
                null, SysMLResourcesManager.getInstance().getImage("viewpoint.png")), Messages
                .getString("Ui.Command.ViewpointDiagramCommand.Tooltip"));

    }

    public ViewpointDiagramCommand(String label, ImageDescriptor icon, String tooltip) {
        super(label, icon, tooltip);
    }

    @Override
    public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic target) {

        IElement element = target.getElement();
        // A diagram target is replaced by its origin element before the package test.
        if (element instanceof IAbstractDiagram) {
            element = ((IAbstractDiagram) element).getOrigin();
        }

        // Only on packages
        if (element != null
                && element.getElementStatus().isModifiable()
                && (element instanceof IPackage)) {
            return true;
        }
        return false;
    }

    @Override
    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic target, Rectangle rect) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        // The variable is cleared after commit and after a logged InvalidTransactionException, so
        // the finally block rolls back only when another exception, such as a failed cast, escapes
        // the try.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "Viewpoint"));
        try {
            IElement element = target.getElement();

            if (element instanceof IAbstractDiagram) {
                element = ((IAbstractDiagram) element).getOrigin();
            }
            // The cast relies on acceptElement having admitted only packages.
            IClass viewpoint = SysMLFactory.createAndAddViewpoint((INameSpace) element);
            // unmask places the viewpoint at the rectangle's corner, and the first returned node
            // is then sized to the rectangle; for example, a drag at (10, 20) of 120 by 80 keeps
            // both its position and its size.
            List<IDiagramGraphic> graph = representation.unmask(viewpoint, rect.x, rect.y);
            if (graph.size() > 0) {
                ((IDiagramNode) graph.get(0)).setBounds(rect);
            }
            representation.save();
            representation.close();
            session.commit(transaction);
            transaction = null;
        } catch (InvalidTransactionException e) {
            transaction = null;
            SysMLMdac.logService.error(e);
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }
}
