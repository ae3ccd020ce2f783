package com.garvato.modelio.linkeditor.view;

import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.linkeditor.custom.CustomConfigurationRegistry;
import com.garvato.modelio.linkeditor.plugin.LinkEditorCom;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseListener;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBar;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBarElement;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.modelio.gproject.core.IGProject;
import org.modelio.linkeditor.gef.edge.EdgeEditPart;
import org.modelio.linkeditor.gef.node.NodeEditPart;
import org.modelio.linkeditor.gef.node.label.LabelumFigure;
import org.modelio.linkeditor.handlers.leftdepth.LeftDepthSpinner;
import org.modelio.linkeditor.handlers.rightdepth.RightDepthSpinner;
import org.modelio.linkeditor.panel.ILinkEditor;
import org.modelio.linkeditor.panel.ILinkEditorConfigurator;
import org.modelio.linkeditor.panel.ILinkEditorFilter;
import org.modelio.linkeditor.panel.LinkEditorPanelProvider;
import org.modelio.linkeditor.panel.model.GraphNode;
import org.modelio.linkeditor.view.ILinkEditorView;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.ui.UIColor;
import org.modelio.platform.ui.UIFont;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Implements the Link Editor view.
 */
public class LinkEditorView implements ILinkEditorView {
    /**
     * Link editor popup id, declared in model.e4xmi.
     */
    public static final String POPUPID = "org.modelio.linkeditor.popupmenu";

    /**
     * SmartConfiguration toolbar id, declared in model.e4xmi
     */
    public static final String SMARTCONFIGURATIONTOOLBAR_ID = "com.garvato.modelio.link.editor.toolcontrol.smartconfigs";

    /**
     * Link editor view id, declared in model.e4xmi.
     */
    public static final String VIEW_ID = "org.modelio.linkeditor.view.LinkEditorViewID";

    /** ID of the selected configuration. */
    private String selectedConfigurationId;

    /**
     * Mtoolbar to fill.
     */
    private MToolBar mToolBar;

    /** View state preferences. */
    private IPreferenceStore stateStore;

    /**
     * Configuration change -> update the spinners.
     */
    private PropertyChangeListener configChangeListener;

    /** User-defined configurations. */
    private final CustomConfigurationRegistry customConfigs = new CustomConfigurationRegistry();

    /**
     * Registered in postConstruct() and unregistered in dispose(). The field keeps the same
     * instance so that it can be removed.
     */
    private IExpertiseListener expertiseListener;

    @Inject
    private IExpertiseService expertiseService;

    /**
     * Link editor panel provider.
     */
    private LinkEditorPanelProvider linkEditorPanel;

    /**
     * cached standard configurations
     */
    private List<SmartConfiguration> standardConfigurations;

    /**
     * Gets the custom configurations registry.
     *
     * @return the custom configurations registry.
     */
    public CustomConfigurationRegistry getCustomConfigs() {
        return this.customConfigs;
    }

    @Override
    public List<SmartConfiguration> getCustomConfigurations() {
        return this.customConfigs.getCustomConfigurations();
    }

    @Override
    public ILinkEditor getLinkEditor() {
        return this.linkEditorPanel;
    }

    @Override
    public String getSelectedConfigurationId() {
        return this.selectedConfigurationId;
    }

    @Override
    public List<SmartConfiguration> getStandardConfigurations() {
        // This is a lazy cache. It is reset to null when a project opens and when the active
        // expertises change, so the next call rebuilds it from the expertises active at that time.
        if (this.standardConfigurations == null) {
            this.standardConfigurations = new ArrayList<>();

            Set<String> ids = new HashSet<>();

            // Collect the configurations of all active expertises, skipping duplicate ids
            for (IExpertise expertise : this.expertiseService.getActiveExpertises()) {
                ILinkEditorConfigurationPoint configurationPoint = expertise
                        .getConfigurationPoint(ILinkEditorConfigurationPoint.class);
                if (configurationPoint != null) {

                    for (SmartConfiguration conf : configurationPoint.getConfigurations()) {
                        // When several expertises declare the same id, only the first one met is
                        // kept. For example, if two expertises both provide "X", the second "X" is
                        // dropped. The order of getActiveExpertises() decides which one wins.
                        if (!ids.contains(conf.getId())) {
                            ids.add(conf.getId());
                            this.standardConfigurations.add(conf);
                        }
                    }
                }
            }
        }
        return this.standardConfigurations;
    }

