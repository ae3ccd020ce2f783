package com.garvato.modelio.togafarchitect.conf.togaf;

import com.garvato.modelio.togafarchitect.conf.IModelContributor;

/**
 * The TOGAF mode starts from the model as it is: its architecture packages are created by the
 * explorer commands.
 */
public class TogafModelContributor implements IModelContributor {

	@Override
	public void createInitialModel() {
	}
}
