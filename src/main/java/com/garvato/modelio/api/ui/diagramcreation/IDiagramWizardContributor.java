package com.garvato.modelio.api.ui.diagramcreation;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * A kind of diagram a module adds to the diagram creation wizard.
 */
public interface IDiagramWizardContributor {
    /**
     * @return true if the diagram can be created under the given owner
     */
    boolean accept(IElement owner);

    /**
     * Creates the diagram.
     */
    IAbstractDiagram actionPerformed(IModelElement owner, String name, String description);

    String getCommandName();

    String getInformation();

    String getDetails();

    String getHelpUrl();

    Image getImage();

    List<Class<? extends IElement>> getAllowedMetaclasses();
}
