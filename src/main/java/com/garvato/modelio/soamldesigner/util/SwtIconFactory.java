/*
 * Supplies cached SWT images for model elements, stereotypes and string keys through one lazily
 * created shared instance. getIcon unwraps a TreeItem to its data and looks a String up directly.
 * For an IElement it takes the browser icon of the first stereotype that has one, or else an icon
 * named after the element's implementation class. For elements the user cannot write, it returns a
 * copy with the read-only lock painted over the top-left corner. Small images live in map and
 * large ones in largeMap, and locked variants are kept under the key plus "lock".
 */
package com.garvato.modelio.soamldesigner.util;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.HashMap;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.TreeItem;

public class SwtIconFactory 
{

	public enum ICONE_SIZE
	{
		Small,
		Big
	}
	
	private final String objPath;
	
	private static SwtIconFactory INSTANCE;
	private HashMap<String, Image> map;
	private HashMap<String, Image> largeMap;
	private IModelingSession session;
	
	private ImageData lockData;
	/**
	 * Palette pixel value of black in the lock image, compared with lock alpha values in addLock.
	 */
	int transparent;
	
	

	private SwtIconFactory()
	{

		objPath = Modelio.getInstance().getContext().getInstallationPath().getAbsolutePath();
		
		// The lock Image is needed only for its pixel data, so it is disposed at once.
		Image lock = new Image (null, objPath+"\\res\\common\\misc\\ROmode.png");
		lockData = lock.getImageData();
		lock.dispose();
	
		transparent = lockData.palette.getPixel(new RGB(0,0,0)); 
		
		session = Modelio.getInstance().getModelingSession();
		map = new HashMap<>();
		largeMap = new HashMap<>();
		map.put("headerleft",new Image(null, objPath+"\\res\\common\\base\\images\\headerleft.png"));
	}

	public static SwtIconFactory getInstance()
	{
		if ( INSTANCE == null )
		{
			INSTANCE = new SwtIconFactory();
		}
		return INSTANCE;
	}

	/**
	 * Get the icon of an object, check the data class
	 * 
	 * @param element
	 * @return
	 */
	public Image getIcon(Object element, ICONE_SIZE size)
	{
		Image ret = null;

		if (element instanceof TreeItem)
		{
			ret = getIcon(((TreeItem) element).getData(),size);
		}
		else if (element instanceof String)
		{
			ret = getIcon((String) element,size);
		}
		else if (element instanceof IElement)
		{
			ret = getIcon((IElement) element,size);
		}

		return ret;
	}

	private Image getIcon(String element, ICONE_SIZE size)
	{
		Image ret;
		if(size == ICONE_SIZE.Small)
		{
			ret = map.get(element);
		}else
		{
			ret = largeMap.get(element);
		}
		
		return ret;
	}

	/**
	 * Get the icon of an element
	 * 
	 * @param element
	 * @return
	 */
	private Image getIcon(IElement element, ICONE_SIZE size)
	{
		Image ret = null;
		


		boolean lock = false;
		if ( ! element.getElementStatus().hasUserWriteRight() )
		{
			lock = true;
		}
		
		try {
			// stereotype
			if (element instanceof IModelElement)
			{
				// Breaking out of the labelled block stops at the first stereotype with a
				// non-empty browser icon, and any later stereotypes are ignored.
				find: 
				{
					IModelElement modelElement = (IModelElement) element;
					for (IStereotype stereo : modelElement.getExtension())
					{
						if ((stereo.getIconBrowser() != null) && (!stereo.getIconBrowser().equals("")))
						{

							if(lock)
							{
								ret = loadLockedStereotypeFromMap(stereo, size);
							}else
							{
								ret = loadStereotypeFromMap(stereo, size);
							}
							break find;
						}
					}

				}
			}

			// metaclass
			if (ret == null)
			{
				String name = element.getClass().getSimpleName();
				if(lock)
				{
					// Metaclass icons ignore the requested size and are always cached in the small
					// map.
					ret =  loadLockedMetaclassFromMap(name);
				}else
				{
					ret =  loadMetaclassFromMap(name);
				}
				
			}
		} catch (RuntimeException e)
		{
			// A runtime failure, such as an image file SWT cannot load, makes the result null.
			ret = null;
		}
		return ret;
	}

	
	/*
	 * =============================METACLASS
	 * =================================================================
	 */
	private Image loadMetaclassFromMap(String name)
	{
		Image ret = map.get(name);
		if (ret == null)
		{
			// The key becomes a file name by dropping its first two characters and lowercasing the
			// rest, so a name AbNote loads note.png.
			ret = new Image(null, objPath+"\\res\\common\\base\\metamodel\\"+ name.toLowerCase().substring(2) + ".png");
			map.put(name, ret);
		}
		return ret;
	}
	
