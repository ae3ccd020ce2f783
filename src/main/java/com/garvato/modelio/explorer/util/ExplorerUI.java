package com.garvato.modelio.explorer.util;

/**
 * Utility for the handling of various UI aspects.
 */
public class ExplorerUI {
	/**
	 * Singleton instance.
	 */
	private static ISharedImages _sharedImages = null;

	/**
	 * get Shared images.
	 * @return _sharedImages
	 */
	public static ISharedImages getSharedImages() {
		// The instance is created on the first call, and later calls return that same instance.
		if (_sharedImages == null) {
			_sharedImages = new SharedImages();
		}
		return _sharedImages;
	}
}
