/*
 * Copies the explorer selection to the clipboard as model elements, or copies selected text when
 * the event comes from a Text widget. For a Tree or MenuItem event, runWithEvent collects
 * IElements from the active workbench page selection through getSelectedElements. It wraps each
 * element, together with its composition owner, in a COPY PasteElementObject and places that on
 * the clipboard under PasteElementTransfer. The clipboard given to the three-argument constructor
 * is reused; otherwise a temporary one is created and disposed right after the copy.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.workbench.PasteElementObject;
import com.garvato.modelio.core.workbench.PasteElementTransfer;
import com.garvato.modelio.core.workbench.TransferItem;
import com.garvato.modelio.mda.explorer.model.DependencyContainerAdapter;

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

public class MdaCopyElementAction extends Action {

    public static final String ACTION_ID = "com.garvato.modelio.mda.CopyElementCommandID";
    private Clipboard clipboard;

    /**
     * The constructor.
     */

    public MdaCopyElementAction() {
        // The definition id ties this action to the copy command id, so key bindings for that
        // command can trigger it.
        setActionDefinitionId(ACTION_ID);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#runWithEvent(org.eclipse.swt.widgets.Event)
     */
    public void runWithEvent(Event event) {

        // Events from any other widget type do nothing.
        if ( event.widget instanceof Tree || event.widget instanceof MenuItem) {
            List<IElement> selectedElements = getSelectedElements();
            PasteElementObject toCopy = new PasteElementObject(PasteElementObject.PasteType.COPY);

            for (IElement element : selectedElements) {
                // Each element is recorded together with its current composition owner.
                toCopy.addTransferedItems(new TransferItem(element,element.getCompositionOwner()));

            }
            // clipboard is set only by the three-argument constructor; otherwise a temporary one is used.
            Clipboard target = clipboard != null ? clipboard : new Clipboard(event.widget.getDisplay());
            try {
                target.setContents(new Object[] { toCopy }, new Transfer[] { PasteElementTransfer.getInstance() });
            } finally {
                // Only a clipboard created in this call is disposed; a clipboard passed to the
                // constructor stays owned by the caller.
                if (target != clipboard) {
                    target.dispose();
                }
            }


        } else if (event.widget instanceof Text) {
            Text text = (Text) event.widget;
            text.copy();
        }


    }

    /**
     * @param text
     * @param image
     * @param clipboard
     */
    public MdaCopyElementAction(String text, ImageDescriptor image, Clipboard clipboard) {
        super(text, image);
        this.clipboard = clipboard;
    }

    /**
     * @param text
     * @param style
     */
    public MdaCopyElementAction(String text, int style) {
        super(text, style);
    }

    /**
     * @param text
     */
    public MdaCopyElementAction(String text) {
        super(text);
    }

    /**
     * Gets the selected elements.
     * @return the selected elements
     */
    private List<IElement> getSelectedElements() {
        // Get selected elements.
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();
        List<IElement> selectedElements = new ArrayList<IElement>();
        IElement selectedElement = null;
        IAdaptable adapter = null;

        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                // Dependency container nodes are skipped, and each other selected object is cast
                // to IAdaptable and adapted to IElement.
                if (obj instanceof DependencyContainerAdapter)
                    continue;
                adapter = (IAdaptable) obj;
                selectedElement = adapter.getAdapter(IElement.class);
                // Module elements are left out, so they are never copied.
                if (! (selectedElement instanceof IModule)) {
                    selectedElements.add(selectedElement);
                }
            }

        } else {
            // With a non-structured selection the list is empty, and runWithEvent still places an
            // empty PasteElementObject on the clipboard.
            return selectedElements;
        }
        return selectedElements;
    }
}
