/*
 * Requests activation of the diagram given at construction. When run, the action queues that
 * activation on the UI thread and then performs the default Action behaviour.
 */
package com.garvato.modelio.explorer.commands;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.core.app.O;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

public class OpenRelatedDiagramAction extends Action {
    private IAbstractDiagram diagram = null;

    public OpenRelatedDiagramAction(String text, ImageDescriptor image, IAbstractDiagram diagram) {
        super(text, image);
        this.diagram = diagram;
    }

    @Override
    public void runWithEvent(Event event) {
        // asyncExec defers the activation until after the current event has been handled.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {

                O.getDefault().getActivationService().fireActivate(diagram);

            }
        });

        super.runWithEvent(event);
    }
}
