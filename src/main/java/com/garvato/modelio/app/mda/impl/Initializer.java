package com.garvato.modelio.app.mda.impl;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;

import jakarta.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;

public class Initializer {

    /**
     * The static reference holds this instance from execution until the listener is registered,
     * and is cleared then.
     */
    @SuppressWarnings("restriction")
    @Execute
    void execute() {
        INSTANCE = this;
    }

    /**
     * Retrieve expertiseService and register an expertise change listener
     * so we can activate module according to user preference.
     *
     */
    @Inject
    @Optional
    void registerExpertiseListener(IEclipseContext context, IExpertiseService expertiseService) {
        // register listener used to activate modules
        // according to user preferences

        ExpertiseListener mdaListener = ContextInjectionFactory.make(ExpertiseListener.class, context);

        expertiseService.registerExpertiseListener(mdaListener);

        INSTANCE =  null;
    }

    private static Initializer INSTANCE;

}