    @Override
    public void onConfigurationChange(ILinkEditorConfigurator config) {
        for (MToolBarElement element : this.mToolBar.getChildren()) {
            // update Left depth spinner
            if (element.getElementId().equals("org.modelio.linkeditor.toolcontrol.LeftDepthSpinner")) {
                LeftDepthSpinner leftSpinner = (LeftDepthSpinner) ((MToolControl) element).getObject();
                // The spinner is written only when its value differs from the configuration, so an
                // unchanged depth leaves it untouched.
                if (leftSpinner != null && leftSpinner.getValue() != config.getLeftDepth()) {
                    leftSpinner.setSpinnerValue(config.getLeftDepth());
                }
                // update Right depth spinner
            } else if (element.getElementId().equals("org.modelio.linkeditor.toolcontrol.RightDepthSpinner")) {
                RightDepthSpinner rightSpinner = (RightDepthSpinner) ((MToolControl) element).getObject();
                if (rightSpinner != null && rightSpinner.getValue() != config.getRightDepth()) {
                    rightSpinner.setSpinnerValue(config.getRightDepth());
                }
            } else if (element.getElementId().equals("org.modelio.linkeditor.handledtoolitem.PinEditor")) {

            }
        }
    }

    @Override
    public void refreshFromCurrentSelection() {
        // Returns without doing anything until the panel has been created, and again after it has
        // been disposed.
        if (this.linkEditorPanel == null || this.linkEditorPanel.getPanel() == null
                || this.linkEditorPanel.getPanel().isDisposed()) {
            return;
        }
        // Recompute the model for the current center element, relying on
        // knowledge that the underlying model provider just requires to recall
        // modelChange() to refresh.
        // Do not change the current center element.
        // -----------------------------------------

        // Update the view.
        this.linkEditorPanel.modelChanged(null);
    }

    @Override
    public void selectConfigurationById(final String configId) {
        SmartConfiguration toApply = null;
        // Only standard configurations get metamodel masking. Custom configurations are applied
        // exactly as stored.
        boolean useMetamodelMask = false;

        // Get the configuration in custom configurations
        for (SmartConfiguration sc : this.customConfigs.getCustomConfigurations()) {
            if (sc.getId().equals(configId)) {
                toApply = sc;
                useMetamodelMask = false;
                break;
            }
        }

        // get the configuration in standard configurations
        List<SmartConfiguration> standardConfs = this.getStandardConfigurations();
        if (toApply == null) {
            for (SmartConfiguration sc : standardConfs) {
                if (sc.getId().equals(configId)) {
                    toApply = sc;
                    useMetamodelMask = true;
                    break;
                }
            }
        }

        // In case ID was invalid, fallback on regular id
        if (toApply == null) {
            // A null or unknown id falls back to the first standard configuration, or to the first
            // custom one when no standard configuration exists.
            if (!standardConfs.isEmpty()) {
                toApply = standardConfs.get(0);
                useMetamodelMask = true;
            } else {
                toApply = this.customConfigs.getCustomConfigurations().get(0);
                useMetamodelMask = false;
            }
        }

        // OK, apply the configuration
        this.selectedConfigurationId = toApply.getId();

        ILinkEditorConfigurator viewConfigurator = this.getLinkEditor().getConfigurator();
        viewConfigurator.apply(toApply.getConfiguration());

        // Apply metamodel masking
        if (useMetamodelMask) {
            // This must run after apply(), so that the masking wrapper replaces the link filter
            // that apply() installed. The configuration's link filter must not be null, or the
            // wrapper constructor throws IllegalArgumentException.
            viewConfigurator.setLinkFilter(new MaskingLinkEditorFilter(toApply.getConfiguration().getLinkFilter()));

        }

        // take note of the selection
        SmartConfigurationsToolbar stb = this.findSmartConfigurationToolbar();
        // The toolbar can be absent, for example after a project close removed it, or before its
        // widget is rendered.
        if (stb != null) {
            stb.selectConfigurationButton(this.selectedConfigurationId);
        }

    }

