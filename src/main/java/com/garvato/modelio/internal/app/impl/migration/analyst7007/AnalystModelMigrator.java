/*
 * Opens a project in a new modeling session, adds or repairs its analyst structure, then commits
 * and saves. execute opens the project from the directory and the relative path computed in the
 * constructor, installs an audit listener, sets the access user and runs migrateModel inside one
 * transaction. If anything fails before the commit, the transaction is rolled back while the
 * session is still open. migrateModel either builds a complete analyst project from scratch or
 * repairs an existing one. Repair fills the property container from the whole model and re-sorts
 * requirement containers into goal, business rule and requirement roots by stereotype.
 */
package com.garvato.modelio.internal.app.impl.migration.analyst7007;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.audit.AuditSeverity;
import com.garvato.modelio.core.audit.ICoreAuditDiagnostic;
import com.garvato.modelio.core.audit.ICoreAuditListener;
import com.garvato.modelio.core.audit.IErrorEntry;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Add analyst structure to known models
 */
public class AnalystModelMigrator {

    private static final String BUSINESS_RULE_CONTAINER_STEREOTYPE = "business_rule_container";
    private static final String GOAL_CONTAINER_STEREOTYPE = "goal_container";
    private static final String REQUIREMENT_CONTAINER_STEREOTYPE = "requirement_container";
    private static final String BUSINESS_RULE_STEREOTYPE = "business_rule";
    private static final String GOAL_STEREOTYPE = "goal";
    private static final String REQUIREMENT_STEREOTYPE = "requirement";
    private String ofpRelativePath;
    private File projectPath;
    private static final String DICTIONARY_STEREOTYPE = "dictionary";

    /**
     * The relative path is the full file path with the directory path text removed, so directory
     * /work/p and file /work/p/p.ofp give /p.ofp, keeping the leading separator.
     */
    public AnalystModelMigrator(File projectPath, File ofpFullPath) {
        ofpRelativePath = getRelativePath(ofpFullPath, projectPath);
        this.projectPath = projectPath;

    }

    /**
     * Progress is only started and then marked done in the finally block; no steps are reported in
     * between.
     */
    public void execute(final IProgressMonitor monitor) throws IOException {
        final SubMonitor subMonitor = SubMonitor.convert(monitor, 1);
        subMonitor.beginTask(Messages.getMessage("ProjectMigrator.Converting"), 4);

        ModelingSession session = new ModelingSession();
        ITransaction transaction=null;
        try {
            // load
            session.openProject(projectPath, ofpRelativePath);
            // The listener is installed before the transaction exists, so commit diagnostics from
            // the migration are reported.
            setupAudit(session);

            session.getAccessManager().setUser(0);
            transaction =session.createTransaction("Migrate analyst model");

            migrateModel(session);
            session.commit(transaction);
            // Clearing the reference after a successful commit stops the finally block from
            // rolling back a transaction that is already committed.
            transaction=null;
            // Saving happens only after the commit succeeded.
            session.save();
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after printing, so the finally block still rolls back and
            // closes the session.
            throw e;
        } catch (InvalidTransactionException e) {
            // the transaction is no longer valid, don't roll it back
            transaction = null;
            // Wrapped so the method keeps its IOException signature; the transaction was cleared
            // above, so finally skips the rollback.
            throw new IOException(e);
        } finally {
            // unload
            if(session.isOpen()) {
                // A non-null transaction here means the commit was never reached, whether from a
                // checked or an unchecked exception.
                if(transaction!=null) {
                	session.rollback(transaction);
                }
                session.close();
            }
            subMonitor.done();
        }
    }

	/**
	 * Installs the new project as the root requirement; migrateModel calls this only when the
	 * project had none.
	 */
	private IAnalystProject createAnalystProject(IModelingSession session, IProject prj) {
		IAnalystProject analystProject = session.getModelFactory().createAnalystProject();
        analystProject.setName(prj.getName());

        // Override the <root> requirement
        prj.setRootRequirement(analystProject);
		return analystProject;
	}

