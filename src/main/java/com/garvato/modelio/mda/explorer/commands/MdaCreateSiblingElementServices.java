/*
 * Creates a new model element of the same kind as a given one, and computes the context-menu
 * command id for creating such an element under a given parent. Both public entry points,
 * getCommandId and createSibling, store the parent in the shared parentElement field. They then
 * pass the element to one of two inner visitors that read that field. CommandIdVisitor turns the
 * parent and element kinds into a string key. CreateSiblingVisitor either runs the menu action
 * found under that key or, for relationship-like elements, builds a copy with the same endpoints
 * inside a modeling transaction. After a copy is built, it is selected in the active explorer view
 * and its first column is opened for editing.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IMessageFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectFlow;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.behavior.state.ObKindOfStateMachineEnum;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IAbstraction;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementRealization;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ISubstitution;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.CompositionExpert;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.explorer.popup.model.AbstractCreateAction;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The annotation asks the Eclipse compiler to hide access-restriction warnings for the internal
 * modeling API used throughout the class. Instances are not reentrant: each entry point overwrites
 * parentElement before dispatching, and the visitors read the value from the most recent call.
 */
@SuppressWarnings("restriction")
public class MdaCreateSiblingElementServices {
	
	/**
	 * The parent of the element currently being handled. It is written by getCommandId and
	 * createSibling immediately before accept and read by both inner visitors. Between calls it
	 * keeps the last parent given, so a visitor must never be invoked directly without one of
	 * those entry points setting it first.
	 */
	IElement parentElement;
	
	/**
	 * Maps command ids to menu actions for the generic creation path. When it is null,
	 * CreateSiblingVisitor.visitElement creates nothing; the relationship-copy overrides do not
	 * use it.
	 */
	MdaContextMenuModel menuModel;
	
	/**
	 * One instance is reused for every createSibling call. It has no fields of its own and reads
	 * parentElement and menuModel from this enclosing object.
	 */
	private CreateSiblingVisitor siblingVisitor =  new CreateSiblingVisitor();
	
	/**
	 * Builds the key under which a creation action is registered in the context menu. The default
	 * key concatenates the parent's metaclass name, the default composition dependency between
	 * parent and element, and the element's metaclass name. The overrides below replace that
	 * pattern for kinds whose key is built differently or is fixed.
	 */
	public class CommandIdVisitor extends DefaultMetamodelVisitor {
		
		@Override
		public Object visitElement(IElement theElement) {
			// Worked example: if the parent's metaclass name is "P", CompositionExpert returns "D"
			// and the element's metaclass name is "E", the id is "PDE". parentElement must already
			// be set, or the first append throws a NullPointerException.
			StringBuffer commandId = new StringBuffer();
			commandId.append(parentElement.getMetaclassName());
			commandId.append(CompositionExpert.getDefaultCompositionDep(parentElement, theElement));
			commandId.append(theElement.getMetaclassName());
			return commandId.toString();
		}
		
		@Override
		public Object visitActivityDiagram(IActivityDiagram theActivityDiagram) {
			// Orientation alone chooses the id. The parent and its composition dependency play no
			// part for activity diagrams.
			if ( theActivityDiagram.isVertical())
				return "ActivitySimpleVerticalActivityDiagram";
			else
				return "ActivitySimpleHorizontalActivityDiagram";
		}
		
		@Override
		public Object visitStateMachine(IStateMachine theStateMachine) {
			// Protocol state machines get the literal "Protocol" inserted between the dependency
			// and the metaclass name. Every other kind goes to the inherited visitBehavior, whose
			// result is returned unchanged.
			if (theStateMachine.getKind() == ObKindOfStateMachineEnum.PROTOCOL) {
				StringBuffer commandId = new StringBuffer();
				commandId.append(parentElement.getMetaclassName());
				commandId.append(CompositionExpert.getDefaultCompositionDep(parentElement, theStateMachine));
				commandId.append("Protocol");
				commandId.append(theStateMachine.getMetaclassName());
				return commandId.toString();
			}
			else
				return visitBehavior(theStateMachine);
		}
		
		@Override
		public Object visitStaticDiagram(IStaticDiagram theStaticDiagram) {
			// Same prefix as the default key, but an extra segment may follow before the diagram's
			// metaclass name.
			StringBuffer commandId = new StringBuffer();
			commandId.append(parentElement.getMetaclassName());
			commandId.append(CompositionExpert.getDefaultCompositionDep(parentElement, theStaticDiagram));

			// Only the first stereotype is used, with its first character upper-cased. For a
			// parent "P", dependency "D" and stereotype "myView", the id becomes "P" + "D" +
			// "MyView" + the diagram's metaclass name. A stereotype with an empty name would make
			// substring(0, 1) throw.
			if (theStaticDiagram.cardExtension() != 0) {
				String name = theStaticDiagram.getExtension().get(0).getName();
				name = name.substring(0, 1).toUpperCase() + name.substring(1);
				commandId.append(name);
			}

			commandId.append(theStaticDiagram.getMetaclassName());
			return commandId.toString();
		}
		@Override
		public Object visitClassAssociation(IClassAssociation theClassAssociation) {
			// Class associations get an empty id instead of a metaclass-based key.
			return "";
		}
		
