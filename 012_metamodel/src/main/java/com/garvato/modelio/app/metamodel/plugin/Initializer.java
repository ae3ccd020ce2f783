/*
 * Connects metamodel masking to the application context. Listener registration runs through
 * injection whenever an IExpertiseService is available, and it is marked optional so injection
 * does not fail without one. The execute step creates MetamodelMaskService in the context, which
 * publishes the static instance the property tester reads.
 */
package com.garvato.modelio.app.metamodel.plugin;

import com.garvato.modelio.app.metamodel.impl.MetamodelExpertiseListener;
import com.garvato.modelio.app.metamodel.impl.MetamodelMaskService;
import com.garvato.modelio.expertises.core.expertise.IExpertiseService;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;

public class Initializer {
    private static Initializer INSTANCE;

    @Inject
    @Optional
    void registerExpertiseListener(IEclipseContext context,
            IExpertiseService expertiseService) {
        // Created through the context so its IProjectService field is injected, which a plain
        // constructor call would leave null.
        MetamodelExpertiseListener mdaListener = ContextInjectionFactory.make(MetamodelExpertiseListener.class, context);
        expertiseService.registerExpertiseListener(mdaListener);

        INSTANCE = null;
    }

    @Execute
    void execute(IEclipseContext context) {
        // The object creation is what matters here, because its constructor sets the static
        // instance returned by MetamodelMaskService.getInstance.
        MetamodelMaskService service = ContextInjectionFactory.make(MetamodelMaskService.class, context);
        INSTANCE = this;
    }
}
