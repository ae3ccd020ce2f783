package com.garvato.modelio.core.app;

import com.garvato.modelio.core.ModelingSession;

import java.lang.reflect.Field;

/**
 * The program's context O for tests. The modules reach the open session (and the services) through
 * O, which the core plug-in builds when the platform starts; out of the platform it is made without
 * its constructor and handed the test's session and services.
 */
public final class ProgramContext {

    private ProgramContext() {
    }

    /**
     * Hands the session to O, making O when there is none; null takes O away again.
     */
    public static void setSession(ModelingSession session) throws Exception {
        if (session == null) {
            field("instance").set(null, null);
            return;
        }
        set("session", session);
    }

    /**
     * Sets a field of O (a service), making O when there is none.
     */
    public static void set(String name, Object value) throws Exception {
        Field instance = field("instance");
        if (instance.get(null) == null) {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            instance.set(null, unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, O.class));
        }
        field(name).set(instance.get(null), value);
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = O.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
