/*
 * Pastes clipboard contents onto the single element selected in the navigator, or pastes text into
 * a Text widget being edited. The clipboard's PasteElementObject items are split into stereotypes,
 * diagrams and ordinary elements. Each ordinary element is checked against the target through the
 * creation experts and a few structural rules, and any refusal ends the paste silently. COPY
 * duplicates diagrams under the project's diagram root and elements under the target, while CUT
 * moves elements under the target. Both carry the stereotypes over to the target inside their own
 * transaction, and after a cut the clipboard is rewritten as a copy.
 */
package com.garvato.modelio.explorer.commands;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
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
import com.garvato.modelio.core.model.expert.CreationExpertRegistry;
import com.garvato.modelio.core.model.expert.ICreationExpert;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.core.workbench.PasteElementObject;
import com.garvato.modelio.core.workbench.PasteElementTransfer;
import com.garvato.modelio.core.workbench.TransferItem;
import com.garvato.modelio.explorer.plugin.Explorer;
import com.garvato.modelio.explorer.util.Messages;
import com.garvato.modelio.explorer.views.UmlNavigatorView;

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

public class PasteElementAction extends Action {
    /**
     * The shared SWT clipboard is read in runWithEvent and rewritten after a cut; only the
     * four-argument constructor sets it.
     */
    private Clipboard clipboard;
    public final static String ACTION_ID = "com.garvato.modelio.explorer.PasteElementCommandID";
    /**
     * The navigator that expands the target node after a paste; only the four-argument constructor
     * sets it.
     */
    private UmlNavigatorView umlView = null;

    public PasteElementAction() {
        super();
        // Binds the action to its command id so that key bindings for that command reach it.
        super.setActionDefinitionId(ACTION_ID);
    }

    public PasteElementAction(String text, ImageDescriptor image, Clipboard clipboard, UmlNavigatorView view) {
        super(text, image);
        this.clipboard = clipboard;
        this.umlView = view;
        super.setActionDefinitionId(ACTION_ID);
    }

    public PasteElementAction(String text, int as) {
        super(text, as);
        super.setActionDefinitionId(ACTION_ID);
    }

    public PasteElementAction(String text) {
        super(text);
        super.setActionDefinitionId(ACTION_ID);
    }

