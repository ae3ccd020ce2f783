/*
 * Validates the stereotype name as the user types and copies it into the shared data model. On
 * each text change it reads the current name and the selected metaclass from the dialog. It
 * rejects empty names, names outside the allowed character set, and names the current project
 * already defines for that metaclass. It then sets the field's invalid flag and the create
 * button's state to match. The metaclass listener runs the same checks, so whichever of the two
 * fields changed last decides the button state.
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

public class StereotypeNameListener implements ModifyListener {

    private StereotypeCreationDialog dialog = null;
    private StereotypeCreationDataModel dataModel = null;
    /**
     * Same character rule as the metaclass listener: "Été 2" matches because \p{L} covers accented
     * letters, while "a/b" does not.
     */
    private static final Pattern NoteTypeNameNamePattern = Pattern.compile("[\\p{L}\\p{N}\\._ ]+");

    public StereotypeNameListener(StereotypeCreationDialog dialog, StereotypeCreationDataModel dataModel) {
        this.dialog = dialog;
        this.dataModel = dataModel;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        String stereotypeName = dialog.stereotypeNameText.getText();
        String stereotypeBaseClassName = dialog.metaclassCombo.getText();

        // An empty name would also fail the "+" pattern; the explicit empty check just skips the
        // regex and the project lookup.
        if (stereotypeName == null || stereotypeName.equals("") || !validateStereotypeName(stereotypeName) || stereotypeNameExists(stereotypeBaseClassName, stereotypeName)) {
            dialog.invalidateStereotypeNameText(true);
            dialog.createButton.setEnabled(false);
        } else {
            dialog.invalidateStereotypeNameText(false);
            dialog.createButton.setEnabled(true);
        }
        // The typed text is stored even when it was rejected, so the data model can hold a name
        // the dialog marks invalid.
        dataModel.setStereotypeName(stereotypeName);
    }

    /**
     * Returns true if a stereotype with this name exists for the given
     * metaclass. An unknown metaclass is also reported as existing.
     * 
     * @param stereotypeMetaclass
     * @param stereotypeName
     * @return whether the name is already taken
     */
    private boolean stereotypeNameExists(String stereotypeMetaclass, String stereotypeName) {
        // The session and project are fetched again on every keystroke, so the check always sees
        // the project's current stereotypes.
        IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
        IProject project = modelingSession.getModel().getProject();
        try {
            Class metaclass = MetaModelExpert.getMetaclass(stereotypeMetaclass);
            // The returned stereotype is unused; only whether this call throws decides the result.
            project.getStereotype(metaclass, stereotypeName);
            return true;
        } catch (IllegalArgumentException e) {
            return true;
        } catch (StereotypeNotFoundException sne) {
            return false;
        }
    }

    /**
     * Check if a String only contains letters, digits, dots, underscores and
     * spaces.
     */
    protected boolean validateStereotypeName(String name) {
        Matcher m = NoteTypeNameNamePattern.matcher(name);
        // matches() requires the whole string to fit the pattern, so a name of only spaces, such
        // as "   ", still passes.
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

}
