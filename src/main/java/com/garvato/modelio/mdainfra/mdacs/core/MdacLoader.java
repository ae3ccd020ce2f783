/*
 * Turns a project module into a registered IMdac. loadMdac builds the module's configuration and
 * then takes one of three paths. A module with no Java class becomes a FakeModule. A module whose
 * required metamodel version is too old becomes an Incompatible FakeModule. Otherwise a class
 * loader over the module's class path creates and initializes its main class through reflection.
 * Every path that returns adds the module to the session's loaded modules, while a failure throws
 * MdacException before that step.
 */
package com.garvato.modelio.mdainfra.mdacs.core;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.bridges.Cpp2JavaUtils.MdacClassFinder;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.mdainfra.mdacs.internal.MdacConfiguration;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads modules: builds the class loader of a module over its class path, creates its main class
 * and registers it as loaded.
 */
public class MdacLoader {

    /**
     * Java class name of the modules that have no class of their own.
     */
    private static final String FAKE_CLASS_NAME = "<FAKE>";

    /**
     * Oldest metamodel version a module may be built for.
     */
    private static final int MIN_METAMODEL_VERSION = 8008;

    /**
     * Class loader of a module: its class path jars, then the program classes.
     */
    public static class MdacClassLoader extends URLClassLoader {
        public MdacClassLoader(URL[] urls, ClassLoader parent) {
            super(urls, parent);
        }
    }

    private final IModelingSession session;

    private final IMdacManager manager;

    private final File projectSpacePath;

    public MdacLoader(IModelingSession session, IMdacManager manager, File projectSpacePath) {
        this.session = session;
        this.manager = manager;
        this.projectSpacePath = projectSpacePath;
    }

    public MdacClassLoader setupClassLoader(IModule module, List<File> classpath) throws MdacException {
        List<URL> urls = new ArrayList<URL>();
        // A null class path gives a loader with no jars of its own, so it finds classes only
        // through its parent.
        if (classpath != null) {
            for (File file : classpath) {
                try {
                    urls.add(file.toURI().toURL());
                } catch (MalformedURLException e) {
                    throw new MdacException(e.getMessage(), e);
                }
            }
        }
        // The parent is the loader of the module API, and URLClassLoader asks its parent first, so
        // the module sees the same IMdac and AbstractJavaMdac classes as the program.
        MdacClassLoader loader = new MdacClassLoader(urls.toArray(new URL[urls.size()]), IMdac.class.getClassLoader());
        MdacClassFinder.registerClassLoader(module.getName(), loader);
        return loader;
    }

    /**
     * @return the loaded module; a module built for a metamodel too old (its required program
     *         version) is loaded as an Incompatible module without its classes
     */
    public IMdac loadMdac(IModule module, List<File> classpath) throws MdacException {
        File mdacPath = this.manager.getMdacPath(module);
        IMdacConfiguration configuration = new MdacConfiguration(module, this.projectSpacePath, mdacPath, mdacPath,
                module.getName().equals("LocalModule") ? new ArrayList<File>() : this.manager.getMdacDocpath(module));

        AbstractJavaMdac mdac;
        String className = module.getjavaClassName();
        Version requiredVersion = new Version(module.getModelioRequiredVersion());
        // This is checked before the version, so a module with no class is never marked
        // Incompatible.
        if (className == null || className.isEmpty() || className.equals(FAKE_CLASS_NAME)) {
            mdac = new FakeModule(this.session, module, configuration);
        } else if (requiredVersion.getMetamodelVersion() < MIN_METAMODEL_VERSION) {
            mdac = new FakeModule(this.session, module, configuration);
            mdac.setState(IMdac.MdacState.Incompatible);
        } else {
            MdacClassLoader loader = setupClassLoader(module, classpath);
            try {
                Class<?> mdacClass = loader.loadClass(className);
                // Checked before the constructor lookup, so a wrong class fails with a readable
                // message instead of a ClassCastException at the cast below.
                if (!AbstractJavaMdac.class.isAssignableFrom(mdacClass)) {
                    throw new MdacException(String.format("'%1$s' does not extend '%2$s'.", className, AbstractJavaMdac.class.getName()));
                }
                // The class needs a public constructor taking exactly these three types; otherwise
                // NoSuchMethodException is reported by the second catch.
                Constructor<?> constructor = mdacClass.getConstructor(com.garvato.modelio.api.model.IModelingSession.class, IModule.class, IMdacConfiguration.class);
                mdac = (AbstractJavaMdac) constructor.newInstance(this.session, module, configuration);
                mdac.init();
            } catch (InvocationTargetException e) {
                // An exception thrown by the module's constructor is unwrapped, so the message and
                // cause show it instead of the reflection wrapper.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                throw new MdacException(String.format("Exception thrown while loading the '%1$s' module: %2$s", module.getName(), cause), cause);
            } catch (ReflectiveOperationException | LinkageError e) {
                throw new MdacException(String.format("The '%1$s' module class could not be loaded: %2$s", module.getName(), e), e);
            }
            // Loaded is set only after init has returned without throwing.
            mdac.setState(IMdac.MdacState.Loaded);
        }
        this.session.getMdacRegistry().addLoadedMdac(mdac);
        return mdac;
    }
}
