/*
 * Pairs a contributor with a checkbox state for the contributor list. Selection starts true, so
 * every contributor is initially checked, and the controller sets it as boxes are toggled.
 */
package com.garvato.modelio.ramcs.packager.gui;

import com.garvato.modelio.ramcs.packager.MdacMCContributor;

public class PackageRamcContributorAdapter {
    private boolean isSelected = true;
    private MdacMCContributor contributor;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public MdacMCContributor getContributor() {
        return contributor;
    }

    public PackageRamcContributorAdapter(MdacMCContributor contributor) {
        super();
        this.contributor = contributor;
    }
}
