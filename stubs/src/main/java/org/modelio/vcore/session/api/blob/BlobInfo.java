/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.blob;

import java.util.Objects;

/**
 * Plain blob description.
 */
public class BlobInfo implements IBlobInfo {
    private final String key;

    private final String label;

    public BlobInfo(String key) {
        this(key, key);
    }

    public BlobInfo(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IBlobInfo && Objects.equals(this.key, ((IBlobInfo) obj).getKey());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.key);
    }

    @Override
    public String toString() {
        return this.key;
    }
}
