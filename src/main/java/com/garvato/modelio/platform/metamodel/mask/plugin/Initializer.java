/*
 * Wires the mask into the application. When an expertise service is in the context, it creates a
 * MetamodelExpertiseListener by injection and registers it. On execute it creates
 * MetamodelMaskService so that service's static instance becomes available to the property tester.
 */
package com.garvato.modelio.platform.metamodel.mask.plugin;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.metamodel.mask.impl.MetamodelExpertiseListener;
import com.garvato.modelio.platform.metamodel.mask.impl.MetamodelMaskService;

import jakarta.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;

/**
 * Plugin startup initialization service.
 * <p>
 * The method annotated with the {@link Execute} annotation is called at the initialization of the plugin.
 * </p>
 */
public class Initializer {
    private static Initializer INSTANCE;

    @Inject
    @Optional
    void registerExpertiseListener(IEclipseContext context, IExpertiseService expertiseService) {
        MetamodelExpertiseListener mdaListener = ContextInjectionFactory.make(MetamodelExpertiseListener.class, context);
        expertiseService.registerExpertiseListener(mdaListener);
        INSTANCE = null;
    }

    @Execute
    void execute(IEclipseContext context) {
        // The returned service is not kept here; creating it is what sets
        // MetamodelMaskService.getInstance().
        MetamodelMaskService service = ContextInjectionFactory.make(MetamodelMaskService.class, context);
        INSTANCE = this;
    }
}
