/*
 * Stand-in for the host platform: a fragment of the in-memory metamodel.
 */
package org.modelio.metamodel.mem;

import java.util.ArrayList;
import java.util.List;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodelFragment;

/**
 * A named set of metaclasses.
 */
final class MemFragment implements MMetamodelFragment {
    private final String name;

    private final String version;

    final List<MClass> classes = new ArrayList<>();

    MemFragment(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public String toString() {
        return this.name + " " + this.version;
    }
}
