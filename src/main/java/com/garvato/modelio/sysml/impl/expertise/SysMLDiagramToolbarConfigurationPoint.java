/*
 * Supplies diagram toolbar settings for an expertise: it holds whatever expertise
 * initializeProvider passes in and hands it back through getProvider, and it returns the same four
 * contributor names in fixed order on every call.
 */
package com.garvato.modelio.sysml.impl.expertise;

import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import java.util.ArrayList;
import java.util.List;

public class SysMLDiagramToolbarConfigurationPoint implements IDiagramToolbarConfigurationPoint {

    /**
     * Stays null until initializeProvider runs; a later call replaces the stored value.
     */
    private IExpertise provider;

    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    @Override
    public List<String> getDiagramToolbarContributions() {
        // A fresh list is built on each call, so a caller that changes it does not affect later
        // results.
        List<String> diagrams = new ArrayList<>();
        diagrams.add("ClassDiagramCreationContributor");
        diagrams.add("ActivityDiagramCreationContributor");
        diagrams.add("SequenceDiagramCreationContributor");
        diagrams.add("StateDiagramCreationContributor");
        return diagrams;
    }

}
