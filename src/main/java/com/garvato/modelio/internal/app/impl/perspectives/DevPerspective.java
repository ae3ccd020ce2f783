/*
 * Builds a perspective whose only additions are three empty placeholder folders in a column to the
 * left of the visible editor area.
 */
package com.garvato.modelio.internal.app.impl.perspectives;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * This perspective stacks three placeholder folders on the left of the editor area.
 */
public class DevPerspective implements IPerspectiveFactory {

    private static final String DEV1 = "DevPerspective.1";
    private static final String DEV2 = "DevPerspective.2";
    private static final String DEV3 = "DevPerspective.3";

    @Override
    public void createInitialLayout(IPageLayout layout) {
        layout.setEditorAreaVisible (true);

        layout.createPlaceholderFolder (DEV2, IPageLayout.LEFT, 0.33333334f, IPageLayout.ID_EDITOR_AREA);
        layout.createPlaceholderFolder (DEV1, IPageLayout.TOP, 0.4f, DEV2);
        // DEV3 takes the lower half of what DEV2 kept after DEV1 took the top 40%, which leaves
        // DEV2 and DEV3 30% of the column each.
        layout.createPlaceholderFolder (DEV3, IPageLayout.BOTTOM, 0.5f, DEV2);

    }

}
