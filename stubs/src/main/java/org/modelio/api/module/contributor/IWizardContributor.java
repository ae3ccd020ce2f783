package org.modelio.api.module.contributor;

import java.util.List;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.contributor.IWizardContributor} (not in this repo): only what the parts call.
 * An entry of a creation wizard (diagrams, matrices...).
 */
public interface IWizardContributor {
    /**
     * @return true when the entry can create its element in the owner.
     */
    boolean accept(MObject owner);

    /**
     * Creates the entry's element in the context.
     * @return the element, or null when it was not created.
     */
    ModelElement actionPerformed(ModelElement context, String name, String description);

    String getLabel();

    String getInformation();

    String getDetails();

    String getHelpUrl();

    Image getIcon();

    ImageDescriptor getPreviewImage();

    /**
     * The kinds of element the entry can create its element in.
     */
    List<ElementScope> getScopes();

    ElementDescriptor getCreatedElementType();

    /**
     * Releases what the entry holds.
     */
    void dispose();
}
