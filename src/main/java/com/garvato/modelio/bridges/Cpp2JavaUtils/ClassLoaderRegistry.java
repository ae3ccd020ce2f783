/*
 * Keeps a HashMap from names to classloaders: registering an existing name replaces its loader,
 * and looking up a name that is unknown or was removed returns null.
 */
package com.garvato.modelio.bridges.Cpp2JavaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry associating names with classloaders
 */
public class ClassLoaderRegistry
{
    private Map<String, ClassLoader> classLoaders;

    public ClassLoaderRegistry()
    {
        this.classLoaders = new HashMap<String, ClassLoader>();
    }

    public void registerClassLoader(String name, ClassLoader classLoader)
    {
        classLoaders.put(name, classLoader);
    }

    public void unregisterClassLoader(String name)
    {
        classLoaders.remove(name);
    }

    /**
     * The argument is looked up as a registered name, not as a class name.
     */
    public ClassLoader getClassLoader(String className)
    {
        return classLoaders.get(className);
    }
}
