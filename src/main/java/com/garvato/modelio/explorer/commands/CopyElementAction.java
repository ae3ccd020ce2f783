/*
 * Copies the explorer selection to the clipboard as a copy-type PasteElementObject, or lets a Text
 * widget copy its own selected text. For tree or menu events, getSelectedElements adapts each
 * selected non-container object to IElement. Each element is then wrapped in a TransferItem
 * together with its composition owner. The Clipboard is either passed to a constructor or created
 * on the first tree or menu copy, and is reused on later runs. Events from any other widget type
 * are ignored.
 */
package com.garvato.modelio.explorer.commands;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.workbench.PasteElementObject;
import com.garvato.modelio.core.workbench.PasteElementTransfer;
import com.garvato.modelio.core.workbench.TransferItem;
import com.garvato.modelio.explorer.model.DependencyContainerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class CopyElementAction extends Action  {
    
    /**
     * Set by the three-argument constructor or created lazily in runWithEvent; it stays null until
     * one of those happens.
     */
    private Clipboard clipboard;
    public static final String ACTION_ID = "com.garvato.modelio.explorer.CopyElementCommandID";
    
    public CopyElementAction() {
        // Only this constructor binds ACTION_ID as the action definition id, which ties the action
        // to the command and its key bindings in JFace.
        setActionDefinitionId(ACTION_ID);
    }

    @Override
    public void runWithEvent(org.eclipse.swt.widgets.Event event) {
        // The widget type decides the behaviour: Tree and MenuItem sources copy model elements,
        // and a Text source copies plain text.
        if (event.widget instanceof Tree || event.widget instanceof MenuItem) {
            List<IElement> selectedElements = getSelectedElements();
            PasteElementObject toCopy = new PasteElementObject(PasteElementObject.PasteType.COPY);
            for (IElement element : selectedElements) {
                // Each element is paired with its composition owner. With an empty selection the
                // object is still built and put on the clipboard with no items.
                toCopy.addTransferedItems(new TransferItem(element, element.getCompositionOwner()));
            }
            if (clipboard == null) {
                // Lazy creation uses the triggering widget's display, and later runs reuse this
                // instance.
                clipboard = new Clipboard(event.widget.getDisplay());
            }
            // Setting contents replaces what the clipboard held. The data is offered only under
            // PasteElementTransfer, so only readers of that transfer type can retrieve it.
            clipboard.setContents(
                    new Object[] {toCopy},
                    new Transfer[] { PasteElementTransfer.getInstance() });                                    
        } else if (event.widget instanceof Text) {
            final Text text = (Text) event.widget;
            // SWT copies the widget's selected text range to the platform clipboard without
            // touching the clipboard field.
            text.copy();
        }
    }

    /**
     * Callers can share one clipboard instance through this constructor; it does not set the
     * action definition id.
     */
    public CopyElementAction(String text, ImageDescriptor image, Clipboard clipboard) {
        super(text, image);
        this.clipboard = clipboard;
    }

    public CopyElementAction(String text, int style) {
        super(text, style);
    }

    public CopyElementAction(String text) {
        super(text);
    }

    /**
     * @return the elements adapted from the active page selection, skipping dependency containers
     */
    private List<IElement> getSelectedElements() {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();
        
        ArrayList<IElement> selectedElements = new ArrayList<IElement>();
        IAdaptable adapter = null;
        
        // A non-structured selection returns the empty list, which still produces an empty copy
        // object in runWithEvent.
        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection)selection).toList();
            for (Object obj : selectedObjects) {
                // Dependency container nodes are skipped, so they are never cast to IAdaptable and
                // never copied.
                if ((obj instanceof DependencyContainerAdapter))
                    continue;
                
                adapter = (IAdaptable) obj;
                // Each remaining object must be IAdaptable, or this cast throws
                // ClassCastException.
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
            
            return selectedElements;
        } else
           return selectedElements;
    }
    
    

}