		@Override
		public Object visitParameter(IParameter theParameter) {
			// A parameter whose getReturned is non-null gets an empty id. Other parameters fall
			// back to the inherited visitParameter dispatch.
			if (theParameter.getReturned() != null) {
				return "";
			}
			else {
				return super.visitParameter(theParameter);
			}
		}
		
		@Override
		public Object visitInternalTransition(IInternalTransition theInternalTransition) {
			// Fixed id, regardless of the parent's metaclass or its composition dependency.
			return "StateInternalInternalTransition";
		}
		
		@Override
		public Object visitProfile(IProfile theProfile) {
			// Fixed id for profiles, again independent of the parent.
			return "ModuleOwnedProfileProfile";
		}
	}
	
	/**
	 * Reused for every getCommandId call on this instance. Its overrides read parentElement from
	 * the enclosing object.
	 */
	private CommandIdVisitor idVisitor = new CommandIdVisitor();
	
	/**
	 * Returns the literal string "<null>", never null, when either argument is missing. Otherwise
	 * it stores the parent first, because the visitor reads parentElement while building the key,
	 * and then casts the visitor's result to String.
	 */
	public String getCommandId(IElement aParentElement, IElement element) {
		if (aParentElement == null || element == null) {
			return "<null>";
		}
		parentElement = aParentElement;
		return (String) element.accept(idVisitor);
	
	}
	
	/**
	 * The menu model may be null. Only the generic create path consults it, and it then does
	 * nothing.
	 */
	public MdaCreateSiblingElementServices(
			MdaContextMenuModel menuModel) {
		this.menuModel = menuModel;
	}

	/**
	 * Does nothing when either argument is null. The visitor's return value is ignored, because
	 * every creation path reports its result by changing the model and selecting in the view
	 * rather than by returning it.
	 */
	public void createSibling(IElement aParentElement, IElement element) {
		if (aParentElement == null || element == null) {
			return;
		}
		parentElement = aParentElement;
		element.accept(siblingVisitor);
	}
	
	
	/**
	 * Returns the explorer only when it is the active part of the active page of the active
	 * workbench window. It returns null when there is no active window, for example when called
	 * off the UI thread, when there is no active page, or when another part has focus. Callers
	 * then skip selecting and editing the new element.
	 */
	protected MdaExplorerView getActiveMdaExplorerView() {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (window == null)
			return null;
		IWorkbenchPage page = window.getActivePage();
		if (page == null)
			return null;

		IWorkbenchPart activePart = page.getActivePart();
		if (activePart instanceof MdaExplorerView)
			return (MdaExplorerView) activePart;
		else
			return null;
	}


	/**
	 * Creates the sibling for the visited element's kind. Relationship-like kinds are copied
	 * directly with the same endpoints. Each of these copies follows the same sequence: read the
	 * endpoints, open a transaction, create and link the new element, give it a default name,
	 * commit, then select and edit it in the explorer. All other kinds fall through to
	 * visitElement, which runs the matching menu action. Every method returns null.
	 */
	public class CreateSiblingVisitor extends DefaultMetamodelVisitor {

		@Override
		public Object visitElement(IElement theElement) {
			// A fresh services object with the same menu model computes the id. Its getCommandId
			// writes that object's own parentElement and uses its own idVisitor, so this
			// instance's state is left untouched during the lookup.
			MdaCreateSiblingElementServices visitor = new MdaCreateSiblingElementServices(menuModel);
			String commandId = visitor.getCommandId(parentElement, theElement);
			if (menuModel != null) {
				// Looks up the action registered under the computed id. A special id such as
				// "<null>" or an empty string goes through the same lookup.
				IAction action = menuModel.getAction(commandId);
				
				// Only AbstractCreateAction instances are run. A missing action, or an action of
				// any other type, leaves the model unchanged without error.
				if (action instanceof AbstractCreateAction) {
				
					AbstractCreateAction abstractAction = (AbstractCreateAction) action;
					// execute takes a list of targets. Here the list holds only parentElement.
					List<IElement> parentList = new ArrayList<IElement>();
					parentList.add(parentElement);
					abstractAction.execute(parentList);
				}
			}
			return null;
		}