	/**
	 * The new container gets a localized name, is registered as the business rule root and is
	 * stereotyped. It is returned so sortAnalystContainers can move rule elements into it.
	 */
	private IRequirementContainer createBusinessRuleRoot(IModelingSession session, IAnalystProject analystProject) {
		IRequirementContainer businessRuleRoot = session.getModelFactory().createRequirementContainer();
        businessRuleRoot.setName(Messages.getMessage("ProjectMigrator.AnalystMigratorRoots.BusinessRules"));
        analystProject.setBusinessRuleRoot(businessRuleRoot);
        putStereotype(session, businessRuleRoot, BUSINESS_RULE_CONTAINER_STEREOTYPE);
		return businessRuleRoot;
	}

	/**
	 * Follows the same pattern as the other roots but uses a dictionary element; only the
	 * fresh-build path in migrateModel creates one.
	 */
	private IDictionary createDictionaryRoot(IModelingSession session, IAnalystProject analystProject) {
		IDictionary dictionaryRoot = session.getModelFactory().createDictionary();
        dictionaryRoot.setName(Messages.getMessage("ProjectMigrator.AnalystMigratorRoots.Dictionaries"));
        analystProject.setDictionaryRoot(dictionaryRoot);
        putStereotype(session, dictionaryRoot, DICTIONARY_STEREOTYPE);
		return dictionaryRoot;
	}

	/**
	 * The new goal root is registered on the analyst project and returned so goal elements can be
	 * added to it.
	 */
	private IRequirementContainer createGoalRoot(IModelingSession session, IAnalystProject analystProject) {
		IRequirementContainer goalRoot = session.getModelFactory().createRequirementContainer();
        goalRoot.setName(Messages.getMessage("ProjectMigrator.AnalystMigratorRoots.Goals"));
        analystProject.setGoalRoot(goalRoot);
        putStereotype(session, goalRoot, GOAL_CONTAINER_STEREOTYPE);
		return goalRoot;
	}

	/**
	 * Unlike the root containers, the property container gets no stereotype, and nothing is
	 * returned because callers read it back through getProperties.
	 */
	private void createPropertyContainer(IModelingSession session, IAnalystProject analystProject) {
		IPropertyContainer propertyContainer = session.getModelFactory().createPropertyContainer();
        propertyContainer.setName(Messages.getMessage("ProjectMigrator.AnalystMigratorRoots.PropertyContainer"));
        analystProject.setProperties(propertyContainer);
	}

	private IRequirementContainer createRequirementRoot(IModelingSession session, IAnalystProject analystProject) {
		IRequirementContainer requirementRoot = session.getModelFactory().createRequirementContainer();
        requirementRoot.setName(Messages.getMessage("ProjectMigrator.AnalystMigratorRoots.Requirements"));
        analystProject.setRequirementRoot(requirementRoot);
        putStereotype(session, requirementRoot, REQUIREMENT_CONTAINER_STEREOTYPE);
		return requirementRoot;
	}

	/**
	 * Expects getProperties to be non-null, which migrateModel guarantees beforehand. Every
	 * property type and property set found anywhere in the model is added to the container.
	 */
	private void fixPropertyContainerContent(IModelingSession session, IAnalystProject analystProject) {
		IPropertyContainer container = analystProject.getProperties();

		List<IElement> types = session.getModel().findByClass(IPropertyType.class);
		for (IElement element:types) {
			IPropertyType type = (IPropertyType) element;
			container.addDefinedType(type);
		}
		List<IElement> propertySets = session.getModel().findByClass(IPropertySet.class);
		for (IElement element:propertySets) {
			IPropertySet propertySet = (IPropertySet) element;
			container.addDefinedPropertySet(propertySet);
		}
	}

    /**
     * String.replace removes every occurrence of the directory text, not only a leading one.
     */
    private String getRelativePath(File ofpFile, File dir) {
        return ofpFile.getPath().replace(dir.getPath(), "");
    }

