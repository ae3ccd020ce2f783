/*
 * Runs a module's contextual command on the elements last handed to it. The view builds it with
 * the module and the command, and keeps its selection current through setSelectedElements. When
 * the action fires, run first checks the modeling session, so a click while the module is not
 * started does nothing.
 */
package com.garvato.modelio.mdainfra.gui.propertyPages.view;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Toolbar action of the module property view: runs a module command on the selected elements.
 */
public class MdacPropertyAction extends Action {

    private final IMdac mdac;

    private final IMdacContextualCommand command;

    /**
     * Starts as an empty list so run works before any selection is set; setSelectedElements stores
     * the given list itself, not a copy.
     */
    private List<IElement> selectedElements = new ArrayList<IElement>();

    public MdacPropertyAction(IMdac mdac, String name, String label, String tooltip, ImageDescriptor imageDescriptor, IMdacContextualCommand command) {
        super(label, imageDescriptor);
        setId(name);
        setToolTipText(tooltip);
        this.mdac = mdac;
        this.command = command;
    }

    public void setSelectedElements(List<IElement> selectedElements) {
        this.selectedElements = selectedElements;
    }

    @Override
    public void run() {
        // As from the context menu, only a started module's command runs.
        IModelingSession session = O.getDefault().getModelingSession();
        if (session != null && session.getMdacRegistry().getStartedMdacs().contains(this.mdac)) {
            // The stored list is copied into a new ArrayList before it is wrapped, so the command
            // works on a list separate from the stored one.
            this.command.actionPerformed(new ObList<IElement>(new ArrayList<IElement>(this.selectedElements)), this.mdac);
        }
    }
}