		@Override
		public Object visitTransition(ITransition theTransition) {
			// Copies only the source and target vertices into a new transition. Nothing else of
			// the original is carried over.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IStateVertex source = theTransition.getSource();
			IStateVertex target = theTransition.getTarget();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			// All model changes below happen inside this transaction, so they become visible
			// together on commit or are discarded on rollback.
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			ITransition newTransition = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					// The transition is created, both ends are attached, and only then is it
					// named.
					newTransition = factory.createTransition();
					newTransition.setSource(source);
					newTransition.setTarget(target);
					DefaultNameFactory.setDefaultName(newTransition);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				// If the commit is rejected as an invalid transaction, the reference is cleared so
				// the view step below does not select an element that was not committed.
				e.printStackTrace();
				newTransition = null;
			} catch (Exception e) {
				e.printStackTrace();
				// Any other failure rolls the transaction back, reverting the model changes made
				// since it was opened.
				transactionManager.rollback(transaction);
			}
			// The view work happens after the transaction has ended. It needs the explorer to be
			// the active part, otherwise the new element is created but neither selected nor
			// edited.
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newTransition != null) {
				view.selectElement(newTransition);
				// The adapter comes from the content provider's cache and is null when the cache
				// holds none for the element. Editing starts only when an adapter exists:
				// editElement opens the cell editor for column 0 of that tree item.
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newTransition);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}
		
		@Override
		public Object visitCommunicationChannel(ICommunicationChannel theCommunicationChannel) {
			// Reuses the start and end nodes of the original channel for the new one.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			ICommunicationNode source = theCommunicationChannel.getStart();
			ICommunicationNode target = theCommunicationChannel.getEnd();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			ICommunicationChannel newChannel = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					// The channel is created, its start and end are set, and it is then named
					// before commit.
					newChannel = factory.createCommunicationChannel();
					newChannel.setStart(source);
					newChannel.setEnd(target);
					DefaultNameFactory.setDefaultName(newChannel);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newChannel = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newChannel != null) {
				view.selectElement(newChannel);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newChannel);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}
		@Override
		public Object visitCommunicationMessage(ICommunicationMessage theCommunicationMessage) {
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			// A message is attached through either its channel or its inverted channel. Both are
			// read so the copy can be placed on the same side.
			ICommunicationChannel channel = theCommunicationMessage.getChannel();
			ICommunicationChannel invertedChannel = theCommunicationMessage.getInvertedChannel();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			ICommunicationMessage newMessage = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newMessage = factory.createCommunicationMessage();
					// The new message goes on the original's channel as a sent message if there is
					// one, otherwise on the inverted channel as an inverted message. If both are
					// null, the message is created and named but attached to neither.
					if (channel != null) {
						channel.addSentMessage(newMessage);
					}
					else if (invertedChannel != null) {
						invertedChannel.addInvertedMessage(newMessage);
					}
					DefaultNameFactory.setDefaultName(newMessage);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newMessage = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newMessage != null) {
				view.selectElement(newMessage);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newMessage);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}
		
		@Override
		public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
			// Collects the owners of every other end of the same association. For a binary
			// association between A and B, visiting the end owned by A gives ends = [B] and source
			// = A.
			List<IClassifier> ends = getOtherEndOwners (theAssociationEnd);
			IClassifier source = theAssociationEnd.getOwner();
			
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			
			// Nothing is created when the visited end has no owner or no other end has an owner.
			// In that case no transaction is opened either.
			if (source != null && ends.size() > 0) {
				ITransactionManager transactionManager = modelingSession
						.getTransactionManager();
				ITransaction transaction = transactionManager
						.createTransaction("Create an Association");

				IModelFactory factory = modelingSession.getModelFactory();
				
				IAssociationEnd sourceAssociationEnd = null;
				try {
					// A brand-new association is built rather than extending the original. It gets
					// one end for the source and one for each collected owner.
					IAssociation newAssoc = factory.createAssociation();
					DefaultNameFactory.setDefaultName(newAssoc);
					sourceAssociationEnd = factory
							.createAssociationEnd();
					// Only in the binary case (one other owner) is the source end made navigable
					// with multiplicity 0..1. With three or more ends these properties are left at
					// their defaults.
					if (ends.size() == 1) {
						sourceAssociationEnd.setNavigable(true);
						sourceAssociationEnd.setMultiplicityMin("0");
						sourceAssociationEnd.setMultiplicityMax("1");
					}
						
					// The source end is added to the source classifier's parts and to the new
					// association's connections, so the new end is tied to both.
					source.addPart(sourceAssociationEnd);
					newAssoc.addConnection(sourceAssociationEnd);
					
					IAssociationEnd assocEnd = null;
					// One fresh, default-named end per other owner. In the A–B example this adds a
					// single end owned by B.
					for (IClassifier end : ends) {
						assocEnd = factory.createAssociationEnd();
						DefaultNameFactory.setDefaultName(assocEnd);
						
						end.addPart(assocEnd);
						newAssoc.addConnection(assocEnd);
					}
			
					// The source end is named only after all other ends exist, just before commit.
					DefaultNameFactory.setDefaultName(sourceAssociationEnd);
					transactionManager.commit(transaction);
				} catch (InvalidTransactionException e) {
					e.printStackTrace();
					// The source end is the element selected and edited afterwards, so clearing it
					// here suppresses the view step.
					sourceAssociationEnd = null;
				} catch (Exception e) {
					e.printStackTrace();
					transactionManager.rollback(transaction);
				}

				MdaExplorerView view = getActiveMdaExplorerView();
				if (view != null && sourceAssociationEnd != null) {
					view.selectElement(sourceAssociationEnd);
					ModelElementAdapter adapter = view.getContentProvider()
							.getAdaptersCache().getAdapter(sourceAssociationEnd);
					if (adapter != null)
						view.getCommonViewer().editElement(adapter, 0);
				}
			}
			return null;
		}

		private List<IClassifier> getOtherEndOwners(
				IAssociationEnd theAssociationEnd) {
			// Returns owners, in connection order, of the association's ends other than the given
			// one. Ends with no owner are skipped. An end with no association yields an empty
			// list.
			List<IClassifier> owners = new ArrayList<IClassifier>();
			IAssociation assoc = theAssociationEnd.getRelated();
			if (assoc != null) {
				ObList<IAssociationEnd> ends = assoc.getConnection();
				IClassifier owner = null;
				for (IAssociationEnd end : ends) {
					owner = end.getOwner();
					// Exclusion compares ends, not owners. In a self-association where both ends
					// belong to A, visiting one end still gives [A] from the other end.
					if (owner != null && !end.equals(theAssociationEnd))
						owners.add(owner);
				}
				return owners;
			}
			else 
				return owners;
		}
		
		@Override
		public Object visitLinkEnd(ILinkEnd theLinkEnd) {
			// Collects instances linked by the other ends of the same link. The visited end's own
			// linked instance becomes the source of the new link.
			List<IInstance> ends = getOtherEndOwners (theLinkEnd);
			IInstance source = theLinkEnd.getLinked();
			
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			
			// Nothing is created without a source instance and at least one other linked instance.
			if (source != null && ends.size() > 0) {
				ITransactionManager transactionManager = modelingSession
						.getTransactionManager();
				ITransaction transaction = transactionManager
						.createTransaction("Create a Link");

				IModelFactory factory = modelingSession.getModelFactory();
				
				ILinkEnd sourceLinkEnd = null;
				try {
					ILink newLink = factory.createLink();
					DefaultNameFactory.setDefaultName(newLink);
					sourceLinkEnd = factory
							.createLinkEnd();
					// Only a link with exactly one other participant gets a navigable source end.
					// Unlike the association case, no multiplicity is set.
					if (ends.size() == 1) {
						sourceLinkEnd.setNavigable(true);
					}
						
					// The source end joins both the source instance's connections and the new
					// link's connections.
					source.addConnection(sourceLinkEnd);
					newLink.addConnection(sourceLinkEnd);
					
					ILinkEnd linkEnd = null;
					// One default-named end per other instance, each attached to its instance and
					// to the new link.
					for (IInstance end : ends) {
						linkEnd = factory.createLinkEnd();
						DefaultNameFactory.setDefaultName(linkEnd);
						
						end.addConnection(linkEnd);
						newLink.addConnection(linkEnd);
					}
			
					// As with associations, the source end is named last, just before commit.
					DefaultNameFactory.setDefaultName(sourceLinkEnd);
					transactionManager.commit(transaction);
				} catch (InvalidTransactionException e) {
					e.printStackTrace();
					sourceLinkEnd = null;
				} catch (Exception e) {
					e.printStackTrace();
					transactionManager.rollback(transaction);
				}

				MdaExplorerView view = getActiveMdaExplorerView();
				if (view != null && sourceLinkEnd != null) {
					view.selectElement(sourceLinkEnd);
					ModelElementAdapter adapter = view.getContentProvider()
							.getAdaptersCache().getAdapter(sourceLinkEnd);
					if (adapter != null)
						view.getCommonViewer().editElement(adapter, 0);
				}
			}
			return null;
		}

		private List<IInstance> getOtherEndOwners(ILinkEnd theLinkEnd) {
			List<IInstance> owners = new ArrayList<IInstance>();
			IInstance originOwner = theLinkEnd.getLinked();
			ILink link = theLinkEnd.getLinkNode();
			// A link end with no link node yields an empty list.
			if (link != null) {
				ObList<ILinkEnd> ends = link.getConnection();
				IInstance owner = null;
				for (ILinkEnd end : ends) {
					owner = end.getLinked();
					if (owner != null && !owner.equals(originOwner))
						owners.add(owner);
				}
				return owners;
			}
			else 
				return owners;
		}
		
		@Override
		public Object visitConnectorEnd(IConnectorEnd theConnectorEnd) {
			// This call resolves to the ILinkEnd overload, as the List<IInstance> result shows.
			// The same rule applies: other ends linked to the source instance are excluded.
			List<IInstance> ends = getOtherEndOwners (theConnectorEnd);
			IInstance source = theConnectorEnd.getLinked();
			
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			
			// Requires a linked source instance and at least one other instance, otherwise nothing
			// happens.
			if (source != null && ends.size() > 0) {
				ITransactionManager transactionManager = modelingSession
						.getTransactionManager();
				ITransaction transaction = transactionManager
						.createTransaction("Create a Link");

				IModelFactory factory = modelingSession.getModelFactory();
				
				IConnectorEnd sourceConnectorEnd = null;
				try {
					// A new connector is built with one end for the source and one per other
					// instance.
					IConnector newConnector = factory.createConnector();
					DefaultNameFactory.setDefaultName(newConnector);
					sourceConnectorEnd = factory
							.createConnectorEnd();
					// Only the binary case marks the source end navigable.
					if (ends.size() == 1) 
						sourceConnectorEnd.setNavigable(true);
					
						
					// The source end is attached to the source instance and to the new connector
					// before the remaining ends are created.
					source.addConnection(sourceConnectorEnd);
					newConnector.addConnection(sourceConnectorEnd);
					
					IConnectorEnd connectorEnd = null;
					for (IInstance end : ends) {
						connectorEnd = factory.createConnectorEnd();
						DefaultNameFactory.setDefaultName(connectorEnd);
						
						end.addConnection(connectorEnd);
						newConnector.addConnection(connectorEnd);
					}
			
					// The source end is named last and is the element selected afterwards.
					DefaultNameFactory.setDefaultName(sourceConnectorEnd);
					transactionManager.commit(transaction);
				} catch (InvalidTransactionException e) {
					e.printStackTrace();
					sourceConnectorEnd = null;
				} catch (Exception e) {
					e.printStackTrace();
					transactionManager.rollback(transaction);
				}

				MdaExplorerView view = getActiveMdaExplorerView();
				if (view != null && sourceConnectorEnd != null) {
					view.selectElement(sourceConnectorEnd);
					ModelElementAdapter adapter = view.getContentProvider()
							.getAdaptersCache().getAdapter(sourceConnectorEnd);
					if (adapter != null)
						view.getCommonViewer().editElement(adapter, 0);
				}
			}
			return null;
		}

		@Override
		public Object visitAbstraction(IAbstraction theAbstraction) {
			// Reuses the impacted element as the source and the depends-on element as the target.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IModelElement source = theAbstraction.getImpacted();
			IModelElement target = theAbstraction.getDependsOn();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IAbstraction newAbstraction = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					// Both dependency ends are set before naming and commit.
					newAbstraction = factory.createAbstraction();
					newAbstraction.setImpacted(source);
					newAbstraction.setDependsOn(target);
					DefaultNameFactory.setDefaultName(newAbstraction);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newAbstraction = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newAbstraction != null) {
				view.selectElement(newAbstraction);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newAbstraction);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitControlFlow(IControlFlow theControlFlow) {
			// Copies only the source and target activity nodes into a new control flow.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IActivityNode source = theControlFlow.getSource();
			IActivityNode target = theControlFlow.getTarget();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IControlFlow newEdge = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					// The edge is created, both ends are attached, and it is then named before
					// commit.
					newEdge = factory.createControlFlow();
					newEdge.setSource(source);
					newEdge.setTarget(target);
					DefaultNameFactory.setDefaultName(newEdge);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newEdge = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newEdge != null) {
				view.selectElement(newEdge);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newEdge);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitDependency(IDependency theDependency) {
			// Copies the impacted and depends-on elements, and also every stereotype of the
			// original dependency.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IModelElement source = theDependency.getImpacted();
			IModelElement target = theDependency.getDependsOn();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IDependency newDependency = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					// The ends are set and the name is given before the stereotypes are copied.
					newDependency = factory.createDependency();
					newDependency.setImpacted(source);
					newDependency.setDependsOn(target);
					DefaultNameFactory.setDefaultName(newDependency);
					
					ObList<IStereotype> stereotypes = theDependency.getExtension();
					// Every stereotype on the original is added to the new dependency in list
					// order. An empty list adds nothing.
					if (stereotypes.size() > 0) {
						for (IStereotype stereotype : stereotypes)
							newDependency.addExtension(stereotype);
					}
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newDependency = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newDependency != null) {
				view.selectElement(newDependency);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newDependency);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitElementImport(IElementImport theElementImport) {
			// Reads both possible importers, a namespace or an operation, together with the
			// imported element.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			INameSpace sourceNamespace = theElementImport.getImportingNameSpace();
			IOperation sourceOperation = theElementImport.getImportingOperation();
			INameSpace target = theElementImport.getImportedElement();
			
			// Nothing is created when the original has neither an importing namespace nor an
			// importing operation.
			if (sourceNamespace != null || sourceOperation != null) {
				ITransactionManager transactionManager = modelingSession.getTransactionManager();
				ITransaction transaction = transactionManager.createTransaction("Create a Transition");
				
				IElementImport newElementImport = null;
				
				try {
					IModelFactory factory = modelingSession.getModelFactory();
	
						// The factory receives the importer and the imported element directly.
						// When both importers are present, the namespace wins.
						if (sourceNamespace != null)
							newElementImport = factory.createElementImport(sourceNamespace,target);
						else if (sourceOperation != null)
							newElementImport = factory.createElementImport(sourceOperation,target);
						DefaultNameFactory.setDefaultName(newElementImport);
					
					transactionManager.commit(transaction);
				} catch (InvalidTransactionException e) {
					e.printStackTrace();
					newElementImport = null;
				} catch (Exception e) {
					e.printStackTrace();
					transactionManager.rollback(transaction);
				}
				MdaExplorerView view = getActiveMdaExplorerView();
				if (view != null && newElementImport != null) {
					view.selectElement(newElementImport);
					ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newElementImport);
					if (adapter != null)
						view.getCommonViewer().editElement(adapter, 0);
				}
			}
			
			return null;
		}

		@Override
		public Object visitElementRealization(IElementRealization theElementRealization) {
			// Same end-copying pattern as the dependency: impacted as the source, depends-on as
			// the target.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IModelElement source = theElementRealization.getImpacted();
			IModelElement target = theElementRealization.getDependsOn();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IElementRealization newRealization = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					// Realization is created, linked and named before commit.
					newRealization = factory.createElementRealization();
					newRealization.setImpacted(source);
					newRealization.setDependsOn(target);
					DefaultNameFactory.setDefaultName(newRealization);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newRealization = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newRealization != null) {
				view.selectElement(newRealization);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newRealization);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitGeneralization(IGeneralization theGeneralization) {
			// Copies the subtype and supertype. The factory receives them together instead of
			// having them set afterwards.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			INameSpace source = theGeneralization.getSubType();
			INameSpace target = theGeneralization.getSuperType();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IGeneralization newTransition = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newTransition = factory.createGeneralization(source, target);
					DefaultNameFactory.setDefaultName(newTransition);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newTransition = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newTransition != null) {
				view.selectElement(newTransition);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newTransition);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;		
		}

		@Override
		public Object visitInformationFlow(IInformationFlow theInformationFlow) {
			// Reads the owner and all seven element lists of the original information flow before
			// any change is made.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			INameSpace owner = theInformationFlow.getOwner();
			ObList<IModelElement> sources = theInformationFlow.getInformationSource();
			ObList<IModelElement> targets = theInformationFlow.getInformationTarget();
			ObList<IActivityEdge> realizingActivityEdges = theInformationFlow.getRealizingActivityEdge();
			ObList<IAssociation> realizingAssociations = theInformationFlow.getRealizingAssociation();
			ObList<ICommunicationMessage> realizingCommunicationMessages = theInformationFlow.getRealizingCommunicationMessage();
			ObList<ILink> realizingLinks = theInformationFlow.getRealizingLink();
			ObList<IMessage> realizingMessages = theInformationFlow.getRealizingMessage();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IInformationFlow newFlow = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					// The new flow is placed under the same owner.
					newFlow = factory.createInformationFlow();
					newFlow.setOwner(owner);
					// Each list is copied element by element in iteration order. Empty lists add
					// nothing, so the new flow mirrors the original's sources, targets and every
					// kind of realizing element.
					for (IModelElement source : sources) {
						newFlow.addInformationSource(source);
					}
					for (IModelElement target : targets) {
						newFlow.addInformationTarget(target);
					}
					for (IActivityEdge realizingActivityEdge : realizingActivityEdges) {
						newFlow.addRealizingActivityEdge(realizingActivityEdge);
					}
					for (IAssociation realizingAssociation : realizingAssociations) {
						newFlow.addRealizingAssociation(realizingAssociation);
					}
					for (ICommunicationMessage realizingCommunicationMessage : realizingCommunicationMessages) {
						newFlow.addRealizingCommunicationMessage(realizingCommunicationMessage);
					}
					for (ILink realizingLink : realizingLinks) {
						newFlow.addRealizingLink(realizingLink);
					}
					for (IMessage realizingMessage : realizingMessages) {
						newFlow.addRealizingMessage(realizingMessage);
					}
					DefaultNameFactory.setDefaultName(newFlow);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newFlow = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newFlow != null) {
				view.selectElement(newFlow);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newFlow);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitInterfaceRealization(IInterfaceRealization theInterfaceRealization) {
			// Copies the implementing namespace and the implemented interface.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			INameSpace source = theInterfaceRealization.getImplementer();
			IInterface target = theInterfaceRealization.getImplemented();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IInterfaceRealization newInterfaceRealization = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					// Implementer and implemented interface are both set before naming and commit.
					newInterfaceRealization = factory.createInterfaceRealization();
					newInterfaceRealization.setImplementer(source);
					newInterfaceRealization.setImplemented(target);
					DefaultNameFactory.setDefaultName(newInterfaceRealization);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newInterfaceRealization = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newInterfaceRealization != null) {
				view.selectElement(newInterfaceRealization);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newInterfaceRealization);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitMessageFlow(IMessageFlow theMessageFlow) {
			// Copies only the source and target activity nodes into a new message flow.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IActivityNode source = theMessageFlow.getSource();
			IActivityNode target = theMessageFlow.getTarget();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IMessageFlow newEdge = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newEdge = factory.createMessageFlow();
					newEdge.setSource(source);
					newEdge.setTarget(target);
					DefaultNameFactory.setDefaultName(newEdge);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newEdge = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newEdge != null) {
				view.selectElement(newEdge);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newEdge);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitObjectFlow(IObjectFlow theObjectFlow) {
			// Copies only the source and target activity nodes into a new object flow.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IActivityNode source = theObjectFlow.getSource();
			IActivityNode target = theObjectFlow.getTarget();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IObjectFlow newEdge = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newEdge = factory.createObjectFlow();
					newEdge.setSource(source);
					newEdge.setTarget(target);
					DefaultNameFactory.setDefaultName(newEdge);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newEdge = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newEdge != null) {
				view.selectElement(newEdge);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newEdge);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitPackageImport(IPackageImport thePackageImport) {
			// Reads both possible importers and the imported package. The structure is the same as
			// visitElementImport.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			INameSpace sourceNamespace = thePackageImport.getImportingNameSpace();
			IOperation sourceOperation = thePackageImport.getImportingOperation();
			IPackage target = thePackageImport.getImportedPackage();
			
			// Nothing is created when neither an importing namespace nor an importing operation
			// exists.
			if (sourceNamespace != null || sourceOperation != null) {
				ITransactionManager transactionManager = modelingSession.getTransactionManager();
				ITransaction transaction = transactionManager.createTransaction("Create a Transition");
				
				IPackageImport newElementImport = null;
				
				try {
					IModelFactory factory = modelingSession.getModelFactory();
	
						// When both importers are present, the namespace is used and the operation
						// is ignored.
						if (sourceNamespace != null)
							newElementImport = factory.createPackageImport(sourceNamespace,target);
						else if (sourceOperation != null)
							newElementImport = factory.createPackageImport(sourceOperation,target);
						DefaultNameFactory.setDefaultName(newElementImport);
					
					transactionManager.commit(transaction);
				} catch (InvalidTransactionException e) {
					e.printStackTrace();
					newElementImport = null;
				} catch (Exception e) {
					e.printStackTrace();
					transactionManager.rollback(transaction);
				}
				MdaExplorerView view = getActiveMdaExplorerView();
				if (view != null && newElementImport != null) {
					view.selectElement(newElementImport);
					ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newElementImport);
					if (adapter != null)
						view.getCommonViewer().editElement(adapter, 0);
				}
			}
			
			return null;
		}

		@Override
		public Object visitPackageMerge(IPackageMerge thePackageMerge) {
			// Copies the receiving package and the merged package.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IPackage source = thePackageMerge.getReceivingPackage();
			IPackage target = thePackageMerge.getMergedPackage();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IPackageMerge newPackageMerge = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newPackageMerge = factory.createPackageMerge();
					newPackageMerge.setReceivingPackage(source);
					newPackageMerge.setMergedPackage(target);
					DefaultNameFactory.setDefaultName(newPackageMerge);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newPackageMerge = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newPackageMerge != null) {
				view.selectElement(newPackageMerge);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newPackageMerge);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;		
		}

		@Override
		public Object visitRaisedException(IRaisedException theRaisedException) {
			// Copies the throwing operation and the thrown type into a new raised exception.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IOperation source = theRaisedException.getThrower();
			IClassifier target = theRaisedException.getThrownType();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IRaisedException newRaisedException = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newRaisedException = factory.createRaisedException();
					newRaisedException.setThrower(source);
					newRaisedException.setThrownType(target);
					DefaultNameFactory.setDefaultName(newRaisedException);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newRaisedException = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newRaisedException != null) {
				view.selectElement(newRaisedException);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newRaisedException);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;		
		}

		@Override
		public Object visitSubstitution(ISubstitution theSubstitution) {
			// Copies the contract and the substituting classifier.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IClassifier source = theSubstitution.getContract();
			IClassifier target = theSubstitution.getSubstitutingClassifier();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			ISubstitution newSubstritution = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newSubstritution = factory.createSubstitution();
					newSubstritution.setContract(source);
					newSubstritution.setSubstitutingClassifier(target);
					DefaultNameFactory.setDefaultName(newSubstritution);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newSubstritution = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newSubstritution != null) {
				view.selectElement(newSubstritution);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newSubstritution);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitUsage(IUsage theUsage) {
			// Copies the impacted and depends-on elements. Unlike visitDependency, no stereotypes
			// are carried over.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IModelElement source = theUsage.getImpacted();
			IModelElement target = theUsage.getDependsOn();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IUsage newUsage = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newUsage = factory.createUsage();
					newUsage.setImpacted(source);
					newUsage.setDependsOn(target);
					DefaultNameFactory.setDefaultName(newUsage);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newUsage = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newUsage != null) {
				view.selectElement(newUsage);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newUsage);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;
		}

		@Override
		public Object visitUseCaseDependency(IUseCaseDependency theUseCaseDependency) {
			// Copies the origin and target use cases, and also the stereotypes of the original.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IUseCase source = theUseCaseDependency.getOrigin();
			IUseCase target = theUseCaseDependency.getTarget();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Transition");
			
			IUseCaseDependency newUseCaseDependency = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newUseCaseDependency = factory.createUseCaseDependency();
					newUseCaseDependency.setOrigin(source);
					newUseCaseDependency.setTarget(target);
					
					ObList<IStereotype> stereotypes = theUseCaseDependency.getExtension();
					// Here the stereotypes are added before naming, which is the reverse of the
					// order in visitDependency.
					if (stereotypes.size() > 0) {
						for (IStereotype stereotype : stereotypes)
							newUseCaseDependency.addExtension(stereotype);
					}
					
					DefaultNameFactory.setDefaultName(newUseCaseDependency);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newUseCaseDependency = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newUseCaseDependency != null) {
				view.selectElement(newUseCaseDependency);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newUseCaseDependency);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;		
		}

		@Override
		public Object visitManifestation(IManifestation theManifestation) {
			// Copies the owning artifact and the utilized element.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			IArtifact source = theManifestation.getOwner();
			IModelElement target = theManifestation.getUtilizedElement();
			
			ITransactionManager transactionManager = modelingSession.getTransactionManager();
			ITransaction transaction = transactionManager.createTransaction("Create a Manifestation");
			
			IManifestation newManifestation = null;
			
			try {
				IModelFactory factory = modelingSession.getModelFactory();

					newManifestation = factory.createManifestation();
					newManifestation.setOwner(source);
					newManifestation.setUtilizedElement(target);
					DefaultNameFactory.setDefaultName(newManifestation);
				
				transactionManager.commit(transaction);
			} catch (InvalidTransactionException e) {
				e.printStackTrace();
				newManifestation = null;
			} catch (Exception e) {
				e.printStackTrace();
				transactionManager.rollback(transaction);
			}
			MdaExplorerView view = getActiveMdaExplorerView();
			if (view != null && newManifestation != null) {
				view.selectElement(newManifestation);
				ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newManifestation);
				if (adapter != null)
					view.getCommonViewer().editElement(adapter, 0);
			}
			
			return null;		
		}

		@Override
		public Object visitTemplateBinding(ITemplateBinding theTemplateBinding) {
			// Reads both possible bindings, element to template and operation to template
			// operation, and creates a copy only when one pair is complete.
			IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
			INameSpace sourceNamespace = theTemplateBinding.getBoundElement();
			IOperation sourceOperation = theTemplateBinding.getBoundOperation();
			INameSpace targetNamespace = theTemplateBinding.getInstanciatedTemplate();
			IOperation targetOperation = theTemplateBinding.getInstanciatedTemplateOperation();
			
			// Nothing is created unless the namespace pair or the operation pair is fully set. A
			// half-filled pair is not enough.
			if ((sourceNamespace != null && targetNamespace != null) || (sourceOperation != null && targetOperation != null)) {
				ITransactionManager transactionManager = modelingSession.getTransactionManager();
				ITransaction transaction = transactionManager.createTransaction("Create a Transition");
				
				ITemplateBinding newTemplateBinding = null;
				
				try {
					IModelFactory factory = modelingSession.getModelFactory();
	
						newTemplateBinding = factory.createTemplateBinding();
						// When both pairs are complete, only the namespace pair is copied.
						if (sourceNamespace != null && targetNamespace != null) {
							newTemplateBinding.setBoundElement(sourceNamespace);
							newTemplateBinding.setInstanciatedTemplate(targetNamespace);
						}
						else if (sourceOperation != null && targetOperation != null) {
							newTemplateBinding.setBoundOperation(sourceOperation);
							newTemplateBinding.setInstanciatedTemplateOperation(targetOperation);
						}
						DefaultNameFactory.setDefaultName(newTemplateBinding);
					
					transactionManager.commit(transaction);
				} catch (InvalidTransactionException e) {
					e.printStackTrace();
					newTemplateBinding = null;
				} catch (Exception e) {
					e.printStackTrace();
					transactionManager.rollback(transaction);
				}
				MdaExplorerView view = getActiveMdaExplorerView();
				if (view != null && newTemplateBinding != null) {
					view.selectElement(newTemplateBinding);
					ModelElementAdapter adapter = view.getContentProvider().getAdaptersCache().getAdapter(newTemplateBinding);
					if (adapter != null)
						view.getCommonViewer().editElement(adapter, 0);
				}
			}
			
			return null;		
		}

		@Override
		public Object visitInternalTransition(IInternalTransition theInternalTransition) {
			// Internal transitions are not copied like transitions. They go through the
			// menu-action path, whose id from CommandIdVisitor is
			// "StateInternalInternalTransition".
			return visitElement(theInternalTransition);
		}
		
	}
}
