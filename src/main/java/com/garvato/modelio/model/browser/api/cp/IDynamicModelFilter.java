package com.garvato.modelio.model.browser.api.cp;

/**
 * Filter of the elements shown by the model browser.
 */
public interface IDynamicModelFilter {

	/**
	 * A filter that shows every element.
	 */
	IDynamicModelFilter SELECTALL_FILTER = element -> true;

	/**
	 * @param element an element of the model.
	 * @return {@code true} if the browser shows the element.
	 */
	boolean select(Object element);

}
