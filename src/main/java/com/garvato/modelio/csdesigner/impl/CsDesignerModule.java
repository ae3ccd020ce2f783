/*
 * Adapts the Mdac-based module to the newer AbstractJavaModule API. The constructor wraps the Mdac
 * in MdacContext, and that one object serves as both the module context and its configuration.
 * Parameters, resource paths and the project path are all passed through to the Mdac's
 * configuration, and the name, version and life-cycle handler come from the Mdac itself.
 * getInstance returns null until a module has been built.
 */
package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.csdesigner.i18n.I18nMessageService;

import java.io.File;
import java.nio.file.Path;
import java.util.Locale;

import org.modelio.api.impl.MemLogService;
import org.modelio.api.model.IModelingSession;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.vbasic.version.Version;

/**
 * The C# designer as the session, editors, generator and property models see it: the module
 * loaded by the module infrastructure (CsDesignerMdac), with its configuration, resources and
 * project path. The last module created is the one getInstance() returns.
 */
public class CsDesignerModule extends AbstractJavaModule {

    /**
     * Set by each constructor call, so a second module replaces the first for every getInstance
     * caller.
     */
    private static CsDesignerModule instance;

    private final CsDesignerMdac mdac;

    public CsDesignerModule(CsDesignerMdac mdac) {
        // The context has to exist before super() runs, when this.mdac is not yet assigned, so
        // MdacContext keeps its own reference to the Mdac.
        super(new MdacContext(mdac));
        this.mdac = mdac;
        // Published only after the fields are set, so getInstance never returns a module whose
        // mdac is still null.
        instance = this;
    }

    public static CsDesignerModule getInstance() {
        return instance;
    }

    public CsDesignerMdac getMdac() {
        return this.mdac;
    }

    @Override
    public String getName() {
        return this.mdac.getName();
    }

    @Override
    public Version getVersion() {
        // Copies the Mdac's version into the vbasic Version one field at a time: major, minor and
        // build.
        com.garvato.modelio.api.modelio.Version v = this.mdac.getVersion();
        return new Version(v.getMajorVersion(), v.getMinorVersion(), v.getBuildVersion());
    }

    @Override
    public IPeerModule getPeerModule() {
        // The module has no peer, so callers get null.
        return null;
    }

    @Override
    public IModuleLifeCycleHandler getLifeCycleHandler() {
        // The Mdac's session object serves as the life-cycle handler.
        return this.mdac.getSession();
    }

    /**
     * The module context over the configuration the infrastructure gave the Mdac. The session and
     * services are those of the running application (none out of it).
     */
    private static class MdacContext implements IModuleContext, IModuleUserConfiguration {
        private final CsDesignerMdac mdac;

        /**
         * Created on the first getLogService call and reused for the life of the context.
         */
        private ILogService logService;

        MdacContext(CsDesignerMdac mdac) {
            this.mdac = mdac;
        }

        @Override
        public IModelingSession getModelingSession() {
            // Null outside a running application. Modelio.getInstance() is read once for the check
            // and again for the call.
            return Modelio.getInstance() != null ? Modelio.getInstance().getModelingSession() : null;
        }

        @Override
        public IModelioServices getModelioServices() {
            return Modelio.getInstance() != null ? Modelio.getInstance().getModelioServices() : null;
        }

        @Override
        public ILogService getLogService() {
            if (this.logService == null) {
                // The log is named after the Mdac, so its entries carry the module name.
                this.logService = MemLogService.forModule(this.mdac.getName());
            }
            return this.logService;
        }

        @Override
        public IModuleUserConfiguration getConfiguration() {
            // The context is its own user configuration, so reads and writes through it reach the
            // Mdac configuration.
            return this;
        }

        @Override
        public IModuleAPIConfiguration getPeerConfiguration() {
            // The peer configuration is this same object, so both configuration paths go to the
            // same parameters.
            return this;
        }

        @Override
        public ModuleComponent getModel() {
            // No ModuleComponent model is available, so callers must handle null.
            return null;
        }

        @Override
        public IProjectStructure getProjectStructure() {
            // The path is read once per call and kept by the returned structure, so a later change
            // to the project space is not seen by a structure already handed out.
            final File path = this.mdac.getConfiguration().getProjectSpacePath();
            return new IProjectStructure() {
                @Override
                public Path getPath() {
                    return path.toPath();
                }

                @Override
                public String getName() {
                    // The name is the last path element, for example "proj" for /work/proj.
                    return path.getName();
                }
            };
        }

        @Override
        public IModelioContext getModelioContext() {
            return new IModelioContext() {
                @Override
                public String getLanguage() {
                    // Read from the JVM default locale on each call, for example "en" for English.
                    return Locale.getDefault().getLanguage();
                }
            };
        }

        @Override
        public II18nSupport getI18nSupport() {
            return new II18nSupport() {
                @Override
                public String getString(String key) {
                    // Each call uses I18nMessageService with no arguments, so the raw text or
                    // "!key!" is returned.
                    return I18nMessageService.getString(key);
                }
            };
        }

        @Override
        public String getParameterValue(String name) {
            return this.mdac.getConfiguration().getParameterValue(name);
        }

        @Override
        public boolean setParameterValue(String name, String value) {
            // The success flag is whatever the Mdac configuration returns.
            return this.mdac.getConfiguration().setParameterValue(name, value);
        }

        @Override
        public Path getModuleResourcesPath() {
            // Converted from the configuration's File to a Path on each call.
            return this.mdac.getConfiguration().getModuleResourcesPath().toPath();
        }
    }
}
