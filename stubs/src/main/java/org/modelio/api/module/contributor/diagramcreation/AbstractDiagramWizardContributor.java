package org.modelio.api.module.contributor.diagramcreation;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.contributor.AbstractWizardContributor;
import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.contributor.diagramcreation.AbstractDiagramWizardContributor} (not in this repo): only what the parts call.
 * Base class of an entry of the diagram creation wizard.
 */
public abstract class AbstractDiagramWizardContributor extends AbstractWizardContributor implements IDiagramWizardContributor {
    /**
     * The metaclasses of the entry's scopes.
     */
    @Override
    public List<MClass> getAcceptedMetaclasses() {
        List<MClass> ret = new ArrayList<>();
        for (ElementScope scope : getScopes()) {
            if (scope.getMetaclass() != null && !ret.contains(scope.getMetaclass())) {
                ret.add(scope.getMetaclass());
            }
        }
        return ret;
    }
}
