package org.modelio.vcore.smkernel.meta.descriptor;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.smkernel.meta.descriptor.MetamodelDescriptorWriter} (not in this repo): only what the parts call.
 */
public class MetamodelDescriptorWriter {

}
