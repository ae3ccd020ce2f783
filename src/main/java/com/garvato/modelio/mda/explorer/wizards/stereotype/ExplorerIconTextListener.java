package com.garvato.modelio.mda.explorer.wizards.stereotype;

import java.io.File;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Keeps the explorer icon field's error state and the create button in step with the typed path,
 * and stores the trimmed path in the data model.
 */
public class ExplorerIconTextListener implements ModifyListener {
	private StereotypeCreationDialog dialog = null;
	private StereotypeCreationDataModel dataModel = null;

	/**
	 * Creates the listener.
	 * 
	 */
	public ExplorerIconTextListener(StereotypeCreationDialog p_dialog, StereotypeCreationDataModel p_dataModel) {
		dialog = p_dialog;
		dataModel = p_dataModel;
	}

	/**
	 * Validate or invalidate the 'explorer icon' text GUI component and enable or disable the 'create' button.
	 * 
	 * This method is called when new information is entered by the user in the corresponding text field.
	 * 
	 * If the path is a non-empty absolute path to an existing file, the text is validated and the 'create' button is
	 * enabled. Otherwise, for a non-empty path, the text is invalidated and the 'create' button is disabled.
	 */
	@Override
	public void modifyText(ModifyEvent e) {

		String explorerIcon = dataModel.getExplorerIcon().trim();

		// An empty path leaves the button and the field state unchanged.
		if (!explorerIcon.equals("")) {
			File explorerIconFile = new File(explorerIcon);
			// Relative paths and directories are rejected, even when they exist.
			if ((explorerIconFile.isAbsolute()) && (explorerIconFile.isFile())) {
				dialog.createButton.setEnabled(true);
				dialog.invalidateExplorerIconText(false);
			} else {
				dialog.createButton.setEnabled(false);
				dialog.invalidateExplorerIconText(true);
			}
		}
		// The trimmed value is stored back, so surrounding spaces never reach the model.
		dataModel.setExplorerIcon(explorerIcon);

	}
}
