/*
 * Cuts the current explorer selection. When the action is run from a tree or a menu item, each
 * selected element is packed with its composition owner into a CUT paste object and placed on the
 * clipboard; when it is run from a text field, the field's own cut is used instead. A clipboard
 * given to the constructor is reused, otherwise a temporary one is created and disposed of for
 * each run.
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

/**
 * This Class defines a cut element action
 * 
 */
public class CutElementAction extends Action {

    /**
     * Set only by the constructor that takes a clipboard; when it is null, runWithEvent makes its
     * own.
     */
    private Clipboard clipboard;
    boolean ctrlFlag;
    
    /**
     * Passed to setActionDefinitionId so the action is bound to the command with this id.
     */
    public static final String ACTION_ID = "com.garvato.modelio.explorer.CutElementCommandID";
    
    public CutElementAction()
    {
        setActionDefinitionId(ACTION_ID);
    }
    /**
     * Events from any other kind of widget do nothing.
     */
    @Override
    public void runWithEvent(Event event) {
        if (event.widget instanceof Tree || event.widget instanceof MenuItem) {
            List<IElement> selectedElements = getSelectedElements();
            PasteElementObject toCopy = new PasteElementObject(PasteElementObject.PasteType.CUT);
            for (IElement element : selectedElements) {
                // Each element is stored together with its current composition owner.
                toCopy.addTransferedItems(new TransferItem(element, element.getCompositionOwner()));
            }
            // With no clipboard supplied, a temporary one is created on the event's display.
            Clipboard target = clipboard != null ? clipboard : new Clipboard(event.widget.getDisplay());
            try {
                target.setContents(new Object[] {toCopy},
                        new Transfer[] { PasteElementTransfer.getInstance() });
            } finally {
                // Only the clipboard created here is disposed; a supplied one stays with whoever
                // passed it in.
                if (target != clipboard) {
                    target.dispose();
                }
            }
        } else if (event.widget instanceof Text) {
            Text text = (Text) event.widget;
            text.cut();
        }
    }

    public CutElementAction(String text, ImageDescriptor image,
            Clipboard clipboard) {
        super(text, image);
        this.clipboard = clipboard;
        ctrlFlag = false;
    }

    public CutElementAction(String text, int style) {
        super(text, style);
    }

    public CutElementAction(String text) {
        super(text);
    }

    /**
     * Reads the active page's selection. Each selected object except DependencyContainerAdapter
     * entries is cast to IAdaptable and adapted to IElement. A selection that is not structured
     * gives an empty list.
     */
    private List<IElement> getSelectedElements() {
        IWorkbenchPage page = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();

        List<IElement> selectedElements = new ArrayList<IElement>();
        IAdaptable adapter = null;

        if (selection instanceof IStructuredSelection) {
            List<?> selectedObjects = ((IStructuredSelection) selection)
                    .toList();
            for (Object obj : selectedObjects) {
                if (!(obj instanceof DependencyContainerAdapter)) {
                    adapter = (IAdaptable) obj;
                    selectedElements.add(adapter
                            .getAdapter(IElement.class));
                }
            }
            return selectedElements;
        }

        return selectedElements;
    }

}
