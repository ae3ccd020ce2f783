/*
 * Records the workbench selection on the clipboard as a pending cut when the action fires from the
 * tree or a menu item, or cuts text when it fires from a Text widget. getSelectedElements adapts
 * each selected object to IElement and drops dependency container nodes, null adaptations and
 * modules. runWithEvent wraps each element with its current composition owner in a TransferItem
 * inside a PasteElementObject marked CUT, which the paste action later reads to move the elements.
 * Nothing in the model changes here.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.workbench.PasteElementObject;
import com.garvato.modelio.core.workbench.PasteElementTransfer;
import com.garvato.modelio.core.workbench.TransferItem;
import com.garvato.modelio.mda.explorer.model.DependencyContainerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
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

public class MdaCutElementAction extends Action {
	boolean ctrlFlag; 
	public final static String ACTION_ID = "com.garvato.modelio.mda.CutElementCommandID"; //$NON-NLS-1$
	private Clipboard clipboard;
	
	/**
	 * Only this constructor binds ACTION_ID as the action definition id, and it leaves the
	 * clipboard null.
	 */
	public MdaCutElementAction() {
		this.setActionDefinitionId(MdaCutElementAction.ACTION_ID);
	}
	
	public void runWithEvent(Event event) {
		if ((event.widget instanceof Tree) || (event.widget instanceof MenuItem)) {
			List<IElement> selectedElements = getSelectedElements();
			//Create copy item list
			PasteElementObject toCopy = new PasteElementObject(PasteElementObject.PasteType.CUT);
			for(IElement element : selectedElements) {
				// The composition owner is stored as the old parent; the paste action reads it
				// back to remove a cut stereotype extension from its previous owner.
				toCopy.addTransferedItems(new TransferItem(element, element.getCompositionOwner()));
			}
			
			// This replaces the whole clipboard content with one entry. The clipboard is set only
			// by the three-argument constructor; otherwise a temporary one is used.
			Clipboard target = clipboard != null ? clipboard : new Clipboard(event.widget.getDisplay());
			try {
				target.setContents(new Object[] {toCopy}, new Transfer[] {PasteElementTransfer.getInstance() });
			} finally {
				if (target != clipboard) {
					target.dispose();
				}
			}
		}
		else if (event.widget instanceof Text) {
			Text text = (Text)event.widget;
			text.cut();
		}
	}

	public MdaCutElementAction(String text, ImageDescriptor image, Clipboard clipboard) {
		super(text, image);
		this.clipboard = clipboard;
		ctrlFlag = false;
	}

	public MdaCutElementAction(String text, int style) {
		super(text, style);
	}

	public MdaCutElementAction(String text) {
		super(text);
	}

	/**
	 * Returns an empty list when the page selection is not structured; otherwise it keeps the
	 * selection order.
	 */
	private List<IElement> getSelectedElements() {
		IWorkbenchPage window = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		ISelection selection     = window.getSelection();
		ArrayList<IElement> selectedElements = new ArrayList<IElement>();
		IAdaptable adapter = null;
		IElement selectedElement = null;
		if(selection instanceof IStructuredSelection)
		{
			List<?> selectedObjects = ((IStructuredSelection)selection).toList();
			for(Object obj : selectedObjects)
			{
				if ( !(obj instanceof DependencyContainerAdapter)) {
					adapter = (IAdaptable)obj;
					selectedElement =  adapter.getAdapter(IElement.class);
					// Modules can't be cut
					if (selectedElement != null && !(selectedElement instanceof IModule)) {
						selectedElements.add(selectedElement);
					}
				}
			}
		}else {
			return selectedElements;
		}
		return selectedElements;
	}
}
