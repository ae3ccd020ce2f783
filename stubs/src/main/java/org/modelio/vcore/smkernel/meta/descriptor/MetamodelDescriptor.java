/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel.meta.descriptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description of a metamodel: its fragments by name.
 */
public class MetamodelDescriptor {
    private final Map<String, MetamodelFragmentDescriptor> fragments = new LinkedHashMap<>();

    /**
     * @return the fragments by name, modifiable
     */
    public Map<String, MetamodelFragmentDescriptor> getFragments() {
        return this.fragments;
    }

    /**
     * Reads what {@link MetamodelDescriptorWriter} wrote.
     */
    public static MetamodelDescriptor read(InputStream in) throws IOException {
        MetamodelDescriptor ret = new MetamodelDescriptor();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if (f.length < 4) {
                throw new IOException("Invalid metamodel descriptor line: '" + line + "'.");
            }
            ret.fragments.put(f[0], new MetamodelFragmentDescriptor(f[0], f[1], f[2], Boolean.parseBoolean(f[3])));
        }
        return ret;
    }

    @Override
    public String toString() {
        return this.fragments.values().toString();
    }
}
