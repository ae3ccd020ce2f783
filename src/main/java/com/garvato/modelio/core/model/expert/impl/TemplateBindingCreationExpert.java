package com.garvato.modelio.core.model.expert.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.core.model.expert.DefaultCreationExpert;

/**
 * A template binding follows the static rules and, in addition, targets a template: a name space
 * or an operation that has template parameters.
 */
public class TemplateBindingCreationExpert extends DefaultCreationExpert {

    public TemplateBindingCreationExpert() {
        super(ITemplateBinding.class);
    }

    @Override
    public boolean canLink(IElement fromElement, IElement toElement, IElement linkOwner) {
        if (!super.canLink(fromElement, toElement, linkOwner)) {
            return false;
        }
        if (toElement instanceof INameSpace) {
            return ((INameSpace) toElement).cardTemplate() > 0;
        }
        if (toElement instanceof IOperation) {
            return ((IOperation) toElement).cardTemplate() > 0;
        }
        return false;
    }
}
