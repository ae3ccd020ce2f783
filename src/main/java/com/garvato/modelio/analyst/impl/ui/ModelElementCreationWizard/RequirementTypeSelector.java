/*
 * Narrows a caller-owned list of implementation types down to those the wizard may offer under a
 * chosen parent element. The caller fills an ArrayList of AllowedImplementationType, passes it to
 * the constructor, then calls selectTypeFor with the parent. That hands this visitor to the
 * parent's accept method, and the visit method that runs removes entries from the shared list in
 * place, so the caller reads the result from its own list afterwards. Each visit method removes a
 * fixed set of types and, when the parent's status is not modifiable, also removes the one or two
 * types that would otherwise stay. Reusing one instance for a second parent prunes the already
 * pruned list further.
 */
package com.garvato.modelio.analyst.impl.ui.ModelElementCreationWizard;

import com.garvato.modelio.analyst.impl.ui.ModelElementCreationWizard.ModelElementCreationWizardModel.AllowedImplementationType;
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

import java.util.ArrayList;

/**
 * Removes from the given list the implementation types that cannot be
 * created under the visited parent element.
 */
class RequirementTypeSelector extends DefaultMetamodelVisitor {
    /**
     * The caller's own list, not a copy, so every removal below is visible to whoever passed it
     * in. Actor, Attribute, Class, Component, DataType, Interface, Package and Signal are removed
     * by each of the fifteen visit methods here, so they never survive any of them.
     */
    private ArrayList<AllowedImplementationType> allowedTypes;

    /**
     * Stores the reference only. A null list is accepted here but fails with a
     * NullPointerException at the first remove call, since every visit method removes at least one
     * type unconditionally.
     */
    public RequirementTypeSelector(ArrayList<AllowedImplementationType> allowedTypes) {
        this.allowedTypes = allowedTypes;
    }

    /**
     * Under an actor only Activity and Operation can remain, and only while the actor is
     * modifiable. Example: a list holding all twelve types named in this class ends with just
     * Activity and Operation for a modifiable actor, and empty for a non-modifiable one.
     */
    public Object visitActor(IActor theActor) {
        // ArrayList.remove(Object) drops only the first matching entry and returns false without
        // error when the type is absent. Removing types the caller never listed is therefore
        // harmless, but a duplicated entry would leave one copy behind.
        if (!theActor.getElementStatus().isModifiable()) {
            this.allowedTypes.remove(AllowedImplementationType.Activity);
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        }
        // These removals happen whatever the status is, and the boolean each remove returns is
        // ignored.
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        // selectTypeFor discards what accept returns, so the result lives only in the list and
        // null is enough here.
        return null;
    }

    /**
     * An artifact keeps at most Operation. Unlike under an actor, Activity is removed here
     * unconditionally.
     */
    public Object visitArtifact(IArtifact theArtifact) {
        // A non-modifiable artifact also loses Operation, leaving none of the twelve listed types.
        if (!theArtifact.getElementStatus().isModifiable())
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        this.allowedTypes.remove(AllowedImplementationType.Activity);
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * The only visit method with no status check. All twelve types named in this class are
     * removed, so any entry that survives is a value this class never mentions.
     */
    public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
        this.allowedTypes.remove(AllowedImplementationType.Activity);
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Operation);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * UseCase is never removed here, so it survives under a class whatever its status, while
     * Activity and Operation survive only when the class is modifiable. Example: starting from all
     * twelve types, a modifiable class yields Activity, Operation and UseCase, and a
     * non-modifiable one yields UseCase alone.
     */
    public Object visitClass(IClass theClass) {
        if (!theClass.getElementStatus().isModifiable()) {
            this.allowedTypes.remove(AllowedImplementationType.Activity);
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        }
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        return null;
    }

    /**
     * Only Activity can survive under a collaboration, and only while it is modifiable. Unlike
     * under a class, Operation and UseCase are removed unconditionally.
     */
    public Object visitCollaboration(ICollaboration theCollaboration) {
        if (!theCollaboration.getElementStatus().isModifiable())
            this.allowedTypes.remove(AllowedImplementationType.Activity);
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Operation);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * Same outcome as visitClass: UseCase is always kept, and Activity and Operation are kept only
     * while the component is modifiable.
     */
    public Object visitComponent(IComponent theComponent) {
        if (!theComponent.getElementStatus().isModifiable()) {
            this.allowedTypes.remove(AllowedImplementationType.Activity);
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        }
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        return null;
    }

