package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.IActivationService;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class MdaExplorerActivateSender implements MouseListener {

	/**
	 * While picking mode is activated, a double-clicked element is given to the
	 * picking service instead of being activated, and the root element is
	 * selected again in the explorer.
	 */
	private boolean pickingActivated = false;
	private IElement rootElement = null;
	private MdaExplorerView view;

	/*
	 * Constructeur
	 */
	public MdaExplorerActivateSender(MdaExplorerView view) {
		this.view = view;
	}

	public MdaExplorerView getView() {
		return view;
	}

	/*
	 * Evenement de double click
	 */
	@Override
	public void mouseDoubleClick(MouseEvent e) {

		Object source = e.getSource();

		if (source instanceof Tree) {
			Tree tree = (Tree) source;
			TreeItem[] items;

			items = tree.getSelection();
			// Double-clicks on an empty or multiple selection do nothing.
			if (items.length == 1) {
				TreeItem item = items[0];
				Object selectedObject = item.getData();
				// Rows not backed by a model element, such as grouping nodes, are ignored.
				if (selectedObject instanceof ModelElementAdapter) {

					ModelElementAdapter selectedAdapter = (ModelElementAdapter) selectedObject;
					IElement selectedElement = selectedAdapter.getElement();

					// In picking mode the explorer selection is first reset to the root element,
					// then the double-clicked element is handed to the picking service instead of
					// being activated.
					if (this.pickingActivated) {
						view.selectElement(rootElement);
						O.getDefault().getPickingProviderService().setElement(selectedElement);
					} else {
						IActivationService activationService = O.getDefault().getActivationService();

						activationService.fireActivate(selectedElement);

					}
				}
			}
		}
	}

	/*
	 * Evenement de down click
	 */
	@Override
	public void mouseDown(MouseEvent e) {
	}

	/*
	 * Evenement de up click
	 */
	@Override
	public void mouseUp(MouseEvent e) {
	}

}
