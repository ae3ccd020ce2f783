/*
 * Perspective configuration point for the Studio expertise. It records its expertise through
 * initializeProvider, names "org.modelio.app.ui.model.perspective" as preferred, and allows
 * exactly five perspective ids.
 */
package com.garvato.modelio.module.modeliostudio.impl.expertise;

import com.garvato.modelio.platform.expertises.core.cp.IPerspectiveConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

class StudioPerspectiveConfigurationPoint implements IPerspectiveConfigurationPoint {

    /**
     * Set by initializeProvider. getId dereferences it, so that call must come first.
     */
    private IExpertise provider;

    @Override
    public String getId() {
        return provider.getId() + '.' + IPerspectiveConfigurationPoint.class.getCanonicalName();
    }

    @Override
    public IExpertise getProvider() {
        return provider;
    }

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    @Override
    public String getPreferredPerspective() {
        // This id is also one of the ids that isPerspectiveAvailable accepts.
        return "org.modelio.app.ui.model.perspective";
    }

    @Override
    public boolean isPerspectiveAvailable(String perspectiveId) {
        // Matches exact, case-sensitive strings. "org.modelio.diagram.perspective" gives true,
        // while "org.modelio.Diagram.perspective" or any other id gives false. A null id throws
        // NullPointerException from the string switch.
        switch (perspectiveId) {
        case "org.modelio.app.project.ui.perspective.workspace":
        case "org.modelio.app.ui.model.perspective":
        case "org.modelio.diagram.perspective":
        case "org.modelio.development.perspective":
        case "org.modelio.full.perspective":
            return true;
        default:
            return false;
        }
    }

}
