/*
 * Perspective configuration point for an expertise. It keeps the expertise from initializeProvider
 * to build its id, allows five perspectives by exact id and prefers the model perspective.
 */
package com.garvato.modelio.module.studio.impl.expertise;

import com.garvato.modelio.expertises.core.cp.IPerspectiveConfigurationPoint;
import com.garvato.modelio.expertises.core.expertise.IExpertise;

class StudioPerspectiveConfigurationPoint implements IPerspectiveConfigurationPoint {

    /**
     * Null until initializeProvider runs, and getId needs it to be set.
     */
    private IExpertise provider;

    @Override
    public String getId() {
        return provider.getId() + '.' + IPerspectiveConfigurationPoint.class.getCanonicalName();
    }

    @Override
    public IExpertise getProvider() {
        return this.provider;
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
    public boolean isPerspectiveAvailable(String perspectiveId) {
        // A string switch compares with equals and throws NullPointerException on a null id. Any
        // other id, case variants included, is refused.
        switch (perspectiveId) {
        case "org.modelio.app.ui.model.perspective":
        case "org.modelio.diagram.perspective":
        case "org.modelio.development.perspective":
        case "org.modelio.full.perspective":
        case "org.modelio.app.project.ui.perspective.workspace":
            return true;
        default:
            return false;
        }
    }

    @Override
    public String getPreferredPerspective() {
        // One of the ids that isPerspectiveAvailable accepts.
        return "org.modelio.app.ui.model.perspective";
    }
}
