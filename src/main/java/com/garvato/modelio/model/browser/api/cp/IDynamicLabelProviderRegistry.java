package com.garvato.modelio.model.browser.api.cp;

/**
 * Label providers of the model browser, by element type.
 */
public interface IDynamicLabelProviderRegistry {

	/**
	 * @param element an element of the model.
	 * @return the label the browser shows for it, or null for the browser's own.
	 */
	String getText(Object element);

}