    @Override
    public void runWithEvent(Event event) {
        // Tree and menu item events paste model elements and a Text widget gets a plain text
        // paste; events from other widgets do nothing.
        if (event.widget instanceof Tree || event.widget instanceof MenuItem) {
            List<IElement> selectedElements = getSelectedElements();
            // Exactly one target is required; zero or several selected nodes end the action
            // silently.
            if (selectedElements.size() == 1) {
                IElement targetElement = selectedElements.get(0);
                // Diagrams are copied under the project's diagram root, not under the selected
                // target.
                IElement targetDiagram = (IElement) O.getDefault().getModelingSession().getModel().getProject()
                        .getDiagramRoot();
                PasteElementObject pastedObject = (PasteElementObject) clipboard.getContents(PasteElementTransfer
                        .getInstance());
                // Nothing happens when the clipboard holds no data in the PasteElementTransfer
                // format.
                if (pastedObject == null) {
                    return;
                }

                List<TransferItem> items = pastedObject.getTransferedItems();

                // The same transfer items are split three ways: stereotypes, diagrams, and all
                // other elements.
                List<TransferItem> pastedStereotypeItems = getStereotypesItemsToCopy(items);
                List<IElement> pastedElements = getElementsToCopy(items);
                List<IElement> pastedDiagrams = getDiagramsToCopy(items);
                // Validation runs before any transaction is opened, so one unacceptable element
                // cancels the whole paste with no model change and no message.
                for (IElement element : pastedElements) {
                    if (!canBeParentOf(targetElement, element)) {
                        return;
                    } else if (element instanceof IAssociation || element instanceof ILink) {
                        return;
                    } else if (element instanceof IParameter) {
                        IParameter parameter = (IParameter) element;
                        // A return parameter, one whose getReturned is set, is refused for an
                        // operation that already has a return; other parameters pass.
                        if (targetElement instanceof IOperation && (parameter.getReturned() != null)) {
                            IOperation targetOperation = (IOperation) targetElement;
                            if (targetOperation.getReturn() != null) {
                                return;
                            }
                        }
                    } else if (element instanceof IClassAssociation) {
                        // A class association is refused when the target association already links
                        // to a class.
                        if (targetElement instanceof IAssociation) {
                            IAssociation targetAssociation = (IAssociation) targetElement;
                            if (targetAssociation.getLinkToClass() != null) {
                                return;
                            }
                        }
                    }
                }
                if (pastedObject.getPasteType() == PasteElementObject.PasteType.COPY) {
                    IModelingSession modelingSession = Explorer.getInstance().getModelingSession();
                    ITransactionManager transactionManager = modelingSession.getTransactionManager();
                    ITransaction transaction = transactionManager.createTransaction("Copy");
                    try {
                        List<IElement> copyResult = new ArrayList<IElement>();
                        // Example: pasting a class together with two diagrams copies both diagrams
                        // into the diagram root, points each copy's origin at the target and then
                        // copies the class under the target. copyResult then lists the two diagram
                        // copies before the class copy.
                        if (pastedDiagrams.size() > 0) {
                            // diagram first
                            copyResult.addAll(ModelServices.copyTo(new ObList(pastedDiagrams), targetDiagram));
                            // This loop runs before any element copies are appended, so every
                            // entry cast here is a diagram copy.
                            for (IElement diagram : copyResult) {
                                // reconnect them
                                ((IAbstractDiagram) diagram).setOrigin(((IModelElement) targetElement));
                            }
                        }
                        if (pastedElements.size() > 0) {
                            // element second
                            copyResult.addAll(ModelServices.copyTo(new ObList(pastedElements), targetElement));
                        }
                        // copying stereotype
                        if (targetElement instanceof IModelElement) {
                            IModelElement selectedModelElement = (IModelElement) targetElement;
                            IStereotype stereotype;
                            // A stereotype already applied to the target under the same name is
                            // not added again, so repeated pastes do not duplicate it.
                            for (TransferItem item : pastedStereotypeItems) {
                                stereotype = (IStereotype) item.getTransferedElement();
                                if (!selectedModelElement.isStereotyped(stereotype.getName())) {
                                    // apply stereotype
                                    selectedModelElement.addExtension(stereotype);
                                }
                            }
                        }
                        // Nulling after commit keeps the finally block from rolling back committed
                        // work, even if the feedback below throws.
                        transactionManager.commit(transaction);
                        transaction = null;
                        // Only the first result drives the feedback: when diagrams were pasted it
                        // is the first diagram copy, otherwise the first element copy.
                        if (copyResult.size() >= 1) {
                            IElement copiedElement = copyResult.get(0);
                            if (copiedElement instanceof INote) {
                                // in case of a note, bring to front the note
                                O.getDefault().getNavigateService().fireNavigate(copiedElement);
                            } else {
                                // expand the navigator
                                umlView.setExpandedState(targetElement, true);
                            }
                        }
                    } catch (InvalidTransactionException e1) {
                        // Transaction failures are dropped without a dialog, and the reference is
                        // nulled so that no rollback is attempted.
                        transaction = null;
                    } catch (Exception e) {
                        // Any other failure is shown to the user; the finally block rolls back
                        // only if commit was not reached.
                        reportException(e);
                    } finally {
                        if (transaction != null) {
                            transactionManager.rollback(transaction);
                        }
                    }

                } else if (pastedObject.getPasteType() == PasteElementObject.PasteType.CUT) {
                    // A cut onto a moved element itself or onto any of its descendants is refused,
                    // by checking each element against the target's owner chain.
                    for (IElement element : pastedElements) {

                        if (element.equals(targetElement) || isParentOf(element, targetElement)) {
                            return;
                        }
                    }

                    IModelingSession modelingSession = Explorer.getInstance().getModelingSession();
                    ITransactionManager transactionManager = modelingSession.getTransactionManager();
                    ITransaction transaction = transactionManager.createTransaction("Cut");
                    try {
                        // Unlike the copy branch, diagram items are not handled here; only
                        // ordinary elements and stereotypes are.
                        if (!pastedElements.isEmpty()) {
                            ModelServices.moveTo(new ObList(pastedElements), targetElement);
                        }
                        // copying stereotype
                        if (targetElement instanceof IModelElement) {
                            IModelElement selectedModelElement = (IModelElement) targetElement;
                            IStereotype stereotype;
                            IModelElement oldParent;
                            // Each cut stereotype is removed from its recorded old parent. It is
                            // then added to the target unless the target already has a stereotype
                            // of that name.
                            for (TransferItem item : pastedStereotypeItems) {
                                stereotype = (IStereotype) item.getTransferedElement();
                                // delete stereotype
                                oldParent = (IModelElement) item.getOldParent();
                                oldParent.removeExtension(stereotype);
                                if (!selectedModelElement.isStereotyped(stereotype.getName())) {
                                    // apply stereotype
                                    selectedModelElement.addExtension(stereotype);
                                }
                            }
                        }
                        transactionManager.commit(transaction);
                        transaction = null;
                        // The first pasted element drives the feedback: a note is navigated to,
                        // and anything else expands the target in the navigator.
                        if (!pastedElements.isEmpty()) {
                            IElement movedElement = pastedElements.get(0);
                            if (movedElement instanceof INote) {
                                // in case of a note, bring to front the note
                                O.getDefault().getNavigateService().fireNavigate(movedElement);
                            } else {
                                // expand the navigator
                                umlView.setExpandedState(targetElement, true);
                            }
                        }
                        // After a successful cut the clipboard content is switched to COPY and
                        // stored again, so pasting the same content again copies it instead of
                        // moving it once more.
                        pastedObject.setPasteType(PasteElementObject.PasteType.COPY);
                        clipboard.setContents(new Object[] { pastedObject },
                                new Transfer[] { PasteElementTransfer.getInstance() });
                    } catch (InvalidTransactionException e1) {
                        transaction = null;
                    } catch (Exception e) {
                        reportException(e);
                    } finally {
                        if (transaction != null) {
                            transactionManager.rollback(transaction);
                        }
                    }
                }
            }
        } else if (event.widget instanceof Text) {
            Text text = (Text) event.widget;
            text.paste();
        }
    }

