package com.garvato.modelio.linkeditor.view;

import com.garvato.modelio.linkeditor.cp.SmartConfiguration;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;

import java.util.List;
import java.util.Objects;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Instantiated by the workbench from the contribution URI set in
 * LinkEditorView.createSmartConfigurationToolbar(). The hosting part's object must be a
 * LinkEditorView.
 */
class SmartConfigurationsToolbar {
    /** Tool item data key telling whether the configuration is user-defined. */
    private static final String CUSTOM_CONFIG = "CUSTOM_CONFIG";

    protected ToolBar toolbar;

    private LinkEditorView view;

    @PostConstruct
    public void createWidget(Composite parent, MPart part) {
        this.view = (LinkEditorView) part.getObject();
        this.toolbar = this.createToolbar(parent, this.view.getStandardConfigurations(),
                this.view.getCustomConfigurations());
        // Runs after the items exist, so the restored selection is shown as soon as the toolbar
        // appears.
        this.selectConfigurationButton(this.view.getSelectedConfigurationId());
    }

    /**
     * Create a tool item.
     *
     * @param tb the Bar to create the item in
     * @param configuration the configuration.
     * @param userDefined True if the configuration is user-defined, false if it is standard.
     * @return the tool item.
     */
    private ToolItem createToolItem(ToolBar tb, SmartConfiguration configuration, boolean userDefined) {
        ToolItem item = new ToolItem(tb, SWT.RADIO);
        item.setToolTipText(configuration.getDescription());

        if (configuration.getIcon() != null) {
            item.setImage(configuration.getIcon());
        } else {
            item.setText(configuration.getId());
        }
        // The default data slot holds the configuration id. selectConfigurationButton() and
        // update() read it back.
        item.setData(configuration.getId());
        // A Boolean flag read by update() to pick out the user-defined items.
        item.setData(SmartConfigurationsToolbar.CUSTOM_CONFIG, userDefined);

        item.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                SmartConfigurationsToolbar.this.view.selectConfigurationById(configuration.getId());

            }

        });

        return item;
    }

    @PreDestroy
    private void dispose() {
        this.toolbar.dispose();
        this.toolbar = null;
    }

    /**
     * Creates the toolbar in the specified area.
     *
     * @param parent the toolbar's parent composite.
     * @param standardConfigurations the standard configurations.
     * @param customConfigurations the custom configurations.
     * @return the created toolbar.
     */
    private ToolBar createToolbar(Composite parent, List<SmartConfiguration> standardConfigurations,
            List<SmartConfiguration> customConfigurations) {
        ToolBar tb = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
        // add style guide
        ToolItem sep = new ToolItem(tb, SWT.SEPARATOR_FILL);
        sep.setText("|");
        sep.setEnabled(false);
        // create standard configurations toolbar
        for (SmartConfiguration co : standardConfigurations) {
            this.createToolItem(tb, co, false);
        }

        // create custom configurations toolbar
        for (SmartConfiguration cc : customConfigurations) {
            this.createToolItem(tb, cc, true);
        }
        // +add style guide
        ToolItem sep2 = new ToolItem(tb, SWT.SEPARATOR_FILL);
        sep2.setText("|");
        sep2.setEnabled(false);
        return tb;

    }

    public void selectConfigurationButton(String configId) {
        // Every item is set explicitly. Only the items whose id equals configId end up selected,
        // and an unknown id leaves all of them unselected.
        for (ToolItem toolItem : this.toolbar.getItems()) {
            if (Objects.equals(toolItem.getData(), configId)) {
                toolItem.setSelection(true);
            } else {
                toolItem.setSelection(false);
            }

        }
    }

    public void update() {
        for (ToolItem toolItem : this.toolbar.getItems()) {
            Object d = toolItem.getData(SmartConfigurationsToolbar.CUSTOM_CONFIG);
            // Only the tooltips of custom items are refreshed. Their icon and text keep the values
            // they had when created.
            if (d != null && d instanceof Boolean && (Boolean) d) {
                // Custom configuration ids must be their 1-based position written in decimal. For
                // example, id "2" reads list index 1, and a non-numeric id throws
                // NumberFormatException.
                int id = Integer.parseInt((String) toolItem.getData());
                SmartConfiguration sc = this.view.getCustomConfigurations().get(id - 1);
                toolItem.setToolTipText(sc.getDescription());
            }
        }
    }
}
