/*
 * Contract for a workbench with an id and an icon that holds a selection of expertises and a flag
 * saying whether it may be modified.
 */
package com.garvato.modelio.expertises.core.workbench;

import com.garvato.modelio.expertises.core.expertise.IExpertise;

import java.util.List;

import org.eclipse.swt.graphics.Image;

public interface IWorkbench {
    String getId();

    /**
     * Returns the expertises currently selected in this workbench.
     */
    List<IExpertise> getSelectedExpertises();

    boolean isSelected(IExpertise expertise);

    Image getIcon();

    void selectExpertise(IExpertise expertise);

    void deselectExpertise(IExpertise expertise);

    void setId(String id);

    /**
     * The flag is only a declared property here, and nothing in this interface enforces it.
     */
    boolean isModifiable();

    void setModifiable(boolean modifiable);

    void setIcon(Image image);

}
