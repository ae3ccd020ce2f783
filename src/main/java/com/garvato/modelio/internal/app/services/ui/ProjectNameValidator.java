package com.garvato.modelio.internal.app.services.ui;

import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Validates the name of a new project, or the new name of a project: it must be a non empty
 * directory name that no project of the workspace already uses.
 */
public class ProjectNameValidator implements IInputValidator {

    /**
     * Characters that cannot stand in a file name on one of the supported systems.
     */
    private static final String FORBIDDEN_CHARS = "\\/:*?\"<>|"; //$NON-NLS-1$

    private final IWorkspace workspace;

    /**
     * Constructor.
     * @param workspace the workspace where the name must be free.
     */
    public ProjectNameValidator(IWorkspace workspace) {
        this.workspace = workspace;
    }

    /**
     * @return <code>null</code> if the name is valid, else the error message to show.
     */
    @Override
    public String isValid(String newText) {
        String name = newText.trim();
        if (name.isEmpty()) {
            return Messages.getString("ProjectNameValidator.Empty"); //$NON-NLS-1$
        }
        if (!name.equals(newText) || name.startsWith(".")) { //$NON-NLS-1$
            return Messages.getMessage("ProjectNameValidator.Invalid", newText); //$NON-NLS-1$
        }
        for (char c : name.toCharArray()) {
            if (FORBIDDEN_CHARS.indexOf(c) >= 0 || Character.isISOControl(c)) {
                return Messages.getMessage("ProjectNameValidator.Invalid", newText); //$NON-NLS-1$
            }
        }
        // Project spaces match case-insensitively, as IWorkspace.getProjectSpace does.
        if (this.workspace.getProjectSpace(name) != null) {
            return Messages.getMessage("ProjectNameValidator.Exists", name); //$NON-NLS-1$
        }
        return null;
    }
}
