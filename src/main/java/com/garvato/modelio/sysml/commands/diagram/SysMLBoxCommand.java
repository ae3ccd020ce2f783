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
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.SysMLResourcesManager;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram box tool of the SysML palette: creates its element in the element under the cursor and
 * shows it in the drawn rectangle. A diagram target stands for its origin element. Label and
 * tooltip come from the "Ui.Command.&lt;class name&gt;" message keys.
 */
public abstract class SysMLBoxCommand extends DefaultBoxCommand {

    /**
     * Name of the created element, in the transaction name.
     */
    private final String elementName;

    protected SysMLBoxCommand(String image, String elementName) {
        this.elementName = elementName;
        String key = "Ui.Command." + getClass().getSimpleName();
        setLabel(Messages.getString(key + ".Label"));
        setTooltip(Messages.getString(key + ".Tooltip"));
        setBitmap(ImageDescriptor.createFromFile(null, SysMLResourcesManager.getInstance().getImage(image)));
    }

    /**
     * @return true if the element can own the created element
     */
    protected abstract boolean acceptOwner(IElement owner);

    /**
     * Creates the element in the owner.
     */
    protected abstract IElement create(IElement owner);

    private static IElement getOwner(IDiagramGraphic target) {
        IElement element = target.getElement();
        if (element instanceof IAbstractDiagram) {
            element = ((IAbstractDiagram) element).getOrigin();
        }
        return element;
    }

    @Override
    public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic target) {
        IElement element = getOwner(target);
        return element != null && element.getElementStatus().isModifiable() && acceptOwner(element);
    }

    @Override
    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic target, Rectangle rect) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", this.elementName));
        try {
            IElement created = create(getOwner(target));
            List<IDiagramGraphic> graph = representation.unmask(created, rect.x, rect.y);
            if (graph.size() > 0 && graph.get(0) instanceof IDiagramNode) {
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
