package org.modelio.core.ui.swt.images;

/**
 * Stand-in for the host platform's {@code org.modelio.core.ui.swt.images.ElementImageService} (not in this repo): only what the parts call.
 */
public class ElementImageService {

}
