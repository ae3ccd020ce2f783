/*
 * Model browser configuration point for the Studio expertise. It keeps the expertise passed to
 * initializeProvider, builds its id from that expertise, applies SELECTALL_FILTER and supplies
 * empty options.
 */
package com.garvato.modelio.module.modeliostudio.impl.expertise;

import com.garvato.modelio.model.browser.api.cp.IDynamicLabelProviderRegistry;
import com.garvato.modelio.model.browser.api.cp.IDynamicModelFilter;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.cp.IPerspectiveConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import java.util.Properties;

class StudioModelBrowserConfigurationPoint implements IModelBrowserConfigurationPoint {

    /**
     * Stays null until initializeProvider runs. Before that call, getId throws
     * NullPointerException and getProvider returns null.
     */
    private IExpertise provider;

    @Override
    public String getId() {
        // Joins the provider id, a dot and the interface's canonical name. A provider with id
        // "Studio" gives
        // "Studio.com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint".
        return provider.getId() + '.' + IModelBrowserConfigurationPoint.class.getCanonicalName();
    }

    @Override
    public IExpertise getProvider() {
        return provider;
    }

    @Override
    public Properties getOptions() {
        // Builds a new, empty Properties object on each call, so a caller's changes do not carry
        // over.
        final Properties options = new Properties();
        return options;
    }

    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public IDynamicModelFilter getModelFilter() {
        return IDynamicModelFilter.SELECTALL_FILTER;
    }

    @Override
    public IDynamicLabelProviderRegistry getLabelProvider() {
        return null;
    }

}
