/*
 * Box tool that adds a constraint property to a class stereotyped ConstraintBlock through
 * SysMLFactory.createAndAddConstraintProperty.
 */
package com.garvato.modelio.sysml.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Diagram box tool creating a constraint property in a constraint block.
 */
public class ConstraintPropertyDiagramCommand extends SysMLBoxCommand {

    public ConstraintPropertyDiagramCommand() {
        super("constraintproperty.png", "ConstraintProperty");
    }

    @Override
    protected boolean acceptOwner(IElement owner) {
        // A class stereotyped only Block is refused here, because the test looks for
        // ConstraintBlock alone; the instanceof check guards the cast.
        return owner instanceof IClass && ((IClass) owner).isStereotyped("ConstraintBlock");
    }

    @Override
    protected IElement create(IElement owner) {
        return SysMLFactory.createAndAddConstraintProperty((IClassifier) owner);
    }
}
