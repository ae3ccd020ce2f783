package com.garvato.modelio.internal.app.impl.perspectives;

import org.eclipse.ui.IPageLayout;

/**
 * This perspective places a row of placeholder folders below the editor area.
 */
public class DiagramsPerspective extends AllViewsPerspective {


    private static final String DIAG1 = "DiagramsPerspective.1";
    private static final String DIAG2 = "DiagramsPerspective.2";
    private static final String DIAG3 = "DiagramsPerspective.3";

    /**
     * The parent's layout is not called, so none of its DEF folders are created here.
     */
    @Override
    public void createInitialLayout(IPageLayout layout) {      
        layout.setEditorAreaVisible (true);

        // The bottom area is split into three folders, side by side.
        layout.createPlaceholderFolder (DIAG1, IPageLayout.BOTTOM, 0.6666667f, IPageLayout.ID_EDITOR_AREA);
        layout.createPlaceholderFolder (DIAG2, IPageLayout.RIGHT, 0.25f, DIAG1);
        // DIAG1 keeps 25% of the row, and DIAG2 and DIAG3 take 37.5% each. DIAG2 must exist before
        // it is referenced.
        layout.createPlaceholderFolder (DIAG3, IPageLayout.RIGHT, 0.5f, DIAG2);
    }
}