    @Override
    public void setInput(MObject element) {
        this.linkEditorPanel.setInput(element);

    }

    @Override
    public void updateToolbar() {
        SmartConfigurationsToolbar tb = this.findSmartConfigurationToolbar();
        if (tb != null) {
            tb.update();
        }

    }

    /**
     * Core feature of a view: automatic injection and activation when a model is opened.
     *
     * @param project the opened model.
     * @param projectService a project service
     */
    @Inject
    @Optional
    void onProjectOpened(@UIEventTopic("org/modelio/app/project/opened") IGProject project,
            IProjectService projectService) {
        // Drop the cached standard configurations so they are recomputed for the newly opened
        // project.
        this.standardConfigurations = null;

        this.stateStore = projectService.getStatePreferences();
        // Reloads the custom configurations and returns the stored selected id. An unknown id is
        // handled by the fallback in selectConfigurationById().
        this.selectedConfigurationId = StatePersistenceHelper.restoreState(project, this.stateStore, this);

        // if smartConfiguration toolbar not present, add it.
        if (this.mToolBar.getChildren().isEmpty() || !this.mToolBar.getChildren().get(0).getElementId()
                .equals(LinkEditorView.SMARTCONFIGURATIONTOOLBAR_ID)) {
            // Checking only the first child is enough, because createSmartConfigurationToolbar()
            // always inserts at index 0.
            this.createSmartConfigurationToolbar();
        }

        // Listen to model change event.
        project.getSession().getModelChangeSupport().addModelChangeListener(this.linkEditorPanel);
        // If the toolbar widget is not yet rendered, its createWidget() reads the selected id
        // itself once it is created.
        this.selectConfigurationById(this.getSelectedConfigurationId());
        this.refreshFromCurrentSelection();

    }

    /**
     * Core feature of a view allowing initialization with the view part context.
     *
     * @param part the host part.
     * @param composite the SWT view composite.
     * @param ctx the view creation context. Will be provided to the panel provider to create the panel.
     * @param theProjectService a project service.
     * @param selection current selection
     */
    @PostConstruct
    void postConstruct(MPart part,
            Composite composite,
            IEclipseContext ctx,
            IProjectService theProjectService,
            @Optional @Named(IServiceConstants.ACTIVE_SELECTION) IStructuredSelection selection) {

        this.mToolBar = part.getToolbar();
        this.mToolBar.setVisible(true);
        // define a custom decorator
        NodeEditPart.colorizer = new NodeColorizer();
        EdgeEditPart.colorizer = new EdgeDecorator();

        // Initialize the link editor panel in the view that was provided by
        // Eclipse
        this.linkEditorPanel = ContextInjectionFactory.make(LinkEditorPanelProvider.class, ctx);
        this.linkEditorPanel.createPanel(composite);

        // Listen to the configuration change
        this.configChangeListener = evt -> this.onConfigurationChange((ILinkEditorConfigurator) evt.getSource());
        // The listener is kept in a field so that dispose() can remove this exact instance.
        this.linkEditorPanel.getConfigurator().addPropertyChangeListener(this.configChangeListener);

        // Listen to expertise change
        this.expertiseListener = new ExpertiseListener(this);
        this.expertiseService.registerExpertiseListener(this.expertiseListener);

        // If model is currently opened, manually trigger modelOpened.
        IGProject project = theProjectService.getOpenedProject();
        // The project-opened event has already fired before this view existed, so the handler is
        // called manually.
        if (project != null) {
            this.onProjectOpened(project, theProjectService);
        }
    }

    private void createSmartConfigurationToolbar() {
        MToolControl toolControl = MMenuFactory.INSTANCE.createToolControl();
        toolControl.setElementId("com.garvato.modelio.link.editor.toolcontrol.smartconfigs");
        toolControl.setContributionURI("bundleclass://" + LinkEditorCom.PLUGIN_ID + "/"
                + SmartConfigurationsToolbar.class.getName());
        this.mToolBar.getChildren().add(0, toolControl);
        this.mToolBar.setVisible(true);
    }

