/*
 * Menu action that activates a diagram given at construction. runWithEvent posts the activation
 * request to the display thread with asyncExec, so it runs after the current event has been
 * handled. It then goes straight on to the base Action behavior without waiting for the
 * activation.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.core.app.O;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * This command activates the given diagram.
 */
public class OpenRelatedDiagramAction
        extends Action {
    private IAbstractDiagram diagram = null;

    /**
     * Constructor
     */
    public OpenRelatedDiagramAction(String text, ImageDescriptor image, IAbstractDiagram diagram) {
        super(text, image);
        this.diagram = diagram;
    }

    @Override
    public void runWithEvent(Event event) {

        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                // The diagram field is read when the runnable executes, so it is the one passed to
                // the constructor.
                O.getDefault().getActivationService().fireActivate(diagram);
            }
        });
        super.runWithEvent(event);
    }

}
