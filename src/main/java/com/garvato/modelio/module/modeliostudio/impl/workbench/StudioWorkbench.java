/*
 * Fixed "Studio" workbench. The constructor looks up the "Studio" and "Java" expertises from the
 * given service and loads an icon. After that the selection, id, icon and modifiable flag cannot
 * change, because every setter and both select/deselect methods throw
 * UnsupportedOperationException. The query methods read the list built in the constructor.
 */
package com.garvato.modelio.module.modeliostudio.impl.workbench;

import com.garvato.modelio.module.modeliostudio.impl.ModelioStudioModule;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class StudioWorkbench implements IWorkbench {

    private List<IExpertise> selectedExpertises = new ArrayList<>();
    private Image icon;

    public StudioWorkbench(IExpertiseService expertiseService) {
        // Whatever the service returns for each id is stored as is, with "Studio" first. toString
        // calls getId on every entry, so a null stored here causes a failure there.
        selectedExpertises.add(expertiseService.getExpertise("Studio"));
        selectedExpertises.add(expertiseService.getExpertise("Java"));

        Path resPath = ModelioStudioModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath();
        // This is a separate Image from the one StudioExpertise loads, read from the same resource
        // file.
        icon = new Image(null, resPath + "/res/icon/module.png");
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
    public List<IExpertise> getSelectedExpertises() {
        // Returns the internal list itself, not a copy.
        return selectedExpertises;
    }

    @Override
    public boolean isSelected(IExpertise expertise) {
        return selectedExpertises.contains(expertise);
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
    public String toString() {
        // Builds "{", the workbench id, ": ", then each expertise id followed by a space, then
        // "}". With expertise ids "Studio" and "Java" this gives "{Studio: Studio Java }".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(getId());
        sb.append(": ");

        for(IExpertise ex : selectedExpertises){
            sb.append(ex.getId());
            sb.append(" ");
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public Image getIcon() {
        return icon;
    }

    @Override
    public void setIcon(Image wbIcon) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isModifiable() {
        return false;
    }

    @Override
    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException();
    }
}
