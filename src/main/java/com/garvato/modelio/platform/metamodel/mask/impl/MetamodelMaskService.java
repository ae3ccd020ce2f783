/*
 * Answers whether a metaclass, given by qualified name, is enabled in the opened project's
 * metamodel. The injection-created instance is also reachable statically from code outside
 * injection.
 */
package com.garvato.modelio.platform.metamodel.mask.impl;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.modelio.gproject.core.IGProject;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.vcore.smkernel.meta.SmClass;

@Creatable
@Singleton
public class MetamodelMaskService {
	private static MetamodelMaskService INSTANCE;

	@Inject
	private IProjectService projectService;

	/**
	 * Records the instance when it is constructed; getInstance returns null until Initializer has
	 * created it.
	 */
	MetamodelMaskService() {
		INSTANCE = this;
	}

	public static MetamodelMaskService getInstance() {
		return INSTANCE;
	}

	public boolean isEnabled(String mclassQName) {
		IGProject project = this.projectService.getOpenedProject();
		if (project != null) {
			SmClass mc = project.getSession().getMetamodel().getMClass(mclassQName);
			// Both an unknown name and the absence of an opened project answer false.
			return mc != null ? mc.isEnabled() : false;
		} else {
			return false;
		}
	}

}
