/*
 * Builds an Eclipse perspective with the editor area visible and eight empty placeholder folders
 * around it: three stacked on the left, three stacked on the right, one above and one below. Each
 * split is carved out of a part created earlier, so the calls must run in the order shown.
 */
package com.garvato.modelio.internal.app.impl.perspectives;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * This perspective lays out placeholder folders on every side of the editor area.
 */
public class AllViewsPerspective implements IPerspectiveFactory {

    
    private static final String DEF1 = "DefaultPerspective.1";
    private static final String DEF8 = "DefaultPerspective.8";
    private static final String DEF7 = "DefaultPerspective.7";
    private static final String DEF3 = "DefaultPerspective.3";
    private static final String DEF4 = "DefaultPerspective.4";
    private static final String DEF5 = "DefaultPerspective.5";
    private static final String DEF2 = "DefaultPerspective.2";
    private static final String DEF6 = "DefaultPerspective.6";

    @Override
    public void createInitialLayout(IPageLayout layout) {
        layout.setEditorAreaVisible (true);

        layout.createPlaceholderFolder (DEF8,IPageLayout.LEFT, 0.25f, IPageLayout.ID_EDITOR_AREA);
        layout.createPlaceholderFolder (DEF1,IPageLayout.TOP, 0.33333334f, DEF8);
        // Ratios give the share of the top or left side of the split, so DEF7 at 0.625 leaves DEF8
        // the upper 62.5% of what remained below DEF1.
        layout.createPlaceholderFolder (DEF7,IPageLayout.BOTTOM, 0.625f, DEF8);

        layout.createPlaceholderFolder (DEF4,IPageLayout.RIGHT, 0.75f, IPageLayout.ID_EDITOR_AREA);
        layout.createPlaceholderFolder (DEF3,IPageLayout.TOP, 0.5f, DEF4);
        layout.createPlaceholderFolder (DEF5,IPageLayout.BOTTOM, 0.5f, DEF4);

        layout.createPlaceholderFolder (DEF2, IPageLayout.TOP, 0.25f, IPageLayout.ID_EDITOR_AREA);
        layout.createPlaceholderFolder (DEF6, IPageLayout.BOTTOM, 0.75f, IPageLayout.ID_EDITOR_AREA);
    }

}
