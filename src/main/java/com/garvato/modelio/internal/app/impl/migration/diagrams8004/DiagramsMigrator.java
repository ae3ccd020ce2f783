/*
 * Opens the converted project base, makes sure the project has a diagram container (creating one
 * named "Diagrams" when absent), and reparents every diagram in the model onto it within one
 * transaction. Steps run in order: open session, create transaction, fix root, move diagrams,
 * commit, then save. A failure before commit rolls back in the finally block, and the opened
 * session is closed on every exit.
 */
package com.garvato.modelio.internal.app.impl.migration.diagrams8004;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.MetaModelExpert;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Fix the ownership of diagrams. The diagrams must be owned by the DiagramRoot.
 */
public class DiagramsMigrator {

    public void execute(File newOfpFile, IProgressMonitor monitor) throws IOException {
        SubMonitor mon = SubMonitor.convert(monitor, 50);

        IModelingSession session = O.getDefault().openOfpBase(newOfpFile);
        ITransactionManager tm = session.getTransactionManager();
        session.getAccessManager().setUser(0);

        ITransaction t = tm.createTransaction("Migrate diagrams");
        mon.worked(3);
        try {
            IProject project = session.getModel().getProject();

            IDiagramContainer diagramRoot = project.getDiagramRoot();
            if (diagramRoot == null) {
                String metaclassName = MetaModelExpert.getMetaclassName(IDiagramContainer.class);
                diagramRoot = (IDiagramContainer) session.getModelFactory().createElement(metaclassName);
                diagramRoot.setName("Diagrams");
                project.setDiagramRoot(diagramRoot);
            }
            mon.worked(1);

            List<IElement> diagrams = session.getModel().findByClass(IAbstractDiagram.class);
            mon.worked(10);
            // Budgets 1.2 units per diagram: 100 diagrams give 120, the loop consumes 100 and
            // done() absorbs the rest; the cast truncates, so 3 diagrams give 3.
            mon.setWorkRemaining((int) (diagrams.size() * 1.2));

            for (IElement element : diagrams) {
                IAbstractDiagram diagram = (IAbstractDiagram) element;

                // Calling equals on diagramRoot rather than on the owner means a diagram with a
                // null owner is also moved under the root.
                if (!diagramRoot.equals(diagram.getOwner())) {
                    diagram.setOwner(diagramRoot);
                }
                mon.worked(1);
            }
            tm.commit(t);
            // Clearing t marks the transaction as committed, so the finally block skips rollback
            // even if save() then throws.
            t= null;
            session.save();
        } catch (InvalidTransactionException e) {
            // The failed commit has already rolled the transaction back: clearing t keeps the
            // finally block from rolling it back again. Nothing is saved on this path.
            t = null;
            throw new IOException(e);
        } finally {
            if (t != null) {
                tm.rollback(t);
            }
            session.close();
            mon.done();
        }
    }
}
