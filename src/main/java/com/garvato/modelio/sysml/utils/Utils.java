package com.garvato.modelio.sysml.utils;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Model queries of the SysML commands written on the org.modelio API.
 */
public class Utils {

    private Utils() {
    }

    /**
     * @return true if the element carries a stereotype of the SysML module's profile
     */
    public static boolean isStereotypedSysML(MObject element) {
        if (element instanceof ModelElement) {
            for (Stereotype stereotype : ((ModelElement) element).getExtension()) {
                if (stereotype.getModule() != null && SysMLFactory.MODULE_NAME.equals(stereotype.getModule().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A SysML creation command is offered on a plain UML element or on a SysML one, not on an
     * element another profile has taken over.
     */
    public static boolean accept(MObject element) {
        if (!(element instanceof ModelElement)) {
            return false;
        }
        return ((ModelElement) element).getExtension().isEmpty() || isStereotypedSysML(element);
    }
}
