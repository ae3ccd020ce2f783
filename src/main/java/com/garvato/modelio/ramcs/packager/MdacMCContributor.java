package com.garvato.modelio.ramcs.packager;

import com.garvato.modelio.api.mc.IModelComponentContributor;
import com.garvato.modelio.api.mdac.IMdac;

/**
 * Associates a {@link IMdac} and its model component contributor.
 */
public class MdacMCContributor {

    /**
     * Both fields are set only by the constructor and never reassigned, so a pairing stays fixed
     * for the instance's life; neither argument is checked for null here.
     */
    private IMdac mdac;
    private IModelComponentContributor contributor;

    /**
     * Build a new MdacMCContributor instance.
     *
     * @param mdac
     *            an {@link IMdac}
     * @param contributor
     *            an {@link IModelComponentContributor}
     */
    public MdacMCContributor(IMdac mdac, IModelComponentContributor contributor) {
        super();
        this.mdac = mdac;
        this.contributor = contributor;
    }

    /**
     * Get MDAC.
     * 
     * @return the MDAC.
     */
    public IMdac getMdac() {
        return this.mdac;
    }

    /**
     * Get MDAC contributor.
     * 
     * @return the MDAC contributor.
     */
    public IModelComponentContributor getContributor() {
        return this.contributor;
    }
}
