/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import org.modelio.vbasic.version.Version;
import org.modelio.vbasic.version.VersionedItem;

/**
 * Versions of the metamodel fragments a model needs, by fragment name. Read and written as text, one
 * "name version" a line.
 */
public class MetamodelVersionDescriptor {
    private final Map<String, VersionedItem> items = new LinkedHashMap<>();

    public MetamodelVersionDescriptor() {
    }

    public MetamodelVersionDescriptor(VersionedItem... items) {
        for (VersionedItem i : items) {
            put(i);
        }
    }

    /**
     * Reads the text form; blank lines and lines starting with '#' are skipped.
     */
    public MetamodelVersionDescriptor(Reader in) throws IOException {
        BufferedReader r = in instanceof BufferedReader ? (BufferedReader) in : new BufferedReader(in);
        String line;
        while ((line = r.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int sp = line.lastIndexOf(' ');
            if (sp < 0) {
                throw new IOException("Invalid metamodel version line: '" + line + "'");
            }
            put(new VersionedItem(line.substring(0, sp).trim(), new Version(line.substring(sp + 1))));
        }
    }

    public void put(VersionedItem item) {
        this.items.put(item.getName(), item);
    }

    /**
     * @return the item of that fragment name, null if absent.
     */
    public VersionedItem getItem(String name) {
        return this.items.get(name);
    }

    public Collection<VersionedItem> values() {
        return new ArrayList<>(this.items.values());
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    /**
     * @return true if both name the same fragments with the same versions.
     */
    public boolean isSame(MetamodelVersionDescriptor other) {
        return other != null && this.items.equals(other.items);
    }

    public void write(Writer out) throws IOException {
        for (VersionedItem i : this.items.values()) {
            out.write(i.getName() + " " + i.getVersion() + "\n");
        }
        out.flush();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MetamodelVersionDescriptor && isSame((MetamodelVersionDescriptor) obj);
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public String toString() {
        return this.items.values().toString();
    }
}
