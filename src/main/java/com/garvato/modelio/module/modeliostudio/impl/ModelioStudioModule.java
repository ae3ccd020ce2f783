/*
 * Entry point of the module, holding its life-cycle handler, its peer API and a static reference
 * to the last constructed instance. During init it registers a studio expertise and workbench with
 * the workbench service when that service exists, and uninit unregisters them in the same order.
 * It also draws icons for stereotypes whose names start with "MManual" by marking the base
 * metaclass image with a red label, and it caches these derived images in the inherited image
 * registry.
 */
package com.garvato.modelio.module.modeliostudio.impl;

import com.garvato.modelio.module.modeliostudio.impl.expertise.StudioExpertise;
import com.garvato.modelio.module.modeliostudio.impl.workbench.StudioWorkbench;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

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
import org.modelio.api.module.mda.IMdaExpert;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.platform.ui.CoreFontRegistry;
import org.modelio.vcore.smkernel.mapi.MClass;

public class ModelioStudioModule extends AbstractJavaModule {
    /**
     * Created and initialized in the constructor, so it is never null once construction completes.
     */
    private ModelioStudioPeerModule peerModule = null;
    private ModelioStudioLifeCycleManager session = null;
    /**
     * Set only when init finds a workbench service, and cleared again by uninit.
     */
    private StudioExpertise expertise;
    private StudioWorkbench workbench;
    /**
     * Holds the most recently constructed module, and stays null until the constructor runs.
     */
    private static ModelioStudioModule instance;

    /**
     * Constructor.
     *
     * @param moduleContext the {@link IModuleContext}.
     */
    public ModelioStudioModule(final IModuleContext moduleContext) {
        super(moduleContext);
        this.session = new ModelioStudioLifeCycleManager(this);
        this.peerModule = new ModelioStudioPeerModule(this, moduleContext.getPeerConfiguration());
        this.peerModule.init();
        // The static instance is published only after the peer module is initialized.
        instance = this;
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
        return "/res/icon/module.png";
    }

    public static ModelioStudioModule getInstance() {
        return instance;
    }
    
    @Override
    public void init() {
        super.init();
        final IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
        // Without the workbench service, neither the expertise nor the workbench is created.
        if (workbenchService != null) {
            final IExpertiseService expertiseService = workbenchService.getExpertiseService();
            this.expertise = new StudioExpertise();
            expertiseService.registerExpertise(this.expertise);
            this.workbench = new StudioWorkbench(expertiseService);
            workbenchService.registerWorkbench(this.workbench);
        }
    }

    @Override
    public void uninit() {
        final IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
        if (workbenchService != null) {
            // The null checks and resets let uninit run after an init that registered nothing, or
            // run twice, without unregistering anything again.
            if (this.expertise != null) {
                final IExpertiseService expertiseService = workbenchService.getExpertiseService();
                expertiseService.unregisterExpertise(this.expertise);
                this.expertise = null;
            }
            if (this.workbench != null) {
                workbenchService.unregisterWorkbench(this.workbench);
                this.workbench = null;
            }
        }
        super.uninit();
    }

    @Override
    public Image getImage(final Stereotype stereotype, final ImageType type) {
        // Only stereotypes whose names begin with "MManual" get the marked image; all others use
        // the default lookup.
        if (stereotype.getName().startsWith("MManual")) {
            return getMManualStereotype(stereotype, type);
        }
        return super.getImage(stereotype, type);
    }

    private Image getMManualStereotype(final Stereotype stereotype, final ImageType imageType) {
        final String key = getImageKey(stereotype, imageType);

        // Images are cached per stereotype uuid and image type, so the marked image is drawn at
        // most once per pair.
        Image image = this.imageRegistry.get(key);
        if (image != null) {
            return image;
        }
        Image baseImage = getBaseClassImage(stereotype, imageType);
        Image steImage = computeLabelImage(baseImage, "\u2693");

        this.imageRegistry.put(key, steImage);
        return steImage;
    }

