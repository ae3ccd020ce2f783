/*
 * Contextual command that exports one dictionary or requirement-style container to XML through
 * XMLExportDialog. The dialog is parented on the active workbench window's shell. accept allows
 * exactly one selected element that is not a RAMC object and is either a dictionary or a container
 * stereotyped as a requirement, goal or business rule container.
 */
package com.garvato.modelio.analyst.commands;

import com.garvato.modelio.analyst.impl.ui.XMLProjectExport.XMLExportDialog;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class XMLExport extends DefaultMdacContextualCommand {
    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        XMLExportDialog export = new XMLExportDialog(parentShell, selectedElements);
        export.export();
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        if (selectedElements.size() != 1) {
            return false;
        }
        // Because the size is exactly one, the loop body runs once, on that single element.
        for (IElement element : selectedElements) {
            IElementStatus status = element.getElementStatus();
            // A null status counts as not RAMC, so the element is checked further.
            if (status != null && status.isRamcObject()) {
                return false;
            }
            if (element instanceof IDictionary) {
                return true;
            } else if (element instanceof IRequirementContainer) {
                IModelElement container = (IModelElement) element;
                if (container.isStereotyped("requirement_container")) {
                    return true;
                }
                if (container.isStereotyped("goal_container")) {
                    return true;
                }
                if (container.isStereotyped("business_rule_container")) {
                    return true;
                }
            } else {
                // Any element that is neither a dictionary nor a requirement container is refused.
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        return true;
    }
}
