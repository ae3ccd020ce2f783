/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.parts;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.modelio.gproject.core.IGPart;
import org.modelio.gproject.core.IGPartFactory;
import org.modelio.gproject.data.project.GProjectPartDescriptor;

/**
 * The registered part factories: a descriptor is given to each in turn until one makes the part.
 */
public final class GPartFactory {
    private static final List<IGPartFactory> FACTORIES = new CopyOnWriteArrayList<>();

    private GPartFactory() {
    }

    public static void registerFactory(IGPartFactory factory) {
        if (!FACTORIES.contains(factory)) {
            FACTORIES.add(factory);
        }
    }

    /**
     * @return the part made by the first factory that supports the descriptor
     * @throws IllegalArgumentException if none does
     */
    public static IGPart instantiate(GProjectPartDescriptor descriptor) {
        for (IGPartFactory f : FACTORIES) {
            IGPart p = f.instantiate(descriptor);
            if (p != null) {
                return p;
            }
        }
        throw new IllegalArgumentException("No factory for '" + descriptor.getId() + "' " + descriptor.getType() + " part.");
    }
}
