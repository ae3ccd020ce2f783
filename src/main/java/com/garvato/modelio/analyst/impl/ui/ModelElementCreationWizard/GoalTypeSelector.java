/*
 * Narrows a caller-supplied list of implementation types to the ones still offered for a given
 * parent model element. The class is a metamodel visitor: selectTypeFor passes itself to the
 * element's accept, which calls back into the visit method for that element's kind, and that
 * method removes entries from the shared list in place. Nothing is returned; the caller reads the
 * result from the same list it gave the constructor. Removals only accumulate, so each selection
 * needs a freshly filled list, and element kinds without an override here get whatever the
 * inherited visitor does.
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

import java.util.ArrayList;

/**
 * Every override returns null and only mutates the list. Of the twelve type values this class
 * names, the outcomes fall into a few groups. Artifacts, association ends, components, data types
 * and signals strip all twelve, and template parameters keep Signal. Classes, collaborations,
 * interfaces and packages keep Signal, UseCase and a modifiability-dependent Activity. Actors,
 * nodes, operations and use cases keep only a modifiability-dependent Activity, and requirement
 * containers keep only a modifiability-dependent Requirement.
 */
class GoalTypeSelector extends DefaultMetamodelVisitor {
	/**
	 * Held by reference and not copied, so every removal is visible to whoever built the list.
	 * ArrayList.remove(Object) deletes only the first matching entry and returns false without
	 * error when the value is absent. Removing a type twice, or one never added, is therefore
	 * harmless, but a value added twice survives a single removal.
	 */
	private ArrayList<ModelElementCreationWizardModel.AllowedImplementationType> allowedTypes;

	/**
	 * Stores the list as given, with no copy and no null check, so a null list fails with a
	 * NullPointerException at the first remove call in a visit method.
	 */
	GoalTypeSelector(ArrayList<ModelElementCreationWizardModel.AllowedImplementationType> allowedTypes) {
		this.allowedTypes = allowedTypes;		
	}
	
    /**
     * For an actor parent, Activity is the only named type that can remain, and only while the
     * actor is modifiable. Example: a list holding all twelve named values ends as [Activity] for
     * an editable actor and empty for a read-only one.
     */
    @Override
    public Object visitActor(IActor theActor) {
		// The modifiability check decides Activity alone; the removals below apply whatever the
		// status. The order of these removals does not matter because each touches a different
		// value.
		if (! theActor.getElementStatus().isModifiable()){
			allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		}
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * An artifact parent leaves none of the twelve named types, whatever its status, so only
     * values not named in this class can survive.
     */
    @Override
    public Object visitArtifact(IArtifact theArtifact) {
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * Same full removal as for an artifact, applied to an association end. There is no status
     * check, so read-only and editable ends give the same result.
     */
    @Override
    public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * For a class parent, Signal and UseCase are never removed here, and Activity survives only
     * for an editable class. Example: starting from all twelve named values, an editable class
     * leaves [Activity, Signal, UseCase] in their original order, and a read-only one leaves
     * [Signal, UseCase].
     */
    @Override
    public Object visitClass(IClass theClass) {
		if (! theClass.getElementStatus().isModifiable()){
			allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		}
		// Unlike the actor handler, the removals stop at Requirement, which is what lets Signal
		// and UseCase remain.
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		return null;
    }

    /**
     * Collaborations are filtered exactly like classes: Activity is kept only when the
     * collaboration is editable, Signal and UseCase are always kept, and the other nine named
     * types are removed.
     */
    @Override
    public Object visitCollaboration(ICollaboration theCollaboration) {
		if (! theCollaboration.getElementStatus().isModifiable()){
			allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		}
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		return null;
    }

    /**
     * A component parent removes all twelve named types with no status check, matching the
     * artifact and data type cases.
     */
    @Override
    public Object visitComponent(IComponent theComponent) {
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * Data type parents get the same removal of all twelve; as with components, editability has no
     * effect on the outcome.
     */
    @Override
    public Object visitDataType(IDataType theDataType) {
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * Interfaces follow the class rule, so an editable interface leaves Activity, Signal and
     * UseCase, and a read-only one leaves Signal and UseCase.
     */
    @Override
    public Object visitInterface(IInterface theInterface) {
		if (! theInterface.getElementStatus().isModifiable()){
			allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		}
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		return null;
    }

    /**
     * Nodes follow the actor rule rather than the class rule: Signal and UseCase are removed too,
     * so at most Activity remains, and only for an editable node.
     */
    @Override
    public Object visitNode(INode theNode) {
		if (! theNode.getElementStatus().isModifiable()){
			allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		}
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * An operation parent is handled like a node. Eleven named types always go, and Activity goes
     * as well when the operation is not modifiable, leaving none of the named types.
     */
    @Override
    public Object visitOperation(IOperation theOperation) {
		if (! theOperation.getElementStatus().isModifiable()){
			allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		}
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * Packages use the class rule. Example: a read-only package turns [Activity, Class, Signal,
     * UseCase] into [Signal, UseCase], while an editable one turns it into [Activity, Signal,
     * UseCase].
     */
    @Override
    public Object visitPackage(IPackage thePackage) {
		if (! thePackage.getElementStatus().isModifiable()){
			allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		}
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		return null;
    }

    /**
     * This is the only override whose conditional removal targets Requirement instead of Activity.
     * An editable requirement container therefore leaves [Requirement] out of the twelve named
     * values, and a read-only one leaves none.
     */
    @Override
    public Object visitRequirementContainer(IRequirementContainer theRequirementContainer) {
		if (! theRequirementContainer.getElementStatus().isModifiable()){
			allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);			
		}
		// Activity leaves the list here regardless of status, the reverse of the actor, class and
		// use case handlers, where it is the status-dependent value.
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * A signal parent removes every named type with no status check, the same outcome as for
     * artifacts and components.
     */
    @Override
    public Object visitSignal(ISignal theSignal) {
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * Removes eleven named types but not Signal, and checks no status, so Signal survives for any
     * template parameter if it was in the list. Example: [Activity, Signal, UseCase] becomes
     * [Signal].
     */
    @Override
    public Object visitTemplateParameter(ITemplateParameter theTemplateParameter) {
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }

    /**
     * Use cases follow the actor rule: only Activity can survive, and only while the use case is
     * modifiable.
     */
    @Override
    public Object visitUseCase(IUseCase theUseCase) {
		if (! theUseCase.getElementStatus().isModifiable()){
			allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Activity);			
		}
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Actor);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Attribute);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Class);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Component);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.DataType);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Interface);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Operation);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Package);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Requirement);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.Signal);
		allowedTypes.remove(ModelElementCreationWizardModel.AllowedImplementationType.UseCase);
		return null;
    }


	/**
	 * Entry point: accept calls back into one visit method above according to the parent's kind,
	 * and the value it returns, null from every override here, is discarded. Each call only
	 * removes from the constructor's list. Calling it for a second parent with the same list
	 * therefore keeps only the types both filters allow, not the second parent's result alone.
	 */
	public void selectTypeFor(IModelElement parentElement) {
		parentElement.accept(this);
	}

}
