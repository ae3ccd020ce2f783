/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi.services): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi.services;

import java.util.LinkedHashMap;
import java.util.Map;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Services registered by metamodel fragment: the service for a metaclass is the one registered for the class of
 * the fragment the metaclass comes from.
 *
 * @param <T> the kind of service
 */
public class MetamodelExtensionPoint<T extends IMetamodelDependentService> {
    private final Map<Class<?>, T> services = new LinkedHashMap<>();

    /**
     * Registers the service for the metamodel fragment of that class (replacing the previous one).
     */
    public void registerExtension(T service, Class<?> fragmentClass) {
        this.services.put(fragmentClass, service);
    }

    /**
     * @return the service registered for the fragment of the metaclass, null if none.
     */
    public T findService(MClass mclass) {
        return mclass.getOrigin() != null ? this.services.get(mclass.getOrigin().getClass()) : null;
    }
}
