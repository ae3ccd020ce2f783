package com.garvato.modelio.core.model.expert.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.core.model.expert.DefaultCreationExpert;

/**
 * A class association follows the static rules and, in addition, an association gets at most one
 * class: the association end of the link must not have one yet.
 */
public class ClassAssociationCreationExpert extends DefaultCreationExpert {

    public ClassAssociationCreationExpert() {
        super(IClassAssociation.class);
    }

    @Override
    public boolean canLink(IElement fromElement, IElement toElement, IElement linkOwner) {
        if (!super.canLink(fromElement, toElement, linkOwner)) {
            return false;
        }
        if (fromElement instanceof IAssociation && ((IAssociation) fromElement).getLinkToClass() != null) {
            return false;
        }
        if (toElement instanceof IAssociation && ((IAssociation) toElement).getLinkToClass() != null) {
            return false;
        }
        return true;
    }
}
