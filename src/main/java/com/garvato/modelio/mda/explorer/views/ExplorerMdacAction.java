/*
 * Wraps a contextual MDAC command as a JFace action. The constructor fixes the label, the tooltip
 * and an optional image. run collects the active page's selection and adapts each selected object
 * to IElement, dropping those that yield no element. It then passes the resulting list, wrapped in
 * an ObList, to the command together with the stored MDAC. run does not use the name, which is
 * only exposed through getName.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class ExplorerMdacAction extends Action {
    private String name;
    private IMdacContextualCommand command;
    private IMdac javaMdac;

    public ExplorerMdacAction(IMdac mdac, String name, String label,
            String tooltip, ImageDescriptor imageDescriptor,
            IMdacContextualCommand command) {
        super();
        this.javaMdac = mdac;
        this.name = name;
        setText(label);
        setToolTipText(tooltip);
        this.command = command;

        // A null descriptor leaves the action's image unset.
        if (imageDescriptor != null) {
            setImageDescriptor(imageDescriptor);
        }
    }

    @Override
    public void run() {
        ObList<IElement> selectedElements = new ObList<IElement>(
                getSelectedElements());
        command.actionPerformed(selectedElements, javaMdac);
    }

    /**
     * Reads the selection of the whole active workbench page, so the result follows whichever part
     * is active; a selection that is not structured yields an empty list.
     */
    private ArrayList<IElement> getSelectedElements() {
        IWorkbenchPage page = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();
        ArrayList<IElement> selectedElements = new ArrayList<IElement>();
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            List<?> selectedObjects = ((IStructuredSelection) selection)
                    .toList();

            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                IElement element = adapter
                        .getAdapter(IElement.class);
                if (element != null) {
                    selectedElements.add(element);
                }
            }
        }

        return selectedElements;
    }

    public String getName() {
        return this.name;
    }

    public IMdacContextualCommand getCommand() {
        return this.command;
    }

    public IMdac getJavaMdac() {
        return this.javaMdac;
    }
}
