package com.garvato.modelio.matrix.model;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.modelio.platform.mda.infra.service.IModuleService;

/**
 * Instantiates the processors whose class names are stored in the model (queries, content accessors,
 * label providers).
 */
public final class ExternProcessorFactory {

    private ExternProcessorFactory() {
    }

    /**
     * Loads the class of the given name and calls its constructor that accepts the given arguments.
     * <p>
     * The module classes are part of the program's bundle, so the class is loaded by the plug-in's
     * class loader.
     * @param moduleService the module service
     * @param className the fully qualified class name
     * @param type the expected type
     * @param args the constructor arguments
     * @return the new instance
     * @throws ClassNotFoundException if the class is not found
     * @throws InstantiationException if the class is abstract or has no matching constructor
     * @throws IllegalAccessException if the constructor is not accessible
     * @throws InvocationTargetException if the constructor fails
     */
    public static <T> T instanciate(IModuleService moduleService, String className, Class<T> type, Object... args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Class<?> cls = Class.forName(className, true, ExternProcessorFactory.class.getClassLoader());
        if (!type.isAssignableFrom(cls)) {
            throw new ClassCastException(className + " is not a " + type.getName());
        }
        for (Constructor<?> c : cls.getConstructors()) {
            if (accepts(c.getParameterTypes(), args)) {
                return type.cast(c.newInstance(args));
            }
        }
        throw new InstantiationException(className + " has no public constructor for " + args.length + " argument(s).");
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] != null && !params[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

}
