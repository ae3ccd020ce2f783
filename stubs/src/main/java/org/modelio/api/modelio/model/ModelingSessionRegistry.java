package org.modelio.api.modelio.model;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.ModelingSessionRegistry} (not in this repo): only what the parts call.
 * Each session over a model store registers itself here, so that the session of an element can be
 * found from the element.
 */
public final class ModelingSessionRegistry {
    /**
     * The session is held weakly too: it holds its store, which would else never be released.
     */
    private static final Map<ModelStore, WeakReference<IModelingSession>> SESSIONS = new WeakHashMap<>();

    private ModelingSessionRegistry() {
    }

    /**
     * @return the session that holds the element, or null when the element belongs to no registered session.
     */
    public static IModelingSession getSession(MObject element) {
        ModelStore store = element == null ? null : ModelStore.of(element);
        if (store == null) {
            return null;
        }
        synchronized (SESSIONS) {
            WeakReference<IModelingSession> ref = SESSIONS.get(store);
            return ref != null ? ref.get() : null;
        }
    }

    /**
     * Records the session that works on a model store.
     */
    public static void register(ModelStore store, IModelingSession session) {
        synchronized (SESSIONS) {
            SESSIONS.put(store, new WeakReference<>(session));
        }
    }
}
