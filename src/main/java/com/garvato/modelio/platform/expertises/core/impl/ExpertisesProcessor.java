package com.garvato.modelio.platform.expertises.core.impl;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;

/**
 * Model processor creating the {@link IWorkbenchService} and its
 * {@link IExpertiseService}, and publishing both into the application context,
 * where the initializers and views get them injected.
 */
public class ExpertisesProcessor {

	@Execute
	void execute(IEclipseContext context) {
		WorkbenchService workbenchService = new WorkbenchService(context);
		context.set(IWorkbenchService.class, workbenchService);
		context.set(IExpertiseService.class, workbenchService.getExpertiseService());
	}

}
