package com.garvato.modelio.core.app;

import com.garvato.modelio.core.ModelingSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

    /**
     * Writes a module archive of a test's own (the build makes the modules' archives in
     * target/modules): each entry's name, then its text or bytes.
     */
    public static File archive(File f, Object... entries) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write(entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1] : ((String) entries[i + 1]).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return f;
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = O.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
