/*
 * Questions asked before creating an element: whether an owner may hold a child, and whether a
 * link may start from, or join, given ends. Each question takes either elements or metaclasses.
 */
package com.garvato.modelio.core.model.expert;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public interface ICreationExpert {
    boolean canOwn(IElement owner, IElement child, String dependency);

    boolean canOwn(IElement owner, Class<? extends IElement> child, String dependency);

    boolean canOwn(Class<? extends IElement> childMetaclass);

    boolean canLinkFrom(IElement fromElement, IElement linkOwner);

    boolean canLinkFrom(Class<? extends IElement> fromMetaclass);

    boolean canLink(IElement fromElement, IElement toElement, IElement linkOwner);

    boolean canLink(Class<? extends IElement> fromMetaclass, Class<? extends IElement> toMetaclass);

}
