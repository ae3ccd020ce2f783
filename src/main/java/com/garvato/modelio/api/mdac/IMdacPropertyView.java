/*
 * Operations of the view that shows a module property page. It is started with a session and a
 * page and fed a property table model. It is given the actions to offer for the selected elements
 * and titled with a part name and image.
 */
package com.garvato.modelio.api.mdac;

import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyPage;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.Collection;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The view showing a module property page.
 */
public interface IMdacPropertyView {
    /**
     * Starts following the selection with the given page.
     */
    void start(IModelingSession session, IMdacPropertyPage propertyPage);

    void stop();

    void setInput(IMdacPropertyModel propertyTable);

    /**
     * The module is passed together with the actions and the selected elements they apply to.
     */
    void setActions(Collection<IMdacAction> mdacActions, List<IElement> selectedElements, IMdac mdac);

    void clearActions();

    void setPartName(String title);

    void setPartImage(ImageDescriptor desc);
}
