/*
 * Opens a dialog for editing build variants and saves them to the project space when the user
 * confirms. The command is offered only for the model root or a package named DeploymentData, and
 * only while every selected element is modifiable.
 */
package com.garvato.modelio.cxxdesigner.impl.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.cxxdesigner.engine.variant.MultiVariantDialog;
import com.garvato.modelio.cxxdesigner.engine.variant.Variant;
import com.garvato.modelio.cxxdesigner.engine.variant.VariantManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

@Deprecated
public class ManageVariant extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, final IMdac mdac) {

        String cxxPath = mdac.getConfiguration().getModuleResourcesPath().getAbsolutePath();
        ImageManager.setCxxPath(cxxPath);

        String projectSpace = mdac.getConfiguration().getProjectSpacePath().getAbsolutePath();

        VariantManager varManager = new VariantManager();

        // The dialog edits this copy. Edits reach the saved variants only on OK; any other dialog
        // result leaves them unsaved.
        List<Variant> models = new ArrayList<Variant>(varManager.getVariants());

        MultiVariantDialog multiDialog = new MultiVariantDialog(Display.getDefault().getActiveShell(), models);

        multiDialog.setProjectSpace(projectSpace);

        int result = multiDialog.open();

        if (result == Window.OK)
            varManager.saveVariants(projectSpace, models);

    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, final IMdac mdac) {
        if (selectedElements.size() == 1) {
            // The cast assumes the single selected element is a package. Only the model root or a
            // package named DeploymentData qualifies, and any other selection size is refused.
            IPackage thePackage = (IPackage) selectedElements.get(0);
            boolean ret = thePackage.equals(mdac.getModelingSession().getModel().getRoot())
                    || thePackage.getName().equals("DeploymentData");
            return ret;
        }

        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, final IMdac mdac) {
        for (IElement selectedElement : selectedElements) {
            IElementStatus status = selectedElement.getElementStatus();
            // An element with no status counts as modifiable, and an empty selection leaves the
            // command active.
            if (status != null && !status.isModifiable())
                return false;
        }
        return true;
    }

}
