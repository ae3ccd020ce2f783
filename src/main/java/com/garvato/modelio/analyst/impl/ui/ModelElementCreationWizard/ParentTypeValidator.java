/*
 * Decides whether a model element may be the parent of a new element, using double dispatch on its
 * metaclass. isAllowedParent clears a shared flag, then has the element call back the visit method
 * for its own metaclass. Each method overridden here sets the flag, and isAllowedParent returns
 * it. Any other metaclass leaves the flag false, unless the inherited visitor routes it to one of
 * these overrides. The flag lives on the instance, so concurrent checks must not share one
 * validator.
 */
package com.garvato.modelio.analyst.impl.ui.ModelElementCreationWizard;

import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;

/**
 * Visitor for validating the selected parent type.
 */
class ParentTypeValidator extends DefaultMetamodelVisitor {

    /**
     * Result of the check in progress; the visit methods write it during accept, so it only has
     * meaning right after accept returns inside isAllowedParent.
     */
    private boolean accepted;

    /**
     * @param element
     *            the element to check
     * @return true if, and only if, the given element's metaclass is allowed to be used as a parent.
     */
    public boolean isAllowedParent(IModelElement element) {
        // The reset is needed because the validator is reused; without it, an earlier true result
        // would carry over to a later element whose metaclass is not allowed.
        accepted = false;
        // The element dispatches to the visit method matching its metaclass; a null element throws
        // NullPointerException here.
        element.accept(this);
        return accepted;
    }

    @Override
    public Object visitActor(IActor theActor) {
        // Every accepted metaclass follows this pattern: set the flag and return null, a value
        // that isAllowedParent ignores.
        accepted = true;
        return null;
    }

    @Override
    public Object visitArtifact(IArtifact theArtifact) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitClass(IClass theClass) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitCollaboration(ICollaboration theCollaboration) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitComponent(IComponent theComponent) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitDataType(IDataType theDataType) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitInterface(IInterface theInterface) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitNode(INode theNode) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitOperation(IOperation theOperation) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitPackage(IPackage thePackage) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitRequirementContainer(IRequirementContainer theRequirementContainer) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitSignal(ISignal theSignal) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitTemplateParameter(ITemplateParameter theTemplateParameter) {
        accepted = true;
        return null;
    }

    @Override
    public Object visitUseCase(IUseCase theUseCase) {
        // Each allowed parent metaclass needs its own override that sets the flag, as this one
        // does for use cases.
        accepted = true;
        return null;
    }
}
