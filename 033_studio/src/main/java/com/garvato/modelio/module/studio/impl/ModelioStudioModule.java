/*
 * Implements the module entry point. The constructor creates the lifecycle handler and the peer,
 * initialises the peer, and stores itself in a static instance that getInstance returns. init
 * registers a studio expertise and workbench when a workbench service is available, and uninit
 * unregisters whichever of them is still held before calling the superclass. Stereotypes whose
 * name starts with MManual get a custom image: the base metaclass image is copied and a red
 * character is drawn in its bottom right corner. Generated images are cached in the inherited
 * imageRegistry under string keys, so each one is built only once.
 */
package com.garvato.modelio.module.studio.impl;

import com.garvato.modelio.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.expertises.core.workbench.IWorkbenchService;
import com.garvato.modelio.module.studio.impl.expertise.StudioExpertise;
import com.garvato.modelio.module.studio.impl.workbench.StudioWorkbench;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IImageService;
import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.ui.CoreFontRegistry;
import org.modelio.vcore.smkernel.mapi.MClass;

public class ModelioStudioModule extends AbstractJavaModule {
	private ModelioStudioPeerModule peerModule = null;
	private ModelioStudioLifeCycleManager session = null;
	
	private StudioExpertise expertise;
	private StudioWorkbench workbench;

	public ModelioStudioModule(IModuleContext moduleContext) {
		super(moduleContext);

		this.session = new ModelioStudioLifeCycleManager(this);

		// Module peer
		peerModule = new ModelioStudioPeerModule(this, moduleContext.getPeerConfiguration());
		peerModule.init();

		// The static instance is set last, after the peer exists; getInstance returns null until a
		// module has been constructed, and a later construction replaces it.
		ModelioStudioModule.instance = this;
	}

	@Override
	public ModelioStudioPeerModule getPeerModule() {
		return this.peerModule;
	}

	@Override
	public ModelioStudioLifeCycleManager getLifeCycleHandler() {
		return this.session;
	}

	@Override
	public IParameterEditionModel getParametersEditionModel() {
		return super.getParametersEditionModel();
	}

	public String getModuleImagePath() {
		return "/res/icon/module16.png"; // Module icon
	}

	private static ModelioStudioModule instance;
	
	public static ModelioStudioModule getInstance(){
		return instance;
	}

	@Override
	public void init() {
		super.init();
		// When no workbench service is found, nothing is registered and both expertise and
		// workbench stay null.
		IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
        if (workbenchService != null) {
            IExpertiseService expertiseService = workbenchService.getExpertiseService();
            expertise = new StudioExpertise();
            // The expertise is registered before the workbench is built from the same expertise
            // service.
            expertiseService.registerExpertise(expertise);
            workbench = new StudioWorkbench(expertiseService);
            workbenchService.registerWorkbench(workbench);
        }
	}
	
	@Override
	public void uninit() {
	    IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
        if (workbenchService != null) {
            // The null checks let uninit run after an init that found no service, and clearing
            // each field keeps a second uninit from unregistering it again.
            if (expertise!=null) {
                IExpertiseService expertiseService = workbenchService.getExpertiseService();
                expertiseService.unregisterExpertise(expertise);
                expertise = null;
            }
            if (workbench!=null) {
                workbenchService.unregisterWorkbench(workbench);
                workbench = null;
            }
        }
	    // The superclass uninit runs only after both unregistrations.
	    super.uninit();
	}

    @Override
    public Image getImage(Stereotype stereotype, ImageType type) {
        // The prefix test is case sensitive; every other stereotype gets the superclass image.
        if (stereotype.getName().startsWith("MManual")) {
            return getMManualStereotype(stereotype, type);
        }
        return super.getImage(stereotype, type);
    }
    
    
    private Image getMManualStereotype(Stereotype stereotype, ImageType imageType) {
        // Looking up the cache first means repeated calls return the same Image instance instead
        // of drawing a new one.
        String key = getImageKey(stereotype, imageType);
        Image image = imageRegistry.get(key);
        if (image != null) {
            return image;
        }
        Image baseImage = getBaseClassImage(stereotype, imageType);
        Image steImage = computeLabelImage(baseImage, "\u2693");
        imageRegistry.put(key, steImage);
        return steImage;
    }

