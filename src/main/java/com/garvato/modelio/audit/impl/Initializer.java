/*
 * Hooks the audit expertise listener into the expertise service. When the context supplies an
 * expertise service, a listener is created by injection and registered with it.
 */
package com.garvato.modelio.audit.impl;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;

import jakarta.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;

public class Initializer {
    private static Initializer INSTANCE;

    @Inject
    @Optional
    void registerExpertiseListener(IEclipseContext context, IExpertiseService expertiseService) {
        // Creating the listener through ContextInjectionFactory fills its audit service, project
        // service and status reporter from this same context.
        ExpertiseListener auditListener = ContextInjectionFactory.make(ExpertiseListener.class, context);
        expertiseService.registerExpertiseListener(auditListener);
        INSTANCE = null;
    }
    
    @Execute
    void execute() {
        INSTANCE = this;
    }
}
