/*
 * A context command that opens a wizard for the selected terms or requirements, then creates one
 * or more new model elements under a parent the user picks, all inside one transaction.
 * actionPerformed keeps the IModelElement members of the selection, runs the dialog, rejects some
 * parents, and passes the wizard state to createSimpleModelElement or createMultiModelElement.
 * Both build an ImplementationElementCreator, a metamodel visitor: the parent accepts it, and the
 * visit method for the parent's metaclass creates an element of the chosen type and stores it in
 * createdElement. The creator then names that element, adds "trace" dependencies from it to the
 * sources and can copy a description note. If the transaction is not committed or invalidated, the
 * finally block rolls back everything created so far.
 */
package com.garvato.modelio.analyst.commands;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.analyst.impl.exceptions.AnalystException;
import com.garvato.modelio.analyst.impl.ui.ModelElementCreationWizard.ModelElementCreationWizardBox;
import com.garvato.modelio.analyst.impl.ui.ModelElementCreationWizard.ModelElementCreationWizardModel;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IAnalystModel;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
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
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * accept enables the command by looking at the first selected element, while isActiveFor returns
 * true for any selection; actionPerformed does the work.
 */
public class ModelElementCreationWizard extends
		DefaultMdacContextualCommand {

	/**
	 * Runs the whole flow: selection filtering, the modal wizard, the parent check, then creation
	 * inside a single transaction that is either committed or rolled back before the method
	 * returns.
	 */
	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		// Ask the user to choose a parent for the new ModelElement:
		List<IModelElement> selectedModelElements = new ArrayList<>();
		// Elements that are not IModelElement are dropped without notice, so a selection of a term
		// plus a non-model element yields a list of one.
		for (IElement selectedElement : selectedElements) {
			if (selectedElement instanceof IModelElement) {
				selectedModelElements.add((IModelElement)selectedElement);
			}
		}
		// The wizard model holds everything read later: parent element, selected type, selected
		// source elements, default name and the copy-description and create-multiple flags.
		ModelElementCreationWizardModel model = new ModelElementCreationWizardModel(selectedModelElements);
		// The dialog is parented to whatever shell is active on the default display.
		ModelElementCreationWizardBox wizardBox = new ModelElementCreationWizardBox(Display.getDefault().getActiveShell(), model);
		// Any result other than 0, such as cancelling or closing the dialog, ends the command
		// without touching the model.
		int clickedButton = wizardBox.open();
		// 0 is the OK button
		if (clickedButton == 0) {
			// Refuse parents that are RAMC objects outside of a CMS node.
			IElementStatus status = model.getParentElement().getElementStatus();
			// This check runs before any transaction is opened, so a refused parent only shows a
			// warning and nothing needs rolling back.
			if (status.isRamcObject() && !status.isCmsNode()) {
				// The warning is parented to the workbench window's shell, not to the wizard's
				// shell.
				final Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				MessageDialog.openWarning(parentShell,Messages.getString("ModelElementCreationWizardCommand.ErrorTitle"),
						Messages.getString("ModelElementCreationWizardCommand.ErrorMessage"));
			} else {
				// The transaction is opened and committed on the session from mdac, while the
				// creator reaches the model through Modelio.getInstance().getModelingSession().
				IModelingSession session = mdac.getModelingSession();
				// The transaction name is a localized string from the message bundle.
				ITransaction transaction = session.createTransaction(Messages.getString("ModelElementCreationWizardCommand.SessionName"));
				try {
					// With several sources, createMultiModelElement can produce one element per
					// source or one element traced to all of them; otherwise the first selected
					// element is the single source.
					if (model.hasMultipleSources()) {
						// Activate the creation of the model element (or
						// elements), depending on its type
						createMultiModelElement(model);
					} else {
						createSimpleModelElement(model);
					}
					
					// Commit is reached only when creation threw nothing; nulling the variable
					// afterwards keeps the finally block from rolling back a committed
					// transaction.
					session.commit(transaction);
					transaction = null;
				} catch (StereotypeNotFoundException e) {
					Modelio.err.println(Messages.getString("ModelElementCreationWizardCommand.StereotypeNotFoundError"));
					e.printStackTrace(Modelio.err);
				} catch (NoteTypeNotFoundException e) {
					Modelio.err.println(Messages.getString("ModelElementCreationWizardCommand.NoteTypeNotFoundError"));
					e.printStackTrace(Modelio.err);
				} catch (AnalystException e) {
					Modelio.err.println(e.getMessage());
					e.printStackTrace(Modelio.err);
				} catch (InvalidTransactionException e) {
					// The transaction is treated as no longer usable, so it is nulled here and the
					// finally block does not try to roll it back.
					transaction = null;
				} finally {
					// A null transaction here means it was either committed or invalidated.
					// Anything else is rolled back, including unchecked exceptions from the
					// creator, which still propagate after this block.
					if (transaction != null) {
						session.rollback(transaction);
						transaction = null;
					}
				}
			}
		}
	}

	/**
	 * Creates an implementation model from the chosen source by the user.
	 * 
	 * @param model
	 *            the model containing the user input.
	 * @throws AnalystException
	 *             if the model element type is unknown.
	 * @throws NoteTypeNotFoundException
	 * @throws StereotypeNotFoundException
	 */
	private void createSimpleModelElement(ModelElementCreationWizardModel model) 
			throws AnalystException, StereotypeNotFoundException, NoteTypeNotFoundException {
		// A fresh creator is bound to the chosen parent and type; it reads the modeling session
		// itself.
		ImplementationElementCreator creator = new ImplementationElementCreator(
				model.getParentElement(),
				model.getSelectedType());
		// Only the first selected element becomes the source. The name is the wizard's default
		// name, and the description is copied according to the wizard flag.
		creator.createImplementationElement((IElement) model.getSelectedElements().get(0),
				model.getDefaultName(), model.isCopyDescription());
	}


	/**
	 * Creates a composition of elements from all the chosen sources by the user,
	 * or a single element.
	 * 
	 * @param model the model containing the user input.
	 * @throws AnalystException if the model element type is unknown.
	 * @throws NoteTypeNotFoundException 
	 * @throws StereotypeNotFoundException 
	 */
	private void createMultiModelElement(ModelElementCreationWizardModel model)
			throws AnalystException, StereotypeNotFoundException, NoteTypeNotFoundException {

		// One creator is reused across the loop. createImplementationElement resets createdElement
		// before each visit, so every pass creates a new element under the same parent.
		ImplementationElementCreator creator = new ImplementationElementCreator(
                model.getParentElement(), model.getSelectedType());

		// Example: with three selected requirements and the flag set, three elements are created,
		// each named after its own source and traced to it. With the flag clear, one element named
		// from the default name is traced to all three.
		if (model.isCreateMultipleElements()) {
			for (IModelElement sourceElement : model.getSelectedElements()) {
				creator.createImplementationElement(sourceElement,
                        sourceElement.getName(), model.isCopyDescription());
			}
		} else {
			// This overload takes no copy-description flag, so no description notes are created on
			// this path.
			creator.createImplementationElement(model.getSelectedElements(),
                    model.getDefaultName());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
	    // Ensure that the first selected element is a Term or a Requirement
	    
	    Iterator<IElement> iterator = selectedElements.iterator();
	    // Only the first element of the selection is inspected. [requirement, class] is accepted,
	    // [class, requirement] is rejected, and an empty selection is rejected.
	    IElement next;
	    if (iterator.hasNext()) {
	        next = iterator.next();
	        if (next instanceof ITerm || next instanceof IRequirement) {
	            return true;
	        }
	        return false;
	    }
		return false;
	}


	/**
	 * Returns true regardless of the selection or the mdac; accept does the filtering.
	 */
	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}

	/**
	 * Creates an implementation element depending on its context and
	 * initializes it.
	 */
	private class ImplementationElementCreator extends DefaultMetamodelVisitor {

		/**
		 * Stereotype name passed to createDependency for every trace link from a created element
		 * to its source.
		 */
		private static final String TRACE_STEREOTYPE = "trace";
		/**
		 * Note type used when a source's text or definition is copied onto the created element.
		 */
		private static final String DESCRIPTION_NOTE_TYPE = "description";
		/**
		 * Taken from the Modelio singleton in the constructor and used for both the UML model and
		 * the requirement model.
		 */
		private IModelingSession session;
		/**
		 * Output of the visit: a visit method sets it only when it handles typeToCreate for that
		 * parent. It is reset to null before each visit, so null afterwards means the parent and
		 * type combination was not handled.
		 */
		private IModelElement createdElement;
		/**
		 * Receives the visitor; its metaclass decides which visit method runs and therefore which
		 * types can be created.
		 */
		private IModelElement parentElement;
		/**
		 * Drives the switch in every visit method. It must be non-null, since switching on a null
		 * enum throws NullPointerException.
		 */
		private ModelElementCreationWizardModel.AllowedImplementationType typeToCreate;

		/**
		 * Initializes the creator with the new element specifications.
		 * @param parentElement the parent of the new element.
		 * @param typeToCreate the type of element to create.
		 */
		ImplementationElementCreator(IModelElement parentElement,
                ModelElementCreationWizardModel.AllowedImplementationType typeToCreate) {
			this.typeToCreate = typeToCreate;
			this.parentElement = parentElement;
			this.session = Modelio.getInstance().getModelingSession();
		}

		/**
		 * Creates an element with a trace link to the source element.
		 * @param sourceElement the element the new element traces to.
		 * @param name the default name of the element.
		 * @param copyDescription true if the source element description should 
		 * 		be copied to the new element, false otherwise.
		 * @throws AnalystException if the model element type is unknown.
		 * @throws NoteTypeNotFoundException 
		 * @throws StereotypeNotFoundException 
		 */
		public void createImplementationElement(IElement sourceElement, String name,
				boolean copyDescription) throws AnalystException, StereotypeNotFoundException, NoteTypeNotFoundException {
			// Create the element:
			createdElement = null;
			// Double dispatch: the parent calls back the visit method for its own metaclass, which
			// creates the element and stores it in createdElement. The return value is not used.
			parentElement.accept(this);
			// set default name (using the implementation model session)
			if (createdElement != null) {
				// name must not be null. A base name such as "Login" goes to
				// setDefaultNameUsingBaseName, while an empty string lets the naming service pick
				// a default name.
				if (!name.equals("")) {
					session.getModel().getDefaultNameService().setDefaultNameUsingBaseName(createdElement, name);
				} else {
					session.getModel().getDefaultNameService().setDefaultName(createdElement);
				}

				// The trace dependency that follows goes from the new element to the source. The
				// cast requires the source to be an IModelElement.
				IUmlModel model = session.getModel();
				// Set the trace link with the source element:
				model.createDependency(createdElement, (IModelElement)sourceElement, TRACE_STEREOTYPE);

				// The copied text depends on the source kind: a requirement element's text, a
				// term's definition, or a dictionary's text. Any other source throws after the
				// element and its trace link exist, and the command's finally block rolls them
				// back.
				if (copyDescription) {
					if (sourceElement instanceof IRequirementElement) {
						model.createNote(DESCRIPTION_NOTE_TYPE, createdElement, ((IRequirementElement)sourceElement).getText());
					} else if (sourceElement instanceof ITerm) {
						model.createNote(DESCRIPTION_NOTE_TYPE, createdElement, ((ITerm)sourceElement).getDefinition());
					} else if (sourceElement instanceof IDictionary) {
						model.createNote(DESCRIPTION_NOTE_TYPE, createdElement, ((IDictionary)sourceElement).getText());
					} else {
						throw new AnalystException(Messages.getString("ModelElementCreationWizardCommand.InvalidSourceElementError"));
					}
				}
			} else {
                // Reached when the visit did not handle the requested type for this parent, for
                // example a Package under an Actor parent.
                throw new AnalystException(Messages.getString("ModelElementCreationWizardCommand.ErrorTryingToCreateImplementation"));
            }
		}

		/**
		 * Creates an element with a trace link to each element of the 
		 * selectedElements list.
		 * @param sourceElements the elements used to create the element.
		 * @param defaultName the default name of the element.
		 * @throws AnalystException if the model element type is unknown.
		 */
		public void createImplementationElement(List<IModelElement> sourceElements, String defaultName)
                throws AnalystException, StereotypeNotFoundException {
			// Create the element:
			createdElement = null;
			// Same visit as the single-source overload; createdElement was just cleared, so a
			// stale element from an earlier call cannot be reused.
			parentElement.accept(this);
			// set default name (using the implementation model session)
			if (createdElement != null) {
				// defaultName must not be null. An empty string falls back to the naming service's
				// own default.
				if (!defaultName.equals("")) {
					session.getModel().getDefaultNameService().setDefaultNameUsingBaseName(createdElement, defaultName);
				} else {
					session.getModel().getDefaultNameService().setDefaultName(createdElement);
				}
				// The UML model also creates the trace links, even when the new element is a
				// requirement.
				IUmlModel model = session.getModel();
				// Set the trace links with all the source elements:
				for (IModelElement sourceElement : sourceElements) {
					// One dependency per list entry: a repeated source gets two links, and an
					// empty list leaves the new element with no trace link.
					model.createDependency(createdElement, sourceElement, TRACE_STEREOTYPE);
				}
			} else {
			    // No element was created for this parent and type, so the caller receives an
			    // AnalystException and the transaction is rolled back.
			    throw new AnalystException(Messages.getString("ModelElementCreationWizardCommand.ErrorTryingToCreateImplementation"));
			}
		}

		/**
		 * Under an actor, only an Activity, Attribute or Operation can be created.
		 */
		@Override
		public Object visitActor(IActor parentActor) {
			IUmlModel model = session.getModel();
			// Each case creates the element through the UML model, sets the parent as owner, and
			// records it in createdElement.
			switch (typeToCreate) {
			case Activity:
				IActivity theActivity = model.createActivity();
				theActivity.setOwner(parentActor);
				this.createdElement = theActivity;
				break;
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentActor);
				this.createdElement = theAttribute;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentActor);
				this.createdElement = theOperation;
				break;
			default:
				// Printing does not stop the flow. createdElement stays null, and the caller turns
				// that into an AnalystException.
				Modelio.err.println("Analyst: Unhandled case for Actor!");
				break;
			}
			// The return value is ignored; the result travels through the createdElement field.
			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object visitArtifact(IArtifact parentArtifact) {
			// Under an artifact, only an Attribute or Operation can be created.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentArtifact);
				this.createdElement = theAttribute;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentArtifact);
				this.createdElement = theOperation;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for Artifact!");
				break;
			}
			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object visitAssociationEnd(IAssociationEnd parentAssociationEnd) {

			// Under an association end, only an Attribute can be created.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				// The attribute is linked through setQualified rather than setOwner, tying it to
				// the association end instead of owning it.
				theAttribute.setQualified(parentAssociationEnd);
				this.createdElement = theAttribute;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for AssociationEnd!");
				break;
			}
			return null;
		}

		@Override
		public Object visitClass(IClass parentClass) {
			// Under a class, every handled type except Package and Requirement can be created.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Activity:
				IActivity theActivity = model.createActivity();
				theActivity.setOwner(parentClass);
				this.createdElement = theActivity;
				break;
			case Actor:
				IActor theActor = model.createActor();
				theActor.setOwner(parentClass);
				this.createdElement = theActor;
				break;
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentClass);
				this.createdElement = theAttribute;
				break;
			case Class:
				IClass theClass = model.createClass();
				theClass.setOwner(parentClass);
				this.createdElement = theClass;
				break;
			case Component:
				IComponent theComponent = model.createComponent();
				theComponent.setOwner(parentClass);
				this.createdElement = theComponent;
				break;
			case DataType:
				IDataType theDataType = model.createDataType();
				theDataType.setOwner(parentClass);
				this.createdElement = theDataType;
				break;
			case Interface:
				IInterface theInterface = model.createInterface();
				theInterface.setOwner(parentClass);
				this.createdElement = theInterface;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentClass);
				this.createdElement = theOperation;
				break;
			case Signal:
				ISignal theSignal = model.createSignal();
				theSignal.setOwner(parentClass);
				this.createdElement = theSignal;
				break;
			case UseCase:
				IUseCase theUseCase = model.createUseCase();
				theUseCase.setOwner(parentClass);
				this.createdElement = theUseCase;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for Class!");
				break;
			}
			return null;
		}

		@Override
		public Object visitCollaboration(ICollaboration parentCollaboration) {
			// A collaboration accepts only an Activity.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Activity:
				IActivity theActivity = model.createActivity();
				theActivity.setOwner(parentCollaboration);
				this.createdElement = theActivity;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for Collaboration!");
				break;
			}
			return null;
		}

		@Override
		public Object visitComponent(IComponent parentComponent) {
			// A component accepts the widest set of UML types, including Package; only Requirement
			// is excluded.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Activity:
				IActivity theActivity = model.createActivity();
				theActivity.setOwner(parentComponent);
				this.createdElement = theActivity;
				break;
			case Actor:
				IActor theActor = model.createActor();
				theActor.setOwner(parentComponent);
				this.createdElement = theActor;
				break;
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentComponent);
				this.createdElement = theAttribute;
				break;
			case Class:
				IClass theClass = model.createClass();
				theClass.setOwner(parentComponent);
				this.createdElement = theClass;
				break;
			case Component:
				IComponent theComponent = model.createComponent();
				theComponent.setOwner(parentComponent);
				this.createdElement = theComponent;
				break;
			case DataType:
				IDataType theDataType = model.createDataType();
				theDataType.setOwner(parentComponent);
				this.createdElement = theDataType;
				break;
			case Interface:
				IInterface theInterface = model.createInterface();
				theInterface.setOwner(parentComponent);
				this.createdElement = theInterface;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentComponent);
				this.createdElement = theOperation;
				break;
			case Package:
				IPackage thePackage = model.createPackage();
				thePackage.setOwner(parentComponent);
				this.createdElement = thePackage;
				break;
			case Signal:
				ISignal theSignal = model.createSignal();
				theSignal.setOwner(parentComponent);
				this.createdElement = theSignal;
				break;
			case UseCase:
				IUseCase theUseCase = model.createUseCase();
				theUseCase.setOwner(parentComponent);
				this.createdElement = theUseCase;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for Component!");
				break;
			}
			return null;
		}

		@Override
		public Object visitDataType(IDataType parentDataType) {
			// Under a data type, only an Attribute or Operation can be created.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentDataType);
				this.createdElement = theAttribute;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentDataType);
				this.createdElement = theOperation;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for DataType!");
				break;
			}
			return null;
		}

		@Override
		public Object visitInterface(IInterface parentInterface) {
			// An interface accepts Activity, Attribute, DataType, Interface, Operation, Signal and
			// UseCase, but not Actor, Class, Component or Package.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Activity:
				IActivity theActivity = model.createActivity();
				theActivity.setOwner(parentInterface);
				this.createdElement = theActivity;
				break;
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentInterface);
				this.createdElement = theAttribute;
				break;
			case DataType:
				IDataType theDataType = model.createDataType();
				theDataType.setOwner(parentInterface);
				this.createdElement = theDataType;
				break;
			case Interface:
				IInterface theInterface = model.createInterface();
				theInterface.setOwner(parentInterface);
				this.createdElement = theInterface;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentInterface);
				this.createdElement = theOperation;
				break;
			case Signal:
				ISignal theSignal = model.createSignal();
				theSignal.setOwner(parentInterface);
				this.createdElement = theSignal;
				break;
			case UseCase:
				IUseCase theUseCase = model.createUseCase();
				theUseCase.setOwner(parentInterface);
				this.createdElement = theUseCase;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for Interface!");
				break;
			}
			return null;
		}

		@Override
		public Object visitNode(INode parentNode) {
			// Under a node, only an Activity, Attribute or Operation can be created.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Activity:
				IActivity theActivity = model.createActivity();
				theActivity.setOwner(parentNode);
				this.createdElement = theActivity;
				break;
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentNode);
				this.createdElement = theAttribute;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentNode);
				this.createdElement = theOperation;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for Node!");
				break;
			}
			return null;
		}

		@Override
		public Object visitOperation(IOperation parentOperation) {
			// Under an operation, only an Activity can be created.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Activity:
				IActivity theActivity = model.createActivity();
				// The activity is attached with setOwnerOperation rather than setOwner.
				theActivity.setOwnerOperation(parentOperation);
				this.createdElement = theActivity;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for Operation!");
				break;
			}
			return null;
		}

		@Override
		public Object visitPackage(IPackage parentPackage) {
			// A package accepts every handled UML type except Attribute and Operation.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Activity:
				IActivity theActivity = model.createActivity();
				theActivity.setOwner(parentPackage);
				this.createdElement = theActivity;
				break;
			case Actor:
				IActor theActor = model.createActor();
				theActor.setOwner(parentPackage);
				this.createdElement = theActor;
				break;
			case Class:
				IClass theClass = model.createClass();
				theClass.setOwner(parentPackage);
				this.createdElement = theClass;
				break;
			case Component:
				IComponent theComponent = model.createComponent();
				theComponent.setOwner(parentPackage);
				this.createdElement = theComponent;
				break;
			case DataType:
				IDataType theDataType = model.createDataType();
				theDataType.setOwner(parentPackage);
				this.createdElement = theDataType;
				break;
			case Interface:
				IInterface theInterface = model.createInterface();
				theInterface.setOwner(parentPackage);
				this.createdElement = theInterface;
				break;
			case Package:
				IPackage thePackage = model.createPackage();
				thePackage.setOwner(parentPackage);
				this.createdElement = thePackage;
				break;
			case Signal:
				ISignal theSignal = model.createSignal();
				theSignal.setOwner(parentPackage);
				this.createdElement = theSignal;
				break;
			case UseCase:
				IUseCase theUseCase = model.createUseCase();
				theUseCase.setOwner(parentPackage);
				this.createdElement = theUseCase;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for Package!");
				break;
			}
			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object visitRequirementContainer(
				IRequirementContainer parentRequirementContainer) {

			// Requirements come from the requirement model rather than the UML model, and this is
			// the only visit that creates a Requirement.
			IAnalystModel model = session.getRequirementModel();
			switch (typeToCreate) {
			case Requirement:
				IRequirement theRequirement = model.createRequirement();
				theRequirement.setOwner(parentRequirementContainer);
				this.createdElement = theRequirement;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for RequirementContainer!");
				break;
			}
			return null;
		}

		@Override
		public Object visitSignal(ISignal parentSignal) {
			// Under a signal, only an Attribute, DataType or Operation can be created.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentSignal);
				this.createdElement = theAttribute;
				break;
			case DataType:
				IDataType theDataType = model.createDataType();
				theDataType.setOwner(parentSignal);
				this.createdElement = theDataType;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentSignal);
				this.createdElement = theOperation;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for Signal!");
				break;
			}
			return null;
		}

		@Override
		public Object visitTemplateParameter(
				ITemplateParameter parentTemplateParameter) {
			// A template parameter accepts Attribute, Class, Component, DataType, Interface,
			// Operation, Package and Signal.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentTemplateParameter);
				this.createdElement = theAttribute;
				break;
			case Class:
				IClass theClass = model.createClass();
				theClass.setOwner(parentTemplateParameter);
				this.createdElement = theClass;
				break;
			case Component:
				IComponent theComponent = model.createComponent();
				theComponent.setOwner(parentTemplateParameter);
				this.createdElement = theComponent;
				break;
			case DataType:
				IDataType theDataType = model.createDataType();
				theDataType.setOwner(parentTemplateParameter);
				this.createdElement = theDataType;
				break;
			case Interface:
				IInterface theInterface = model.createInterface();
				theInterface.setOwner(parentTemplateParameter);
				this.createdElement = theInterface;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentTemplateParameter);
				this.createdElement = theOperation;
				break;
			case Package:
				IPackage thePackage = model.createPackage();
				thePackage.setOwner(parentTemplateParameter);
				this.createdElement = thePackage;
				break;
			case Signal:
				ISignal theSignal = model.createSignal();
				theSignal.setOwner(parentTemplateParameter);
				this.createdElement = theSignal;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for TemplateParameter!");
				break;
			}
			return null;
		}

		@Override
		public Object visitUseCase(IUseCase parentUseCase) {
			// Under a use case, only an Activity, Attribute or Operation can be created.
			IUmlModel model = session.getModel();
			switch (typeToCreate) {
			case Activity:
				IActivity theActivity = model.createActivity();
				theActivity.setOwner(parentUseCase);
				this.createdElement = theActivity;
				break;
			case Attribute:
				IAttribute theAttribute = model.createAttribute();
				theAttribute.setOwner(parentUseCase);
				this.createdElement = theAttribute;
				break;
			case Operation:
				IOperation theOperation = model.createOperation();
				theOperation.setOwner(parentUseCase);
				this.createdElement = theOperation;
				break;
			default:
				Modelio.err.println("Analyst: Unhandled case for UseCase!");
				break;
			}
			return null;
		}
	}
}
