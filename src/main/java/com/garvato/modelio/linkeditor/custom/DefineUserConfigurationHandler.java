package com.garvato.modelio.linkeditor.custom;

import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.linkeditor.plugin.LinkEditorCom;
import com.garvato.modelio.linkeditor.view.LinkEditorView;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MDirectMenuItem;
import org.eclipse.swt.widgets.Shell;
import org.modelio.gproject.core.IGProject;
import org.modelio.platform.project.services.IProjectService;

/**
 * Menu handler that opens the user configuration dialog for one of two custom link editor
 * configurations. execute and canExecute both map the menu item's element id to index 0 or 1 of
 * the view's custom configuration list, so that list must hold at least two entries; an unknown id
 * is logged and ends the call. canExecute also relabels the item with the configuration's
 * description and disables it while no project is open. Project-closing events are passed on to
 * the dialog.
 */
public class DefineUserConfigurationHandler {
    @Execute
    public void execute(Shell activeShell, MPart part, IProjectService projectService, MDirectMenuItem toolItem) {
      LinkEditorView linkEditorView = (LinkEditorView) part.getObject();
      CustomConfigurationRegistry customConfigs = linkEditorView.getCustomConfigs();
      SmartConfiguration config = null;
      // The item ids ending in 1 and 2 select list entries 0 and 1; get throws if the list is
      // shorter.
      switch (toolItem.getElementId()) {
        case "com.garvato.modelio.link.editor.viewmenu.defineconfiguration1" : config = customConfigs.getCustomConfigurations().get(0);
              break;
          case "com.garvato.modelio.link.editor.viewmenu.defineconfiguration2" : config = customConfigs.getCustomConfigurations().get(1);
            break;
          default: LinkEditorCom.LOG.error("DefineUserConfigurationHandler: no such configuration id '%s'", toolItem.getElementId());
        }
        if (config == null)
          return;
        linkEditorView.selectConfigurationById(config.getId());
        IGProject project = projectService.getOpenedProject();
        UserConfiguratorDialog.open(activeShell, project, linkEditorView, config);
    }
    
    @CanExecute
    public boolean canExecute(IProjectService projectService, MPart part, MDirectMenuItem toolItem) {
      LinkEditorView linkEditorView = (LinkEditorView) part.getObject();
      CustomConfigurationRegistry customConfigs = linkEditorView.getCustomConfigs();
      SmartConfiguration config = null;
      switch (toolItem.getElementId()) {
        case "com.garvato.modelio.link.editor.viewmenu.defineconfiguration1" : config = customConfigs.getCustomConfigurations().get(0);
              break;
          case "com.garvato.modelio.link.editor.viewmenu.defineconfiguration2" : config = customConfigs.getCustomConfigurations().get(1);
            break;
          default: LinkEditorCom.LOG.error("DefineUserConfigurationHandler: no such configuration id '%s'", toolItem.getElementId());
        }
        if (config == null)
          return false;
        // The label is set before the project check, so the item shows the configuration's
        // description even while disabled.
        toolItem.setLabel(LinkEditorCom.I18N.getMessage("LinkEditorCom.userconfiguration.viewmenu.editconfig.label", config.getDescription()));
            if (projectService.getOpenedProject() == null)
            return false;
        return true;
    }
    
    /**
     * Runs when the project-closing topic is published and hands the closing project to
     * UserConfiguratorDialog.onProjectClose.
     */
    @Inject @Optional
    void onProjectClosing(@EventTopic("org/modelio/app/project/closing") IGProject project) {
        UserConfiguratorDialog.onProjectClose(project);
    }
}
