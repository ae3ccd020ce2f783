/*
 * Walks the compiled classes next to ObMetaclassCache and, for each concrete Ob class that
 * declares a static _MetaclassId and implements an interface, compares that id with the one the
 * cache gives the class's first interface. The walk reads a directory listing, so it needs the
 * classes loaded from folders rather than a jar.
 */
package com.garvato.modelio.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

public class ObAccessorChecksTest {

    /** The filtered getters send the cache id, the other accessors the class's own id: both must agree. */
    @Test
    public void everyMetaclassClassHasTheIdTheCacheGivesItsInterface() throws Exception {
        File dir = new File(ObMetaclassCache.class.getResource("ObMetaclassCache.class").toURI()).getParentFile();
        int checked = 0;
        for (String name : dir.list()) {
            // \w excludes '$', so nested classes are skipped.
            if (!name.matches("Ob\\w+\\.class")) {
                continue;
            }
            Class<?> c = Class.forName(getClass().getPackageName() + "." + name.replace(".class", ""));
            Field id;
            try {
                id = c.getDeclaredField("_MetaclassId");
            } catch (NoSuchFieldException e) {
                continue;
            }
            // Abstract classes and classes without an interface have no interface to look up in
            // the cache.
            if (Modifier.isAbstract(c.getModifiers()) || c.getInterfaces().length == 0) {
                continue;
            }
            id.setAccessible(true);
            @SuppressWarnings("unchecked")
            Class<? extends com.garvato.modelio.api.model.uml.infrastructure.IElement> itf = (Class<? extends com.garvato.modelio.api.model.uml.infrastructure.IElement>) c.getInterfaces()[0];
            // getInt(null) reads the static field; the class's simple name labels a failing case.
            assertEquals(c.getSimpleName(), id.getInt(null), ObMetaclassCache.getMetaclassId(itf));
            checked++;
        }
        // Guards against a scan that finds almost nothing and passes without checking.
        assertTrue(checked > 200);
    }

}
