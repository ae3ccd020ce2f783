/*
 * Lazily builds one shared map from key to SWT image, loading three PNG files from the module
 * resources folder that ResourcesManager reports, so later lookups reuse the same Image objects.
 */
package com.garvato.modelio.analyst.impl.utils;

import java.util.HashMap;

import org.eclipse.swt.graphics.Image;

public class ImageManager {

	private static ImageManager INSTANCE;

	private HashMap<String, Image> map;

	private ImageManager() {
		String requirementAnalystPath = ResourcesManager.getInstance().getMdacPath();
		
		map = new HashMap<String, Image>();
		
		map.put("createNElementsMode", new Image(null, requirementAnalystPath+"/res/bmp/createNElementsMode.png"));
		map.put("create1ElementMode", new Image(null, requirementAnalystPath+"/res/bmp/create1ElementMode.png"));
		
		map.put("browse", new Image(null, requirementAnalystPath+"/res/bmp/browse.png"));

	}
	
	public static ImageManager getInstance() {
		if (INSTANCE == null)
			INSTANCE = new ImageManager();
		return INSTANCE;
	}
	
	public Image getImage(String element) {
		// Returns null for any key other than the three loaded in the constructor.
		return map.get(element);
	}

}
