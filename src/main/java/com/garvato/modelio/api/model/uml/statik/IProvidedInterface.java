/*
 * Links a list of provided IInterface elements to one IPort reference and to a list of ILinkEnd
 * consumers. It has the same shape as IRequiredInterface, which uses the names RequiredElement,
 * Provider and Requiring for the same element types.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ProvidedInterface")
public interface IProvidedInterface extends IModelElement {

    public static final String MetaclassName = "ProvidedInterface";

    public void addProvidedElement(IInterface element);

    public int cardProvidedElement();

    public int cardProvidedElement(Class<? extends IInterface> subtype);

    public ObList<IInterface> getProvidedElement();

    public <T extends IInterface> ObList<T> getProvidedElement(Class<T> subtype);

    public void removeProvidedElement(IInterface element);

    /**
     * Providing is the single IPort reference; IPort lists objects of this type through
     * getProvided.
     */
    public IPort getProviding();

    public void setProviding(IPort element);

    public void addConsumer(ILinkEnd element);

    public int cardConsumer();

    public int cardConsumer(Class<? extends ILinkEnd> subtype);

    public ObList<ILinkEnd> getConsumer();

    public <T extends ILinkEnd> ObList<T> getConsumer(Class<T> subtype);

    public void removeConsumer(ILinkEnd element);

}
