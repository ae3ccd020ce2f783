/*
 * Lazily creates one SharedImages registry on first access and returns that same instance to every
 * later caller.
 */
package com.garvato.modelio.mda.explorer.util;

public class MdaExplorerUI {

    private static ISharedImages _sharedImages = null;

    public static ISharedImages getSharedImages() {
        if (_sharedImages == null)
            _sharedImages = new SharedImages();

        return _sharedImages;
    }

}
