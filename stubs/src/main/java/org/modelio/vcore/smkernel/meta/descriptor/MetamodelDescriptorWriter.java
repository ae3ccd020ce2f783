/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel.meta.descriptor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes a metamodel descriptor: one line "name TAB version TAB provider TAB fake" by fragment.
 */
public class MetamodelDescriptorWriter {
    public void write(MetamodelDescriptor desc, OutputStream out) throws IOException {
        Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        w.write("# metamodel descriptor\n");
        for (MetamodelFragmentDescriptor f : desc.getFragments().values()) {
            w.write(f.getName() + "\t" + nz(f.getVersion()) + "\t" + nz(f.getProvider()) + "\t" + f.isFake() + "\n");
        }
        w.flush();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