    private Image computeLabelImage(final Image image, final String label) {
        final Device device = image.getDevice();
        // The label is drawn on a copy, leaving the base image unchanged.
        final Image labelImage = new Image(device, image, SWT.IMAGE_COPY);

        final Rectangle imageBounds = image.getBounds();

        GC gc = new GC(labelImage);
        
        Font systemFont = CoreFontRegistry.getModifiedFont(device.getSystemFont(), SWT.BOLD, 1f);
        gc.setFont(systemFont);
        Point textSize = gc.stringExtent(label);
        
        // The font is scaled so the text height is about the image height divided by 1.6; for a
        // 16-pixel icon with a 20-pixel text height, the factor is 10/20 = 0.5.
        float factor = (imageBounds.height / 1.6f) / textSize.y;
        Font font = CoreFontRegistry.getModifiedFont(systemFont, SWT.BOLD, factor);
        try {
        	gc.setFont(font);
            textSize = gc.stringExtent(label);
            
            gc.setForeground(device.getSystemColor(SWT.COLOR_RED));
            // The text is anchored to the bottom-right corner and drawn with a transparent
            // background.
            gc.drawString(label, imageBounds.width - textSize.x, imageBounds.height - textSize.y, true);
        } finally {
            gc.dispose();
        }

        return labelImage;
    }

    private static String getImageKey(final Stereotype stereotype, final ImageType imageType) {
        return "module." + stereotype.getUuid() + "." + imageType.name();
    }

    private Image getBaseClassImage(final Stereotype stereotype, final ImageType imageType) {
        final String baseClsName = stereotype.getBaseClassName();
        final MClass metaclass = stereotype.getMClass().getMetamodel().getMClass(baseClsName);
        final IImageService imageService = this.getModuleContext().getModelioServices().getImageService();
        Image baseImage;
        // The IMAGE type takes the metaclass's large image and falls back to a zoomed icon; all
        // other types take the plain icon.
        switch (imageType) {
        case IMAGE:
            // Use the big image if there is one, else a zoomed icon
            baseImage = imageService.getImage(metaclass.getJavaInterface());
            if (baseImage == null) {
                baseImage = getZoomedMetaclassIcon(imageService, metaclass);
            }
            break;
        default:
            baseImage = imageService.getIcon(metaclass.getJavaInterface());
            break;
        }
        return baseImage;
    }

    private Image getZoomedMetaclassIcon(final IImageService imageService, final MClass metaclass) {
        // Zoomed icons are cached per metaclass qualified name, apart from the stereotype image
        // keys.
        final String key = "zoomed_mc_" + metaclass.getQualifiedName();

        Image ret = this.imageRegistry.get(key);
        if (ret != null) {
            return ret;
        }
        final Image baseImage = imageService.getIcon(metaclass.getJavaInterface());
        ret = new Image(Display.getDefault(), 48, 48);

        final GC gc = new GC(ret);
        try {
            final Rectangle b = baseImage.getBounds();
            // The icon is stretched from its own size to 48 by 48, so a 16 by 16 icon is scaled
            // threefold.
            gc.drawImage(baseImage, 0, 0, b.width, b.height, 0, 0, 48, 48);
        } finally {
            gc.dispose();
        }
        this.imageRegistry.put(key, ret);
        return ret;
    }

    public IMdaExpert getMdaExpert(final Stereotype stereotype) {
        // The result is whatever the generated lookup yields, and null when it finds no expert.
        final IMdaExpert expert = getGeneratedMdaExpert(stereotype);
        if (expert != null) {
            return expert;
        }
        else {
            return null;
        }
    }

    private IMdaExpert getGeneratedMdaExpert(final Stereotype stereotype) {
        final String uuid = stereotype.getUuid();
        // The uuid switch has no cases yet, so every stereotype falls through to a null result.
        switch (uuid) {
        default:
            break;
        }

        return null;
    }
}
