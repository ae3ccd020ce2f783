package com.garvato.modelio.sysml.utils;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;

/**
 * Model queries of the SysML commands written on the module API.
 */
public class ModelUtils {

    private ModelUtils() {
    }

    /**
     * @return true if the element carries a stereotype of the SysML module's profile
     */
    public static boolean isStereotypedSysML(IModelElement element) {
        for (IStereotype stereotype : element.getExtension()) {
            IProfile profile = stereotype.getOwner();
            IModule module = profile != null ? profile.getOwnerModule() : null;
            if (module != null && SysMLFactory.MODULE_NAME.equals(module.getName())) {
                return true;
            }
        }
        return false;
    }
}
