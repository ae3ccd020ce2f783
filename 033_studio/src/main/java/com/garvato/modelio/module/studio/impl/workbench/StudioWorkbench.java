/*
 * Fixed, read-only workbench named Studio. The constructor looks up the Studio and Java expertises
 * through the expertise service, in that order, and loads the module icon. The getters then report
 * that id, list and icon, and isSelected checks membership in the list. setId, setIcon,
 * setModifiable, selectExpertise and deselectExpertise all throw UnsupportedOperationException,
 * and isModifiable answers false.
 */
package com.garvato.modelio.module.studio.impl.workbench;

import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.expertises.core.workbench.IWorkbench;
import com.garvato.modelio.module.studio.impl.ModelioStudioModule;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class StudioWorkbench implements IWorkbench {

    private List<IExpertise> selectedExpertises;
    private Image icon;

    /**
     *
     * Instantiates a new Studio workbench.
     *
     * @param expertiseService
     *            the expertise service
     */
    public StudioWorkbench(IExpertiseService expertiseService) {
        this.selectedExpertises = new ArrayList<>();
        // "Studio" matches the id StudioExpertise passes to its superclass, and the service's
        // result is stored as returned.
        this.selectedExpertises.add(expertiseService.getExpertise("Studio"));
        this.selectedExpertises.add(expertiseService.getExpertise("Java"));
        Path resPath = ModelioStudioModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath();
        // Same resource as the Studio expertise icon, but loaded as a separate Image.
        this.icon = new Image(null, resPath + "/res/icon/module16.png");
    }

    @Override
    public String getId() {
        return "Studio";
    }

    @Override
    public void setId(String id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<IExpertise> getSelectedExpertises() {
        // Returns the internal list itself, not a copy.
        return this.selectedExpertises;
    }

    @Override
    public boolean isSelected(IExpertise expertise) {
        // Membership is tested with the expertises' equals.
        return this.selectedExpertises.contains(expertise);
    }

    @Override
    public void selectExpertise(IExpertise expertise) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deselectExpertise(IExpertise expertise) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        // With expertises whose ids are Studio and Java this builds "{Studio: Studio Java }", each
        // id followed by a space.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(getId());
        sb.append(": ");
        for (IExpertise ex : this.selectedExpertises) {
            sb.append(ex.getId());
            sb.append(" ");
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public Image getIcon() {
        return this.icon;
    }

    @Override
    public void setIcon(Image icon) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isModifiable() {
        // Agrees with setModifiable and the other mutators throwing.
        return false;
    }

    @Override
    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException();
    }
}
