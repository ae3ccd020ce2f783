/*
 * Narrows a caller-supplied list of implementation types down to those that may be created under a
 * given parent model element. selectTypeFor makes the parent accept this visitor, so the visit
 * method matching the parent's metaclass runs. That method removes from the shared list every type
 * not allowed under that kind of parent. It also removes Activity, Operation or Requirement when
 * the parent's element status reports it is not modifiable. Nothing is returned, so the caller
 * reads the result from the same list it passed to the constructor; for parent kinds without an
 * overridden visit method, the list is left to the inherited visitor defaults.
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
 * Visitor whose overrides each apply a fixed removal set for one parent metaclass, plus a removal
 * set that depends on whether the parent is modifiable; every override returns null because
 * selectTypeFor ignores the visit result.
 */
class BusinessTypeSelector extends DefaultMetamodelVisitor  {
 
    /**
     * List owned by the caller and mutated in place; visits only ever remove entries, so reusing
     * one list for a second parent can only shrink it further and the caller must refill it first.
     * ArrayList.remove(Object) drops just the first equal entry and does nothing when the type is
     * absent, so a duplicated type would survive one pass.
     */
    private ArrayList<AllowedImplementationType> allowedTypes;
    /**
     * Keeps the reference rather than a copy, which is how the caller sees the narrowing; passing
     * null would only fail later, with a NullPointerException on the first remove.
     */
    public BusinessTypeSelector(	ArrayList<AllowedImplementationType> allowedTypes	) {
        super();
        this.allowedTypes = allowedTypes;		
    }
    
