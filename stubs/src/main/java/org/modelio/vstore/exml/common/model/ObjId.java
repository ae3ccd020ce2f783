package org.modelio.vstore.exml.common.model;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.common.model.ObjId} (not in this repo): only what the parts call.
 */
public interface ObjId {

}
