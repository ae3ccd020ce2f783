package com.garvato.modelio.ramcs.edition.gui;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.change.IElementDeletedEvent;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.ramcs.plugin.Ramcs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Display;

/**
 * Validates the edit dialog input and copies only valid values into the data model; adds and
 * removes the required RAMCs and the manifested elements. As a model listener, it drops from the
 * data model the elements deleted while the dialog is open.
 */
public class EditRamcController implements ModifyListener, IModelChangeListener {
    private EditRamcDataModel dataModel = null;
    private EditRamcDialog dialog = null;

    public EditRamcController(EditRamcDataModel dataModel, EditRamcDialog dialog) {
        this.dataModel = dataModel;
        this.dialog = dialog;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // Name
        if (e.widget == dialog.ramcNameText) {
            boolean isValidRamcName = validateRamcName();
            if (isValidRamcName) {
                dataModel.setRamcName(dialog.getRamcName());
            }
            dialog.invalidateRamcName(!isValidRamcName);
        }

        // RAMC path
        if (e.widget == dialog.ramcPathText) {
            boolean isValidRamcPath = validateRamcPath();
            if (isValidRamcPath) {
                dataModel.setModelComponentPath(new File(dialog.getRamcPath()));
            }
            dialog.invalidateRamcPath(!isValidRamcPath);
        }

        // Version
        if (e.widget == dialog.ramcVersionText) {
            boolean isValidRamcVersion = validateRamcVersion();
            if (isValidRamcVersion) {
                dataModel.setRamcVersion(dialog.getVersion());
            }
            dialog.invalidateRamcVersion(!isValidRamcVersion);
        }

        // Textual Description
        dataModel.setRamcDescription(dialog.getDescription());

        // The Modify button needs every field valid, not only the one just edited.
        dialog.updateButtons(validateRamcName() && validateRamcPath() && validateRamcVersion());
    }

    @Override
    public void modelChanged(IModelingSession session, IModelChangeEvent changes) {
        if (session != Ramcs.getInstance().getModelingSession()) {
            return;
        }
        List<IElement> deleted = new ArrayList<>();
        for (IElementDeletedEvent event : changes.getDeleteEvents()) {
            deleted.add(event.getDeletedElement());
        }
        if (deleted.isEmpty()) {
            return;
        }
        for (Iterator<EditRamcAdapter> it = dataModel.getParentRamcs().iterator(); it.hasNext();) {
            if (deleted.contains(it.next().getRamc())) {
                it.remove();
            }
        }
        for (Iterator<EditManifestedAdapter> it = dataModel.getManifestedElements().iterator(); it.hasNext();) {
            if (deleted.contains(it.next().getElement())) {
                it.remove();
            }
        }
        // The tables are rebuilt on the UI thread, unless the dialog is already closed.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                if (dialog.getShell() != null && !dialog.getShell().isDisposed()) {
                    dialog.refresh();
                }
            }
        });
    }

    /**
     * Adds a RAMC the edited one depends on. The edited RAMC itself, artifacts that are no RAMC
     * and RAMCs already listed are refused.
     * 
     * @return true when the RAMC was added
     */
    public boolean addRequiredRamc(IArtifact ramc) {
        if (ramc.equals(dataModel.getModelComponent()) || !ramc.isStereotyped(Ramcs.ARTIFACT_MODEL_COMPONENT_STEREOTYPE)) {
            return false;
        }
        for (EditRamcAdapter adapter : dataModel.getParentRamcs()) {
            if (adapter.getRamc().equals(ramc)) {
                return false;
            }
        }
        dataModel.getParentRamcs().add(new EditRamcAdapter(ramc));
        return true;
    }

    public void removeRequiredRamc(EditRamcAdapter adapter) {
        dataModel.getParentRamcs().remove(adapter);
    }

    /**
     * Adds an element the edited RAMC exports. Only name spaces, dictionaries and requirement
     * containers can be exported, each once.
     * 
     * @return true when the element was added
     */
    public boolean addExportedElement(IModelElement element) {
        if (!(element instanceof INameSpace || element instanceof IDictionary || element instanceof IRequirementContainer)) {
            return false;
        }
        for (EditManifestedAdapter adapter : dataModel.getManifestedElements()) {
            if (adapter.getElement().equals(element)) {
                return false;
            }
        }
        dataModel.getManifestedElements().add(new EditManifestedAdapter(element));
        return true;
    }

    public void removeExportedAdapter(EditManifestedAdapter adapter) {
        dataModel.getManifestedElements().remove(adapter);
    }

    private boolean validateRamcName() {
        return !dialog.getRamcName().trim().isEmpty();
    }

    /**
     * The version is valid when dialog.getVersion parses without a NumberFormatException.
     */
    private boolean validateRamcVersion() {
        try {
            dialog.getVersion();
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * A path is valid when it is non-empty, can be made canonical and ends in ".ramc".
     */
    private boolean validateRamcPath() {
        String ramcPath = dialog.getRamcPath();
        if (ramcPath == null || ramcPath.equals("")) {
            return false;
        }
        try {
            new File(ramcPath).getCanonicalFile();
        } catch (IOException e) {
            return false;
        }
        return ramcPath.endsWith(".ramc");
    }

    /**
     * Rechecks and decorates every field.
     */
    public boolean validateData() {
        boolean isRamcNameValid = validateRamcName();
        boolean isRamcVersionValid = validateRamcVersion();
        boolean isRamcPathValid = validateRamcPath();

        dialog.invalidateRamcName(!isRamcNameValid);
        dialog.invalidateRamcVersion(!isRamcVersionValid);
        dialog.invalidateRamcPath(!isRamcPathValid);

        return isRamcNameValid && isRamcVersionValid && isRamcPathValid;
    }
}
