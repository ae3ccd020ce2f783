/*
 * Model browser configuration point for an expertise. It keeps the expertise handed to
 * initializeProvider and derives its id from it. It shows every element through the select-all
 * filter and adds no options, label provider registry or activation behaviour.
 */
package com.garvato.modelio.module.studio.impl.expertise;

import com.garvato.modelio.expertises.core.cp.IPerspectiveConfigurationPoint;
import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.model.browser.api.cp.IDynamicLabelProviderRegistry;
import com.garvato.modelio.model.browser.api.cp.IDynamicModelFilter;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;

import java.util.Properties;

class StudioModelBrowserConfigurationPoint implements IModelBrowserConfigurationPoint {

    /**
     * Null until initializeProvider runs, and getId dereferences it, so that call must come first.
     */
    private IExpertise provider;

    @Override
    public String getId() {
        // For a provider id "Studio" this yields
        // "Studio.com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint".
        return provider.getId() + '.' + IModelBrowserConfigurationPoint.class.getCanonicalName();
    }

    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    @Override
    public Properties getOptions() {
        // A new empty set on each call, so changes a caller makes are not kept here.
        Properties options = new Properties();
        return options;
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
    public IDynamicModelFilter getModelFilter() {
        return IDynamicModelFilter.SELECTALL_FILTER;
    }

    @Override
    public IDynamicLabelProviderRegistry getLabelProvider() {
        return null;
    }

}
