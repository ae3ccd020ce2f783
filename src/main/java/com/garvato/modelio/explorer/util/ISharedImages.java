package com.garvato.modelio.explorer.util;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Interface for shared images.
 * All implementers must be able to supply any of its images by means of a simple string descriptor.
 * @see #getImage(String)
 */
public interface ISharedImages {

	/**
	 * Get an image.
	 * @return the image if found, null otherwise.
	 * @param imageName the image name to retrieve
	 */
	public Image getImage(String imageName);

	/**
	 * Get an image descriptor.
	 * @return the image descriptor if found, null otherwise.
	 * @param imageName the image name to retrieve
	 */
	public ImageDescriptor getImageDescriptor(String imageName);
	
	/**
	 * Declare a new image.
	 * @param imageName the image name to declare
	 * @param imagePath the path to the image (relative to this plugin)
	 */
	public void declareImage(String imageName,String imagePath);
	
}
