package com.garvato.modelio.togafarchitect.conf.soa;

import com.garvato.modelio.togafarchitect.conf.IModelContributor;

/**
 * The Soa mode starts from the model as it is: its root carries the SOARoot stereotype
 * (set by ChangeViewpoint) and its packages are created by the explorer commands.
 */
public class SoaModelContributor implements IModelContributor {

	@Override
	public void createInitialModel() {
	}
}
