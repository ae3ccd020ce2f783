package com.garvato.modelio.togafarchitect.conf.bpm;

import com.garvato.modelio.togafarchitect.conf.IModelContributor;

/**
 * The BPM mode starts from the model as it is: its root carries the BPMRoot stereotype
 * (set by ChangeViewpoint) and its packages are created by the explorer commands.
 */
public class BPMModelContributor implements IModelContributor {

	@Override
	public void createInitialModel() {
	}
}
