/*
 * Marker type for the C# designer's peer module; it adds nothing to IPeerMdac.
 */
package com.garvato.modelio.csdesigner.api;

import com.garvato.modelio.api.module.IPeerMdac;

public interface ICsDesignerPeerMdac extends IPeerMdac {
}
