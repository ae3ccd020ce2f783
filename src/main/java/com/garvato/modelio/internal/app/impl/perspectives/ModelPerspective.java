package com.garvato.modelio.internal.app.impl.perspectives;

import org.eclipse.ui.IPageLayout;

/**
 * This perspective places placeholder folders on the left of and below the editor area.
 */
public class ModelPerspective extends AllViewsPerspective {


    private static final String UML1 = "UMLPerspective.1";
    private static final String UML2 = "UMLPerspective.2";
    private static final String UML3 = "UMLPerspective.3";
    private static final String UML4 = "UMLPerspective.4";
    private static final String UML5 = "UMLPerspective.5";

    /**
     * The left column is cut before the bottom folders, so UML4 and UML5 span only the editor
     * column's width.
     */
    @Override
    public void createInitialLayout(IPageLayout layout) {      
        layout.setEditorAreaVisible (true);

        // Left part : three stacked folders
        layout.createPlaceholderFolder (UML2, IPageLayout.LEFT, 0.25f, IPageLayout.ID_EDITOR_AREA);
        layout.createPlaceholderFolder (UML1, IPageLayout.TOP, 0.3f, UML2);


        // UML2 keeps 60% of the 70% left after UML1, giving UML2 42% and UML3 28% of the column.
        layout.createPlaceholderFolder (UML3, IPageLayout.BOTTOM, 0.6f, UML2);

        // Bottom part : two folders side by side
        layout.createPlaceholderFolder (UML4, IPageLayout.BOTTOM, 0.6f, IPageLayout.ID_EDITOR_AREA);
        layout.createPlaceholderFolder (UML5, IPageLayout.RIGHT, 0.5f, UML4);
    }
}
