package com.garvato.modelio.cms.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.modelio.gproject.core.IGProject;

/**
 * Access to the CMS services of the open projects.
 */
public final class Cms {
    private Cms() {
        // static access only
    }

    /**
     * @param project a project.
     * @return the CMS services of the project.
     * @throws NoCmsEngineException if no CMS engine is started on the project.
     */
    public static ICmsServices get(IGProject project) throws NoCmsEngineException {
        ICmsServices ret = Registry.get(project);
        if (ret == null) {
            throw new NoCmsEngineException(String.format("'%s' project has no CMS engine.", project.getName()));
        }
        return ret;
    }

    /**
     * The CMS engines started, by project. The engines register and unregister themselves.
     */
    public static final class Registry {
        private static final Map<IGProject, ICmsServices> engines = new ConcurrentHashMap<>();

        private Registry() {
            // static access only
        }

        /**
         * @param project a project.
         * @return its CMS services, or null if none is started.
         */
        public static ICmsServices get(IGProject project) {
            return project == null ? null : engines.get(project);
        }

        public static void add(IGProject project, ICmsServices services) {
            engines.put(project, services);
        }

        public static void remove(IGProject project) {
            engines.remove(project);
        }
    }
}
