package com.garvato.modelio.explorer.popup.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.explorer.views.UmlNavigatorView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * A menu action for the "Create relation/dependency contextual menues.
 */
public abstract class AbstractCreateAction extends Action {
    /**
     * Creation parameters stay null until the matching setter runs; subclasses read them when they
     * execute.
     */
    protected String role;
    protected String stereotype;
    protected String targetClass;

    /**
     * Constructor. Mandatory for extension point creation.
     */
    public AbstractCreateAction() {
        super();
    }

    /**
     * Constructor. Mandatory for extension point creation.
     * @param text the menu text
     * @param style the Action style
     */
    public AbstractCreateAction(final String text, final int style) {
        super(text, style);
    }

    public abstract boolean accept(final List<IElement> selectedElements);

    public abstract void execute(final List<IElement> selectedElements);

    /**
     * returns the role for creation
     * @return the role for creation
     */
    public String getRole() {
        return this.role;
    }

    public String getStereotype() {
        return this.stereotype;
    }

    public String getTargetClass() {
        return this.targetClass;
    }

    public abstract boolean isActiveFor(final List<IElement> selectedElements);

    @Override
    public void runWithEvent(final Event event) {
        // The event is ignored. The action works on whatever the active page currently has
        // selected.
        this.execute(this.getSelectedElements());
    }

    /**
     * Set the role to be used for creation (use depends on the inheriting class).
     * @param role the role to use.
     */
    public final void setRole(final String role) {
        this.role = role;
    }

    public void setStereotype(final String stereotype) {
        this.stereotype = stereotype;
    }

    public void setTargetClass(final String targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * Get the active Model Element Navigator View.
     * @return the active Model Element Navigator View, or null if not the active part.
     */
    protected UmlNavigatorView getActiveUmlNavigatorView() {
        // Each step returns null if there is no active window or page, or if the active part is
        // another view.
        IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (activeWindow == null) 
        {
            return null;
        }

        IWorkbenchPage activePage = activeWindow.getActivePage();
        if (activePage == null) 
        {
            return null;
        }

        IWorkbenchPart activePart = activePage.getActivePart();
        if (activePart instanceof UmlNavigatorView) 
        {
            return (UmlNavigatorView) activePart;
        }
        return null;
    }

    /**
     * get selected elements.
     * @return list of selected elements
     */
    private ArrayList<IElement> getSelectedElements() {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();
        ArrayList<IElement> rslt = new ArrayList<>();
        IAdaptable adpt=null;

        // A non-structured selection gives an empty list. The list keeps one entry per selected
        // item, including null where an item adapts to no IElement.
        if (selection instanceof IStructuredSelection) 
        {
            List<Object> lst = ((IStructuredSelection) selection).toList();
            for (Object o : lst) 
            {
                adpt = (IAdaptable) o;
                rslt.add(adpt.getAdapter(IElement.class));
            }

        }

        return rslt;
    }

    /**
     * Items with no IElement adapter are dropped, so accept may get fewer elements than were
     * selected, or an empty list.
     */
    public boolean acceptAdaptables(List<IAdaptable> selectedElements) {
        List<IElement> modelElements = new ArrayList<>();
        for (IAdaptable e : selectedElements)
        {
            IElement modelElement = e.getAdapter(IElement.class);
            if(modelElement!=null)
                modelElements.add(modelElement);
        }
        return accept(modelElements);
    }

    /**
     * This uses the same filtering as acceptAdaptables, so execute sees the same list that accept
     * judged.
     */
    public void executeAdaptables(List<IAdaptable> selectedElements) {
        List<IElement> modelElements = new ArrayList<>();
        for (IAdaptable e : selectedElements)
        {
            IElement modelElement = e.getAdapter(IElement.class);
            if(modelElement!=null)
                modelElements.add(modelElement);
        }
        execute(modelElements);
    }


}