    @Override
    public Object visitActor(IActor theActor){
        // Under an actor, Activity and Operation are the only named types that can survive, and
        // only while the actor is modifiable; for example a read-only actor leaves none of the
        // named types in the list.
        if (! theActor.getElementStatus().isModifiable() ){
            allowedTypes.remove(	AllowedImplementationType.Activity	);
            allowedTypes.remove(	AllowedImplementationType.Operation	);
        }
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    /**
     * Artifact parent: Activity is removed unconditionally below, so Operation is the only named
     * type that can remain, and only when the artifact is modifiable.
     */
    @Override
    public Object visitArtifact(IArtifact theArtifact){
        // Status check comes first but order does not matter here, since every remove is
        // independent and idempotent.
        if (! theArtifact.getElementStatus().isModifiable() ){
            allowedTypes.remove( AllowedImplementationType.Operation	);
        }
        allowedTypes.remove(AllowedImplementationType.Activity	);
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    /**
     * No status check here: an association end removes every named type, so only entries not named
     * in this method could remain in the list.
     */
    @Override
    public Object visitAssociationEnd(IAssociationEnd theAssociationEnd){
        allowedTypes.remove(AllowedImplementationType.Activity	);
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Operation );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    /**
     * UseCase is deliberately absent from the removals, so it survives under a class whatever its
     * status; example: [Activity, Operation, UseCase, Class] under a read-only class leaves only
     * [UseCase], while a modifiable class leaves [Activity, Operation, UseCase].
     */
    @Override
    public Object visitClass(IClass theClass){
        // Activity and Operation depend on modifiability because they would be created inside this
        // class.
        if (! theClass.getElementStatus().isModifiable() ){
            allowedTypes.remove(	AllowedImplementationType.Activity	);
            allowedTypes.remove(	AllowedImplementationType.Operation	);
        }
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        return null;
    }
    
    /**
     * Only Activity is status-dependent; Operation is removed unconditionally below, so a
     * collaboration can never host a new Operation.
     */
    @Override
    public Object visitCollaboration(ICollaboration theCollaboration){
        if (! theCollaboration.getElementStatus().isModifiable() ){
            allowedTypes.remove(	AllowedImplementationType.Activity	);
        }
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Operation );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    /**
     * Same removal set as visitClass: UseCase is kept regardless of status, and Activity and
     * Operation need a modifiable component.
     */
    @Override
    public Object visitComponent(IComponent theComponent){
        if (! theComponent.getElementStatus().isModifiable() ){
            allowedTypes.remove(	AllowedImplementationType.Activity	);
            allowedTypes.remove( AllowedImplementationType.Operation );
        }
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        return null;
    }
    
    
    /**
     * Data type parent: Activity is removed unconditionally below, so Operation is the only named
     * type that can remain, and only when modifiable.
     */
    @Override
    public Object visitDataType(IDataType theDataType){
        if (! theDataType.getElementStatus().isModifiable() ){
            allowedTypes.remove( AllowedImplementationType.Operation	);
        }
        allowedTypes.remove( AllowedImplementationType.Activity	);
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    /**
     * Same rule as classes and components: UseCase is kept, while Activity and Operation need a
     * modifiable interface.
     */
    @Override
    public Object visitInterface(IInterface theInterface){
        if (! theInterface.getElementStatus().isModifiable() ){
            allowedTypes.remove(	AllowedImplementationType.Activity	);
            allowedTypes.remove(	AllowedImplementationType.Operation );
        }
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        return null;
    }
    
    /**
     * Unlike class, component and interface, a node also drops UseCase, so only Activity and
     * Operation can remain, and only while the node is modifiable.
     */
    @Override
    public Object visitNode(INode theNode){
        if (! theNode.getElementStatus().isModifiable() ){
            allowedTypes.remove(AllowedImplementationType.Activity);
            allowedTypes.remove( AllowedImplementationType.Operation );
        }
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    /**
     * Operation itself is removed unconditionally, so under an operation the only named type that
     * can remain is Activity, and only while the operation is modifiable.
     */
    @Override
    public Object visitOperation(IOperation theOperation){
        if (! theOperation.getElementStatus().isModifiable() ){
            allowedTypes.remove( AllowedImplementationType.Activity	);
        }
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Operation );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    /**
     * Package parent: UseCase is not in the removal set, so it survives whatever the package
     * status; Activity is the only status-dependent type, and Operation is always removed.
     */
    @Override
    public Object visitPackage(IPackage thePackage){
        if (! thePackage.getElementStatus().isModifiable() ){
            allowedTypes.remove( AllowedImplementationType.Activity	);
        }
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Operation );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        return null;
    }
    
    
    /**
     * Requirement is the only type that can survive under a requirement container, and only while
     * the container is modifiable; every other named type, Activity included, is removed below.
     */
    @Override
    public Object visitRequirementContainer(IRequirementContainer theRequirementContainer){
        if (! theRequirementContainer.getElementStatus().isModifiable() ){
            allowedTypes.remove( AllowedImplementationType.Requirement	);
        }
        allowedTypes.remove( AllowedImplementationType.Activity	);
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Operation );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    /**
     * Signal parent: Operation is the only named type that can remain, and only when the signal is
     * modifiable; Activity is always removed.
     */
    @Override
    public Object visitSignal(ISignal theSignal){
        if (! theSignal.getElementStatus().isModifiable() ){
            allowedTypes.remove( AllowedImplementationType.Operation	);
        }
        allowedTypes.remove( AllowedImplementationType.Activity	);
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    /**
     * Template parameter parent follows the same pattern as signal and data type: Operation may
     * remain, and only if the parameter is modifiable.
     */
    @Override
    public Object visitTemplateParameter(ITemplateParameter theTemplateParameter){
        if (! theTemplateParameter.getElementStatus().isModifiable() ){
            allowedTypes.remove( AllowedImplementationType.Operation	);
        }
        allowedTypes.remove( AllowedImplementationType.Activity	);
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    /**
     * Use case parent: Activity and Operation need a modifiable use case, and UseCase itself is
     * removed, so use cases cannot nest through this path.
     */
    @Override
    public Object visitUseCase(IUseCase theUseCase){
        if (! theUseCase.getElementStatus().isModifiable() ){
            allowedTypes.remove(	AllowedImplementationType.Activity	);
            allowedTypes.remove(	AllowedImplementationType.Operation	);
        }
        allowedTypes.remove( AllowedImplementationType.Actor );
        allowedTypes.remove( AllowedImplementationType.Attribute );
        allowedTypes.remove( AllowedImplementationType.Class );
        allowedTypes.remove( AllowedImplementationType.Component );
        allowedTypes.remove( AllowedImplementationType.DataType );
        allowedTypes.remove( AllowedImplementationType.Interface );
        allowedTypes.remove( AllowedImplementationType.Package );
        allowedTypes.remove( AllowedImplementationType.Requirement );
        allowedTypes.remove( AllowedImplementationType.Signal );
        allowedTypes.remove( AllowedImplementationType.UseCase );
        return null;
    }
    
    
    
    
    /**
     * Entry point: the caller must build the visitor with its list before calling this, then read
     * the narrowed list afterwards; the parent must be non-null because accept is invoked on it.
     */
    public void selectTypeFor (IModelElement parentElement) {
        // accept calls back the visit method for the parent's concrete metaclass, which is what
        // selects the removal set; the visit result is discarded.
        parentElement.accept(	this);
    }
    

}
