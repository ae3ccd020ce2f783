package com.garvato.modelio.modaf.profile.utils;

import com.garvato.modelio.modaf.api.IMODAFPeerModule;
import com.garvato.modelio.modaf.impl.MODAFModule;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Model helpers of the framework packages.
 */
public class ModelUtils {

    /**
     * Module whose profile holds the UPDM stereotypes.
     */
    private static final String UPDM_MODULE = "UPDM";

    /**
     * Adds the stereotype named so to the element, once: the UPDM profile's stereotype for the
     * element's metaclass, else the MODAF profile's one.
     * @throws IllegalStateException when neither profile has such a stereotype for the element's
     * metaclass
     */
    public static void setStereotype(ModelElement element, String stereotypeName) {
        IMetamodelExtensions extensions = MODAFModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
        Stereotype stereotype = extensions.getStereotype(UPDM_MODULE, stereotypeName, element.getMClass());
        if (stereotype == null) {
            stereotype = extensions.getStereotype(IMODAFPeerModule.MODULE_NAME, stereotypeName, element.getMClass());
        }
        if (stereotype == null) {
            throw new IllegalStateException("No stereotype '" + stereotypeName + "' for " + element.getMClass().getName());
        }
        if (!element.isStereotyped(stereotype)) {
            element.getExtension().add(stereotype);
        }
    }
}
