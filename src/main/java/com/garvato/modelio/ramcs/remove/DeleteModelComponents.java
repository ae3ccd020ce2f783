package com.garvato.modelio.ramcs.remove;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.IAccessManager;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.core.model.CompositionServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.ramcs.plugin.Ramcs;
import com.garvato.modelio.ramcs.ui.Messages;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Class to remove Model Components from the opened model.
 */
public class DeleteModelComponents implements IRunnableWithProgress {
    private IModelingSession modelingSession = null;

    private List<IArtifact> modelComponentsToRemove = null;

    /**
     * Constructs the runnable removing the given Model Components.
     * 
     * @param modelingSession The modeling session
     * @param modelComponentsToRemove the Model Components to remove from the model.
     */
    public DeleteModelComponents(IModelingSession modelingSession, List<IArtifact> modelComponentsToRemove) {
        this.modelingSession = modelingSession;
        this.modelComponentsToRemove = modelComponentsToRemove;
    }

    /**
     * Deletes each listed artifact's Model Component and its same-named requirement, goal,
     * business rule and dictionary containers in one transaction. Root locks are lifted first and
     * put back afterwards, only on the roots this run changed.
     */
    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // Start remove.
        String taskName = Messages.getString("DeleteModelComponentDialog.DeleteModelComponents");

        // Ten units per artifact, matching the five groups of 2 units reported in
        // deleteModelComponent. For example, 3 artifacts give 30 units.
        monitor.beginTask(taskName, modelComponentsToRemove.size() * 10);

        ITransactionManager transactionManager = modelingSession.getTransactionManager();
        ITransaction transaction = transactionManager.createTransaction(taskName);

