package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.module.IPeerMdac;

import org.eclipse.swt.graphics.Image;

/**
 * Images of the metaclasses and of the stereotyped elements, as the explorer shows them.
 */
public interface IImageService {
    Image getMetaclassImage(Class<? extends IElement> metaclass);

    /**
     * @param filter the module whose stereotypes are preferred, null for any
     * @param withCmsStatus true to decorate the image with the CMS status of the element
     */
    Image getStereotypedImage(IElement element, IPeerMdac filter, boolean withCmsStatus);
}
