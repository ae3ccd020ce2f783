/*
 * Re-checks the stereotype name whenever the metaclass combo text changes, because the existence
 * lookup depends on the metaclass as well as the name. Each change reads the name field and the
 * combo from the dialog. The name is rejected if it is empty, contains characters outside the
 * allowed set, or already exists in the current project for that metaclass. A rejected name marks
 * the field invalid and disables the create button, and the combo text is then written to the
 * shared data model.
 */
package com.garvato.modelio.mda.explorer.wizards.stereotype;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.MetaModelExpert;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

public class StereotypeMetaclassListener implements ModifyListener {

    private StereotypeCreationDialog dialog = null;
    private StereotypeCreationDataModel dataModel = null;
    /**
     * Whole-string pattern of one or more Unicode letters, digits, dots, underscores or spaces:
     * "My.Type_1" passes, "a-b" fails on the hyphen.
     */
    private static final Pattern NoteTypeNameNamePattern = Pattern.compile("[\\p{L}\\p{N}\\._ ]+");

    public StereotypeMetaclassListener(StereotypeCreationDialog dialog, StereotypeCreationDataModel dataModel) {
        this.dialog = dialog;
        this.dataModel = dataModel;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        String stereotypeName = dialog.stereotypeNameText.getText();
        String stereotypeMetaclass = dialog.metaclassCombo.getText();
        // The conditions short-circuit left to right, so the project lookup runs only for
        // non-empty names that pass the pattern.
        if (stereotypeName == null || stereotypeName.equals("") || !validateStereotypeName(stereotypeName) || stereotypeNameExists(stereotypeMetaclass, stereotypeName)) {
            dialog.invalidateStereotypeNameText(true);
            dialog.createButton.setEnabled(false);
        } else {
            dialog.invalidateStereotypeNameText(false);
            dialog.createButton.setEnabled(true);
        }
        // The metaclass is recorded whether or not the name was accepted.
        dataModel.setMetaclassName(stereotypeMetaclass);
    }

    /**
     * Returns true when the lookup finds a stereotype or throws IllegalArgumentException, and
     * false only on StereotypeNotFoundException.
     */
    private boolean stereotypeNameExists(String stereotypeMetaclass, String stereotypeName) {
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        IProject project = modelingSession.getModel().getProject();
        try {
            Class metaclass = MetaModelExpert.getMetaclass(stereotypeMetaclass);
            project.getStereotype(metaclass, stereotypeName);
            return true;
        } catch (IllegalArgumentException e) {
            return true;
        } catch (StereotypeNotFoundException sne) {
            return false;
        }
    }

    

    protected boolean validateStereotypeName(String name) {
        Matcher m = NoteTypeNameNamePattern.matcher(name);
        if (m.matches())
            return true;
        else
            return false;
    }

}
