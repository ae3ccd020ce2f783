/*
 * Deletes a list of model-component artifacts from a modeling session inside one transaction, run
 * as a progress-monitored job. run first unlocks the project's root package and its analyst roots
 * (requirements, goals, business rules, dictionary, properties) where they are CMS-locked or not
 * writable. It then calls deleteModelComponent for each artifact, which removes the stereotyped
 * component owning the artifact and the same-named container under each analyst root. Only the
 * locks and rights that run itself changed are restored before the commit. A failed deletion shows
 * an error dialog on the UI thread and aborts the whole job, and the transaction is rolled back.
 */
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
import com.garvato.modelio.core.model.CompositionServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.ramcs.ui.Messages;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class DeleteModelComponents implements IRunnableWithProgress {
	private IModelingSession modelingSession = null;

	public static final String REQUIREMENT_CONTAINER_STEREOTYPE = "requirement_container";
	public static final String GOAL_CONTAINER_STEREOTYPE = "goal_container";
	public static final String BUSINESS_RULE_CONTAINER_STEREOTYPE = "business_rule_container";
	private List<IArtifact> modelComponentsToRemove = null;

	/**
	 * The session supplies the transaction manager, access manager, model factory and project
	 * roots; the list is processed in order and its size fixes the monitor's total work.
	 */
	public DeleteModelComponents(IModelingSession modelingSession,
			List<IArtifact> modelComponentsToRemove) {
		this.modelingSession = modelingSession;
		this.modelComponentsToRemove = modelComponentsToRemove;
	}

	@Override
	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		// five deletion steps of two work units each per model component
		monitor.beginTask(
				Messages.getString("DeleteModelComponentDialog.DeleteModelComponents"),
				modelComponentsToRemove.size() * 10);
		// All unlocking, deleting and relocking happen in this single transaction, so the
		// deletions are either committed together or rolled back together when an exception
		// escapes.
		ITransactionManager transactionManager = modelingSession
				.getTransactionManager();
		ITransaction transaction = transactionManager
				.createTransaction("Manage module activation");
		try {
			IPackage rootPackage = getRootPackage();
			IRequirementContainer rootRequirement = getRootRequirement();
			IRequirementContainer rootGoal = getRootGoal();
			IRequirementContainer rootBusinessRule = getRootBusinessRule();
			IDictionary rootDictionary = getRootDictionary();
			IPropertyContainer rootProperties = getRootProperties();

			IAccessManager accessManager = modelingSession.getAccessManager();
			// Each flag records whether this call actually removed a lock, so the relock block
			// below restores only locks that existed before; a null root (no analyst project)
			// yields false and is left alone.
			boolean mustRelockCMSRootPackage = unlockCMSIfNeeded(accessManager,
					rootPackage);
			boolean mustRelockCMSRootRequirement = unlockCMSIfNeeded(
					accessManager, rootRequirement);
			boolean mustRelockCMSRootProperties = unlockCMSIfNeeded(
					accessManager, rootProperties);
			boolean mustRelockCMSRootGoal = unlockCMSIfNeeded(accessManager,
					rootGoal);
			boolean mustRelockCMSRootBusinessRule = unlockCMSIfNeeded(
					accessManager, rootBusinessRule);
			boolean mustRelockCMSRootDictionary = unlockCMSIfNeeded(
					accessManager, rootDictionary);
			// Write rights are opened only on the four containers whose children get deleted; the
			// root package and the properties container are only CMS-unlocked.
			boolean mustRelockWriteRootReqRight = unlockWriteIfNeeded(
					accessManager, rootRequirement);
			boolean mustRelockWriteRootGoalRight = unlockWriteIfNeeded(
					accessManager, rootGoal);
			boolean mustRelockWriteRootBusinessRuleRight = unlockWriteIfNeeded(
					accessManager, rootBusinessRule);
			boolean mustRelockWriteRootDictionaryRight = unlockWriteIfNeeded(
					accessManager, rootDictionary);
			for (IArtifact modelComponent : modelComponentsToRemove) {
				monitor.subTask(Messages.getMessage(
						"DeleteModelComponentDialog.DeleteModelComponent",
						modelComponent.getName()));
				try {
					// handleException turns an InvalidModelManipulationException into an
					// InvocationTargetException, which ends the loop, so later components in the
					// list are not processed.
					deleteModelComponent(modelComponent, monitor);
				} catch (InvalidModelManipulationException e) {
					handleException(modelComponent, e);
				}
			}

			// This block runs only after every component was handled; write rights are revoked
			// first, then the CMS locks are set again.
			if (mustRelockWriteRootReqRight) {
				accessManager.setUserWriteRight(rootRequirement, false);
			}
			if (mustRelockWriteRootGoalRight) {
				accessManager.setUserWriteRight(rootGoal, false);
			}
			if (mustRelockWriteRootBusinessRuleRight) {
				accessManager.setUserWriteRight(rootBusinessRule, false);
			}
			if (mustRelockWriteRootDictionaryRight) {
				accessManager.setUserWriteRight(rootDictionary, false);
			}

			if (mustRelockCMSRootPackage) {
				accessManager.setCmsLocked(rootPackage, true);
			}

			if (mustRelockCMSRootRequirement) {
				accessManager.setCmsLocked(rootRequirement, true);
			}

			if (mustRelockCMSRootProperties) {
				accessManager.setCmsLocked(rootProperties, true);
			}
			if (mustRelockCMSRootGoal) {
				accessManager.setCmsLocked(rootGoal, true);
			}

			if (mustRelockCMSRootBusinessRule) {
				accessManager.setCmsLocked(rootBusinessRule, true);
			}
			if (mustRelockCMSRootDictionary) {
				accessManager.setCmsLocked(rootDictionary, true);
			}
			transactionManager.commit(transaction);
			transaction = null;
		} catch (InvalidTransactionException e) {
			e.printStackTrace();
			// The failed commit has already rolled the transaction back.
			transaction = null;
			throw new InvocationTargetException(e);
		} finally {
			// Reached with a live transaction when any other exception escaped,
			// including the InvocationTargetException from handleException; in those cases the
			// relock steps above did not run.
			if (transaction != null) {
				transactionManager.rollback(transaction);
				transaction = null;
			}
		}
		// Reached only after a successful commit, since both exception paths leave run by
		// throwing.
		monitor.done();
	}

	/**
	 * Each call reports exactly 10 monitor units, two for each of five steps, whether or not a
	 * step finds something to delete, which keeps the total set in run accurate.
	 */
	private void deleteModelComponent(final IArtifact artifactComponent,
			IProgressMonitor monitor) {
		IModelFactory factory = modelingSession.getModelFactory();
		IRequirementContainer rootRequirement = getRootRequirement();
		IRequirementContainer rootGoal = getRootGoal();
		IRequirementContainer rootBusinessRule = getRootBusinessRule();
		IDictionary rootDictionary = getRootDictionary();
		// All four lookups by the artifact's name happen before any deletion; each returns null
		// when its root is null or holds no container child with that name.
		IRequirementContainer rootRequirementToDelete = getElementToDelete(
				rootRequirement, artifactComponent.getName());
		IRequirementContainer rootGoalToDelete = getElementToDelete(rootGoal,
				artifactComponent.getName());
		IRequirementContainer rootBusinessRuleToDelete = getElementToDelete(
				rootBusinessRule, artifactComponent.getName());
		IDictionary rootDictionaryToDelete = getElementToDelete(rootDictionary,
				artifactComponent.getName());

		// The artifact's owner, or that owner's owner, must be a component stereotyped
		// ModelComponent. Example: artifact A inside component C1 without the stereotype, which
		// sits in stereotyped component C2, leads to C2 being deleted; if A lies directly in a
		// package, nothing is deleted in this step.
		IModelTree artifactOwner = artifactComponent.getOwner();

		IComponent modelComponent = null;
		if (artifactOwner instanceof IComponent) {
			modelComponent = (IComponent) artifactOwner;

			if (!modelComponent.isStereotyped("ModelComponent")) {
				IModelTree componentOwner = modelComponent.getOwner();
				if (componentOwner instanceof IComponent) {
					modelComponent = (IComponent) componentOwner;
				}
			}
		}

		if (modelComponent != null
				&& modelComponent.isStereotyped("ModelComponent")) {
			// The RAMC flag is cleared and write access granted on the component and its whole
			// composition tree before the factory deletes it.
			setRights(modelComponent);
			monitor.worked(1);
			factory.deleteElement(modelComponent);
			monitor.worked(1);
		} else {
			// A skipped step still reports its two units.
			monitor.worked(2);
		}

		if (rootRequirementToDelete != null) {
			setRights(rootRequirementToDelete);
			monitor.worked(1);
			factory.deleteElement(rootRequirementToDelete);
			monitor.worked(1);
		} else {
			monitor.worked(2);
		}

		if (rootGoalToDelete != null) {
			setRights(rootGoalToDelete);
			monitor.worked(1);
			factory.deleteElement(rootGoalToDelete);
			monitor.worked(1);
		} else {
			monitor.worked(2);
		}

		if (rootBusinessRuleToDelete != null) {
			setRights(rootBusinessRuleToDelete);
			monitor.worked(1);
			factory.deleteElement(rootBusinessRuleToDelete);
			monitor.worked(1);
		} else {
			monitor.worked(2);
		}

		if (rootDictionaryToDelete != null) {
			setRights(rootDictionaryToDelete);
			monitor.worked(1);
			factory.deleteElement(rootDictionaryToDelete);
			monitor.worked(1);
		} else {
			monitor.worked(2);
		}
	}

	/**
	 * Returns the analyst project of the session's project, which may be null; the root getters
	 * below check for that.
	 */
	private IAnalystProject getAnalystProject() {
		IProject project = modelingSession.getModel().getProject();
		IAnalystProject reqProject = project.getRootRequirement();
		return reqProject;
	}

	/**
	 * Returns the first owned element, in owned-list order, that has exactly this name and is
	 * itself a dictionary; same-named elements of another type are passed over and the scan
	 * continues.
	 */
	private IDictionary getElementToDelete(IDictionary root, String name) {
		if (root != null) {
			final ObList<IDictionaryElement> containersList = root.getOwned();
			for (IDictionaryElement container : containersList) {
				if (container.getName().equals(name)) {
					if (container instanceof IDictionary) {
						return (IDictionary) container;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same search as the dictionary variant, over requirement elements, accepting only requirement
	 * containers.
	 */
	private IRequirementContainer getElementToDelete(
			IRequirementContainer root, String name) {
		if (root != null) {
			final ObList<IRequirementElement> containersList = root.getOwned();
			for (IRequirementElement container : containersList) {
				if (container.getName().equals(name)) {
					if (container instanceof IRequirementContainer) {
						return (IRequirementContainer) container;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Each analyst root getter returns null when no analyst project exists, so callers treat every
	 * analyst root as optional.
	 */
	private IRequirementContainer getRootBusinessRule() {
		IRequirementContainer rootBusinessRule = null;
		IAnalystProject reqProject = getAnalystProject();
		if (reqProject != null) {
			rootBusinessRule = reqProject.getBusinessRuleRoot();
		}
		return rootBusinessRule;
	}

	private IDictionary getRootDictionary() {
		IDictionary rootDictionary = null;
		IAnalystProject reqProject = getAnalystProject();
		if (reqProject != null) {
			rootDictionary = reqProject.getDictionaryRoot();
		}
		return rootDictionary;
	}

	private IRequirementContainer getRootGoal() {
		IRequirementContainer rootGoal = null;
		IAnalystProject reqProject = getAnalystProject();
		if (reqProject != null) {
			rootGoal = reqProject.getGoalRoot();
		}
		return rootGoal;
	}

	/**
	 * Unlike the analyst roots, the root package is read without a null check.
	 */
	private IPackage getRootPackage() {
		IPackage rootPackage = modelingSession.getModel().getProject()
				.getModel();
		return rootPackage;
	}

	private IPropertyContainer getRootProperties() {
		IPropertyContainer rootProperties = null;
		IAnalystProject reqProject = getAnalystProject();
		if (reqProject != null) {
			rootProperties = reqProject.getProperties();
		}
		return rootProperties;
	}

	private IRequirementContainer getRootRequirement() {
		IRequirementContainer rootRequirement = null;
		IAnalystProject reqProject = getAnalystProject();
		if (reqProject != null) {
			rootRequirement = reqProject.getRequirementRoot();
		}
		return rootRequirement;
	}

	private void handleException(final IArtifact modelComponent,
			final InvalidModelManipulationException error)
			throws InvocationTargetException {
		// syncExec runs the dialog on the UI thread and blocks this worker until the dialog is
		// dismissed, so the exception is thrown only after the user has seen the error.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openError(
						null,
						Messages.getMessage(
								"DeleteModelComponentDialog.DeleteModelComponent",
								modelComponent.getName()),
						error.getLocalizedMessage());
			}
		});

		// Wrapping the error as InvocationTargetException lets it pass run's signature; run's
		// finally block then rolls the transaction back.
		throw new InvocationTargetException(error);
	}

	private void setRamcObject(IElement element, boolean value) {
		IAccessManager accessManager = modelingSession.getAccessManager();
		accessManager.setRamcObject(element, value);
	}

	/**
	 * Clears the RAMC flag and grants write rights on the element and on every element
	 * CompositionServices reports as its composition children, so the factory can delete the whole
	 * subtree.
	 */
	private void setRights(IModelElement modelComponent) {
		IAccessManager accessManager = modelingSession.getAccessManager();
		accessManager.setRamcObject(modelComponent, false);
		accessManager.setUserWriteRight(modelComponent, true);
		List<IElement> children = CompositionServices.getAllCompositionChildren(modelComponent);
		for (IElement child : children) {
			setRamcObject(child, false);
			accessManager.setUserWriteRight(child, true);
		}
	}

	/**
	 * Returns true only when the element was CMS-locked and this call unlocked it; null or already
	 * unlocked elements return false.
	 */
	private boolean unlockCMSIfNeeded(IAccessManager accessManager,
			IModelElement element) {
		if (element != null) {
			IElementStatus status = modelingSession.getElementStatus(element);
			if (status.isCmsLocked()) {
				accessManager.setCmsLocked(element, false);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true only when write rights were missing and were granted here, which tells run
	 * which rights to revoke again.
	 */
	private boolean unlockWriteIfNeeded(IAccessManager accessManager,
			IModelElement element) {
		if (element != null) {
			IElementStatus status = modelingSession.getElementStatus(element);
			if (!status.hasUserWriteRight()) {
				accessManager.setUserWriteRight(element, true);
				return true;
			}
		}
		return false;
	}
}
