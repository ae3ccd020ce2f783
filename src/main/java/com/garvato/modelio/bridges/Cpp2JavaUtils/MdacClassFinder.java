package com.garvato.modelio.bridges.Cpp2JavaUtils;

/**
 * Used internally by Modelio, to find classes from classloaders, given a name.
 *
 * These services are used for dynamic class load.
 */
public class MdacClassFinder
{
    /**
     * Separate from PluginClassFinder's registry, so a name registered in one is not visible in
     * the other.
     */
    private static ClassLoaderRegistry classLoaderRegistry = new ClassLoaderRegistry();

    /**
     * Gets the class loader that has the given name and loads the class containing the given class name.
     * <i>It is used internally when dynamically loading java objects (AddFunctions) within MDAC project custom actions.</i>
     * @param sessionId the native modeling session
     * @param moduleName the name of the MDAC
     * @param className the name of the class to get
     * @return the class loaded, or null if no classloader is registered under that name.
     * @throws ClassNotFoundException if the class cannot be found.
     */
   public static Class< ? > findClass(int sessionId, byte[] moduleName, String className) throws ClassNotFoundException
   {
        // Decoded with the platform default charset. The result must equal the string used at
        // registration for the lookup to match.
        String name = new String(moduleName);
        ClassLoader classLoader = classLoaderRegistry.getClassLoader(name);
        if (classLoader != null)
            return classLoader.loadClass(className);
        // A missing loader returns null rather than throwing. Only loadClass can raise
        // ClassNotFoundException.
        return null;
    }

   /**
    * Records a classloader, so it is later available for class loading.
    * @param name the name of the classloader.
    * @param classLoader the classloader
    */
    public static void registerClassLoader(String name, ClassLoader classLoader)
    {
        classLoaderRegistry.registerClassLoader(name, classLoader);
    }

    /**
     * Removes a classloader registration.
     * @param name the name of the registered classloader
     */
    public static void unregisterClassLoader(String name)
    {
        classLoaderRegistry.unregisterClassLoader(name);
    }
}
