package com.garvato.modelio.core.model.expert.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.core.model.expert.DefaultCreationExpert;

/**
 * A binding follows the static rules and, in addition, binds two distinct elements.
 */
public class BindingCreationExpert extends DefaultCreationExpert {

    public BindingCreationExpert() {
        super(IBinding.class);
    }

    @Override
    public boolean canLink(IElement fromElement, IElement toElement, IElement linkOwner) {
        return !fromElement.equals(toElement) && super.canLink(fromElement, toElement, linkOwner);
    }
}