    private void deleteSmartConfigurationToolbar() {
        // Iterates over a copy because matching elements are removed from the live children list.
        // Every matching element is removed, not only the first.
        List<MToolBarElement> toDelete = new ArrayList<>(this.mToolBar.getChildren());
        for (MToolBarElement tbe : toDelete) {
            if (tbe.getElementId().equals(LinkEditorView.SMARTCONFIGURATIONTOOLBAR_ID)) {
                // The element is marked as not to be rendered before removal, so that the renderer
                // takes down its widget.
                tbe.setToBeRendered(false);
                tbe.setVisible(false);
                this.mToolBar.getChildren().remove(tbe);
            }
        }
    }

    /**
     * Core feature of a view allowing safe resources management before part is destroyed.
     *
     * @param projectService a project service.
     */
    @PreDestroy
    private void dispose(IProjectService projectService) {
        this.linkEditorPanel.getConfigurator().removePropertyChangeListener(this.configChangeListener);
        this.configChangeListener = null;

        // stateStore is non-null only between a project open and its closing, so the model
        // listener removal and the state save run only while a project is open.
        if (this.stateStore != null) {
            projectService.getOpenedProject().getSession().getModelChangeSupport()
                    .removeModelChangeListener(this.linkEditorPanel);
            StatePersistenceHelper.saveState(this.stateStore, this);
        }
        this.linkEditorPanel.dispose();
        this.linkEditorPanel = null;

        this.expertiseService.unregisterExpertiseListener(this.expertiseListener);
        this.expertiseListener = null;

        this.deleteSmartConfigurationToolbar();
    }

    private SmartConfigurationsToolbar findSmartConfigurationToolbar() {
        // Returns the first matching element's object. It can be null when the tool control is
        // absent or not yet rendered.
        List<MToolBarElement> toDelete = new ArrayList<>(this.mToolBar.getChildren());
        for (MToolBarElement tbe : toDelete) {
            if (tbe.getElementId().equals(LinkEditorView.SMARTCONFIGURATIONTOOLBAR_ID)) {
                return (SmartConfigurationsToolbar) ((MToolControl) tbe).getObject();
            }
        }
        return null;
    }

    /**
     * Core feature of a view : automatic injection and deactivation when a model is closed.
     *
     * @param project the closed model.
     * @param selectionService a selection service.
     */
    @Inject
    @Optional
    private void onProjectClosing(@EventTopic("org/modelio/app/project/closing") IGProject project,
            ESelectionService selectionService) {
        project.getSession().getModelChangeSupport().removeModelChangeListener(this.linkEditorPanel);
        // Saved before selectedConfigurationId is cleared below, so the current selection is
        // persisted.
        StatePersistenceHelper.saveState(this.stateStore, this);
        this.stateStore = null;
        this.linkEditorPanel.setEditMode(false);
        selectionService.setSelection(StructuredSelection.EMPTY);
        this.setInput(null);
        this.deleteSmartConfigurationToolbar();
        this.selectedConfigurationId = null;

    }

    /**
     * Core feature of a view allowing keeping the focus.
     */
    @Focus
    private void setFocus() {
        // found some situations where the linkEditorPanel was not
        // initialized
        if (this.linkEditorPanel == null || this.linkEditorPanel.getPanel() == null) {
            // Returns until the panel has been created.
            return;
        }
        this.linkEditorPanel.getPanel().setFocus();
    }

    private static final class EdgeDecorator implements EdgeEditPart.IEdgeDecorator {
        @Override
        public void decorateLabel(Edge edge, Label fig) {
            // Edges without data count as enabled. Edge data, when present, must be an MObject.
            boolean enabledMetaclass = (edge.data == null) || ((MObject) edge.data).getMClass().isEnabled();
            fig.setFont(UIFont.SMALL);
            fig.setForegroundColor(enabledMetaclass ? ColorConstants.lightGray : UIColor.MASKED_METACLASS_FG);
        }

