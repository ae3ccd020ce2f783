// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.view;

import com.garvato.modelio.linkeditor.cp.SmartConfiguration;

import java.util.List;

import org.modelio.linkeditor.panel.ILinkEditor;
import org.modelio.linkeditor.panel.ILinkEditorConfigurator;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The link editor view, with its smart configurations.
 */
public interface ILinkEditorView {
    List<SmartConfiguration> getCustomConfigurations();

    List<SmartConfiguration> getStandardConfigurations();

    String getSelectedConfigurationId();

    void selectConfigurationById(String configId);

    ILinkEditor getLinkEditor();

    /**
     * Called when the configuration of the link editor changed.
     */
    void onConfigurationChange(ILinkEditorConfigurator config);

    void refreshFromCurrentSelection();

    void setInput(MObject element);

    void updateToolbar();
}
