/*
 * Model component contributor built on the module's IMdac. Each call to contribute ignores the
 * artifact it is given and returns a fresh DefaultModelComponentContent.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.mc.DefaultModelComponentContent;
import com.garvato.modelio.api.mc.IModelComponentContent;
import com.garvato.modelio.api.mdac.AbstractModelComponentContributor;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.statik.IArtifact;

/**
 * The module adds nothing of its own to a model component.
 */
public class SQLRamcContributor extends AbstractModelComponentContributor {

	public SQLRamcContributor(IMdac mdac) {
		super(mdac);
	}

	@Override
	public IModelComponentContent contribute(IArtifact ramc) {
		return new DefaultModelComponentContent();
	}
}
