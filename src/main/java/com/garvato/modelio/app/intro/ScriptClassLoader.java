/*
 * Class loader that searches a list of other loaders, in order, before its own URLs, which start
 * empty. Class and resource lookups try each loader in list order. The merged URL list reports the
 * class path of every URLClassLoader among them. CompoundEnumeration chains the per-loader
 * resource enumerations for findResources.
 */
package com.garvato.modelio.app.intro;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Special ClassLoader delegating to a list of parent class loaders.
 */
class ScriptClassLoader extends URLClassLoader {

    private List<ClassLoader> parents = new ArrayList<ClassLoader>();

    /**
     * Creates a new ClassLoader.
     */
    public ScriptClassLoader(List<ClassLoader> parentLoaders) {
        super(new URL[0]);
        // The given list is stored as is, replacing the empty initial list.
        this.parents = parentLoaders;
    }

    /**
     * @return the full list of classPath.
     */
    @Override
    public URL[] getURLs() {
        LinkedList<URL> urls = new LinkedList<URL>();
        // Only loaders that are URLClassLoaders contribute entries. Duplicates across loaders are
        // kept, and this loader's own URLs come last.
        for (ClassLoader loader : this.parents)
            if (loader instanceof URLClassLoader) {
                URLClassLoader urlLoader = (URLClassLoader) loader;
                for (URL u : urlLoader.getURLs()) {
                    urls.add(u);
                }
            }
        for (URL u : super.getURLs()) {
            urls.add(u);
        }
        return urls.toArray(new URL[0]);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends Object> findClass(String name) throws ClassNotFoundException {
        try {
            // The first loader that finds the class wins. A ClassNotFoundException from one loader
            // moves on to the next, and only the one from super.findClass propagates.
            for (ClassLoader parent : this.parents) {
                try {
                    return (Class<? extends Object>) parent.loadClass(name);
                } catch (ClassNotFoundException e) {
                    // ignore
                }
            }
            return (Class<? extends Object>) super.findClass(name);
        } catch (Error e) {
            System.err.println(e.getClass().getSimpleName() + " while looking for a class. classpath="); //$NON-NLS-1$
            for (URL url : this.getURLs())
                System.err.println(" - " + url.toString()); //$NON-NLS-1$
            throw e;
        }

    }

    @Override
    public Enumeration<URL> findResources(String name) throws IOException {
        @SuppressWarnings("unchecked")
        Enumeration<URL>[] resourcesByLoader = new Enumeration[this.parents.size() + 1];
        int i = 0;
        for (ClassLoader parent : this.parents) {
            resourcesByLoader[i] = parent.getResources(name);
            i++;
        }
        resourcesByLoader[i] = super.findResources(name);
        return new CompoundEnumeration<URL>(resourcesByLoader);
    }

    @Override
    public URL findResource(String name) {
        // The first non-null resource from the loaders is returned before this loader's own URLs
        // are searched.
        for (ClassLoader parent : this.parents) {
            URL ret = parent.getResource(name);
            if (ret != null)
                return ret;
        }
        return super.findResource(name);
    }

    /**
     * Local use for ClassLoader. Used in findResources.
     */
    public class CompoundEnumeration<E> implements Enumeration<E> {

        private int index = 0;
        private Enumeration<E>[] enums;

        public CompoundEnumeration(Enumeration<E>[] enums) {
            this.enums = enums;
        }

        @SuppressWarnings("null")
        private boolean next() {
            // Moves index past null or exhausted enumerations and stops at the first one that has
            // elements. With [empty, two-element], index moves to 1 and stays there for both
            // elements, then reaches 2 and returns false.
            while (this.index < this.enums.length) {
                if ((this.enums[this.index] != null) && this.enums[this.index].hasMoreElements()) {
                    return true;
                }
                this.index++;
            }
            return false;
        }

        @Override
        public boolean hasMoreElements() {
            return this.next();
        }

        @Override
        public E nextElement() {
            // Calling next first leaves index on a non-empty enumeration, so nextElement delegates
            // to it; past the end it throws NoSuchElementException.
            if (!this.next()) {
                throw new NoSuchElementException();
            }
            return this.enums[this.index].nextElement();
        }
    }

}
