/*
 * Answers creation questions for one metaclass by delegating to StaticFileCreationExpert. Element
 * arguments are reduced to their runtime classes before the call, and link owners and dependency
 * names are not passed on.
 */
package com.garvato.modelio.core.model.expert;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public class DefaultCreationExpert implements ICreationExpert {
    /**
     * Set by the registry to the metaclass this expert was created for; it is the link type or the
     * owner type depending on the method.
     */
    private Class<? extends IElement> metaclass;

    public DefaultCreationExpert(Class<? extends IElement> metaclass) {
        this.metaclass = metaclass;
    }

    @Override
    public boolean canLink(IElement fromElement, IElement toElement, IElement linkOwner) {
        // Checks a link of this metaclass between the runtime classes of both ends; linkOwner
        // plays no part.
        return StaticFileCreationExpert.canLink(metaclass,
                fromElement.getClass(),
                toElement.getClass());
    }

    @Override
    public boolean canLink(Class<? extends IElement> fromMetaclass, Class<? extends IElement> toMetaclass) {
        return StaticFileCreationExpert.canLink(metaclass, fromMetaclass,
                toMetaclass);
    }

    @Override
    public boolean canLinkFrom(IElement fromElement, IElement linkOwner) {
        // Only the source end's runtime class is checked against this link metaclass.
        return StaticFileCreationExpert.canLinkFrom(metaclass, fromElement.getClass());
    }

    @Override
    public boolean canLinkFrom(Class<? extends IElement> fromMetaclass) {
        return StaticFileCreationExpert.canLinkFrom(metaclass, fromMetaclass);
    }

    @Override
    public boolean canOwn(IElement owner, IElement child, String dependency) {
        // Passes the child's runtime class together with this expert's metaclass; the owner
        // element itself is not used.
        return StaticFileCreationExpert.canCreate(child.getClass(), metaclass);
    }

    @Override
    public boolean canOwn(IElement owner, Class<? extends IElement> childMetaclass, String dependency) {
        // Unlike the other canOwn methods, this one passes the owner's runtime class instead of
        // the stored metaclass.
        return StaticFileCreationExpert.canCreate(childMetaclass, owner.getClass());
    }

    @Override
    public boolean canOwn(Class<? extends IElement> childMetaclass) {
        // Checks whether a child of the given metaclass may be created under this expert's
        // metaclass.
        return StaticFileCreationExpert.canCreate(childMetaclass, metaclass);
    }

}
