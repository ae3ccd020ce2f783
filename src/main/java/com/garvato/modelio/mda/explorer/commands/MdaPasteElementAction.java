/*
 * Pastes the clipboard content written by the cut and copy actions onto the single selected
 * element, or pastes text into a Text widget. The transferred items are split into diagrams, plain
 * elements and stereotypes to be applied as extensions, and some combinations veto the paste. For
 * COPY one transaction copies diagrams to the project diagram root, then elements under the
 * target, then adds extensions; for CUT it moves elements and moves extensions from their old
 * parent. After a successful cut the clipboard object is switched to COPY, and the view then
 * navigates to a pasted note or expands the target.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.ModelServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.core.workbench.PasteElementObject;
import com.garvato.modelio.core.workbench.PasteElementTransfer;
import com.garvato.modelio.core.workbench.TransferItem;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class MdaPasteElementAction extends Action  {
	public final static String ACTION_ID = "com.garvato.modelio.mda.PasteElementCommandID"; //$NON-NLS-1$
	private MdaExplorerView mdaView = null;
	private Clipboard clipboard;

	public MdaPasteElementAction() {
		this.setActionDefinitionId(MdaPasteElementAction.ACTION_ID);
	}

	@Override
	public void runWithEvent(Event event) {
		if (event.widget instanceof Tree || event.widget instanceof MenuItem) {
			List<IElement> selectedElements = getSelectedElements();

			// Any selection size other than one makes the paste do nothing.
			if (selectedElements.size() == 1) {
				IElement selectedElement = selectedElements.get(0);
				// The target for diagram copies is the project diagram root. Filtering, checks,
				// moves, plain element copies and stereotype extensions use the selected
				// element instead.
				IDiagramContainer root = O.getDefault().getModelingSession().getModel().getProject().getDiagramRoot();
				// Reads the clipboard given to the four-argument constructor; the result is null
				// when it holds no PasteElementTransfer content, and the paste stops.
				PasteElementObject pasteObject = (PasteElementObject) clipboard
						.getContents(PasteElementTransfer.getInstance());
				if (pasteObject == null)
					return;

				List<TransferItem> transferedElements = pasteObject.getTransferedItems();
					
				//filter stereotype to copy and other element to copy
				List<TransferItem> stereotypesTocopy = getStereotypesAsExtensions(transferedElements, selectedElement);
				List<IElement> elementsToCopy = getElementsToCopy(transferedElements, selectedElement);
				List<IElement> diagramsToCopy = getDiagramssToCopy(transferedElements);
				
				// Vetoes the paste if any element is an association or link, a returned parameter
				// goes onto an operation that already has a return, a class association goes onto
				// an association already linked to a class, or a non-profile goes into
				// LocalProfile.
				boolean canCopy = true;
				boolean isLocalProfile = selectedElement instanceof IProfile && ((IProfile) selectedElement).getName().equals("LocalProfile");
				for (IElement element : elementsToCopy) {
					if (element instanceof IAssociation || element instanceof ILink) {
						canCopy = false;
						break;
					}
					else if (element instanceof IParameter) {
						IParameter param = (IParameter)element;
						if (selectedElement instanceof IOperation 
								&& param.getReturned() != null
								&& ((IOperation)selectedElement).getReturn() != null) {
							canCopy = false;
							break;
						}
					}
					else if (element instanceof IClassAssociation) {
						if (selectedElement instanceof IAssociation 
								&& ((IAssociation) selectedElement).getLinkToClass() != null) {
							canCopy = false;
							break;
						}
					}
					else if(isLocalProfile && !(element instanceof IProfile)) {
						canCopy = false;
						break;
					}
				}
				

				if (canCopy) {
					if (pasteObject.getPasteType() == PasteElementObject.PasteType.COPY) {
						IModelingSession session = MdaExplorer.getInstance().getModelingSession();
						ITransactionManager manager = session.getTransactionManager();
						ITransaction transaction = manager.createTransaction("Copy"); //$NON-NLS-1$
						try {
							List<IElement> result = new ArrayList<IElement>();
							
							//First copy diagram
							if(diagramsToCopy.size() > 0) {
								// Diagrams are copied first, and their copies get the selected element as origin.
								result.addAll(ModelServices.copyTo(new ObList<IElement>(diagramsToCopy), (IElement) root));
								// This loop runs before element copies are appended, so every
								// entry of result here is a diagram copy whose origin becomes the
								// selected element.
								for(IElement diag : result) {
									((IAbstractDiagram)diag).setOrigin((IModelElement)selectedElement);
								}
							}
							
							// Then copy elements
							if (elementsToCopy.size() > 0) {
								result.addAll(ModelServices.copyTo(new ObList<IElement>(elementsToCopy), selectedElement));
							}
							//Then stereotype elements 
							if(selectedElement instanceof IModelElement) {
								IModelElement modelElement = (IModelElement) selectedElement;
								for(TransferItem stereotypeItem : stereotypesTocopy) {
									IStereotype stereotype = (IStereotype) stereotypeItem.getTransferedElement();
									// The extension is added only when no stereotype of the same
									// name is applied yet, so the check is by name rather than
									// identity.
									if(!modelElement.isStereotyped(stereotype.getName()))
										modelElement.addExtension(stereotype);
								}
							}
							
							manager.commit(transaction);
							// The first entry of result decides the follow-up: the first diagram
							// copy if any, else the first element copy; a note is navigated to,
							// otherwise the target node is expanded.
							if (result.size() >= 1) {
								IElement element = result.get(0);
								if (element instanceof INote) { 
									O.getDefault().getNavigateService().fireNavigate(element);
								} else {
									mdaView.setExpandedState(selectedElement, true);
								}
							}
						} catch (InvalidTransactionException e) {
						} catch (Exception e) {
							// Other failures show the paste error and roll back; an
							// InvalidTransactionException is ignored with no rollback and no
							// message.
							reportException(e);
							manager.rollback(transaction);
						}
					} else if (pasteObject.getPasteType() == PasteElementObject.PasteType.CUT) {

						// Check authorize cut
						boolean canCut = true;
						// Check contents
						for (IElement element : elementsToCopy) {
							// A cut may not land on one of the cut elements or inside one.
							// Example: cutting package P and pasting onto its class C gives
							// isParentOf(P, C), C's owner is P, so the cut is refused.
							if (element.equals(selectedElement) || isParentOf(element, selectedElement)) {
								canCut = false;
								break;
							}
						}
						if (canCut) {
							IModelingSession session = MdaExplorer.getInstance().getModelingSession();
							ITransactionManager manager = session.getTransactionManager();
							ITransaction transaction = manager.createTransaction("Cut"); //$NON-NLS-1$
							try {
								if (elementsToCopy.size() > 0) {
									ModelServices.moveTo(new ObList<IElement>(elementsToCopy), selectedElement);
								}
								//Then stereotype elements 
								if(selectedElement instanceof IModelElement) {
									IModelElement modelElement = (IModelElement) selectedElement;
									for(TransferItem stereotypeItem : stereotypesTocopy) {
										IStereotype stereotype = (IStereotype) stereotypeItem.getTransferedElement();
										// The owner recorded at cut time loses the extension
										// before the target gains it, again only if no same-named
										// stereotype is already applied.
										IModelElement oldParent = (IModelElement) stereotypeItem.getOldParent();
										oldParent.removeExtension(stereotype);
										if(!modelElement.isStereotyped(stereotype.getName()))
											modelElement.addExtension(stereotype);
									}
								}
								manager.commit(transaction);
								// moveTo's result is not kept, so the follow-up uses the first
								// moved element itself.
								if (elementsToCopy.size() >= 1) {
									IElement element = elementsToCopy.get(0);
									if (element instanceof INote) {
										O.getDefault().getNavigateService().fireNavigate(element);
									} else {
										mdaView.setExpandedState(selectedElement, true);
									}
								}
								// Change the paste type to COPY
								pasteObject.setPasteType(PasteElementObject.PasteType.COPY);
								// Writing the modified object back makes a second paste copy the
								// already moved elements instead of moving them again.
								clipboard.setContents(new Object[] { pasteObject },
										new Transfer[] { PasteElementTransfer.getInstance() });
							} catch (InvalidTransactionException e) {
							} catch (Exception e) {
								reportException(e);
								manager.rollback(transaction);
							}
						}
					}
				}
			}
		} else if (event.widget instanceof Text) {
			// Text widgets get a plain text paste and the model is untouched.
			Text text = (Text) event.widget;
			text.paste();
		}
	}

	/**
	 * Only this constructor sets the clipboard and the view that the tree or menu paste path
	 * reads.
	 */
	public MdaPasteElementAction(String text, ImageDescriptor image, Clipboard clipboard, MdaExplorerView mdaView) {
		super(text, image);
		this.clipboard = clipboard;
		this.mdaView = mdaView;
	}

	public MdaPasteElementAction(String text, int style) {
		super(text, style);
	}

	public MdaPasteElementAction(String text) {
		super(text);
	}

	/**
	 * Unlike the cut and delete actions, nothing is filtered: dependency container nodes and null
	 * adaptations all stay and count toward the single-selection check.
	 */
	private List<IElement> getSelectedElements() {
		IWorkbenchPage window = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		ISelection selection = window.getSelection();
		ArrayList<IElement> selectedElements = new ArrayList<IElement>();
		IAdaptable adapter = null;
		if (selection instanceof IStructuredSelection) {
			List<?> selectedObjects = ((IStructuredSelection) selection).toList();
			for (Object obj : selectedObjects) {
				adapter = (IAdaptable) obj;
				selectedElements.add(adapter.getAdapter(IElement.class));
			}
			return selectedElements;
		} else {
			return selectedElements;
		}

	}

	/**
	 * Check if an element is an ancestor of another element
	 * 
	 * @param parentCandidate the candidate ancestor
	 * @param eChild the other element
	 * @return true if parentCandidate is in the composition owners chain of eChild, false otherwise
	 */
	private boolean isParentOf(IElement parentCandidate, IElement eChild) {
		// Walks up the composition owners one level per call until it matches parentCandidate or
		// reaches an element without owner, so recursion depth equals the nesting depth of eChild.
		IElement eContainer = eChild.getCompositionOwner();
		if (eContainer == null)
			return false;
		if (parentCandidate.equals(eContainer)) {
			return true;
		}
		return isParentOf(parentCandidate, eContainer);
	}

	/**
	 * Returns an empty list when the target is a profile, because stereotypes are then copied as
	 * elements instead of applied.
	 */
	private List<TransferItem> getStereotypesAsExtensions(List<TransferItem> transferedElements, IElement selectedElement) {
		List<TransferItem> stereotypesTocopy = new ArrayList<>();
		for(TransferItem ti : transferedElements) {
			if(ti.getTransferedElement() instanceof IStereotype)
				if(!(selectedElement instanceof IProfile))
					stereotypesTocopy.add(ti);
		}
		return stereotypesTocopy;
	}

	/**
	 * Keeps every element when pasting into a profile, otherwise all but stereotypes and diagrams.
	 */
	private List<IElement> getElementsToCopy(List<TransferItem> transferedElements, IElement selectedElement) {
		List<IElement> elementsToCopy = new ArrayList<IElement>();
		for (TransferItem ti : transferedElements) {
			IElement el = ti.getTransferedElement();
			if(selectedElement instanceof IProfile) {
				elementsToCopy.add(el);
			}
			else if (!(el instanceof IStereotype) && !(el instanceof IAbstractDiagram))
				elementsToCopy.add(el);
		}
		return elementsToCopy;
	}

	void reportException(Exception e) {
		String message = MdaExplorer.I18N.getMessage("CannotPasteClipboard", new String[0]);
		MessageDialog.openError(null, message, e.getLocalizedMessage());
		if (!(e instanceof InvalidModelManipulationException)) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the other filters, this one ignores the paste target and always keeps every
	 * transferred diagram.
	 */
	private List<IElement> getDiagramssToCopy(List<TransferItem> transferedElements) {
		List<IElement> diagramsToCopy = new ArrayList<IElement>();
		for (TransferItem ti : transferedElements) {
			IElement el = ti.getTransferedElement();
			if ((el instanceof IAbstractDiagram))
				diagramsToCopy.add(el);
		}
		return diagramsToCopy;
	}
}
