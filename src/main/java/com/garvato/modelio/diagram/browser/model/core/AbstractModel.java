package com.garvato.modelio.diagram.browser.model.core;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.StandardImageService;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.diagram.browser.model.IBrowserModel;
import com.garvato.modelio.diagram.browser.plugin.DiagramBrowser;
import com.garvato.modelio.diagram.browser.view.BrowserView;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;

/**
 * What the browser models share: entries labelled by their name, diagram sets and groups sorted
 * before diagrams and then by label, and in-place rename of model elements. A model gives its own
 * tree content.
 */
public abstract class AbstractModel implements IBrowserModel {

    @Override
    public ILabelProvider getLabelProvider(BrowserView browserView) {
        return new BrowserLabelProvider();
    }

    @Override
    public ViewerSorter getSorter() {
        return new BrowserSorter();
    }

    @Override
    public ICellModifier getLabelEditor(BrowserView browserView) {
        return new BrowserLabelEditor(browserView);
    }

    /**
     * Names model elements (their metaclass while they have no name) and references by their
     * diagram; any other entry by its string form.
     */
    public static class BrowserLabelProvider extends LabelProvider {
        @Override
        public String getText(Object obj) {
            if (obj instanceof DiagramRef) {
                return getText(((DiagramRef) obj).getReferencedDiagram());
            }
            if (obj instanceof IElement) {
                IElement element = (IElement) obj;
                String name = element.getName();
                if ((name == null) || name.equals("")) {
                    return element.getMetaclassName();
                }
                return name;
            }
            return String.valueOf(obj);
        }

        @Override
        public Image getImage(Object obj) {
            if (obj instanceof DiagramRef) {
                return getImage(((DiagramRef) obj).getReferencedDiagram());
            }
            if (obj instanceof IElement) {
                return StandardImageService.getStereotypedImage((IElement) obj, null);
            }
            return null;
        }
    }

    /**
     * Diagrams and references come after the other entries (containers, sets, groups, contexts);
     * within each kind, entries follow their labels.
     */
    public static class BrowserSorter extends ViewerSorter {
        @Override
        public int category(Object element) {
            if ((element instanceof DiagramRef) || (element instanceof IAbstractDiagram)) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Renames a model element in its own transaction. Diagram containers and references are not
     * renamed, nor are elements that cannot be modified.
     */
    public static class BrowserLabelEditor implements ICellModifier {
        private final BrowserView browserView;

        /**
         * @param browserView the view whose entries are renamed
         */
        public BrowserLabelEditor(BrowserView browserView) {
            this.browserView = browserView;
        }

        @Override
        public boolean canModify(Object element, String property) {
            return (element instanceof IModelElement) && !(element instanceof IDiagramContainer)
                    && ((IModelElement) element).getElementStatus().isModifiable();
        }

        @Override
        public Object getValue(Object element, String property) {
            return ((IModelElement) element).getName();
        }

        @Override
        public void modify(Object element, String property, Object value) {
            // The viewer passes the tree item, whose data is the renamed entry.
            Object data = (element instanceof Item) ? ((Item) element).getData() : element;
            if (!(data instanceof IModelElement) || !(value instanceof String)) {
                return;
            }
            IModelElement modelElement = (IModelElement) data;
            String name = (String) value;
            if (name.equals(modelElement.getName())) {
                return;
            }

            IModelingSession session = DiagramBrowser.getInstance().getModelingSession();
            ITransactionManager transactionManager = session.getTransactionManager();
            ITransaction transaction = transactionManager.createTransaction("Rename");
            try {
                modelElement.setName(name);
                transactionManager.commit(transaction);
                transaction = null;
            } catch (InvalidTransactionException e) {
                // the session rolled the refused transaction back
                transaction = null;
                DiagramBrowser.LOG.error(e);
            } finally {
                if (transaction != null) {
                    transactionManager.rollback(transaction);
                }
            }

            if ((this.browserView != null) && !this.browserView.getCommonViewer().getTree().isDisposed()) {
                this.browserView.getCommonViewer().update(data, null);
            }
        }
    }
}