    private void migrateModel(IModelingSession session) {
        IProject prj = session.getModel().getProject();
        IAnalystProject analystProject = prj.getRootRequirement();

        // A missing root requirement means the model has no analyst structure, so everything is
        // built fresh and no sorting is needed.
        if (analystProject == null) {
            analystProject = createAnalystProject(session, prj);

            createPropertyContainer(session, analystProject);
            createBusinessRuleRoot(session, analystProject);
            createGoalRoot(session, analystProject);
            createRequirementRoot(session, analystProject);
            createDictionaryRoot(session, analystProject);
        } else {
            // The container must exist before fixPropertyContainerContent, which dereferences it
            // without a null check.
            if (analystProject.getProperties() == null)
                createPropertyContainer(session, analystProject);

            // fix properties
            fixPropertyContainerContent(session, analystProject);

            // sort analyst containers
            sortAnalystContainers(session, analystProject);
        }
    }

    /**
     * The stereotype is looked up by the element's runtime class and the given name. If it is not
     * found, the trace is printed, the element stays unstereotyped and the migration carries on.
     */
    private void putStereotype(IModelingSession session, IModelElement businessRuleRoot, String stereotypeName) {
        try {
            businessRuleRoot.addExtension(session.getModel().getMetamodelExtensions().getStereotype(
                    businessRuleRoot.getClass(), stereotypeName));
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * newReqRoot starts as null even when a requirement root exists. That root's children are
     * redistributed, and the root itself is replaced either by a requirement_container found among
     * them or by a new root, then deleted.
     */
    private void sortAnalystContainers(IModelingSession session, IAnalystProject analystProject) {
        IRequirementContainer hiddenRoot = analystProject.getRequirementRoot();
        IRequirementContainer newGoalRoot = analystProject.getGoalRoot();
        IRequirementContainer newRuleRoot = analystProject.getBusinessRuleRoot();
        IRequirementContainer newReqRoot = null;

        List<IRequirementElement> oldRoots = new ArrayList<>();
        List<IRequirementElement> reqElements = new ArrayList<>();
        List<IRequirementElement> goalElements = new ArrayList<>();
        List<IRequirementElement> ruleElements = new ArrayList<>();

        // Without a requirement root, the candidates are the ownerless requirement containers
        // other than the current goal and business rule roots.
        if(hiddenRoot == null) {
            // Old version found. Looking for implicit requirement and roots.
            List<IElement> es = session.getModel().findByClass(IRequirementElement.class);
            for (IElement e : es) {
                if (e instanceof IRequirementContainer) {
                    IRequirementContainer c = (IRequirementContainer) e;
                    if (c.getOwner() == null && c != newGoalRoot && c != newRuleRoot) {
                        oldRoots.add(c);
                    }
                }
            }
        } else {
            // The old root is renamed, and its owned elements become the candidates to sort.
            hiddenRoot.setName(Messages.getMessage("ProjectMigrator.AnalystMigratorRoots.Requirements"));
            oldRoots.addAll(hiddenRoot.getOwned());
        }

        // sort the old containment
        for (IRequirementElement reqEl : oldRoots) {
            if (reqEl instanceof IRequirementContainer) {
                IRequirementContainer r = (IRequirementContainer) reqEl;

                // The first matching stereotype in this order decides where an element goes. For
                // example, with no goal root and two goal_container candidates, the first is
                // detached and becomes the goal root. The second goes to goalElements and ends up
                // owned by the first.
                if (r.isStereotyped(BUSINESS_RULE_CONTAINER_STEREOTYPE)) {
                    if (newRuleRoot == null) {
                        // we found the real business rule root
                        r.setOwner(null);
                        analystProject.setBusinessRuleRoot(r);
                        newRuleRoot = r;
                    } else {
                        // keep this element and recopy in real root
                        ruleElements.add(r);
                    }
                } else if (r.isStereotyped(BUSINESS_RULE_STEREOTYPE)) {
                    ruleElements.add(r);

                } else if (r.isStereotyped(GOAL_CONTAINER_STEREOTYPE)) {
                    if (newGoalRoot == null) {
                        // we found the real goal root
                        r.setOwner(null);
                        analystProject.setGoalRoot(r);
                        newGoalRoot = r;
                    } else {
                        // keep this element and recopy in real root
                        goalElements.add(r);
                    }
                } else if (r.isStereotyped(GOAL_STEREOTYPE)) {
                    goalElements.add(r);

                } else if (r.isStereotyped(REQUIREMENT_CONTAINER_STEREOTYPE)) {
                    if (newReqRoot == null) {
                        // we found the real requirement root
                        analystProject.setRequirementRoot(r);
                        r.setOwner(null);
                        newReqRoot = r;
                    } else {
                        // keep this element and recopy in real root
                        reqElements.add(r);
                    }
                } else if (r.isStereotyped(REQUIREMENT_STEREOTYPE)) {
                    reqElements.add(r);
                } else {
                    // Containers without any known stereotype are moved under the requirement
                    // root.
                    reqElements.add(r);
                }
            } else {
                // Requirement elements that are not containers also go under the requirement root.
                reqElements.add(reqEl);
            }
        }

        // need to create requirement roots ?
        if (newGoalRoot == null) {
            // Roots still missing after sorting are created here, and creating one also registers
            // it on the analyst project.
            newGoalRoot = createGoalRoot(session, analystProject);
        }
        if (newReqRoot == null) {
            newReqRoot = createRequirementRoot(session, analystProject);
        }
        if (newRuleRoot == null) {
            newRuleRoot = createBusinessRuleRoot(session, analystProject);
        }

        // copy elements to new roots
        for (IRequirementElement r : reqElements) {
            // Adding an element to a root's owned elements moves it there from its previous owner.
            newReqRoot.addOwned(r);
        }
        for (IRequirementElement r : goalElements) {
            newGoalRoot.addOwned(r);
        }
        for (IRequirementElement r : ruleElements) {
            newRuleRoot.addOwned(r);
        }

        // delete old roots
        if(newReqRoot != null && hiddenRoot != null)
            session.getModelFactory().deleteElement(hiddenRoot);
    }

    /**
     * Reacts to commit diagnostics. Entries are printed to standard output and gathered into one
     * text shown in an error dialog.
     */
    private void setupAudit(ModelingSession session) {
        session.getAudit().addAuditDiagnosticListener(new ICoreAuditListener() {

            @Override
            public void onCommitDiagnostic(ICoreAuditDiagnostic audit) {

                // Declared final so the anonymous Runnable below can capture it.
                final StringBuilder s = new StringBuilder();
                // Only diagnostics ranked at AuditBlock or above are reported; lower severities
                // are ignored.
                if (audit.getSeverity().compareTo(AuditSeverity.AuditBlock) >= 0) {
                    List<IErrorEntry> es = audit.getEntries();
                    for (IErrorEntry e : es) {
                        System.out.println("Id = " + e.getEntryId());
                        System.out.println("    Message  = " + e.getMessage());
                        System.out.println("    Severity = " + e.getSeverity());
                        System.out.println("    PlanId   = " + e.getPlanId());
                        System.out.println("    RuleId   = " + e.getRuleId());
                        System.out.println("    Element  = " + e.getElement());
                        System.out.println("    Elements = " + e.getLinkedElements());
                        System.out.println();

                        s.append(e.getRuleId());
                        s.append(": ");
                        s.append(e.getElement());
                        s.append(": ");
                        s.append(e.getMessage());
                        s.append("\n\n");
                    }

                    // syncExec runs the dialog on the UI thread and blocks the committing thread
                    // until the runnable returns, which is when the user closes the dialog.
                    Display.getDefault().syncExec(new Runnable() {
                        @Override
                        public void run() {
                            MessageDialog.openError(Display.getDefault().getActiveShell(), "Audit error", s.toString());
                        }
                    });
                }
            }
        });

    }
}