        try {
            final IPackage rootPackage = getRootPackage();
            final IRequirementContainer rootRequirement = getRootRequirement();
            final IRequirementContainer rootGoal = getRootGoal();
            final IRequirementContainer rootBusinessRule = getRootBusinessRule();
            final IDictionary rootDictionary = getRootDictionary();
            final IPropertyContainer rootProperties = getRootProperties();
            final IAccessManager accessManager = modelingSession.getAccessManager();

            // Unlock CMS parent before unlocking each child
            final boolean mustRelockCMSRootPackage = unlockCMSIfNeeded(accessManager, rootPackage);
            final boolean mustRelockCMSRootRequirement = unlockCMSIfNeeded(accessManager, rootRequirement);
            final boolean mustRelockCMSRootProperties = unlockCMSIfNeeded(accessManager, rootProperties);
            final boolean mustRelockCMSRootGoal = unlockCMSIfNeeded(accessManager, rootGoal);
            final boolean mustRelockCMSRootBusinessRule = unlockCMSIfNeeded(accessManager, rootBusinessRule);
            final boolean mustRelockCMSRootDictionary = unlockCMSIfNeeded(accessManager, rootDictionary);

            // Only the four analyst roots get write rights granted here. The root package and the
            // properties root are only CMS-unlocked. Each flag records whether this run changed
            // that root, so only those roots are restored.
            final boolean mustRelockWriteRootReqRight = unlockWriteIfNeeded(accessManager, rootRequirement);
            final boolean mustRelockWriteRootGoalRight = unlockWriteIfNeeded(accessManager, rootGoal);
            final boolean mustRelockWriteRootBusinessRuleRight = unlockWriteIfNeeded(accessManager, rootBusinessRule);
            final boolean mustRelockWriteRootDictionaryRight = unlockWriteIfNeeded(accessManager, rootDictionary);

            // Remove each Model Component.
            for (IArtifact artifactComponent : modelComponentsToRemove) {
                monitor.subTask(Messages.getMessage("DeleteModelComponentDialog.DeleteModelComponent",
                        artifactComponent.getName()));
                // handleException shows the error and then throws, so the first failure ends the
                // loop. The remaining artifacts are skipped, the restore steps below do not run,
                // and the finally block rolls the transaction back.
                try {
                    deleteModelComponent(artifactComponent, monitor);
                } catch (InvalidModelManipulationException e) {
                    handleException(artifactComponent, e);
                }
            }
            
            // Write rights are taken back before the CMS locks are restored, the reverse of the
            // unlock order above.
            if (mustRelockWriteRootReqRight){
                accessManager.setUserWriteRight(rootRequirement, false);
            }
            if (mustRelockWriteRootGoalRight){
                accessManager.setUserWriteRight(rootGoal, false);
            }
            if (mustRelockWriteRootBusinessRuleRight){
                accessManager.setUserWriteRight(rootBusinessRule, false);
            }
            if (mustRelockWriteRootDictionaryRight){
                accessManager.setUserWriteRight(rootDictionary, false);
            }
            
            if (mustRelockCMSRootPackage){
                accessManager.setCmsLocked(rootPackage, true);
            }
            if (mustRelockCMSRootRequirement){
                accessManager.setCmsLocked(rootRequirement, true);
            }
            if (mustRelockCMSRootProperties){
                accessManager.setCmsLocked(rootProperties, true);
            }
            if (mustRelockCMSRootGoal){
                accessManager.setCmsLocked(rootGoal, true);
            }
            if (mustRelockCMSRootBusinessRule){
                accessManager.setCmsLocked(rootBusinessRule, true);
            }
            if (mustRelockCMSRootDictionary){
                accessManager.setCmsLocked(rootDictionary, true);
            }

            // Commit transaction so that user can continue his work.
            transactionManager.commit(transaction);
            // Cleared so the finally block does not roll back a committed transaction.
            transaction = null;
        } catch (InvalidTransactionException e) {
            LOG.error(Ramcs.PLUGIN_ID, e);
            // Also cleared: the failed commit has already rolled the transaction back.
            transaction = null;
            throw new InvocationTargetException(e);
        } finally {
            // A live transaction reaches this point only when another exception left the try
            // block, such as the one thrown by handleException.
            if (transaction != null) {
                transactionManager.rollback(transaction);
            }
        }
        monitor.done();
    }

    /**
     * Delete the specified model component.
     * 
     * @param artifactComponent the specified Model Component to delete.
     * @param monitor progress monitor.
     */
    private void deleteModelComponent(IArtifact artifactComponent, IProgressMonitor monitor) {
        // Each of the five groups below reports exactly 2 units, whether or not anything is
        // deleted. This keeps the total at the 10 per artifact set in run.
        IModelFactory factory = modelingSession.getModelFactory();

        // Get the requirements root catalogs
        IRequirementContainer rootRequirement = getRootRequirement();
        // These roots are null when the project has no analyst project. The lookups below then
        // return null.
        IRequirementContainer rootGoal = getRootGoal();
        IRequirementContainer rootBusinessRule = getRootBusinessRule();
        IDictionary rootDictionary = getRootDictionary();

        // Get the requirements, goal, business rule, dictionary, which have the same name of the model component.
        final IRequirementContainer rootRequirementToDelete = getElementToDelete(rootRequirement,
                artifactComponent.getName());
        // Lookups match only direct children of each root, by exact name against the artifact's
        // name.
        final IRequirementContainer rootGoalToDelete = getElementToDelete(rootGoal, artifactComponent.getName());
        final IRequirementContainer rootBusinessRuleToDelete = getElementToDelete(rootBusinessRule,
                artifactComponent.getName());
        final IDictionary rootDictionaryToDelete = getElementToDelete(rootDictionary, artifactComponent.getName());

        // Get the Model Component from artifact.
        IModelTree artifactOwner = artifactComponent.getOwner();

        IComponent modelComponent = null;
        // The artifact's owner must be a component. If that component lacks the ModelComponent
        // stereotype, its direct owner is tried instead, one level up only.
        if (artifactOwner instanceof IComponent) {
            modelComponent = (IComponent) artifactOwner;
            if (!modelComponent.isStereotyped(Ramcs.COMPONENT_MODEL_COMPONENT_STEREOTYPE)) {
                IModelTree componentOwner = modelComponent.getOwner();
                if (componentOwner instanceof IComponent) {
                    modelComponent = (IComponent) componentOwner;
                }
            }
        }

        // Nothing is deleted when no stereotyped Model Component was found, but the same 2 units
        // are still reported.
        if (modelComponent == null || !modelComponent.isStereotyped(Ramcs.COMPONENT_MODEL_COMPONENT_STEREOTYPE)) {
            monitor.worked(2);
        } else {
            // Set the Ramcs Object flag to false to make the component deletable.
            setRights(modelComponent);
            monitor.worked(1);

            // Delete the component.
            factory.deleteElement(modelComponent);
            monitor.worked(1);
        }
        
        // Delete the Requirements, Goal, Business Rule, Dictionary, if they exist.
        
        if (rootRequirementToDelete != null) {
            // Set the Ramcs Object flag to false to make the component deletable.
            setRights(rootRequirementToDelete);
            monitor.worked(1);

            // Delete the component.
            factory.deleteElement(rootRequirementToDelete);
            monitor.worked(1);
        } else {
            monitor.worked(2);
        }

        if (rootGoalToDelete != null) {
            // Set the Ramcs Object flag to false to make the component deletable.
            setRights(rootGoalToDelete);
            monitor.worked(1);

            // Delete the component.
            factory.deleteElement(rootGoalToDelete);
            monitor.worked(1);
        } else {
            monitor.worked(2);
        }

        if (rootBusinessRuleToDelete != null) {
            // Set the Ramcs Object flag to false to make the component deletable.
            setRights(rootBusinessRuleToDelete);
            monitor.worked(1);

            // Delete the component.
            factory.deleteElement(rootBusinessRuleToDelete);
            monitor.worked(1);
        } else {
            monitor.worked(2);
        }
        
        if (rootDictionaryToDelete != null) {
            // Set the Ramcs Object flag to false to make the component deletable.
            setRights(rootDictionaryToDelete);
            monitor.worked(1);

            // Delete the component.
            factory.deleteElement(rootDictionaryToDelete);
            monitor.worked(1);
        } else {
            monitor.worked(2);
        }
    }

    /**
     * Get the analyst project.
     * 
     * @return the analyst project.
     */
    private IAnalystProject getAnalystProject() {
        IProject project = modelingSession.getModel().getProject();
        // Callers treat a null analyst project as a project without analyst roots.
        IAnalystProject reqProject = project.getRootRequirement();

        return reqProject;
    }

    /**
     * Get the specified Element from the dictionary.
     * 
     * @param root the dictionary root.
     * @param name the name of the element to find.
     * 
     * @return the specified Element if found, null otherwise.
     */
    private IDictionary getElementToDelete(IDictionary root, String name) {
        // Returns the first direct child with that name that is itself a dictionary. A same-named
        // element of another kind is passed over.
        if (root != null) {
            ObList<IDictionaryElement> containersList = root.getOwned();

            for (IDictionaryElement container : containersList) {
                if (container.getName().equals(name) && (container instanceof IDictionary)) {
                    return (IDictionary) container;
                }
            }
        }

        return null;
    }

    /**
     * Get the specified Element from the requirement root.
     * 
     * @param root the Requirement root.
     * @param name the name of the element to find.
     * 
     * @return the specified Element if found, null otherwise.
     */
    private IRequirementContainer getElementToDelete(IRequirementContainer root, String name) {
        // Returns the first direct child with that name that is itself a requirement container. A
        // same-named element of another kind is passed over.
        if (root != null) {
            ObList<IRequirementElement> containersList = root.getOwned();

            for (IRequirementElement container : containersList) {
                if (container.getName().equals(name) && (container instanceof IRequirementContainer)) {
                    return (IRequirementContainer) container;
                }
            }
        }
        return null;
    }

    /**
     * Get the Business rule root from the analyst project.
     * 
     * @return the Business rule root.
     */
    private IRequirementContainer getRootBusinessRule() {
        IAnalystProject reqProject = getAnalystProject();

        if (reqProject != null) {
            return reqProject.getBusinessRuleRoot();
        }

        return null;
    }

    /**
     * Get the Dictionary root from the analyst project.
     * 
     * @return the Dictionary root.
     */
    private IDictionary getRootDictionary() {
        IAnalystProject reqProject = getAnalystProject();

        if (reqProject != null) {
            return reqProject.getDictionaryRoot();
        }

        return null;
    }

    /**
     * Get the Goal root from the analyst project.
     * 
     * @return the Goal root.
     */
    private IRequirementContainer getRootGoal() {
        IAnalystProject reqProject = getAnalystProject();

        if (reqProject != null) {
            return reqProject.getGoalRoot();
        }

        return null;
    }

    /**
     * Get the package root from the project.
     * 
     * @return the Package root.
     */
    private IPackage getRootPackage() {
        // Has no null fallback, unlike the analyst root getters.
        return modelingSession.getModel().getProject().getModel();
    }
    
    /**
     * Get the Properties root from the analyst project.
     * 
     * @return the Properties root.
     */
    private IPropertyContainer getRootProperties() {
        IAnalystProject reqProject = getAnalystProject();

        if (reqProject != null) {
            return reqProject.getProperties();
        }

        return null;
    }

    /**
     * Get the Requirement root from the analyst project.
     * 
     * @return the Requirement root.
     */
    private IRequirementContainer getRootRequirement() {
        IAnalystProject reqProject = getAnalystProject();

        if (reqProject != null) {
            return reqProject.getRequirementRoot();
        }

        return null;
    }

    /**
     * This method is used to display an error message.
     * 
     * @param modelComponent the Model Component which as generated the exception.
     * @param error the error to display.
     * @throws InvocationTargetException the Invocation Target Exception to launch.
     */
    private void handleException(final IArtifact modelComponent, final InvalidModelManipulationException error)
            throws InvocationTargetException {
        // syncExec is needed because RemoveRamcCommand runs this runnable forked, off the UI
        // thread. The dialog is closed before the exception below is thrown.
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                // Delete the Model Component failed
                MessageDialog.openError(null,
                        Messages.getMessage("DeleteModelComponentDialog.DeleteModelComponent",
                                modelComponent.getName()), error.getLocalizedMessage());
            }
        });
        // Thrown after the dialog is dismissed, so it aborts the whole run and not just this
        // artifact.
        throw new InvocationTargetException(error);
    }

    /**
     * Set the ramcObject field of the specified element.
     * 
     * @param element the specified element.
     * @param value the value to set.
     */
    private void setRamcObject(IElement element, boolean value) {
        IAccessManager accessManager = modelingSession.getAccessManager();

        // Set the Ramc Object flag to false.
        accessManager.setRamcObject(element, value);
    }

    /**
     * Set the Ramc Object flag to false to make the hierarchy deletable.
     * 
     * @param modelComponent the top element of the hierarchy.
     */
    private void setRights(IModelElement modelComponent) {
        // Both changes are applied to the element and then to every composition descendant.
        IAccessManager accessManager = modelingSession.getAccessManager();

        // Set the Ramc Object flag to false for the Model Component.
        accessManager.setRamcObject(modelComponent, false);
        accessManager.setUserWriteRight(modelComponent, true);

        // Get all the components sons, and set their Ramc Object flag to false.
        List<IElement> children = CompositionServices.getAllCompositionChildren(modelComponent);
        for (IElement child : children) {
            this.setRamcObject(child, false);
            accessManager.setUserWriteRight(child, true);
        }
    }
    
    /**
     * Unlock element in Modeling session if it is CMS locked.
     * @param accessManager the hosting manager
     * @param element the element to unlock
     * @return true if it has been unlocked to notify the caller that we need to CMS lock again
     */
    private boolean unlockCMSIfNeeded(IAccessManager accessManager, IModelElement element){
        // A null element, or one that is not CMS locked, is left alone and reports false. This way
        // the caller never relocks a root it did not unlock.
        if (element != null){
            final IElementStatus status = element.getElementStatus();
            if (status.isCmsLocked()){
               accessManager.setCmsLocked(element, false);
               
               return true;
            }
        }
        
        return false;
    }
    
    /**
     * Unlock element in Modeling session if it has no user write right.
     * @param accessManager the hosting manager
     * @param element the element to unlock
     * @return true if it has been unlocked to notify the caller that we need to set user write right again
     */
    private boolean unlockWriteIfNeeded(IAccessManager accessManager, IModelElement element){
        // A null element, or one that already has the user write right, is left alone and reports
        // false. This way the caller never revokes a right it did not grant.
        if (element != null){
            final IElementStatus status = element.getElementStatus();
            if (status.hasUserWriteRight() == false){
                 accessManager.setUserWriteRight(element, true);
                 return true;
            }
        }
        
        return false;
    }
}
