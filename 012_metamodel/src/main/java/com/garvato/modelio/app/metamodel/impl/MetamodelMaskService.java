/*
 * Answers whether a metaclass, given by its qualified name, is currently enabled in the open
 * project's metamodel. The constructor stores the instance in a static field so code outside
 * injection can reach it.
 */
package com.garvato.modelio.app.metamodel.impl;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.modelio.app.project.core.services.IProjectService;
import org.modelio.gproject.gproject.GProject;
import org.modelio.vcore.smkernel.meta.SmClass;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

@Creatable
@Singleton
public class MetamodelMaskService {

    private static MetamodelMaskService INSTANCE;

    @Inject
    private IProjectService projectService;


    /**
     * getInstance returns null until the injection framework has created this object.
     */
    MetamodelMaskService() {
        INSTANCE = this;
    }

    public static MetamodelMaskService getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String mclassQName) {
        GProject p = projectService.getOpenedProject();
        if (p != null) {
            SmMetamodel mm = p.getSession().getMetamodel();
            SmClass mc = mm.getMClass(mclassQName);
            // An unknown name gives false, the same answer as when no project is open.
            return mc != null ? mc.isEnabled() : false;
        }
        return false;
    }


}
