/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel.meta.descriptor;

/**
 * Description of a metamodel fragment: name, version, provider, and whether it is a fake one (read from data while
 * the fragment itself is not installed).
 */
public class MetamodelFragmentDescriptor {
    private final String name;

    private final String version;

    private final String provider;

    private final boolean fake;

    public MetamodelFragmentDescriptor(String name, String version, String provider, boolean fake) {
        this.name = name;
        this.version = version;
        this.provider = provider;
        this.fake = fake;
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }

    public String getProvider() {
        return this.provider;
    }

    public boolean isFake() {
        return this.fake;
    }

    @Override
    public String toString() {
        return this.name + " " + this.version + (this.fake ? " (fake)" : "");
    }
}
