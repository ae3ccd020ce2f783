/*
 * Lets a viewpoint layer add one view, or all of its views.
 */
package com.garvato.modelio.modaf.profile.structure.model;

public interface IViewpoint {

	public void addView(ViewModel view);

	public void addAllViews();

}