        @Override
        public void decorateLine(Edge edge, PolylineConnection fig) {
            boolean enabledMetaclass = (edge.data == null) || ((MObject) edge.data).getMClass().isEnabled();
            // Edges carrying an element are drawn 1 pixel wide. Edges without data are drawn 2
            // pixels wide.
            if (edge.data != null) {
                fig.setForegroundColor(enabledMetaclass ? UIColor.BLACK : UIColor.MASKED_METACLASS_FG);
                fig.setLineWidth(1);
            } else {
                fig.setForegroundColor(enabledMetaclass ? UIColor.LIGHTGRAY : UIColor.MASKED_METACLASS_FG);
                fig.setLineWidth(2);
            }
        }
    }

    /**
     * Only expertisesChanged() reacts. Single add and remove notifications are ignored.
     */
    private static class ExpertiseListener implements IExpertiseListener {
        private LinkEditorView view;

        public ExpertiseListener(LinkEditorView view) {
            this.view = view;
        }

        @Override
        public void expertiseAdded(IExpertiseService source, IExpertise expertise) {
            // Empty...
        }

        @Override
        public void expertiseRemoved(IExpertiseService source, IExpertise expertise) {
            // Empty...
        }

        @Override
        @SuppressWarnings("unused")
        public void expertisesChanged(IExpertiseService expertiseService, List<IExpertise> activatedExpertises,
                List<IExpertise> deactivatedExpertises) {

            // The cache is cleared first so that the new toolbar is built from the new expertise
            // set. The current id is then reselected, which falls back if its expertise was
            // deactivated.
            this.view.standardConfigurations = null;

            // update the toolbar to add the new smart configs
            this.view.deleteSmartConfigurationToolbar();
            this.view.createSmartConfigurationToolbar();
            this.view.selectConfigurationById(this.view.getSelectedConfigurationId());
            this.view.refreshFromCurrentSelection();
        }

    }

    /**
     * Filter applying the metamodel masking on top of another filter.
     */
    private static class MaskingLinkEditorFilter implements ILinkEditorFilter {
        /**
         * The filter to modify.
         */
        private ILinkEditorFilter delegate;

        /**
         * Constructor.
         *
         * @param delegate the filter to delegate to.
         */
        public MaskingLinkEditorFilter(ILinkEditorFilter delegate) {
            if (delegate == null) {
                throw new IllegalArgumentException();
            }
            this.delegate = delegate;
        }

