/*
 * Navigates to a diagram: when openInNewDiagram is true it fires activation of the diagram through
 * the default activation service, otherwise it only prints a message.
 */
package com.garvato.modelio.bridges.diagram;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.core.app.O;

public class CoreDiagramNavigation {
	public static void navigateToDiagram(IAbstractDiagram diagram, boolean openInNewDiagram) {
		if (openInNewDiagram) {
			O.getDefault().getActivationService().fireActivate(diagram);
		} else {
			System.out.println("Navigate to " + diagram.getName() + " open new editor : " + openInNewDiagram);
		}
	}
}
