/*
 * Contextual command that copies this module's bundled document templates into the
 * DocumentPublisher module's resources. It is offered only when a single root container or the
 * root dictionary is selected. accept compares the selection with the roots of the session's
 * requirement model. actionPerformed passes this module's resources path to
 * DocumentPublisherManager, which finds the destination and does the copy.
 */
package com.garvato.modelio.analyst.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IAnalystModel;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

import java.io.File;

public class DeployDocPublisherTemplate extends DefaultMdacContextualCommand {
    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        // The templates are read from below this module's resources folder; the manager finds the
        // destination folder itself.
        File resourcesPath = mdac.getConfiguration().getModuleResourcesPath();
        DocumentPublisherManager docPubManager = new DocumentPublisherManager();
        docPubManager.deployTemplates(resourcesPath);
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        // Refuses empty and multi-element selections, so the get(0) below always has exactly one
        // element.
        if (selectedElements.size() != 1) {
            return false;
        }
        IElement selectedElement = selectedElements.get(0);
        IAnalystModel reqModel = mdac.getModelingSession().getRequirementModel();
        // A container passes only if it equals one of the three roots (business rule, requirement
        // or goal); any nested container falls through to false.
        if (selectedElement instanceof IRequirementContainer) {
            // Get the root element for business rule
            IRequirementContainer brRootContainer = reqModel.getRootBusinessRuleContainer();
            if (selectedElement.equals(brRootContainer)) {
                return true;
            }
            // Get the root element for requirement
            IRequirementContainer reqRootContainer = reqModel.getRootRequirementContainer();
            if (selectedElement.equals(reqRootContainer)) {
                return true;
            }
            // Get the root element for goal
            IRequirementContainer goalRootContainer = reqModel.getRootGoalContainer();
            if (selectedElement.equals(goalRootContainer)) {
                return true;
            }
        } else if (selectedElement instanceof IDictionary) {
            // Get the root dictionary
            IDictionary rootDictionary = reqModel.getRootDictionary();
            if (selectedElement.equals(rootDictionary)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        // Returns true for any selection; all selection checks are made in accept.
        return true;
    }
}