    /**
     * The dialog title comes from the CannotPasteClipboard message; a stack trace is printed for
     * every exception except InvalidModelManipulationException.
     */
    void reportException(Exception e) {
        String title = Messages.getMessage("CannotPasteClipboard");
        MessageDialog.openError(null, title, e.getLocalizedMessage());
        if (!(e instanceof InvalidModelManipulationException)) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps every transferred element that is neither a stereotype nor a diagram, in clipboard
     * order.
     */
    private List<IElement> getElementsToCopy(List<TransferItem> items) {
        List<IElement> elementsToCopy = new ArrayList<IElement>();
        for (TransferItem item : items) {
            IElement transferedElement = item.getTransferedElement();
            if (!(transferedElement instanceof IStereotype) && !(transferedElement instanceof IAbstractDiagram)) {
                elementsToCopy.add(transferedElement);
            }

        }
        return elementsToCopy;
    }

    /**
     * Unlike the delete action, no node type is filtered out here; non-adapting objects yield null
     * entries, and a non-structured selection yields an empty list.
     */
    private List<IElement> getSelectedElements() {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();
        List<IElement> selectedElements = new ArrayList<IElement>();
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
            return selectedElements;
        }
        return selectedElements;
    }

    private List<TransferItem> getStereotypesItemsToCopy(List<TransferItem> items) {
        List<TransferItem> stereotypeItemsToCopy = new ArrayList<>();
        for (TransferItem item : items) {
            if (item.getTransferedElement() instanceof IStereotype) {
                stereotypeItemsToCopy.add(item);
            }
        }
        return stereotypeItemsToCopy;
    }

    /**
     * Walks composition owners up from element and returns true when parentCandidate is any
     * ancestor, or false once an ownerless element is reached. Example: with A owning B and B
     * owning C, isParentOf(A, C) checks B, then recurses on B and finds A.
     */
    private boolean isParentOf(IElement parentCandidate, IElement element) {
        IElement parent = element.getCompositionOwner();
        if (parent == null) {
            return false;
        }
        if (parentCandidate.equals(parent)) {
            return true;
        }
        return isParentOf(parentCandidate, parent);
    }

    /**
     * Each stereotype on the target whose registered expert neither allows owning the child nor
     * linking from the parent vetoes the paste. Then the expert for the parent's implementation
     * class decides, accepting ownership or, failing that, a link from the parent.
     */
    private boolean canBeParentOf(IElement parent, IElement child) {
        if (parent instanceof IModelElement) {
            IModelElement p = (IModelElement) parent;
            for (Object extension : p.getExtension()) {
                IStereotype s = (IStereotype) extension;
                ICreationExpert expert = CreationExpertRegistry.getExpert(s);
                if ((expert != null) && !expert.canOwn(parent, child, null) && !expert.canLinkFrom(parent, null)) {
                    return false;
                }
            }
        }

        ICreationExpert expert = CreationExpertRegistry.getExpert(parent.getClass());

        if (expert.canOwn(parent, child, null)) {
            return true;
        }

        return expert.canLinkFrom(parent, null);
    }

    /**
     * Collects only diagram elements in clipboard order; runWithEvent copies them separately under
     * the diagram root.
     */
    private List<IElement> getDiagramsToCopy(List<TransferItem> items) {
        List<IElement> elementsToCopy = new ArrayList<IElement>();
        for (TransferItem item : items) {
            IElement transferedElement = item.getTransferedElement();

            if (transferedElement instanceof IAbstractDiagram) {
                elementsToCopy.add(transferedElement);
            }

        }
        return elementsToCopy;
    }

}