	private Image loadLockedMetaclassFromMap(String name)
	{
		Image ret = map.get(name+"lock");
		if (ret == null)
		{
			ret = loadMetaclassFromMap(name);
			// addLock builds a new image, so the unlocked icon stays cached under its plain key.
			ret = addLock(ret);
			map.put(name+"lock", ret);
		}
		return ret;
	}

	/*
	 * =============================STEREOTYPE
	 * =================================================================
	 */
	private Image loadLockedStereotypeFromMap(IStereotype stereo, ICONE_SIZE size)
	{
		Image ret;
		String key = stereo.getIdentifier();
		
		
		if(size == ICONE_SIZE.Small)
		{
			ret = map.get(key+"lock");
		}else
		{
			ret = largeMap.get(key+"lock");
		}
		
		if (ret == null)
		{
			ret = loadStereotypeFromMap(stereo,size);
			ret = addLock(ret);
			if(size == ICONE_SIZE.Small)
			{
				map.put(key+"lock", ret);
			}else
			{
				largeMap.put(key+"lock", ret);
			}
			
		}
		return ret;
	}
	
	private Image loadStereotypeFromMap(IStereotype stereo, ICONE_SIZE size)
	{
		
		Image ret;
		String key = stereo.getIdentifier() ; 
				
		
		if(size == ICONE_SIZE.Small)
		{
			ret = map.get(key);
		}else
		{
			ret = largeMap.get(key);
		}
		
		
		if (ret == null)
		{
			try
			{
				if(size == ICONE_SIZE.Small)
				{
					
					ret = new Image(null, objPath +"\\"+stereo.getIconBrowser());
					
					map.put(key, ret);
				}else
				{
					ret = new Image(null, objPath +"\\"+stereo.getIcon());
					largeMap.put(key, ret);
				}
			} catch (Exception e)
			{
				// error load image
				ret = map.get(key);
				// After a failed load, the small cached image is reused or the browser icon is
				// loaded from res/common. The result is stored in the small map even for a Big
				// request, so a later Big call misses again.
				if (ret == null)
				{
					ret = new Image(null, objPath +"\\res\\common\\"+stereo.getIconBrowser());
				}
				map.put(key, ret);
			}
		}
		return ret;
	}

	/**
	 * Add the ROMode lock to the image
	 * 
	 * @param baseImage
	 * @return
	 */
	private Image addLock(Image baseImage)
	{
		ImageData imageData = baseImage.getImageData();
		
		// The lock is painted at the same coordinates from the top-left corner, so the base image
		// must be at least as wide and tall as the lock.
		for ( int i = 0 ; i < lockData.width ; i++ )
		{
			for ( int j = 0 ; j < lockData.height ; j++ )
			{
				int alpha = lockData.getAlpha(i, j);
				if ( alpha != transparent  ) 
				{
					RGB rgb = lockData.palette.getRGB(lockData.getPixel(i, j));
					// Each lock colour that is written is converted to a pixel value of the base
					// image's palette, and the lock's alpha is copied with it.
					imageData.setPixel(i, j, imageData.palette.getPixel(rgb) );
					imageData.setAlpha(i, j, alpha);
				}
			}
		}

		Image result = new Image(null, imageData);

		return result;
	}

}
