package com.garvato.modelio.bridges.Cpp2JavaUtils;

/**
 * Used internally by Modelio, to find classes from classloaders,<br>
 * given a plugin name and a class name.
 */
public class PluginClassFinder
{
    private static ClassLoaderRegistry classLoaderRegistry = new ClassLoaderRegistry();

    /**
     * Internal code. <i>It is used by Modelio, to get the right classloader
     * when dynamically loading java objects (AddFunctions).</i>
     * 
     * @param pluginName
     *            a name that enables precise classloader retrieval,
     * @param className
     *            the name of the class to get
     * @return the class loaded.
     */
    static Class< ? > findClass(byte[] pluginName, byte[] className) throws ClassNotFoundException
    {
        // Both names are decoded with the platform default charset.
        String name = new String(pluginName);
        ClassLoader classLoader = classLoaderRegistry.getClassLoader(name);
        if (classLoader != null)
        {
            return classLoader.loadClass(new String(className));
        }
        // Unlike MdacClassFinder, a missing loader raises LinkageError. That is an Error, so
        // callers catching only ClassNotFoundException will not catch it.
        throw new LinkageError("No '" + name + "' plugin class loader has been registered.");
    }

    /**
     * Registration of classloaders so they can be used for dynamic class
     * loading.
     */
    public static void registerClassLoader(String name, ClassLoader classLoader)
    {
        classLoaderRegistry.registerClassLoader(name, classLoader);
    }

    /**
     * Removes a classloader registration.
     */
    public static void unregisterClassLoader(String name)
    {
        classLoaderRegistry.unregisterClassLoader(name);
    }
}