        @Override
        public boolean isLinkTypeEnabled(MClass mc) {
            // A link type stays enabled only when its metaclass is enabled and the wrapped filter
            // also allows it. accept() is passed on unchanged.
            if (mc.isEnabled() && this.delegate.isLinkTypeEnabled(mc)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean accept(MClass enabledLinkType, Stereotype st) {
            return this.delegate.accept(enabledLinkType, st);
        }

    }

    /**
     * The Link Editor color scheme.
     */
    private static final class NodeColorizer implements NodeEditPart.INodeColorizer {
        // ------------------------------------------------------------
        // Colour scheme
        // ------------------------------------------------------------

        /**
         * Set node colouring, according to node state
         *
         * @param model the node model element
         * @param rect the corresponding rectangle figure
         * @param label the corresponding label figure
         * @param focus true if the graph edit part has the ocus
         */
        @Override
        public void colorize(GraphNode model, Figure rect, LabelumFigure label, boolean focus) {

            // Nodes without data count as enabled.
            boolean enabledMetaclass = (model.getData() == null) || model.getData().getMClass().isEnabled();
            // ---------------------------------------------------------
            // set background
            // ---------------------------------------------------------
            if (enabledMetaclass) {
                // Only the central node changes its look with focus.
                if (model.isCentral()) {
                    rect.setBackgroundColor(focus ? ColorConstants.menuBackgroundSelected : UIColor.WHITE);
                    ((LineBorder) rect.getBorder())
                            .setColor(focus ? ColorConstants.menuBackgroundSelected : ColorConstants.buttonDarker);
                    ((LineBorder) rect.getBorder()).setStyle(Graphics.LINE_SOLID);
                } else {
                    rect.setBackgroundColor(ColorConstants.button);
                    ((LineBorder) rect.getBorder()).setColor(ColorConstants.buttonDarker);
                    ((LineBorder) rect.getBorder()).setStyle(Graphics.LINE_SOLID);
                }
            } else {
                // A masked metaclass gets a yellow background with a dotted border.
                rect.setBackgroundColor(UIColor.POSTIT_YELLOW);
                ((LineBorder) rect.getBorder()).setColor(UIColor.MASKED_METACLASS_FG);
                ((LineBorder) rect.getBorder()).setStyle(Graphics.LINE_DOT);
            }

            // ---------------------------------------------------------
            // set foreground for text
            // ---------------------------------------------------------
            if ((model.getData() == null) || model.getData().isShell()) {
                label.setForegroundColor(UIColor.SHELL_ELEMENT_FG);
            } else if (enabledMetaclass) {
                label.setForegroundColor(model.isCentral()
                        ? focus ? UIColor.SWT_LIST_SELECTION_TEXT : UIColor.SWT_LIST_FOREGROUND
                        : UIColor.SWT_LIST_FOREGROUND);
            } else {
                label.setForegroundColor(UIColor.MASKED_METACLASS_FG);
            }
        }
    }

    /**
     * Custom configurations are stored under PLUGIN_ID + ".CustomConfig" + index, with a 1-based
     * index ("...CustomConfig1", "...CustomConfig2"). The selected id is stored under its own key.
     */
    private static class StatePersistenceHelper {
        /** ID of the selected configuration. */
        private static final String SELECTED_CONFIG_KEY = LinkEditorCom.PLUGIN_ID + ".SelectedConfig";

        /** Template of the custom configuration key. */
        private static final String CUSTOM_CONFIG_KEY = LinkEditorCom.PLUGIN_ID + ".CustomConfig";

        /**
         * Restore custom configurations from preferences.
         *
         * @param project the projet which creates the configuration.
         */
        public static String restoreState(IGProject project, IPreferenceStore statPrefs, LinkEditorView view) {
            // Restore custom configurations.
            view.customConfigs.reset();
            // Start the index at 1 because it is in the key1.
            for (int id = 1; id < 3; ++id) {
                // The restore loop reads exactly indices 1 and 2, however many keys were saved.
                // The index is also passed to deserialize() as the configuration id.
                final String key = CUSTOM_CONFIG_KEY + id;
                String value = statPrefs.getString(key);
                SmartConfiguration smartConfig = view.customConfigs.deserialize(project.getSession(), id, value);
                view.customConfigs.addCustomConfig(smartConfig);
            }

            // Get the current configuration id to restore it.
            return statPrefs.getString(SELECTED_CONFIG_KEY);
        }

        /**
         * Save custom configurations into preferences.
         *
         * @param prefs the preferences to save.
         */
        public static void saveState(IPreferenceStore prefs, LinkEditorView view) {
            // Old keys are reset first, so that a shorter list leaves no stale entries. For
            // example, if three keys were saved before and two configurations exist now, key 3 is
            // reset and not rewritten.
            StatePersistenceHelper.clean(prefs);
            // Save the currently selected configuration id.
            prefs.setValue(SELECTED_CONFIG_KEY, view.selectedConfigurationId);

            int i = 1;
            // Save each custom configuration. They keys start at 1 ("CustomConfig1", "CustomConfig2", etc.)
            for (SmartConfiguration configuration : view.customConfigs.getCustomConfigurations()) {
                final String key = CUSTOM_CONFIG_KEY + i;
                // The same 1-based index is used both for the key and for serialize(), which
                // matches what restoreState() passes to deserialize().
                String value = view.customConfigs.serialize(i, configuration);
                prefs.setValue(key, value);
                ++i;
            }
        }

        private static void clean(IPreferenceStore prefs) {
            // Stops at the first missing index. If keys 1 and 3 exist, only key 1 is reset.
            for (int i = 1;; i++) {
                final String key = CUSTOM_CONFIG_KEY + i;
                if (prefs.contains(key)) {
                    prefs.setToDefault(key);
                } else {
                    // Clean until we find the first index not existing
                    break;
                }
            }
        }
    }

}
