package com.garvato.modelio.dodaf.profile.structure.model;

/**
 * Pattern to add views into diagrams.
 */
public interface IViewpoint {

	/**
	 * Add a view
	 * @param subLayer add the view into a subpackage
	 */
	public void addView(ViewModel subLayer);

	/**
	 * Add all the views
	 */
	public void addAllViews();

}
