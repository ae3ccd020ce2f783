package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.SysMLResourcesManager;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Diagram link tool of the SysML palette: creates its link from the first element to the second
 * and shows it. Label and tooltip come from the "Ui.Command.&lt;class name&gt;" message keys.
 */
public abstract class SysMLLinkCommand extends DefaultLinkCommand {

    /**
     * Name of the created link, in the transaction name.
     */
    private final String elementName;

    protected SysMLLinkCommand(String image, String elementName, String key) {
        super(Messages.getString(key + ".Label"),
                ImageDescriptor.createFromFile(null, SysMLResourcesManager.getInstance().getImage(image)),
                Messages.getString(key + ".Tooltip"));
        this.elementName = elementName;
    }

    /**
     * @return true if the link can start from this element
     */
    protected abstract boolean acceptSource(IElement source);

    /**
     * @return true if the link can go from source to this element
     */
    protected abstract boolean acceptTarget(IElement source, IElement target);

    /**
     * Creates the link from source to target.
     */
    protected abstract IElement create(IElement source, IElement target);

    @Override
    public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic source) {
        IElement element = source.getElement();
        return element != null && element.getElementStatus().isModifiable() && acceptSource(element);
    }

    @Override
    public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target) {
        IElement element = target.getElement();
        return element != null && acceptTarget(source.getElement(), element);
    }

    @Override
    public void actionPerformed(IDiagramHandle representation, IDiagramGraphic source, IDiagramGraphic target, IDiagramLink.LinkRouterKind kind,
            ILinkPath path) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", this.elementName));
        try {
            IElement link = create(source.getElement(), target.getElement());
            representation.unmask(link, 0, 0);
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