    /**
     * Same outcome as visitArtifact: only Operation can remain, and only while the data type is
     * modifiable.
     */
    public Object visitDataType(IDataType theDataType) {
        if (!theDataType.getElementStatus().isModifiable()) {
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        }
        this.allowedTypes.remove(AllowedImplementationType.Activity);
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * Same pruning as visitClass, so UseCase stays under an interface regardless of its status.
     */
    public Object visitInterface(IInterface theInterface) {
        if (!theInterface.getElementStatus().isModifiable()) {
            this.allowedTypes.remove(AllowedImplementationType.Activity);
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        }
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        return null;
    }

    /**
     * Same pruning as visitActor. UseCase is removed here, leaving Activity and Operation only
     * while the node is modifiable.
     */
    public Object visitNode(INode theNode) {
        if (!theNode.getElementStatus().isModifiable()) {
            this.allowedTypes.remove(AllowedImplementationType.Activity);
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        }
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * Under an operation only Activity can survive, and only while the operation is modifiable.
     * Operation itself is always removed, so nothing of that type is offered beneath an operation.
     */
    public Object visitOperation(IOperation theOperation) {
        if (!theOperation.getElementStatus().isModifiable())
            this.allowedTypes.remove(AllowedImplementationType.Activity);
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Operation);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * UseCase is not in this removal set, so it survives under any package, while Activity
     * survives only when the package is modifiable. Example: from all twelve types, a modifiable
     * package leaves Activity and UseCase, and a non-modifiable one leaves UseCase alone.
     */
    public Object visitPackage(IPackage thePackage) {
        if (!thePackage.getElementStatus().isModifiable())
            this.allowedTypes.remove(AllowedImplementationType.Activity);
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Operation);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        return null;
    }

    /**
     * The one visit method where Requirement can survive. Every other named type is removed, and
     * Requirement goes too when the container is not modifiable, which leaves the list free of all
     * twelve types.
     */
    public Object visitRequirementContainer(IRequirementContainer theRequirementContainer) {
        if (!theRequirementContainer.getElementStatus().isModifiable())
            this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Activity);
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Operation);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * Same outcome as visitArtifact and visitDataType: at most Operation remains, and only while
     * the signal is modifiable.
     */
    public Object visitSignal(ISignal theSignal) {
        if (!theSignal.getElementStatus().isModifiable()) {
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        }
        this.allowedTypes.remove(AllowedImplementationType.Activity);
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * Same outcome as visitSignal: at most Operation remains, and that depends on the template
     * parameter's status.
     */
    public Object visitTemplateParameter(ITemplateParameter theTemplateParameter) {
        if (!theTemplateParameter.getElementStatus().isModifiable())
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        this.allowedTypes.remove(AllowedImplementationType.Activity);
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * Same pruning as visitActor and visitNode: at most Activity and Operation remain, and both
     * are dropped when the use case is not modifiable.
     */
    public Object visitUseCase(IUseCase theUseCase) {
        if (!theUseCase.getElementStatus().isModifiable()) {
            this.allowedTypes.remove(AllowedImplementationType.Activity);
            this.allowedTypes.remove(AllowedImplementationType.Operation);
        }
        this.allowedTypes.remove(AllowedImplementationType.Actor);
        this.allowedTypes.remove(AllowedImplementationType.Attribute);
        this.allowedTypes.remove(AllowedImplementationType.Class);
        this.allowedTypes.remove(AllowedImplementationType.Component);
        this.allowedTypes.remove(AllowedImplementationType.DataType);
        this.allowedTypes.remove(AllowedImplementationType.Interface);
        this.allowedTypes.remove(AllowedImplementationType.Package);
        this.allowedTypes.remove(AllowedImplementationType.Requirement);
        this.allowedTypes.remove(AllowedImplementationType.Signal);
        this.allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    /**
     * Entry point for the pruning. The list must already hold the candidate types before this
     * call, because methods here only remove and never add. A null parent fails with a
     * NullPointerException at the accept call.
     */
    public void selectTypeFor(IModelElement parentElement) {
        // The element's accept decides which visit method runs, so the pruning applied follows the
        // parent's metaclass.
        parentElement.accept(this);
    }
}