    /**
     * Display a string in the bottom right corner of an image.
     * 
     * @param image the original image, not modified.
     * @param label the label to display
     * @return a new image instance.
     */
    private Image computeLabelImage(Image image, String label) {
        Device device = image.getDevice();
        
        // The image is copied so that the base image, which may be shared, is never drawn on.
        Image labelledImage = new Image(device, image, SWT.IMAGE_COPY);
        
        Rectangle imageBounds = image.getBounds();
        
        // Create a GC to write on the image.
        final GC gc = new GC(labelledImage);
        
        // Write on the base of font used to find the good font size.
        // Font height is scaled to the image height divided by 1.6
        final Font systemFont = CoreFontRegistry.getModifiedFont(device.getSystemFont(), SWT.BOLD, 1);
        gc.setFont(systemFont);
        // The label is first measured with the bold system font at factor 1, to derive the scale
        // needed.
        Point textExtent = gc.stringExtent(label);
        
        // Force boldness
        float factor = (imageBounds.height / 1.6f) / textExtent.y;
        final Font font = CoreFontRegistry.getModifiedFont(systemFont, SWT.BOLD, factor);
        try {
            gc.setFont(font);
            // Update extent for final write, using adaptive size font
            textExtent = gc.stringExtent(label);
            gc.setForeground(device.getSystemColor(SWT.COLOR_RED));
            // Subtracting the text extent places the label's bottom right corner on the image's;
            // for a 16x16 image and an 8x10 label it is drawn at (8, 6), with a transparent
            // background.
            gc.drawString(label, imageBounds.width-textExtent.x, imageBounds.height-textExtent.y, true);
        } finally {
            gc.dispose();
        }
        return labelledImage;
    }

	/**
	 * Build a unique key for the image of a stereotype.
	 * 
	 * @param stereotype A stereotype
	 * @param imageType The image type
	 * @return The image key.
	 */
	private static String getImageKey(Stereotype stereotype, ImageType imageType) {
		// Example: owner ModelioStudio, base class Class, stereotype MManualX and type IMAGE give
		// "module.ModelioStudio.Class.MManualX.IMAGE".
		return "module." + stereotype.getCompositionOwner().getName() + "." + stereotype.getBaseClassName()+"."+ stereotype.getName()+"."+imageType.name();
	}

	private Image getBaseClassImage(Stereotype stereotype, ImageType imageType) {
		// Get the metaclass
		String baseClsName = stereotype.getBaseClassName();
		// The metaclass is looked up by the stereotype's base class name, in the stereotype's own
		// metamodel.
		MClass metaclass = stereotype.getMClass().getMetamodel().getMClass(baseClsName);
		
		IImageService imageService = getModuleContext().getModelioServices().getImageService();
		
		// Get the base class icon
		Image baseImage;
		// Only IMAGE uses the large metaclass image, falling back to an enlarged icon when none
		// exists; every other type uses the icon.
		switch (imageType) {
		case IMAGE:
			baseImage = imageService.getImage(metaclass.getJavaInterface());
			if (baseImage==null) // not found ?
			    baseImage = getZoomedMetaclassIcon (imageService, metaclass);
			break;
		default:
			baseImage = imageService.getIcon(metaclass.getJavaInterface());
		}
		return baseImage;
	}
	
	private Image getZoomedMetaclassIcon(IImageService imageService, MClass metaclass) {
	    // The key depends only on the metaclass, so all stereotypes with the same base class share
	    // one enlarged icon.
	    String key = "zoomed_mc_" + metaclass.getQualifiedName();
	    Image ret = imageRegistry.get(key);
	    if (ret != null) 
	        return ret;
	    
	    Image baseImage = imageService.getIcon(metaclass.getJavaInterface());
	    
        ret = new Image(Display.getDefault(), 48, 48);
        GC gc = new GC(ret);
        try {
            Rectangle b = baseImage.getBounds();
            // The whole icon is scaled to fill 48x48; a 16x16 icon is enlarged three times.
            gc.drawImage(baseImage, 0, 0, b.width, b.height, 0, 0, 48, 48);
        } finally {
            gc.dispose();
        }
        imageRegistry.put(key,  ret);
        return ret;
	}
}
