package com.garvato.modelio.gproject.svn.plugin;

import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.cms.engine.CmsEngines;
import com.garvato.modelio.cms.engine.ICmsEngine;
import com.garvato.modelio.cms.engine.pem.AbstractProcessExtension;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;
import org.modelio.gproject.core.IGProject;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Starts the SVN project plugin: initializes it, starts a CMS engine on each opened project and
 * publishes it as the {@link ICmsServices} service.
 */
public class Activator extends Plugin {
    private BundleContext context;

    private final Map<IGProject, ServiceRegistration<ICmsServices>> registrations = new HashMap<>();

    @Override
    public void start(BundleContext aContext) throws Exception {
        super.start(aContext);
        this.context = aContext;

        ProjectSvn.init();
    }

    @Override
    public void stop(BundleContext aContext) throws Exception {
        // Engines still running are stopped before the bundle context is cleared.
        for (IGProject project : this.registrations.keySet().toArray(new IGProject[0])) {
            projectClosed(project);
        }

        this.context = null;
        super.stop(aContext);
    }

    /**
     * Starts the CMS engine of an opened project and publishes it as the {@link ICmsServices} service.
     * @param project the opened project
     * @return the started engine
     */
    public ICmsEngine projectOpened(IGProject project) {
        ICmsEngine engine = CmsEngines.start(project, new AbstractProcessExtension());
        if (this.context != null) {
            this.registrations.put(project, this.context.registerService(ICmsServices.class, engine, null));
        }
        return engine;
    }

    /**
     * Withdraws the {@link ICmsServices} service of a project being closed and stops its engine.
     * @param project the project being closed
     */
    public void projectClosed(IGProject project) {
        ServiceRegistration<ICmsServices> reg = this.registrations.remove(project);
        if (reg != null) {
            reg.unregister();
        }
        CmsEngines.stop(project);
    }
}
