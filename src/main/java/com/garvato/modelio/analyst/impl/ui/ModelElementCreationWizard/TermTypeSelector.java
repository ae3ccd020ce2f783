/*
 * Narrows a caller-supplied list of creatable element kinds to those that fit under a given parent
 * element. selectTypeFor hands the parent to its accept method, which dispatches back to the
 * matching visit method here. Each visit method removes entries from the one shared list in place,
 * so the caller sees the result in its own list and nothing is returned. Most visit methods work
 * in two steps: a group of kinds is dropped only when the parent's element status reports it not
 * modifiable, and a second group is dropped for that parent kind in every case. Parent kinds
 * without an override here go to the inherited DefaultMetamodelVisitor behaviour.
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
 * Removes from the allowed types those that cannot be created under the visited parent element.
 */
class TermTypeSelector extends DefaultMetamodelVisitor
{

    /**
     * The caller's own list, not a copy: every removal below changes the list the caller passed in
     * and will read back after selectTypeFor returns.
     */
    private ArrayList<AllowedImplementationType> allowedTypes;
    
    /**
     * Stores the reference as given, with no null check; a null list fails with a
     * NullPointerException at the first remove call, not here.
     */
    public TermTypeSelector(ArrayList<AllowedImplementationType> allowedTypes)
    {
        this.allowedTypes = allowedTypes;
    }

   
    /**
     * Actor parent. Apart from the three kinds guarded by modifiability, Activity, Attribute and
     * Operation, every kind named in this visitor is dropped, so a modifiable actor keeps only
     * those three.
     */
    public Object visitActor(IActor theActor)
    {
        if (! theActor.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Activity);
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Operation);
        }
        // ArrayList.remove(Object) is a no-op returning false when the kind is already absent, so
        // kinds the caller never offered or that were removed before cause no error; if the list
        // holds a kind twice, only one copy goes.
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    
    /**
     * Artifact parent keeps only Attribute and Operation, and only while the artifact is
     * modifiable; Activity is dropped in every case, unlike Actor.
     */
    public Object visitArtifact(IArtifact theArtifact)
    {
        if (! theArtifact.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Operation);
        }
        allowedTypes.remove(AllowedImplementationType.Activity);
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    
    /**
     * Association end parent keeps Attribute alone, and only while modifiable; Operation is
     * dropped unconditionally here, unlike for artifacts.
     */
    public Object visitAssociationEnd(IAssociationEnd theAssociationEnd)
    {
        if (! theAssociationEnd.getElementStatus().isModifiable()) {  
            allowedTypes.remove(AllowedImplementationType.Attribute);
        }
        allowedTypes.remove(AllowedImplementationType.Activity);
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Operation);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    
    /**
     * Class parent is the most permissive of the classifier cases: only Package and Requirement
     * are always dropped, so nested Actor, Class, Component, DataType, Interface, Signal and
     * UseCase stay when offered.
     */
    public Object visitClass(IClass theClass)
    {
        if (! theClass.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Activity);
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Operation);
        }

        // Worked example: a list of [Class, Attribute, Package] under a modifiable class becomes
        // [Class, Attribute]; under a non-modifiable class the guarded block has already removed
        // Attribute, leaving [Class].
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        return null;

    }

    
    /**
     * Collaboration parent keeps Activity alone, and only while modifiable; Attribute and
     * Operation are always dropped here, unlike for classes.
     */
    public Object visitCollaboration(ICollaboration theCollaboration)
    {
        if (! theCollaboration.getElementStatus().isModifiable()) {
            allowedTypes.remove(AllowedImplementationType.Activity);
        }
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Attribute);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Operation);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;

    }

    
    /**
     * Component parent drops only Requirement in every case, so Package is kept alongside the
     * classifier kinds, unlike visitClass; Activity, Attribute and Operation additionally depend
     * on modifiability.
     */
    public Object visitComponent(IComponent theComponent)
    {
        if (! theComponent.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Activity);
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Operation);
        }
        allowedTypes.remove(AllowedImplementationType.Requirement);
        return null;
    }

    
    /**
     * DataType and Signal parents allow only Attribute and Operation. Both drop DataType and
     * Signal.
     */
    public Object visitDataType(IDataType theDataType)
    {
        // Only Attribute and Operation depend on modifiability; the unconditional block below
        // removes the remaining named kinds whatever the status.
        if (! theDataType.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Operation);
        }
        allowedTypes.remove(AllowedImplementationType.Activity);
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    
    /**
     * Interface parent always loses Actor, Class, Component, Package and Requirement but keeps
     * DataType, Signal and UseCase when offered, plus Activity, Attribute and Operation while
     * modifiable.
     */
    public Object visitInterface(IInterface theInterface)
    {
        if (! theInterface.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Activity);
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Operation);
        }
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        return null;
    }

    
    /**
     * Node parent keeps only Activity, Attribute and Operation, and only while modifiable, the
     * same resulting set as visitActor and visitUseCase.
     */
    public Object visitNode(INode theNode)
    {
        if (! theNode.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Activity);
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Operation);
        }
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;

    }

    
    /**
     * Operation parent keeps Activity alone while modifiable; Attribute and Operation are dropped
     * unconditionally, so nothing of those kinds can be placed under an operation.
     */
    public Object visitOperation(IOperation theOperation)
    {
        if (! theOperation.getElementStatus().isModifiable()) {
            allowedTypes.remove(AllowedImplementationType.Activity);
        }
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Attribute);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Operation);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    
    /**
     * Package parent keeps every classifier kind and Package itself even when not modifiable; only
     * Activity depends on the status.
     */
    public Object visitPackage(IPackage thePackage)
    {
        if (! thePackage.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Activity);
        }
        // Attribute, Operation and Requirement are removed regardless of modifiability, so for a
        // package the guarded block and this one overlap on nothing.
        allowedTypes.remove(AllowedImplementationType.Attribute);
        allowedTypes.remove(AllowedImplementationType.Operation);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        return null;
    }

    
    /**
     * Requirement container parent is the only case where Requirement can survive: everything else
     * named here is removed in every case.
     */
    public Object visitRequirementContainer(IRequirementContainer theRequirementContainer)
    {
        // A non-modifiable container removes Requirement too, leaving none of the kinds named in
        // this visitor in the list.
        if (! theRequirementContainer.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Requirement);
        }
        allowedTypes.remove(AllowedImplementationType.Activity);
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Attribute);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Operation);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    
    /**
     * Signal parent mirrors visitDataType line for line: Attribute and Operation survive only
     * while modifiable, and Signal itself is always dropped.
     */
    public Object visitSignal(ISignal theSignal)
    {
        if (! theSignal.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Operation);
        }
        allowedTypes.remove(AllowedImplementationType.Activity);
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    
    /**
     * Template parameter parent reverses the usual balance: the guarded block is the larger one,
     * so a modifiable template parameter keeps eight kinds when offered while a non-modifiable one
     * keeps none of those named here.
     */
    public Object visitTemplateParameter(ITemplateParameter theTemplateParameter)
    {
        // Attribute, Class, Component, DataType, Interface, Operation, Package and Signal survive
        // only while the template parameter is modifiable.
        if (! theTemplateParameter.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Class);
            allowedTypes.remove(AllowedImplementationType.Component);
            allowedTypes.remove(AllowedImplementationType.DataType);
            allowedTypes.remove(AllowedImplementationType.Interface);
            allowedTypes.remove(AllowedImplementationType.Operation);
            allowedTypes.remove(AllowedImplementationType.Package);
            allowedTypes.remove(AllowedImplementationType.Signal);
        }
        // Activity, Actor, Requirement and UseCase are never kept under a template parameter,
        // whatever its status.
        allowedTypes.remove(AllowedImplementationType.Activity);
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }

    
    /**
     * UseCase parent removes the same unconditional set as visitNode, including UseCase itself, so
     * use cases cannot nest through this wizard; Activity, Attribute and Operation stay only while
     * modifiable.
     */
    public Object visitUseCase(IUseCase theUseCase)
    {
        if (! theUseCase.getElementStatus().isModifiable()) { 
            allowedTypes.remove(AllowedImplementationType.Activity);
            allowedTypes.remove(AllowedImplementationType.Attribute);
            allowedTypes.remove(AllowedImplementationType.Operation);
        }
        allowedTypes.remove(AllowedImplementationType.Actor);
        allowedTypes.remove(AllowedImplementationType.Class);
        allowedTypes.remove(AllowedImplementationType.Component);
        allowedTypes.remove(AllowedImplementationType.DataType);
        allowedTypes.remove(AllowedImplementationType.Interface);
        allowedTypes.remove(AllowedImplementationType.Package);
        allowedTypes.remove(AllowedImplementationType.Requirement);
        allowedTypes.remove(AllowedImplementationType.Signal);
        allowedTypes.remove(AllowedImplementationType.UseCase);
        return null;
    }


    /**
     * Entry point: the caller builds the list, passes it to the constructor, calls this with the
     * intended parent, then reads the trimmed list; calling it again with another parent removes
     * further kinds from the same list and never restores any.
     */
    public void selectTypeFor(IModelElement parentElement)
    {
        // Double dispatch selects the visit method for the parent's runtime kind; the Object each
        // visit method returns (null in every override here) is discarded.
        parentElement.accept(this);
        
    }

}
