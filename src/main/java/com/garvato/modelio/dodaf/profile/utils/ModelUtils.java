package com.garvato.modelio.dodaf.profile.utils;

import com.garvato.modelio.dodaf.api.IDoDAFPeerModule;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Model helpers of the commands and of the framework packages.
 */
public class ModelUtils {

    /**
     * Module whose profile holds the stereotypes the commands apply.
     */
    private static final String UPDM_MODULE = "UPDM";

    /**
     * Adds the stereotype named so to the element, once: the UPDM profile's stereotype for the
     * element's metaclass, else the DODAF profile's one.
     * @throws IllegalStateException when neither profile has such a stereotype for the element's
     * metaclass
     */
    public static void setStereotype(ModelElement element, String stereotypeName) {
        IMetamodelExtensions extensions = DoDAFModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
        Stereotype stereotype = extensions.getStereotype(UPDM_MODULE, stereotypeName, element.getMClass());
        if (stereotype == null) {
            stereotype = extensions.getStereotype(IDoDAFPeerModule.MODULE_NAME, stereotypeName, element.getMClass());
        }
        if (stereotype == null) {
            throw new IllegalStateException("No stereotype '" + stereotypeName + "' for " + element.getMClass().getName());
        }
        if (!element.isStereotyped(stereotype)) {
            element.getExtension().add(stereotype);
        }
    }
}
