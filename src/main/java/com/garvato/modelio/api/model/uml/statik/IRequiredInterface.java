/*
 * Links a list of required IInterface elements to a list of ILinkEnd providers and to one IPort
 * reference. It has the same shape as IProvidedInterface, with RequiredElement, Provider and
 * Requiring in place of ProvidedElement, Consumer and Providing.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("RequiredInterface")
public interface IRequiredInterface extends IModelElement {

    public static final String MetaclassName = "RequiredInterface";

    public void addRequiredElement(IInterface element);

    public int cardRequiredElement();

    public int cardRequiredElement(Class<? extends IInterface> subtype);

    public ObList<IInterface> getRequiredElement();

    public <T extends IInterface> ObList<T> getRequiredElement(Class<T> subtype);

    public void removeRequiredElement(IInterface element);

    public void addProvider(ILinkEnd element);

    public int cardProvider();

    public int cardProvider(Class<? extends ILinkEnd> subtype);

    public ObList<ILinkEnd> getProvider();

    public <T extends ILinkEnd> ObList<T> getProvider(Class<T> subtype);

    public void removeProvider(ILinkEnd element);

    /**
     * Requiring is the single IPort reference; IPort lists objects of this type through
     * getRequired.
     */
    public IPort getRequiring();

    public void setRequiring(IPort element);

}
