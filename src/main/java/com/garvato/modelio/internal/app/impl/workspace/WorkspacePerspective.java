package com.garvato.modelio.internal.app.impl.workspace;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The workspace view perspective.
 */
public class WorkspacePerspective implements IPerspectiveFactory {
    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
     */
    @Override
    public void createInitialLayout(IPageLayout layout) {
        // The perspective has no initial layout.
    }
}
