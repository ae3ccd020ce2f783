/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.version;

import java.util.Objects;

/**
 * Stand-in for the host platform's named version (org.modelio.vbasic.version.VersionedItem), not in this repo.
 */
public class VersionedItem {
    private final String name;

    private final Version version;

    public VersionedItem(String name, Version version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return this.name;
    }

    public Version getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VersionedItem && Objects.equals(this.name, ((VersionedItem) obj).name)
                && Objects.equals(this.version, ((VersionedItem) obj).version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.version);
    }

    @Override
    public String toString() {
        return this.name + " " + this.version;
    }
}
