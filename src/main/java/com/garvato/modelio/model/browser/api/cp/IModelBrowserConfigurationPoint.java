package com.garvato.modelio.model.browser.api.cp;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;

import java.util.Properties;

/**
 * An {@link IModelBrowserConfigurationPoint} lets an expertise choose what the model browser
 * shows and how it labels it.
 */
public interface IModelBrowserConfigurationPoint extends IConfigurationPoint {

	/**
	 * @return the browser options of this point.
	 */
	Properties getOptions();

	/**
	 * @return the filter of the elements the browser shows.
	 */
	IDynamicModelFilter getModelFilter();

	/**
	 * @return the label providers of the browser, or null to keep the browser's own.
	 */
	IDynamicLabelProviderRegistry getLabelProvider();

}
