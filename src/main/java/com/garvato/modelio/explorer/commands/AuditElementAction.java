/*
 * Audits each element selected in the active workbench page through the modeling session's audit
 * service. runWithEvent collects the selection via getSelectedElements, which adapts every object
 * of a structured selection to IElement with no filtering. It then fetches the session from the
 * Explorer singleton and passes each element to ICoreAudit.auditElement in selection order. An
 * element reported as deleted or not found is skipped, so the remaining ones are still audited.
 * The KeyListener methods are empty, so registering this action as a key listener has no effect.
 */
package com.garvato.modelio.explorer.commands;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.exceptions.ObElementDeletedException;
import com.garvato.modelio.api.utils.exceptions.ObElementNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.internal.core.audit.ICoreAudit;
import com.garvato.modelio.explorer.plugin.Explorer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class AuditElementAction extends Action implements KeyListener {

    public static final String ACTION_ID = "com.garvato.modelio.explorer.AuditElementCommandID";
    
    public AuditElementAction() {
        super();
    }

    public AuditElementAction(String text, ImageDescriptor image) {
        super(text, image);
    }

    public AuditElementAction(String text, int style) {
        super(text, style);
    }

    public AuditElementAction(String text) {
        super(text);
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
     */
    @Override
    public void keyPressed(org.eclipse.swt.events.KeyEvent keyEvent) {
    }

    /**
     * Neither key callback does anything; only runWithEvent starts an audit.
     */
    @Override
    public void keyReleased(org.eclipse.swt.events.KeyEvent keyEvent) {
    }

    @Override
    public void runWithEvent(org.eclipse.swt.widgets.Event event) {
        // The selection is read before the session check, so it is gathered even when no session
        // is open.
        List<IElement> selectedElements = getSelectedElements();
        IModelingSession session = Explorer.getInstance().getModelingSession();
        // With no open session the loop is skipped and the call returns without auditing anything.
        if (session != null) {
            // One audit service instance from the session serves every element in the loop.
            ICoreAudit audit = session.getAudit();
            for (IElement element :  selectedElements) {
                try {
                    // Deleted and not-found exceptions are caught per element and dropped. One
                    // stale entry therefore does not stop the audit of the rest, while any other
                    // exception still propagates out of runWithEvent.
                    audit.auditElement(element);
                } catch (ObElementDeletedException e) {
                } catch (ObElementNotFoundException e) {
                }
            }
            
        }
    }

    /**
     * @return the elements adapted from the active page selection
     */
    private List<IElement> getSelectedElements() {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();
        
        ArrayList<IElement> selectedElements = new ArrayList<IElement>();
        IAdaptable adapter = null;
        
        // A non-structured selection returns the empty list, so runWithEvent audits nothing.
        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection)selection).toList();
            for (Object obj : selectedObjects) {
                // No node type is filtered out here, so every selected object must be IAdaptable
                // or this cast throws ClassCastException.
                adapter = (IAdaptable) obj;
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
            
            return selectedElements;
        } else
           return selectedElements;
    }
}
